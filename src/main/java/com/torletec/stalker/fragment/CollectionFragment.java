/*
 * Reuses RecordFragment's list, refresh and click handling, and replaces only the query that picks
 * the rows.
 */
package com.torletec.stalker.fragment;

import com.torletec.stalker.bean.channel.VodData;

import java.util.List;

import io.realm.Realm;

/**
 * VOD favourites ("collection") of the MAC login: the stored movies and series with fav == 1,
 * shown and opened as on the records page.
 */
public class CollectionFragment extends RecordFragment {

    public CollectionFragment() {
    }

    @Override
    protected List<VodData> readRows(Realm realm) {
        // copyFromRealm detaches the rows, so they stay readable after loadData closes the Realm.
        return realm.copyFromRealm(realm.where(VodData.class).equalTo("fav", 1).findAll());
    }
}
