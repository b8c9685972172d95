/*
 * Gives RowAdapter the green highlight and takes each row's text from gettvg_type_name unchanged,
 * with none of the prefix stripping that MyVodTypeAdapter does.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;

import com.torletec.stalker.iptv.entity.VodProgramTypeEntity;

import java.util.List;

/**
 * Category column of PlayVodXActivity (account mode); the selected category is drawn green.
 */
public class MyVodTypeXAdapter extends RowAdapter<VodProgramTypeEntity> {

    public MyVodTypeXAdapter(Context context, List<VodProgramTypeEntity> list) {
        super(context, list, Color.GREEN);
    }

    @Override
    protected String text(VodProgramTypeEntity item) {
        return item.gettvg_type_name();
    }
}
