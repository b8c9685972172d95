/*
 * Builds a modal filter whose three lists and clear button each have an anonymous click handler
 * that forwards to a settable listener field. The constructor creates the three adapters once,
 * binds each to its ListView and exposes them through getters, so the screen can move the
 * highlight itself; the dialog keeps no selection of its own. Genre and area rows come from
 * string-array resources. The year rows are computed from the device clock at construction, so a
 * dialog kept across the turn of a year keeps its old list.
 */
package com.torletec.stalker.iptv.user;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torletec.stalker.R;

import java.util.Calendar;

/**
 * The VOD filter: genre, year and area lists and a clear button. The screens index their own
 * arrays with the clicked position, so the rows keep their order: 13 genres, the 30 years from this
 * one down, 36 areas. The screens set the listeners after show(), so they are read at click time.
 */
public class MyVodFilterDialog extends Dialog {
    /**
     * Number of year rows. Row i holds the current year minus i, so position 0 is the newest year
     * and position 29 the oldest.
     */
    private static final int YEAR_COUNT = 30;

    /**
     * Each adapter is bound to exactly one ListView in the constructor and is kept as a field only
     * so the getters can return it.
     */
    private MyVodFilterListViewAdapter mAdapterGenre, mAdapterYear, mAdapterArea;
    /**
     * The listener fields start null and may be set or replaced at any time, because each click
     * handler reads them when the click happens.
     */
    private onListviewGenreItemClickListener mGenreListener;
    private onListviewYearItemClickListener mYearListener;
    private onListviewAreaItemClickListener mAreaListener;
    private onClearOnclickListener mClearListener;

    public interface onListviewGenreItemClickListener {
        void onGenreItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    public interface onListviewYearItemClickListener {
        void onYearItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    public interface onListviewAreaItemClickListener {
        void onAreaItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    public interface onClearOnclickListener {
        void onClearClick(View v);
    }

    public MyVodFilterDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_vod_filter);

        // With the clock at year Y, the loop fills "Y", "Y-1" and so on down to Y-29 as decimal
        // strings. A clicked position p in the year list therefore means the year Y-p.
        String[] years = new String[YEAR_COUNT];
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEAR_COUNT; i++) {
            years[i] = String.valueOf(year - i);
        }
        mAdapterGenre = new MyVodFilterListViewAdapter(context, context.getResources().getStringArray(R.array.vod_filter_genre));
        mAdapterYear = new MyVodFilterListViewAdapter(context, years);
        mAdapterArea = new MyVodFilterListViewAdapter(context, context.getResources().getStringArray(R.array.vod_filter_area));

        ListView genre = (ListView) findViewById(R.id.lv_filter_genre);
        genre.setAdapter(mAdapterGenre);
        genre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click that arrives before a listener is set is dropped, not queued; the same
                // holds for the year, area and clear handlers below.
                if (mGenreListener != null) {
                    mGenreListener.onGenreItemClickListener(parent, view, position, id);
                }
            }
        });
        ListView yearList = (ListView) findViewById(R.id.lv_filter_year);
        yearList.setAdapter(mAdapterYear);
        yearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mYearListener != null) {
                    mYearListener.onYearItemClickListener(parent, view, position, id);
                }
            }
        });
        ListView area = (ListView) findViewById(R.id.lv_filter_area);
        area.setAdapter(mAdapterArea);
        area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAreaListener != null) {
                    mAreaListener.onAreaItemClickListener(parent, view, position, id);
                }
            }
        });
        // The clear button is looked up by id in the dialog layout, and the clicked view is
        // forwarded unchanged to the listener.
        findViewById(R.id.btn_filter_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClearListener != null) {
                    mClearListener.onClearClick(v);
                }
            }
        });
    }

    public void setListviewGenreItemClickListener(onListviewGenreItemClickListener listener) {
        mGenreListener = listener;
    }

    public void setListviewYearItemClickListener(onListviewYearItemClickListener listener) {
        mYearListener = listener;
    }

    public void setListviewAreaItemClickListener(onListviewAreaItemClickListener listener) {
        mAreaListener = listener;
    }

    public void setClearOnclickListener(onClearOnclickListener listener) {
        mClearListener = listener;
    }

    public MyVodFilterListViewAdapter getAdapterGenre() {
        return mAdapterGenre;
    }

    public MyVodFilterListViewAdapter getAdapterYear() {
        return mAdapterYear;
    }

    public MyVodFilterListViewAdapter getAdapterArea() {
        return mAdapterArea;
    }
}
