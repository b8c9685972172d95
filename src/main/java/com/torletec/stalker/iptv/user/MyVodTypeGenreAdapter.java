/*
 * Uses the same row layout and green-on-white highlight as RowAdapter, but over a plain String
 * array, so it carries its own copy of that binding logic. Calls to clearSelection and fillData
 * change only fields; the list follows them only after notifyDataSetChanged.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletec.stalker.R;

/**
 * The genre column of the VOD lists (search, filter, all, then the genres); the selected row is
 * drawn green.
 */
public class MyVodTypeGenreAdapter extends BaseAdapter {
    private String[] data;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is green until clearSelection is given a row index.
     */
    private int mSelect = -1;

    public MyVodTypeGenreAdapter(Context context, String[] data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Only records the highlighted row; the caller notifies the adapter.
     */
    public void clearSelection(int position) {
        mSelect = position;
    }

    /**
     * Only swaps the rows; the caller notifies the adapter.
     */
    public void fillData(String[] data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must be non-null here, because its length is read directly; fillData(null) would
        // make the next layout pass throw.
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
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
        tv.setText(data[position]);
        // The colour is set on every bind, not only on inflation, so a recycled view that last
        // showed the selected row goes back to white.
        tv.setTextColor(mSelect == position ? Color.GREEN : Color.WHITE);
        return convertView;
    }
}
