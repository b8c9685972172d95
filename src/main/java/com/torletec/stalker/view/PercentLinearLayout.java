/*
 * A plain LinearLayout: the one-argument constructor passes null attributes to the two-argument
 * one, and all measuring and layout are LinearLayout's own.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tab and panel rows of the mall and the user centre. Their layouts give sizes directly, so it
 * needs no percent attributes.
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        this(context, null);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
