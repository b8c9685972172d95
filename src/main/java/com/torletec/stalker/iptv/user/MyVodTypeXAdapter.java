package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torletec.stalker.R;
import com.torletec.stalker.iptv.entity.VodProgramTypeEntity;

import java.util.List;

/**
 * Category column of PlayVodXActivity (account mode); the selected category is drawn green.
 */
public class MyVodTypeXAdapter extends BaseAdapter {
    private List<VodProgramTypeEntity> list;
    private LayoutInflater inflater;
    private int mSelect = -1;

    public MyVodTypeXAdapter(Context context, List<VodProgramTypeEntity> list) {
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
        tv.setText(list.get(position).gettvg_type_name());
        tv.setTextColor(mSelect == position ? Color.GREEN : Color.WHITE);
        return convertView;
    }
}
