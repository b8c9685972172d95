/*
 * Drives the movie, series and life lists of PlayVodActivity end to end. Each test logs in on the
 * home screen with a MAC, opens a tile and waits for the background loads. It then clicks lists,
 * dialogs and keys and reads what the category column and the grid show. Every helper follows one
 * pattern: run the main looper until the screen settles, then read or click views by adapter
 * position. The static helpers are shared with VodListXTest. The upload and latest-release tests
 * also reach the media host over real HTTP.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.bean.genres.JSResponse;
import com.torletec.stalker.iptv.FileSelector;
import com.torletec.stalker.iptv.IntroductionAndPlayActivity;
import com.torletec.stalker.iptv.PlayVodActivity;
import com.torletec.stalker.iptv.TVSerialActivity;
import com.torletec.stalker.utils.AppSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VOD, fun-life and series lists in MAC mode (PlayVodActivity), opened from the home tiles, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class VodListTest {

    /**
     * AppSingleton keeps its instance in a private static field, which outlives a single test.
     * Clearing it stops load flags and token lists left by an earlier test from satisfying this
     * test's waits.
     */
    @Before
    public void freshProcess() throws Exception {
        Field singleton = AppSingleton.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void allVodListsCategoriesAndPagesTheGrid() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_online);
        assertEquals("[All, Action, Comedy, VIP]", types(activity).toString());
        // Five is the whole catalogue, and the title's total agrees with the grid's item count.
        assertEquals(5, grid(activity).getAdapter().getItemCount());
        assertEquals("All(Total: 5)", text(activity, R.id.tv_typeName));
        // The upload button belongs to the life list only. funLifeListsTheLifeCategories checks
        // the opposite case.
        assertEquals(View.GONE, activity.findViewById(R.id.upload).getVisibility());
    }

    @Test
    public void categoryAndGenreClicksNarrowTheGrid() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_online);
        ListView typeList = (ListView) activity.findViewById(R.id.lv_type);
        // Row 1 of the category column is Action, in the order
        // allVodListsCategoriesAndPagesTheGrid lists. The new title arrives with a load, so it is
        // awaited rather than read at once.
        typeList.performItemClick(null, 1, 1);
        await(() -> "Action(Total: 3)".equals(text(activity, R.id.tv_typeName)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_genre).getVisibility());
        // sub-list: 0 search, 1 filter, 2 all, then action, comedy, horror, thriller, crime
        ((ListView) activity.findViewById(R.id.list_type_genre)).performItemClick(null, 7, 7);
        // Crime narrows Action's three movies to one.
        assertEquals("[Harbor Lights]", names(activity).toString());
    }

    @Test
    public void searchOpensTheClickedResult() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_online);
        activity.findViewById(R.id.rl_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_name)).setText("BUS");
        // The grid filters while the text is typed: the count changes before yes is pressed, and
        // the upper-case query still finds Late Bus.
        assertEquals("Search(Total: 1)", text(activity, R.id.tv_typeName));
        // After yes the grid still holds the single result, so cell 0 opens Late Bus.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("Late Bus", opened(activity, 0, IntroductionAndPlayActivity.class).getName());
    }

    @Test
    public void filterDialogCombinesGenreAndYear() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_online);
        ((ListView) activity.findViewById(R.id.lv_type)).performItemClick(null, 0, 0);
        ((ListView) activity.findViewById(R.id.list_type_genre)).performItemClick(null, 1, 1);
        // Row 1 of the genre sub-list opens the filter dialog instead of narrowing the grid.
        Dialog filter = ShadowDialog.getLatestDialog();
        // genres: action, comedy, horror, thriller, crime...; years count down from this year
        ((ListView) filter.findViewById(R.id.lv_filter_genre)).performItemClick(null, 0, 0);
        assertEquals(3, names(activity).size());
        // Row year − 2021 is therefore 2021. In 2025 it is row 4, after 2025, 2024, 2023 and 2022.
        // Picked after the genre, the year narrows the three to one instead of replacing the
        // genre.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        ((ListView) filter.findViewById(R.id.lv_filter_year)).performItemClick(null, year - 2021, year - 2021);
        assertEquals("[Harbor Lights]", names(activity).toString());
        // Clear drops both picks and brings back all five.
        filter.findViewById(R.id.btn_filter_clear).performClick();
        assertEquals(5, names(activity).size());
    }

    @Test
    public void favouritesListTheStoredFavourites() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_online);
        // the detail screen's favourite toggle
        Realm.getDefaultInstance().where(VodData.class).equalTo("id", "203").findFirst().setFav(1);
        // With movie 203 flagged in Realm, the collection view lists it alone and cell 0 opens it.
        activity.findViewById(R.id.rl_collection).performClick();
        assertEquals("[Rooftop Chase]", names(activity).toString());
        assertEquals("Rooftop Chase", opened(activity, 0, IntroductionAndPlayActivity.class).getName());
    }

    @Test
    public void code9090ShowsAndHidesHotClub() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_online);
        // The four digit presses together toggle HOT CLUB. The first time, it appears as a fifth
        // category, the grid switches to it and a toast confirms.
        type(activity, "9090");
        assertEquals(ShadowToast.getTextOfLatestToast(), activity.getString(R.string.hot_club_show));
        assertEquals("[All, Action, Comedy, VIP, HOT CLUB]", types(activity).toString());
        assertEquals("[Night Shift]", names(activity).toString());
        // The second 9090 hides the category and returns the grid to All. All's five movies do not
        // include Night Shift.
        type(activity, "9090");
        assertEquals("[All, Action, Comedy, VIP]", types(activity).toString());
        assertEquals("All(Total: 5)", text(activity, R.id.tv_typeName));
        assertTrue(names(activity).size() > 1 && !names(activity).contains("Night Shift"));
    }

    @Test
    public void staleTokensAreRenewedAndTheMoviesStillLoad() throws Exception {
        // These tokens were never issued by the portal, which answers calls carrying them with
        // HTTP 200 and an empty body. The screen has to renew them and ask again for the vod load
        // flag to be set.
        PlayVodActivity activity = open(R.id.rv_online, new ArrayList<>(Arrays.asList("1", "stale-a", "stale-b")));
        await(() -> AppSingleton.getInstance().getLoadFlagList().get("vod"));
        assertEquals("All(Total: 5)", text(activity, R.id.tv_typeName));
        // the first page too, asked again with the new tokens
        assertTrue(names(activity).containsAll(Arrays.asList("Mountain Run", "Harbor Lights", "Rooftop Chase")));
        // The renewed token list no longer holds the stale entry.
        assertTrue(!AppSingleton.getInstance().getTokenList().contains("stale-b"));
    }

    @Test
    public void seriesModeListsNonEmptyCategoriesAndOpensASeries() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_colour);
        assertEquals("[All, Drama, Cartoon]", types(activity).toString());
        List<String> names = names(activity);
        assertEquals(2, names.size());
        // A series cell opens TVSerialActivity, not the movie detail screen, and carries is_series
        // 1.
        VodData series = opened(activity, 0, TVSerialActivity.class);
        assertEquals(names.get(0), series.getName());
        assertEquals(1, series.getIs_series());
        // Its recommendations leave out the hidden HOT CLUB, which the series genres recorded.
        assertEquals("22", AppSingleton.getInstance().getSeriesHotTypeId());
    }

    @Test
    public void seriesHotClubComesBackAfterHiding() throws Exception {
        PlayVodActivity activity = openLoaded(R.id.rv_colour);
        type(activity, "9090");
        assertEquals("[All, Drama, Cartoon, HOT CLUB]", types(activity).toString());
        assertEquals("[Closed Files]", names(activity).toString());
        type(activity, "9090");
        assertEquals("[All, Drama, Cartoon]", types(activity).toString());
        // The third press checks that hiding HOT CLUB once does not stop it from coming back.
        type(activity, "9090");
        assertEquals("[All, Drama, Cartoon, HOT CLUB]", types(activity).toString());
    }

    @Test
    public void funLifeListsTheLifeCategories() throws Exception {
        PlayVodActivity activity = open(R.id.rv_heads);
        // openLoaded has no load flag for this tile, so the test waits for the title instead. The
        // title reads Travel while the column row reads Life Travel.
        await(() -> "Travel(Total: 1)".equals(text(activity, R.id.tv_typeName)));
        assertEquals("[Life Travel, Life Cooking]", types(activity).toString());
        assertEquals("[Coastal Roads]", names(activity).toString());
        // Here the upload button shows and search is hidden, the reverse of the movie list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upload).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_search).getVisibility());
    }

    @Test
    public void latestReleaseListsTheUploadedPlaylist() throws Exception {
        PlayVodActivity activity = open(R.id.rv_heads);
        await(() -> "Travel(Total: 1)".equals(text(activity, R.id.tv_typeName)));
        activity.findViewById(R.id.tv_latest_release).performClick();
        // Only the start of the title is compared with the latest_release text.
        await(() -> text(activity, R.id.tv_typeName).startsWith(activity.getString(R.string.latest_release)));
        // the seeded upload comes first; an upload made earlier in this run follows it
        assertEquals("lake_sunrise.mp4", names(activity).get(0));
        VodData upload = opened(activity, 0, IntroductionAndPlayActivity.class);
        // The item's cmd is the file's direct URL, and the next line checks that it answers 200.
        assertEquals("http://media-host.example:8080/worldtv/C-area/scenery/lake_sunrise.mp4", upload.getCmd());
        assertEquals(200, ((java.net.HttpURLConnection) new URL(upload.getCmd()).openConnection()).getResponseCode());
    }

    @Test
    public void uploadSendsTheVideoAndExtendsThePlaylist() throws Exception {
        PlayVodActivity activity = open(R.id.rv_heads);
        // The upload button starts FileSelector for a result. The test takes that request and
        // answers it itself, so no picker screen runs.
        activity.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileSelector.class.getName(), pick.intent.getComponent().getClassName());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my_trip.mp4");
        // The copied clip gives the upload real bytes, whose count is compared with the uploaded
        // file at the end. The relative path resolves against the working directory, so the tests
        // must run from the project directory.
        Files.copy(Paths.get("stubs/server/data/media/clip.mp4"), video.toPath());
        // FileSelector hands the path back this way
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent().putExtra("file", video.getPath()));
        Dialog form = ShadowDialog.getLatestDialog();
        // Pressed before the phone and description are filled, yes only shows the info toast and
        // leaves the form open for the steps below.
        form.findViewById(R.id.yes).performClick();
        await(() -> activity.getString(R.string.upload_info_toast).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_tel)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_describe)).setText("Road trip");
        RecyclerView types = (RecyclerView) form.findViewById(R.id.radio_rv);
        // The type choices appear in the form's RecyclerView only after a while, so the test waits
        // for row 2 before clicking it. The assertions below expect that choice to file the video
        // under scenery.
        await(() -> types.findViewHolderForAdapterPosition(2) != null);
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        form.findViewById(R.id.yes).performClick();
        // The upload finishes on the server side, so the playlist is polled until it names the new
        // file. fetch returns empty text while a file is missing or being rewritten, which keeps
        // the wait going.
        await(() -> fetch("/worldtv/C-area/upload.m3u").contains("/worldtv/C-area/scenery/my_trip.mp4"));
        assertTrue(fetch("/worldtv/C-area/scenery/my_trip.txt").contains("describe:Road trip"));
        // fetch decodes ISO-8859-1, one char per byte, so the text length equals the uploaded byte
        // count.
        assertEquals(video.length(), fetch("/worldtv/C-area/scenery/my_trip.mp4").length());
    }

    private static String fetch(String path) throws Exception {
        // For a 404 answer, openStream throws FileNotFoundException. The catch below turns that
        // into empty text, so a poll simply tries again.
        try (InputStream in = new URL("http://media-host.example:8080" + path).openStream()) {
            // Empty while an upload rewrites the file.
            Scanner text = new Scanner(in, "ISO-8859-1").useDelimiter("\\A");
            // An empty body has no token, so hasNext is false and the result is empty.
            return text.hasNext() ? text.next() : "";
        } catch (java.io.FileNotFoundException e) {
            return "";
        }
    }

    /** Logs in on the home screen with the portal's MAC and opens the tile's screen; waits until its paging ends. */
    private PlayVodActivity openLoaded(int tile) throws Exception {
        PlayVodActivity activity = open(tile);
        // Series have their own load flag, and every other tile waits on the vod one.
        String flag = tile == R.id.rv_colour ? "series" : "vod";
        await(() -> AppSingleton.getInstance().getLoadFlagList().get(flag));
        return activity;
    }

    private PlayVodActivity open(int tile) throws Exception {
        return open(tile, null);
    }

    /** As open(tile); tokens, when given, take the place of the home screen's before the screen starts. */
    private PlayVodActivity open(int tile, List<String> tokens) throws Exception {
        HomeTests.loginPrefs().putBoolean("loginMode", true).commit();
        MainActivity home = HomeTests.launch(true);
        // The first tile click, made while logged out, brings up the login dialog. The second
        // click, after the success toast, starts the list screen.
        home.findViewById(tile).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_user)).setText(HomeTests.MAC_USER);
        login.findViewById(R.id.positiveButton).performClick();
        await(() -> ShadowToast.showedToast("Login successful"));
        home.findViewById(tile).performClick();
        // Robolectric only records the started intent, so the screen is built from it by hand.
        // Tokens are swapped in between, so the new screen starts with them.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), intent.getComponent().getClassName());
        if (tokens != null) AppSingleton.getInstance().setTokenList(tokens);
        return Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
    }

    /** Clicks grid cell position and returns the item handed to the started screen. */
    private static VodData opened(Activity activity, int position, Class<?> screen) {
        // Running posted work first ensures the grid is laid out and the cell has a holder to
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        grid(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        // This screen starts detail screens for a result, so the intent comes from the for-result
        // queue. The item travels as the vodData parcelable.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (VodData) intent.getParcelableExtra("vodData");
    }

    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so '9' gives KEYCODE_0 + 9, which is
            // KEYCODE_9. Only digit characters map to a digit key.
            int code = KeyEvent.KEYCODE_0 + c - '0';
            // The key goes straight to the activity's onKeyDown, past any focused view. The idle
            // afterwards runs whatever the keys posted.
            activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> types(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_type);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((JSResponse) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.gridView1);
    }

    /** The names the grid shows, laid out cell by cell. */
    static List<String> names(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = grid(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // A holder exists only for a laid-out cell, so each position is scrolled into view and
            // the looper idled before its name is read. Past the first screenful, the lookup would
            // otherwise return null.
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of 10 ms plus looper work, about ten seconds. Each round runs the
        // main looper, so results posted from background threads reach the views.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so a timeout fails with an assertion instead of
        // returning quietly.
        assertTrue(condition.call());
    }
}
