/*
 * Binds each SeasonData to one vod_filter_item row that shows getName, with no highlight. The list
 * given to the constructor or to fillData is used as it is, so it must not be null, and changes to
 * it show only after notifyDataSetChanged.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletec.stalker.R;
import com.torletec.stalker.bean.channel.SeasonData;

import java.util.List;

/**
 * One row per season of a series, showing its name.
 */
public class SeasonAdapter extends BaseAdapter {
    private List<SeasonData> mDatas;
    private LayoutInflater mInflater;

    public SeasonAdapter(Context context, List<SeasonData> mDatas) {
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list; the caller notifies the adapter.
     */
    public void fillData(List<SeasonData> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vod_filter_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView1)).setText(mDatas.get(position).getName());
        return convertView;
    }
}
