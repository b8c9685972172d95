/*
 * Makes every tile frame focusable and clickable from construction, including XML inflation, so
 * focus can land on it and a press reaches its click listener.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A home-screen tile: a focusable, clickable frame around the tile's picture and label.
 */
public class ReflectItemView extends FrameLayout {

    public ReflectItemView(Context context) {
        this(context, null);
    }

    public ReflectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }
}
