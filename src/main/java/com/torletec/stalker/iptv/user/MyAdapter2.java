/*
 * Fills ChannelRowAdapter's two hooks for TvData: the row text is the channel name, and the
 * favourite mark shows when fav equals 1.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;

import com.torletec.stalker.bean.channel.TvData;

import java.util.List;

/**
 * Channel list of the live screen in MAC mode.
 */
public class MyAdapter2 extends ChannelRowAdapter<TvData> {

    public MyAdapter2(Context ctx, List<TvData> list) {
        super(ctx, list);
    }

    @Override
    protected String text(TvData item) {
        return item.getName();
    }

    @Override
    protected boolean isFav(TvData item) {
        return item.getFav() == 1;
    }
}
