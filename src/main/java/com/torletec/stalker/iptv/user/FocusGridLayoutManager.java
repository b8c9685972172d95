/*
 * Overrides two focus hooks of GridLayoutManager, working on adapter positions in rows of
 * getSpanCount() cells. onInterceptFocusSearch blocks moves at the right and bottom edges by
 * returning the focused view. onFocusSearchFailed runs when the default search finds nothing. It
 * works out the cell one row away and either returns it, or scrolls to it and keeps the current
 * focus.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical grid that keeps D-pad focus inside itself: RIGHT stops at the end of a row and DOWN
 * at the last row, and a move to a cell that is not laid out yet scrolls to it instead of leaving
 * the grid. LEFT from the first column and UP from the first row leave it as usual.
 */
public class FocusGridLayoutManager extends GridLayoutManager {

    public FocusGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int span = getSpanCount();
        int count = getItemCount();
        int pos = getPosition(focused);
        // With span 4 and 10 items, RIGHT is held at positions 3 and 7 (row ends) and at 9 (the
        // last item).
        if (direction == View.FOCUS_RIGHT && (pos % span == span - 1 || pos == count - 1)) {
            return focused;
        }
        // Integer division gives the row: with span 4 and 10 items the last row is 9 / 4 = 2, so
        // DOWN is held at positions 8 and 9.
        if (direction == View.FOCUS_DOWN && pos / span == (count - 1) / span) {
            return focused;
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View next = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        int pos = getPosition(focused);
        int target = -1;
        if (focusDirection == View.FOCUS_DOWN) {
            // Clamped to the last item: DOWN from position 6 with span 4 and 10 items targets 9,
            // not 10.
            target = Math.min(pos + getSpanCount(), getItemCount() - 1);
        } else if (focusDirection == View.FOCUS_UP && pos >= getSpanCount()) {
            target = pos - getSpanCount();
        }
        // target stays -1 for LEFT, RIGHT, or UP from the first row, and the default result is
        // returned.
        if (target < 0) {
            return next;
        }
        View view = findViewByPosition(target);
        if (view == null) {
            // The target is not laid out yet. Scrolling brings it in, and returning the current
            // view keeps focus inside the grid until the next key press finds the cell.
            scrollToPosition(target);
            return focused;
        }
        return view;
    }
}
