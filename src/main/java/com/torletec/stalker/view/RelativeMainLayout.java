/*
 * A RelativeLayout with no behaviour of its own; the single-argument constructor passes null
 * attributes, so children are placed purely by their layout rules.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The home screen's tile rows. RelativeLayout places children by their rules, so bringToFront on
 * a focused tile only draws it over its neighbours.
 */
public class RelativeMainLayout extends RelativeLayout {

    public RelativeMainLayout(Context context) {
        this(context, null);
    }

    public RelativeMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
