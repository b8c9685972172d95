/*
 * Supplies RowAdapter's text() hook with the ProgramTypeEntity type name. Row layout, selection
 * and the yellow highlight passed to the super constructor are left to RowAdapter.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;

import com.torletec.stalker.iptv.entity.ProgramTypeEntity;

import java.util.ArrayList;

/**
 * Category list of the live screen in account mode: one name per row, the chosen category drawn
 * yellow.
 */
public class MyLiveTypeXAdapter extends RowAdapter<ProgramTypeEntity> {

    public MyLiveTypeXAdapter(Context ctx, ArrayList<ProgramTypeEntity> list) {
        super(ctx, list, Color.YELLOW);
    }

    @Override
    protected String text(ProgramTypeEntity item) {
        return item.gettvg_type_name();
    }
}
