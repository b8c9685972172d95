/*
 * Holds a string array for a filter list and paints each row's text green when its position
 * matches the stored selection for the current filter kind, and white otherwise. Three selection
 * indexes (genre, year, area) are kept, but getView keeps only the one named by the flag and
 * resets the other two to -1 on every call. So setFlag must name the kind that matches the
 * selection setter for the highlight to show.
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

public class MyVodFilterListViewAdapter extends BaseAdapter {
    /**
     * -1 means no row is selected; row positions start at 0, so -1 never matches a row.
     */
    private int mGenreSelect = -1;
    private int mYearSelect = -1;
    private int mAreaSelect = -1;
    private String mFlag = "";

    private Context context;
    private String[] data;
    private LayoutInflater inflater;

    public MyVodFilterListViewAdapter(Context context, String[] data) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    /**
     * Must not be null, since the switch in getView throws NullPointerException on a null string.
     */
    public void setFlag(String flag){
        mFlag = flag;
    }

    public void filterGenreClearSelection(int position){
        mGenreSelect = position;
    }

    public void filterYearClearSelection(int position){
        mYearSelect = position;
    }

    public void filterAreaClearSelection(int position){
        mAreaSelect = position;
    }

    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        return data[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder is stored as the tag so recycled rows skip
            // findViewById.
            convertView = inflater.inflate(R.layout.vod_filter_item, null);
            holder.tv_text = (TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (data.length > 0) {
            holder.tv_text.setText(data[position]);
        }
        // 给text着色
        switch (mFlag){
            case "genre":
                mYearSelect = mAreaSelect = -1;
                break;
            case "year":
                mGenreSelect = mAreaSelect = -1;
                break;
            case "area":
                mGenreSelect = mYearSelect = -1;
                break;
            default:
                mGenreSelect = mYearSelect = mAreaSelect = -1;
                break;
        }
        if(mGenreSelect == position || mYearSelect == position || mAreaSelect == position ){
            holder.tv_text.setTextColor((Color.GREEN));
        }else{
            holder.tv_text.setTextColor((Color.WHITE));
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_text;
    }

}
