/*
 * The constructor builds all the content. Each byte in season.getSeries() becomes a label string
 * for the GridView. The grid's own click listener forwards to whatever mListener holds when the
 * click happens, so the listener can be set or replaced after show().
 */
package com.torletec.stalker.iptv.user;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.torletec.stalker.R;
import com.torletec.stalker.bean.channel.SeasonData;

/**
 * A grid of a season's episode numbers; the clicked position is the index into getSeries(). The
 * screens set the listener after show(), so it is read at click time.
 */
public class MySeriesNumDialog extends Dialog {
    private OnGridviewItemClickListener mListener;

    public interface OnGridviewItemClickListener {
        void onGridViewItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    public MySeriesNumDialog(Context context, SeasonData season) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_series_num);
        byte[] series = season.getSeries();
        // A null series array gives an empty grid instead of an exception.
        String[] numbers = new String[series == null ? 0 : series.length];
        for (int i = 0; i < numbers.length; i++) {
            // String.valueOf on a byte gives its signed decimal value: 5 gives "5".
            numbers[i] = String.valueOf(series[i]);
        }
        GridView grid = (GridView) findViewById(R.id.gv_series_num);
        grid.setAdapter(new ArrayAdapter<>(context, R.layout.series_num_item, numbers));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks made before any listener is set are ignored.
                if (mListener != null) {
                    mListener.onGridViewItemClickListener(parent, view, position, id);
                }
            }
        });
    }

    /**
     * Takes effect from the next click; passing null turns the clicks off.
     */
    public void setGridviewItemClickListener(OnGridviewItemClickListener listener) {
        mListener = listener;
    }
}
