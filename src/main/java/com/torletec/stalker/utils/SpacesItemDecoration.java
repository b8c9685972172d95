/*
 * RecyclerView asks for each child's offsets. The column is the adapter position modulo the span
 * count, which assumes cells fill rows left to right, one span each. The left and right offsets
 * are split so every column loses the same width.
 */
package com.torletec.stalker.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the cells of a grid. With a span count the columns get equal widths: the gap
 * between two columns is spacing, and with includeEdge the outer edges and the top of the first row
 * get it too. The one-argument form only puts space below each cell (the row gap that the home
 * screen's grid measures in).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    public SpacesItemDecoration(int space) {
        mSpacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The one-argument constructor leaves mSpanCount at 0, which selects this branch.
        if (mSpanCount <= 0) {
            outRect.bottom = mSpacing;
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Example with span 3, spacing 30: columns get left/right 30/10, 20/20 and 10/30, so
            // neighbours sum to 30 and the outer edges get 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Example with span 3, spacing 30: columns get left/right 0/20, 10/10 and 20/0, so
            // gaps are 30 and the outer edges get none.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
