/*
 * Enabling custom drawing order makes the framework call getChildDrawingOrder for each drawing
 * slot. The focused child is mapped to the last slot and the others keep their order, so the
 * focused child paints over its neighbours.
 */
package com.torletec.stalker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose focused child is drawn last. bringToFront on a child only changes the
 * drawing order here: a plain LinearLayout would move the child to the end of the row.
 */
public class LinearMainLayout extends LinearLayout {

    public LinearMainLayout(Context context) {
        this(context, null);
    }

    public LinearMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void bringChildToFront(View child) {
        // Redraws only; the layout order and child indexes stay the same.
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = indexOfChild(getFocusedChild());
        if (focused < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return focused;
        }
        // Children after the focused one move up a slot. Example: 4 children with index 1 focused
        // draw in the order 0, 2, 3, 1.
        return i < focused ? i : i + 1;
    }
}
