/*
 * Supplies RowAdapter's text() hook with the JSResponse title. Row layout, selection and the
 * yellow highlight passed to the super constructor are left to RowAdapter.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;

import com.torletec.stalker.bean.genres.JSResponse;

import java.util.ArrayList;

/**
 * Category list of the live screen in MAC mode: one title per row, the chosen category drawn
 * yellow.
 */
public class MyIPTVTypeAdapter extends RowAdapter<JSResponse> {

    public MyIPTVTypeAdapter(Context ctx, ArrayList<JSResponse> list) {
        super(ctx, list, Color.YELLOW);
    }

    @Override
    protected String text(JSResponse item) {
        return item.getTitle();
    }
}
