/*
 * Builds on RowAdapter's list, inflater, mSelect and highlight fields and its text() hook, passing
 * yellow as the highlight colour. This class adds only the channel row layout and the binding.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletec.stalker.R;

import java.util.List;

/**
 * Channel list of the live screens. Each row shows the channel number (position + 1, as typed on
 * the remote), the name and the favourite mark; the playing row is drawn yellow. Subclasses give
 * the name and the favourite flag of an item.
 */
public abstract class ChannelRowAdapter<T> extends RowAdapter<T> {

    protected ChannelRowAdapter(Context ctx, List<T> list) {
        super(ctx, list, Color.YELLOW);
    }

    /**
     * Whether the item is a favourite.
     */
    protected abstract boolean isFav(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per inflated row.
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
        T data = list.get(position);
        // The number comes from the position, not from a channel field: the third row shows 3, and
        // reordering the list renumbers the channels.
        holder.tv_number.setText(String.valueOf(position + 1));
        holder.tv_name.setText(text(data));
        // Set on every bind, because a recycled row may still show the previous item's mark.
        holder.iv_fav.setVisibility(isFav(data) ? View.VISIBLE : View.GONE);
        // Both texts are recoloured on every bind, so a recycled row that was highlighted turns
        // white again.
        int color = mSelect == position ? highlight : Color.WHITE;
        holder.tv_number.setTextColor(color);
        holder.tv_name.setTextColor(color);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_number;
        public TextView tv_name;
        public ImageView iv_fav;
    }
}
