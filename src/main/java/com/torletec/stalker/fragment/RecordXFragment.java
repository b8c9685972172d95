/*
 * One list, mList, is shared with the RecordXAdapter. loadData empties it and refills it from
 * readRows using a short-lived Realm, then notifies the adapter. The click listener indexes the
 * same list to decide which screen to start. Subclasses override only readRows, so the refresh
 * points, adapter and navigation stay common. A refresh runs on every onResume and whenever the
 * fragment is unhidden.
 */
package com.torletec.stalker.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.pg.PG;
import com.torletec.stalker.R;
import com.torletec.stalker.iptv.IntroductionAndPlayXActivity;
import com.torletec.stalker.iptv.TVSerialXActivity;
import com.torletec.stalker.iptv.entity.VodProgramEntity;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Play records of the account (player_api) login: the stored VodProgramEntity rows that were
 * played. The list is read again each time the page is shown; a click opens the series or movie
 * screen.
 */
public class RecordXFragment extends Fragment {
    private static String TAG = "RecordXFragment";
    /**
     * Cleared and refilled in place, never reassigned, because this is the list object handed to
     * the adapter.
     */
    private List<VodProgramEntity> mList = new ArrayList<>();
    private RecordXAdapter mAdapter;

    public RecordXFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_record, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecordXAdapter(getActivity(), mList);
        mAdapter.setOnItemClickListener(new RecordXAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList directly, which matches because the adapter was built
                // over this same list.
                openDetail(mList.get(position));
            }
        });
        // The adapter draws the focus frame only when a select listener is set.
        mAdapter.setOnItemSelectListener(new RecordXAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                Log.d(TAG, "onItemSelect: " + position);
            }
        });
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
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

    /**
     * The rows this page lists, as detached copies: here those with a play time, the query
     * PlayVodXActivity reads its played list with (it also matches an unset time, left out here).
     */
    protected List<VodProgramEntity> readRows(Realm realm) {
        List<VodProgramEntity> played = new ArrayList<>();
        // The query leaves out an empty playtime, and the loop then drops copies whose
        // getVod_playtime() is null. The copies stay readable after loadData closes the Realm.
        for (VodProgramEntity entity : realm.copyFromRealm(realm.where(VodProgramEntity.class).notEqualTo("playtime", "").findAll())) {
            if (entity.getVod_playtime() != null) {
                played.add(entity);
            }
        }
        return played;
    }

    private void loadData() {
        Realm realm = Realm.getDefaultInstance();
        mList.clear();
        // readRows returns detached copies, so mList stays valid after the close below.
        mList.addAll(readRows(realm));
        realm.close();
        // The adapter is told only after the list is complete; the copies it shows do not need the
        // open Realm.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the entry with the extras PlayVodXActivity sends.
     */
    private void openDetail(VodProgramEntity entity) {
        Intent intent = new Intent();
        // PG.convertParcelable wraps the plain object as a Parcelable so it can travel in the
        // Intent.
        intent.putExtra("vodData", PG.convertParcelable(entity));
        // The "category_id" extra carries the stream type here, not a category id.
        intent.putExtra("category_id", entity.getStream_type());
        // Series go to the episode screen without a URL; only a single title also gets its
        // streaming URL as "pathtv".
        if (entity.getTVserial()) {
            intent.setClass(getActivity(), TVSerialXActivity.class);
        } else {
            intent.putExtra("pathtv", entity.getVod_streaming_url());
            intent.setClass(getActivity(), IntroductionAndPlayXActivity.class);
        }
        startActivity(intent);
    }
}
