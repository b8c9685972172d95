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

import java.util.ArrayList;

/**
 * Category list of the live screen in MAC mode: one title per row, the chosen category drawn
 * yellow.
 */
public class MyIPTVTypeAdapter extends BaseAdapter {

    private ArrayList<JSResponse> list;
    /**
     * The highlighted row; -1 matches no position.
     */
    private int mSelect = -1;
    private LayoutInflater inflater;

    public MyIPTVTypeAdapter(Context ctx, ArrayList<JSResponse> list) {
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
    public void fillData(ArrayList<JSResponse> list) {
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
        TextView tv_title;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vod_filter_item, parent, false);
        }
        tv_title = (TextView) convertView.findViewById(R.id.textView1);
        tv_title.setText(list.get(position).getTitle());
        tv_title.setTextColor(mSelect == position ? Color.YELLOW : Color.WHITE);
        return convertView;
    }
}
