/*
 * Base of the page-storing tasks: subclasses only choose the row list. It upserts the rows in one
 * transaction through its own Realm instance on a worker thread, then calls the callback on the
 * main thread.
 */
package com.torletec.stalker.utils;

import android.os.AsyncTask;

import com.torletec.stalker.interfaces.IAsyncResponse;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Stores the rows of a fetched page (upserted by id) in the background, then reports on the main
 * thread.
 */
public class InsertingRowsAsync extends AsyncTask<Void, Void, Void> {

    private final Iterable<? extends RealmObject> mRows;
    private final IAsyncResponse mResponse;

    /**
     * Protected, so it is created only through subclasses. The rows must be Realm model objects
     * with a primary key, which copyToRealmOrUpdate requires.
     */
    protected InsertingRowsAsync(Iterable<? extends RealmObject> rows, IAsyncResponse response) {
        mRows = rows;
        mResponse = response;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A row whose id is already stored overwrites it; stored rows missing from this page stay.
        realm.copyToRealmOrUpdate(mRows);
        realm.commitTransaction();
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mResponse.onTaskCompleted();
    }
}
