/*
 * onCreateView wires an ArrayAdapter of plain strings to the ListView. loadData runs on every
 * resume and whenever the fragment is unhidden; it clears the adapter and refills it from a fresh
 * Realm query. Because the adapter holds only display strings, no Realm object is used after the
 * instance is closed. No click listener is set, so the rows only display.
 */
package com.torletec.stalker.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torletec.stalker.R;
import com.torletec.stalker.bean.channel.TvData;
import com.torletec.stalker.iptv.entity.ProgramEntity;

import io.realm.Realm;

/**
 * The favourite live channels, as the live screens mark them: TvData rows with fav == 1 after a
 * MAC login, ProgramEntity rows with fav == 1 after an account login (prefs "login", loginMode).
 * The list is read again each time the page is shown.
 */
public class FavoriteFragment extends Fragment {
    /**
     * Set in onCreateView; loadData uses it, so refreshes rely on the view having been created
     * first.
     */
    private ArrayAdapter<String> mAdapter;

    public FavoriteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_favorite, container, false);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also on coming back from a detail or live screen, which may have changed the rows.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    private void loadData() {
        // true selects the MAC rows; a missing key reads as false and selects the account rows.
        boolean macLogin = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE)
                .getBoolean("loginMode", false);
        Realm realm = Realm.getDefaultInstance();
        mAdapter.clear();
        if (macLogin) {
            for (TvData tvData : realm.where(TvData.class).equalTo("fav", 1).findAll()) {
                // Two spaces separate number and name: channel 12 named News gives "12  News".
                mAdapter.add(tvData.getNumber() + "  " + tvData.getName());
            }
        } else {
            for (ProgramEntity entity : realm.where(ProgramEntity.class).equalTo("fav", 1).findAll()) {
                mAdapter.add(entity.getTvg_name());
            }
        }
        // Closed only after the strings are copied into the adapter, because findAll results are
        // live objects tied to the open Realm.
        realm.close();
    }
}
