/*
 * A plain FrameLayout for the home screen's root: both constructors end in FrameLayout's own, and
 * nothing is added to measuring or layout.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home screen's root frame. Its layout gives sizes directly, so it needs no percent attributes.
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        this(context, null);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
