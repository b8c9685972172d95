/*
 * Maps positions 0 to n-1 to the inner adapter and positions n and above to footers, in the order
 * they were added. Each footer has its own view type key. onCreateViewHolder tells a footer from
 * an inner type by looking the type up in mFootViews.
 */
package com.torletec.stalker.utils;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and shows footer views after its items. Inner positions pass through unchanged;
 * each footer is a cell of its own and keeps its own click listener.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer view types count up from here, so inner adapter types must stay out of this range to
     * avoid colliding with footer keys.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addFootView(View view) {
        // The key is 200000 plus the current count: the first footer gets 200000 and the second
        // 200001. Keys rise in insertion order, so keyAt(index) returns footers in that order.
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterViewPos(position)) {
            // The footer index is the position minus the inner count: with 5 inner items, position
            // 6 gives index 1 and type 200001.
            return mFootViews.keyAt(position - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View footer = mFootViews.get(viewType);
        if (footer != null) {
            // The footer View itself becomes the holder's itemView, so each footer is a single
            // instance.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooterViewPos(position)) {
            // Footers are fixed views with nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + mFootViews.size();
    }
}
