package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletec.stalker.R;
import com.torletec.stalker.bean.genres.JSResponse;

import java.util.List;

/**
 * Category column of PlayVodActivity (MAC mode). Life categories show without their "Life "
 * prefix, as the title line does; the selected category is drawn green.
 */
public class MyVodTypeAdapter extends BaseAdapter {
    private List<JSResponse> list;
    private LayoutInflater inflater;
    private int mSelect = -1;

    public MyVodTypeAdapter(Context context, List<JSResponse> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Only records the highlighted row (-1 for none); the caller notifies the adapter.
     */
    public void clearSelection(int position) {
        mSelect = position;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vod_filter_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.textView1);
        String title = list.get(position).getTitle();
        tv.setText(title.startsWith("Life ") ? title.substring(5) : title);
        tv.setTextColor(mSelect == position ? Color.GREEN : Color.WHITE);
        return convertView;
    }
}
