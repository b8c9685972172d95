/*
 * Fills ChannelRowAdapter's two hooks for ProgramEntity: the row text is getTvg_name(), and the
 * favourite mark shows when fav equals 1.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;

import com.torletec.stalker.iptv.entity.ProgramEntity;

import java.util.ArrayList;

/**
 * Channel list of the live screen in account mode.
 */
public class MyLiveXAdapter extends ChannelRowAdapter<ProgramEntity> {

    public MyLiveXAdapter(Context ctx, ArrayList<ProgramEntity> list) {
        super(ctx, list);
    }

    @Override
    protected String text(ProgramEntity item) {
        return item.getTvg_name();
    }

    @Override
    protected boolean isFav(ProgramEntity item) {
        return item.getFav() == 1;
    }
}
