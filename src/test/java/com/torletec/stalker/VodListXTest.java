/*
 * Runs the same kinds of checks as VodListTest on PlayVodXActivity, the list screen used after a
 * username and password login, and reuses that class's static helpers for waiting, typing and
 * reading the grid. Each test logs in on a freshly launched home screen and waits until the home
 * screen holds the category data. It then builds the list screen from the intent the tile click
 * recorded. Grid items are VodProgramEntity objects kept in Realm, and category rows are
 * VodProgramTypeEntity objects.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.torletec.stalker.iptv.IntroductionAndPlayXActivity;
import com.torletec.stalker.iptv.PlayVodXActivity;
import com.torletec.stalker.iptv.TVSerialXActivity;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.iptv.entity.VodProgramTypeEntity;
import com.torletec.stalker.utils.AppSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.torletec.stalker.VodListTest.await;
import static com.torletec.stalker.VodListTest.grid;
import static com.torletec.stalker.VodListTest.names;
import static com.torletec.stalker.VodListTest.text;
import static com.torletec.stalker.VodListTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The VOD, fun-life and series lists in account mode (PlayVodXActivity), opened from the home tiles, against the stand-in player_api. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class VodListXTest {
    @Before
    public void freshProcess() throws Exception {
        Field singleton = AppSingleton.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // loggedIn waits on seriesTypeList, so a list left by an earlier test would end that wait
        // before this test's data arrives.
        MainActivity.listProgType = null;
        MainActivity.seriesTypeList = null;
    }

    @Test
    public void allVodListsTypesAndMovies() throws Exception {
        PlayVodXActivity activity = open(R.id.rv_online, "All movies(Total: 5)");
        assertEquals("[All movies, Action, Comedy, VIP]", types(activity).toString());
        // Favourited on the detail screen, the list opened again, then taken off: it stays off.
        Intent detail = clicked(activity, 0, IntroductionAndPlayXActivity.class);
        for (int i = 0; i < 2; i++) {
            // Round one sets the favourite and round two clears it, with the list reopened from
            // its own intent after each. Two toggles must end at 0.
            Robolectric.buildActivity(IntroductionAndPlayXActivity.class, detail).setup().get().findViewById(R.id.iv_collection).performClick();
            Robolectric.buildActivity(PlayVodXActivity.class, activity.getIntent()).setup();
        }
        int id = ((VodProgramEntity) detail.getParcelableExtra("vodData")).getId();
        assertEquals(0, Realm.getDefaultInstance().where(VodProgramEntity.class).equalTo("vod_id", id).findFirst().getFav());
    }

    @Test
    public void funLifeShowsTheFirstLifeType() throws Exception {
        PlayVodXActivity activity = open(R.id.rv_heads, "Life Travel(Total: 1)");
        assertEquals("[Life Travel, Life Cooking]", types(activity).toString());
        assertEquals("[Coastal Roads]", names(activity).toString());
        // Opened again over the cached catalogue.
        PlayVodXActivity again = Robolectric.buildActivity(PlayVodXActivity.class, activity.getIntent()).setup().get();
        // The title is read right after setup with no wait, so on this second opening it must come
        // from data already held rather than from a new load.
        assertEquals("Life Travel(Total: 1)", text(again, R.id.tv_typeName));
    }

    @Test
    public void seriesModeLeavesOutHotClubAndOpensASeries() throws Exception {
        PlayVodXActivity activity = open(R.id.rv_colour, "All series(Total: 2)");
        assertEquals("[All series, Drama, Cartoon]", types(activity).toString());
        List<String> names = names(activity);
        assertEquals(2, names.size());
        assertEquals(names.get(0), opened(activity, 0, TVSerialXActivity.class).getVod_name());
        // "All series" from the column leaves the hidden HOT CLUB out too; 9090 shows it, also after hiding.
        ((ListView) activity.findViewById(R.id.lv_type)).performItemClick(null, 0, 0);
        assertEquals("All series(Total: 2)", text(activity, R.id.tv_typeName));
        type(activity, "9090");
        assertEquals("[All series, Drama, Cartoon, HOT CLUB]", types(activity).toString());
        type(activity, "9090");
        assertEquals("[All series, Drama, Cartoon]", types(activity).toString());
        type(activity, "9090");
        assertEquals("[All series, Drama, Cartoon, HOT CLUB]", types(activity).toString());
    }

    @Test
    public void typeAndGenreClicksNarrowTheGrid() throws Exception {
        PlayVodXActivity activity = open(R.id.rv_online, "All movies(Total: 5)");
        ((ListView) activity.findViewById(R.id.lv_type)).performItemClick(null, 1, 1);
        // No wait is used here, so the title must change within the click itself.
        assertEquals("Action(Total: 3)", text(activity, R.id.tv_typeName));
        ((ListView) activity.findViewById(R.id.list_type_genre)).performItemClick(null, 2, 2);
        // Genre row 2 shows all five movies, not only Action's three.
        assertEquals(5, names(activity).size());
    }

    @Test
    public void searchNoPutsTheListBack() throws Exception {
        PlayVodXActivity activity = open(R.id.rv_online, "All movies(Total: 5)");
        ((ListView) activity.findViewById(R.id.lv_type)).performItemClick(null, 0, 0);
        ((ListView) activity.findViewById(R.id.list_type_genre)).performItemClick(null, 0, 0);
        // Genre row 0 opens the search dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_name)).setText("room");
        // The grid filters while typing, and the lower-case query finds Gold Room.
        assertEquals("[Gold Room]", names(activity).toString());
        assertEquals("Gold Room", opened(activity, 0, IntroductionAndPlayXActivity.class).getVod_name());
        // No closes the search and restores the full list. Cell 0 must then open that list's first
        // movie, not the last search hit.
        dialog.findViewById(R.id.no).performClick();
        List<String> names = names(activity);
        assertEquals(5, names.size());
        assertEquals(names.get(0), opened(activity, 0, IntroductionAndPlayXActivity.class).getVod_name());
    }

    @Test
    public void filterDialogKeepsTheChosenGenre() throws Exception {
        PlayVodXActivity activity = open(R.id.rv_colour, "All series(Total: 2)");
        ((ListView) activity.findViewById(R.id.lv_type)).performItemClick(null, 0, 0);
        ((ListView) activity.findViewById(R.id.list_type_genre)).performItemClick(null, 1, 1);
        // genres: action, comedy, horror, thriller, crime, animation...
        ListView genres = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_filter_genre);
        // Row 5 narrows the two series to one.
        genres.performItemClick(null, 5, 5);
        assertEquals("[Paper Ships]", names(activity).toString());
        // A click opens the series the grid shows, after a filter pick as after a genre pick.
        genres.performItemClick(null, 10, 10);
        assertEquals("River Town", opened(activity, 0, TVSerialXActivity.class).getVod_name());
        ((ListView) activity.findViewById(R.id.list_type_genre)).performItemClick(null, 13, 13);
        assertEquals("River Town", opened(activity, 0, TVSerialXActivity.class).getVod_name());
    }

    @Test
    public void refusedCatalogueShowsTheFailure() throws Exception {
        // The intent is obtained while the stored password is still right. Only then is the
        // password inside succeedListDown changed, before the screen starts.
        Intent intent = loggedIn(R.id.rv_online);
        // The server no longer takes the stored password.
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        // With the stored password wrong, the new screen's player_api calls get 401, and the
        // screen must report this with the Update failed toast.
        login.edit().putString("succeedListDown", login.getString("succeedListDown", "").replace("demo1234", "changed")).commit();
        Robolectric.buildActivity(PlayVodXActivity.class, intent).setup();
        await(() -> ShadowToast.showedToast("Update failed"));
    }

    @Test
    public void code9090ShowsHotClub() throws Exception {
        PlayVodXActivity activity = open(R.id.rv_online, "All movies(Total: 5)");
        type(activity, "9090");
        assertEquals("[All movies, Action, Comedy, VIP, HOT CLUB]", types(activity).toString());
    }

    /**
     * Logs in on the home screen with the stand-in account, waits for its categories and opens the
     * tile's screen; then waits for the title of the first list.
     */
    private PlayVodXActivity open(int tile, String title) throws Exception {
        PlayVodXActivity activity = Robolectric.buildActivity(PlayVodXActivity.class, loggedIn(tile)).setup().get();
        await(() -> title.equals(text(activity, R.id.tv_typeName)));
        return activity;
    }

    /** Logs in on the home screen with the stand-in account and returns the tile's intent. */
    private static Intent loggedIn(int tile) throws Exception {
        MainActivity home = HomeTests.launch(true);
        home.findViewById(tile).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_user)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo1234");
        login.findViewById(R.id.positiveButton).performClick();
        await(() -> ShadowToast.showedToast("Login successful"));
        // The home screen must have its categories before the tile opens the list: the hot VOD
        // category id 12 and three series types.
        await(() -> AppSingleton.getInstance().getVodHotTypeId().equals("12") && MainActivity.seriesTypeList.size() == 3);
        home.findViewById(tile).performClick();
        // Robolectric only records this intent, so open() builds the screen from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayVodXActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static VodProgramEntity opened(Activity activity, int position, Class<?> screen) {
        return (VodProgramEntity) clicked(activity, position, screen).getParcelableExtra("vodData");
    }

    private static Intent clicked(Activity activity, int position, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        grid(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        // This screen starts details with a plain start, so the plain started-activity queue is
        // read rather than the for-result one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> types(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_type);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((VodProgramTypeEntity) list.getAdapter().getItem(i)).gettvg_type_name());
        }
        return titles;
    }
}
