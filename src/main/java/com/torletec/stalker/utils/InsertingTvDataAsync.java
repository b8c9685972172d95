package com.torletec.stalker.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.torletec.stalker.bean.channel.TvChannelResponse;
import com.torletec.stalker.interfaces.IAsyncResponse;

import io.realm.Realm;

/**
 * Stores the items of a channel page (upserted by id), then reports on the main thread.
 */
public class InsertingTvDataAsync extends AsyncTask<Void, Void, Void> {

    private final TvChannelResponse mChannelResponse;
    private final IAsyncResponse mResponse;

    public InsertingTvDataAsync(Context context, TvChannelResponse channelResponse, IAsyncResponse response) {
        mChannelResponse = channelResponse;
        mResponse = response;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(mChannelResponse.getJs().getData());
        realm.commitTransaction();
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mResponse.onTaskCompleted();
    }
}
