/*
 * Feeds a list view with one row per EPG day, showing a week label and a date from two parallel
 * string lists and painting one chosen row yellow. Row count and getItem come from the date list
 * only, while getView reads the week list at the same index, so the week list needs at least as
 * many entries as the date list. clearSelection and fillData only swap state and neither calls
 * notifyDataSetChanged, so rows change only once the list view redraws them.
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

import java.util.ArrayList;

public class MyIPTVEpgDayAndWeekAdapter extends BaseAdapter {

    private ArrayList<String> listDate;
    private ArrayList<String> listWeek;
    /**
     * Starts at 1, so the second row is highlighted until clearSelection is called.
     */
    private int mSelect = 1;
    public class ViewHolder {
        public TextView tv_week;
        public TextView tv_date;
    }
    private LayoutInflater inflater;

    public MyIPTVEpgDayAndWeekAdapter(Context ctx, ArrayList<String> list1, ArrayList<String> list2){
        inflater = LayoutInflater.from(ctx);
        listDate = list1;
        listWeek = list2;
    }

    /**
     * Despite its name this sets the highlighted row; a value that matches no index, such as -1,
     * leaves every row white.
     */
    public void clearSelection(int position) {
        mSelect = position;
    }

    public void fillData(ArrayList<String> list1, ArrayList<String> list2){
        listDate = list1;
        listWeek = list2;
    }

    @Override
    public int getCount() {
        return listDate.size();
    }

    @Override
    public Object getItem(int position) {
        return listDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the TextViews are
        // taken from the holder stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_epg_dateandweek_item, null);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_epg_date);
            holder.tv_week = (TextView) convertView.findViewById(R.id.tv_epg_week);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (listDate.size() > 0)
        {
            holder.tv_week.setText(listWeek.get(position));
            holder.tv_date.setText(listDate.get(position));
        }

        // Selected item is shown in yellow, the others in white
        if (mSelect == position) {
            holder.tv_week.setTextColor(Color.YELLOW);
            holder.tv_date.setTextColor(Color.YELLOW);
        } else {
            // The white branch is needed because a recycled row may still be yellow from the
            // position it showed before.
            holder.tv_week.setTextColor(Color.WHITE);
            holder.tv_date.setTextColor(Color.WHITE);
        }

        return convertView;
    }

}
