/*
 * Adds no behaviour. The constructor hands the context and the VodProgramEntity list to
 * MyVodNameXAdapter, which does all binding and click reporting.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;

import com.torletec.stalker.iptv.entity.VodProgramEntity;

import java.util.List;

/**
 * Recommendation row of the account detail screen: the account VOD grid adapter under the name
 * the screen uses, with its listeners (MyVodRecommendXAdapter.OnItemClickListener is the
 * inherited interface).
 */
public class MyVodRecommendXAdapter extends MyVodNameXAdapter {

    public MyVodRecommendXAdapter(Context context, List<VodProgramEntity> mDatas) {
        super(context, mDatas);
    }
}
