/*
 * Turns on custom child drawing order and remaps it so the focused child always takes the last
 * slot.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView for the remote control: the focused (zoomed) child is drawn last, so it covers
 * its neighbours.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = indexOfChild(getFocusedChild());
        if (focused < 0) {
            // indexOfChild gives -1 when no child has focus, and the natural order is kept.
            return i;
        }
        if (i == childCount - 1) {
            return focused;
        }
        // Children after the focused one move up a slot: with 5 children and child 1 focused, the
        // draw order is 0, 2, 3, 4, 1.
        return i < focused ? i : i + 1;
    }
}
