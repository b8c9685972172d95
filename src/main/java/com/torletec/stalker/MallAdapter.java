/*
 * Fills a RecyclerView with rows built from a list of DataBean items, each showing a label, an
 * icon loaded by Glide and an installed-state text. The installed state depends on whether the
 * item's label appears in a second list of strings given to the constructor. onCreateViewHolder
 * inflates mall_item, and the nested ViewHolder looks up its views once. onBindViewHolder then
 * fills those views for each position and, if a listener has been set, routes row clicks back to
 * it.
 */
package com.torletec.stalker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torletec.stalker.iptv.user.AlwaysMarqueeTextView;

import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<MallAdapter.ViewHolder> {
    private static String TAG = "MallAdapter";

    private LayoutInflater mInflater;
    /**
     * Raw list: every element must be a DataBean, because onBindViewHolder casts it and a
     * different type throws ClassCastException.
     */
    private List mDatas;
    /**
     * Labels of installed items, matched with List.contains against DataBean.getLabel(), so the
     * match uses String.equals and is exact and case-sensitive.
     */
    private List<String> mInstalled;
    private OnItemClickListener mListener;
    private Context context;

    /**
     * Call this before rows are bound, because onBindViewHolder attaches a click handler only when
     * a listener is already present.
     */
    public void setOnItemClickLstener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public MallAdapter(Context context, List mDatas, List mInstalled) {
        this.context = context;
        this.mDatas = mDatas;
        this.mInstalled = mInstalled;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public MallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.mall_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MallAdapter.ViewHolder holder, final int position) {
        DataBean bean = (DataBean) mDatas.get(position);
        holder.tv_label.setText(bean.getLabel());

        if (mInstalled.contains(bean.getLabel())) {
            holder.tv_state.setText("Installed");
        }else {
            holder.tv_state.setText("Not Install");
        }

        Log.d(TAG, "onBindViewHolder: "+bean.getIcon());

                // The launcher icon is shown as a placeholder while the icon at bean.getIcon()
                // loads.
                Glide.with(context).load(bean.getIcon())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.iv_icon);

        //设置条目点击事件的监听
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound, not a position looked
                    // up at click time.
                    mListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from mDatas, so after the list changes the adapter must be
        // notified before RecyclerView sees it.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        AlwaysMarqueeTextView tv_label;
        ImageView iv_star;
        TextView tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.item_iv_icon);
            tv_label = (AlwaysMarqueeTextView) itemView.findViewById(R.id.item_tv_label);
            iv_star = (ImageView) itemView.findViewById(R.id.item_iv_star);
            tv_state = (TextView) itemView.findViewById(R.id.item_tv_state);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
