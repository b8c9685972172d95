/*
 * Adds no behaviour. The constructor passes the context and list straight to MyVodNameAdapter, so
 * rows, binding and click callbacks all come from the parent.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;

import com.torletec.stalker.bean.channel.VodData;

import java.util.List;

/**
 * Recommendation row of the detail screen: the VOD grid adapter under the name the screen uses,
 * with its listeners (MyVodRecommendAdapter.OnItemClickListener is the inherited interface).
 */
public class MyVodRecommendAdapter extends MyVodNameAdapter {

    public MyVodRecommendAdapter(Context context, List<VodData> mDatas) {
        super(context, mDatas);
    }
}
