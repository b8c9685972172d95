/*
 * One list, mList, is shared with the RecordAdapter. loadData empties it and refills it from
 * readRows using a short-lived Realm, then notifies the adapter. The click listener indexes the
 * same list to choose the screen to open. Subclasses override only readRows, so refresh points,
 * adapter and navigation stay common. A refresh runs on every onResume and whenever the fragment
 * is unhidden.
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
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.iptv.IntroductionAndPlayActivity;
import com.torletec.stalker.iptv.TVSerialActivity;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Play records of the MAC (Stalker) login: the stored VodData rows that were played. The list is
 * read again each time the page is shown; a click opens the series or movie screen.
 */
public class RecordFragment extends Fragment {
    private static String TAG = "RecordFragment";
    /**
     * Cleared and refilled in place, never reassigned, because this is the list object handed to
     * the adapter.
     */
    private List<VodData> mList = new ArrayList<>();
    private RecordAdapter mAdapter;

    public RecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_record, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecordAdapter(getActivity(), mList);
        mAdapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList directly, which matches because the adapter was built
                // over this same list.
                openDetail(mList.get(position));
            }
        });
        // The adapter draws the focus frame only when a select listener is set.
        mAdapter.setOnItemSelectListener(new RecordAdapter.OnItemSelectListener() {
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
     * The rows this page lists, as detached copies: here those with a play date, the query
     * PlayVodActivity reads its played list with (it also matches an unset date, left out here).
     */
    protected List<VodData> readRows(Realm realm) {
        List<VodData> played = new ArrayList<>();
        // The detached copies survive the Realm close in loadData. The query already drops empty
        // dates, and the loop checks the copies again, so a row whose last_played is "" is
        // excluded.
        for (VodData vodData : realm.copyFromRealm(realm.where(VodData.class).notEqualTo("last_played", "").findAll())) {
            if (!vodData.getLast_played().equals("")) {
                played.add(vodData);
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
     * Opens the entry with the extras PlayVodActivity sends.
     */
    private void openDetail(VodData vodData) {
        Intent intent = new Intent();
        // PG.convertParcelable wraps the plain object as a Parcelable so it can travel in the
        // Intent.
        intent.putExtra("vodData", PG.convertParcelable(vodData));
        intent.putExtra("category_id", vodData.getCategory_id());
        intent.putExtra("playM3u", false);
        // is_series 1 opens the episode screen; any other value, 0 included, opens the
        // single-title screen.
        if (vodData.getIs_series() == 1) {
            intent.setClass(getActivity(), TVSerialActivity.class);
        } else {
            intent.setClass(getActivity(), IntroductionAndPlayActivity.class);
        }
        startActivity(intent);
    }
}
