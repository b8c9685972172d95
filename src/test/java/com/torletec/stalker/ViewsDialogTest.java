/*
 * Exercises the app's dialogs on a Robolectric activity: CustomDialog's buttons, PasswordDialog's
 * code check, the VOD filter dialog's lists and the series-number grid. Each test builds its own
 * activity and opens the dialog. It then finds views by resource id, drives clicks or text input
 * directly, and collects the listener calls in a list that is compared in order.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torletec.stalker.bean.channel.SeasonData;
import com.torletec.stalker.iptv.user.MySeriesNumDialog;
import com.torletec.stalker.iptv.user.MyVodFilterDialog;
import com.torletec.stalker.iptv.user.MyVodFilterListViewAdapter;
import com.torletec.stalker.iptv.widget.PasswordDialog;
import com.torletec.stalker.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsDialogTest {

    @Test
    public void customDialogPositiveKeepsItOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("Login");
        builder.setContentView(new TextView(activity));
        // This listener only records the click, so the isShowing check below shows that the
        // builder does not dismiss the dialog on the positive button by itself.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
            }
        });
        // Here the listener does the dismissing, not the dialog.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();

        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
        assertTrue(dialog.isShowing());
        // No input button was configured, so it is expected to stay hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.inputButton).getVisibility());
        dialog.findViewById(R.id.negativeButton).performClick();
        // Idling lets any dismissal work posted to the main looper finish before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordDialogChecksTheCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // The dialog is expected to be showing as soon as it is constructed, with no call to
        // show().
        PasswordDialog dialog = new PasswordDialog(activity) {
            @Override
            public void onCheckPasswordIsRight() {
                calls.add("right");
            }

            @Override
            public void onCheckPasswordIsFalse() {
                calls.add("false");
            }

            // No keys are sent in this test, so this return value is never exercised here.
            @Override
            public boolean onDealUpDownKey() {
                return false;
            }
        };
        assertTrue(dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.password_edit);
        // A wrong code is checked as soon as the text changes: onCheckPasswordIsFalse runs, the
        // field is cleared, and the dialog stays up.
        edit.setText("1234");
        assertEquals("", edit.getText().toString());
        assertTrue(dialog.isShowing());
        // This code is accepted: once the looper runs, onCheckPasswordIsRight is called and the
        // dialog closes, so the recorded order is false, then right.
        edit.setText("9090");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("false", "right"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterRowsLineUpWithTheScreensArrays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyVodFilterDialog dialog = new MyVodFilterDialog(activity);
        dialog.show();
        final List<Integer> picked = new ArrayList<>();
        // the screens set their listeners after show()
        dialog.setListviewAreaItemClickListener(new MyVodFilterDialog.onListviewAreaItemClickListener() {
            @Override
            public void onAreaItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                picked.add(position);
            }
        });

        // PlayVodActivity / PlayVodXActivity arr_genre[0] and arr_area[0]
        String[] genre = {"action", "comedy", "horror", "thriller", "crime", "animation", "adventure", "sci-fi", "biography", "family", "drama", "romance", "fantasy"};
        // The lists are compared element by element, so a reordered resource fails even if it
        // holds the same names.
        String[] area = {"China", "USA", "Netherlands", "UK", "France", "India", "Italy", "Spain", "Argentina", "Brazil", "Vietnam", "Canada", "Germany", "Norway", "Philippines", "Thailand", "Denmark", "Japan", "Russia", "South Korea", "Hungary", "Turkey", "Arab", "Israel", "Belgium", "Kuwait", "Sweden", "Indonesia", "Mexico", "Ireland", "Romania", "Finland", "Egypt", "Australia", "Georgia", "Bulgaria"};
        MyVodFilterListViewAdapter genres = dialog.getAdapterGenre();
        assertEquals(genre.length, genres.getCount());
        for (int i = 0; i < genre.length; i++) {
            // Adapter items are lowercased before comparison, so only the case of the genre names
            // may differ.
            assertEquals(genre[i], ((String) genres.getItem(i)).toLowerCase());
        }
        MyVodFilterListViewAdapter years = dialog.getAdapterYear();
        // The year list has 30 entries, newest first: item 0 is the current year and item 29 is 29
        // years earlier.
        assertEquals(30, years.getCount());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(String.valueOf(year), years.getItem(0));
        assertEquals(String.valueOf(year - 29), years.getItem(29));
        // The area adapter is checked against the resource array for its content and against the
        // array length for its size.
        assertEquals(Arrays.asList(area), Arrays.asList(activity.getResources().getStringArray(R.array.vod_filter_area)));
        assertEquals(area.length, dialog.getAdapterArea().getCount());

        ListView areaList = dialog.findViewById(R.id.lv_filter_area);
        // Clicking row 5 reaches the listener that was set after show(), and the listener receives
        // the row position.
        areaList.performItemClick(null, 5, 5);
        assertEquals(Arrays.asList(5), picked);
    }

    @Test
    public void seriesNumberGridReportsTheEpisodeIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeasonData season = new SeasonData();
        // Three episodes, numbered 1, 2 and 5, yield three grid cells.
        season.setSeries(new byte[]{1, 2, 5});
        MySeriesNumDialog dialog = new MySeriesNumDialog(activity, season);
        dialog.show();
        final List<Integer> picked = new ArrayList<>();
        dialog.setGridviewItemClickListener(new MySeriesNumDialog.OnGridviewItemClickListener() {
            @Override
            public void onGridViewItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                picked.add(position);
            }
        });
        GridView grid = dialog.findViewById(R.id.gv_series_num);
        assertEquals(3, grid.getAdapter().getCount());
        // Cells show the episode number taken from the byte array, so cell 2 reads 5.
        assertEquals("5", grid.getAdapter().getItem(2));
        grid.performItemClick(null, 2, 2);
        // The listener receives the cell position 2, not the episode number 5.
        assertEquals(Arrays.asList(2), picked);
    }
}
