/*
 * Hands the season page's row list to InsertingRowsAsync, which stores it and reports.
 */
package com.torletec.stalker.utils;

import android.content.Context;

import com.torletec.stalker.bean.channel.SeasonResponse;
import com.torletec.stalker.interfaces.IAsyncResponse;

/**
 * Stores the items of a season page (upserted by id), then reports on the main thread.
 */
public class InsertingSeasonDataAsync extends InsertingRowsAsync {

    public InsertingSeasonDataAsync(Context context, SeasonResponse seasonResponse, IAsyncResponse response) {
        // The response and its js part must be non-null; the list is read here, on the calling
        // thread.
        super(seasonResponse.getJs().getData(), response);
    }
}
