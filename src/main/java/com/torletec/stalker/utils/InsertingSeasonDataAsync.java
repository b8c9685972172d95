package com.torletec.stalker.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.torletec.stalker.bean.channel.SeasonResponse;
import com.torletec.stalker.interfaces.IAsyncResponse;

import io.realm.Realm;

/**
 * Stores the items of a season page (upserted by id), then reports on the main thread.
 */
public class InsertingSeasonDataAsync extends AsyncTask<Void, Void, Void> {

    private final SeasonResponse mChannelResponse;
    private final IAsyncResponse mResponse;

    public InsertingSeasonDataAsync(Context context, SeasonResponse channelResponse, IAsyncResponse response) {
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
