package com.torletec.stalker.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.torletec.stalker.bean.channel.VodChannelResponse;
import com.torletec.stalker.interfaces.IAsyncResponse;

import io.realm.Realm;

/**
 * Stores the items of a VOD or series page (upserted by id), then reports on the main thread.
 */
public class InsertingVodDataAsync extends AsyncTask<Void, Void, Void> {

    private final VodChannelResponse mChannelResponse;
    private final IAsyncResponse mResponse;

    public InsertingVodDataAsync(Context context, VodChannelResponse channelResponse, IAsyncResponse response) {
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
