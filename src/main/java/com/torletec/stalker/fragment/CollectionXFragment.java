/*
 * Reuses RecordXFragment's list, refresh and click handling, and replaces only the query that
 * picks the rows.
 */
package com.torletec.stalker.fragment;

import com.torletec.stalker.iptv.entity.VodProgramEntity;

import java.util.List;

import io.realm.Realm;

/**
 * VOD favourites ("collection") of the account login: the stored movies and series with
 * fav == 1, shown and opened as on the records page.
 */
public class CollectionXFragment extends RecordXFragment {

    public CollectionXFragment() {
    }

    @Override
    protected List<VodProgramEntity> readRows(Realm realm) {
        // copyFromRealm detaches the rows, so they stay readable after loadData closes the Realm.
        return realm.copyFromRealm(realm.where(VodProgramEntity.class).equalTo("fav", 1).findAll());
    }
}
