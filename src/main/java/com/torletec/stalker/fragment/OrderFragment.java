/*
 * Inflates the static orders layout and nothing else: no data source, refresh or listeners. Any
 * change to what the page shows lives in that layout.
 */
package com.torletec.stalker.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletec.stalker.R;

/**
 * The orders page. Nothing gives it data, so it shows one focusable line saying there are no
 * orders.
 */
public class OrderFragment extends Fragment {

    public OrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }
}
