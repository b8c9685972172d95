package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletec.stalker.R;
import com.torletec.stalker.bean.channel.TvData;

import java.util.List;

/**
 * Channel list of the live screen in MAC mode. Each row shows the channel number (position + 1,
 * as typed on the remote), the name and the favourite mark; the playing row is drawn yellow.
 */
public class MyAdapter2 extends BaseAdapter {

    private List<TvData> list;
    /**
     * The highlighted row; -1 matches no position.
     */
    private int mSelect = -1;
    private LayoutInflater inflater;

    public MyAdapter2(Context ctx, List<TvData> list) {
        inflater = LayoutInflater.from(ctx);
        this.list = list;
    }

    /**
     * Only records the highlighted position; the caller refreshes the list.
     */
    public void clearSelection(int position) {
        mSelect = position;
    }

    /**
     * Replaces the data without notifying; call notifyDataSetChanged afterwards.
     */
    public void fillData(List<TvData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_channel_item, parent, false);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_live_number);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_live_name);
            holder.iv_fav = (ImageView) convertView.findViewById(R.id.iv_live_fav);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TvData data = list.get(position);
        holder.tv_number.setText(String.valueOf(position + 1));
        holder.tv_name.setText(data.getName());
        holder.iv_fav.setVisibility(data.getFav() == 1 ? View.VISIBLE : View.GONE);
        int color = mSelect == position ? Color.YELLOW : Color.WHITE;
        holder.tv_number.setTextColor(color);
        holder.tv_name.setTextColor(color);
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_number;
        public TextView tv_name;
        public ImageView iv_fav;
    }
}
