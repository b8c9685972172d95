/*
 * Worker-thread task that opens its own Realm instance, because Realm instances are tied to their
 * thread. It deletes and inserts inside one transaction, so readers see either the old list or the
 * new one. onPostExecute calls the callback on the main thread.
 */
package com.torletec.stalker.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.constants.AppConstants;
import com.torletec.stalker.interfaces.IAsyncResponse;

import io.realm.Realm;

/**
 * Stores the genre list held by AppSingleton under (genresId, genresType), replacing the list
 * stored before under that pair, then reports on the main thread.
 */
public class InsertingDataAsync extends AsyncTask<Void, Void, Void> {

    private final int mGenresId;
    private final int mGenresType;
    private final IAsyncResponse mResponse;

    public InsertingDataAsync(Context context, int genresId, int genresType, IAsyncResponse response) {
        mGenresId = genresId;
        mGenresType = genresType;
        mResponse = response;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The list must already be in AppSingleton before execute. It is stamped with this id and
        // type so the next delete by the same pair finds it.
        GenresResponse genres = AppSingleton.getInstance().getGenresResponse();
        genres.setGenresResponseId(mGenresId);
        genres.setGenresResponseType(mGenresType);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(GenresResponse.class).equalTo(AppConstants.genresId, mGenresId)
                .equalTo(AppConstants.genresType, mGenresType).findAll().deleteAllFromRealm();
        realm.copyToRealm(genres);
        realm.commitTransaction();
        // If any step above throws, onTaskCompleted is never called.
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mResponse.onTaskCompleted();
    }
}
