/*
 * Shows one grid cell per ResolveInfo in a shared list and reports clicks to a listener. Each
 * created cell gets a fresh view id before its ViewHolder finds the icon and label views. Binding
 * loads both through the PackageManager and attaches a click handler that passes the cell and its
 * current adapter position on.
 */
package com.torletec.stalker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Grid adapter of the home screen's app rows: the icon and label of each launcher activity.
 * Items are focusable and each gets its own view id, which the tiles above use as their
 * next-focus-down target.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Raw list: every element must be a ResolveInfo, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private List mDatas;
    private PackageManager mPackageManager;
    private OnItemClickListener mListener;

    /**
     * The list of ResolveInfo is kept by reference: MainActivity refills it and notifies.
     */
    public MainAdapter(Context context, List mDatas) {
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.app_item, parent, false);
        // The id is given per created view, not per position. A recycled holder keeps its id when
        // rebound to another app, so a tile that targets this id moves focus to whichever app the
        // cell now shows.
        view.setId(View.generateViewId());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ResolveInfo info = (ResolveInfo) mDatas.get(position);
        holder.iv_icon.setImageDrawable(info.loadIcon(mPackageManager));
        holder.tv_label.setText(info.loadLabel(mPackageManager));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (mListener != null) {
                    // The position is read at click time so it matches the list after changes. It
                    // is NO_POSITION (-1) while the item is being removed.
                    mListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_label;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.item_iv);
            tv_label = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
