/*
 * Hands the channel page's row list to InsertingRowsAsync, which stores it and reports.
 */
package com.torletec.stalker.utils;

import android.content.Context;

import com.torletec.stalker.bean.channel.TvChannelResponse;
import com.torletec.stalker.interfaces.IAsyncResponse;

/**
 * Stores the items of a channel page (upserted by id), then reports on the main thread.
 */
public class InsertingTvDataAsync extends InsertingRowsAsync {

    public InsertingTvDataAsync(Context context, TvChannelResponse channelResponse, IAsyncResponse response) {
        // The response and its js part must be non-null; the list is read here, on the calling
        // thread.
        super(channelResponse.getJs().getData(), response);
    }
}
