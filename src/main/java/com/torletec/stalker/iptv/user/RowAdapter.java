/*
 * Holds the row logic shared by the category columns. getView inflates vod_filter_item only when
 * no view is recycled, fills textView1 through the subclass's text method and colours it by
 * comparing the position with mSelect. Both mutators only change fields, so the caller has to
 * request a redraw for the column to change.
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

import java.util.List;

/**
 * A list of one-line rows (vod_filter_item) of which one, the highlighted row, is drawn in the
 * highlight colour and the others white. Subclasses give the text of an item.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    protected List<T> list;
    /**
     * The highlighted row; -1 matches no position.
     */
    protected int mSelect = -1;
    protected final LayoutInflater inflater;
    /**
     * The colour of the highlighted row; both subclasses pass Color.GREEN.
     */
    protected final int highlight;

    protected RowAdapter(Context ctx, List<T> list, int highlight) {
        inflater = LayoutInflater.from(ctx);
        this.list = list;
        this.highlight = highlight;
    }

    /**
     * The text shown for an item.
     */
    protected abstract String text(T item);

    /**
     * Only records the highlighted position (-1 for none); the caller refreshes the list.
     */
    public void clearSelection(int position) {
        mSelect = position;
    }

    /**
     * Replaces the data without notifying; call notifyDataSetChanged afterwards.
     */
    public void fillData(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so fillData(null) shows an empty column instead of
        // throwing. getItem and getView are called only for positions below this count.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vod_filter_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.textView1);
        tv.setText(text(list.get(position)));
        // The colour is set on every bind so that a recycled view that showed the highlighted row
        // goes back to white.
        tv.setTextColor(mSelect == position ? highlight : Color.WHITE);
        return convertView;
    }
}
