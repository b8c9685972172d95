/*
 * Supplies RowAdapter with only the green highlight and the text of each row; inflation, counting
 * and the selected colour all happen in RowAdapter.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;

import com.torletec.stalker.bean.genres.JSResponse;

import java.util.List;

/**
 * Category column of PlayVodActivity (MAC mode). Life categories show without their "Life "
 * prefix, as the title line does; the selected category is drawn green.
 */
public class MyVodTypeAdapter extends RowAdapter<JSResponse> {

    public MyVodTypeAdapter(Context context, List<JSResponse> list) {
        super(context, list, Color.GREEN);
    }

    @Override
    protected String text(JSResponse item) {
        String title = item.getTitle();
        // A title of "Life Drama" shows as "Drama". The fixed 5 is the length of "Life " including
        // its space, and titles without that exact prefix, case included, show unchanged.
        return title.startsWith("Life ") ? title.substring(5) : title;
    }
}
