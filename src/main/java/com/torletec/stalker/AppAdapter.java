/*
 * Shows one grid cell per PackageInfo in a shared list and reports clicks on it. The constructor
 * keeps the caller's list and the PackageManager. onCreateViewHolder inflates item_app, and the
 * ViewHolder finds its two views once. onBindViewHolder loads the cell's icon and label through
 * the PackageManager and attaches a click handler that forwards to the listener given by
 * setOnItemClickListener.
 */
package com.torletec.stalker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Grid adapter of AppActivity: the icon and label of each installed package. Items are
 * focusable, so the D-pad moves over them and the focus frame follows.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<PackageInfo> mDatas;
    private PackageManager mPackageManager;
    private OnItemClickListener mListener;

    /**
     * The list is kept by reference: AppActivity refills it and calls notifyDataSetChanged.
     */
    public AppAdapter(Context context, List<PackageInfo> mDatas) {
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Icon and label come from the package's applicationInfo and are loaded again on every
        // bind, not cached per package.
        ApplicationInfo info = mDatas.get(position).applicationInfo;
        holder.iv_icon.setImageDrawable(info.loadIcon(mPackageManager));
        holder.tv_label.setText(info.loadLabel(mPackageManager));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until setOnItemClickListener has been called, and setting
                // null turns them off again.
                if (mListener != null) {
                    // The position is read at click time, not captured at bind, so it stays right
                    // after inserts or removals. RecyclerView gives NO_POSITION (-1) while the
                    // item is being removed.
                    mListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so it reflects the caller's latest refill.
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
