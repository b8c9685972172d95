/*
 * Exercises CenterActivity, the user centre, as MainActivity opens it. The index extra chooses the
 * first page, focus on a tab swaps the fragment in center_fragment, and the loginMode preference
 * picks between the MAC-login fragments and the account-login X fragments. Login tests type into
 * the user panel and wait for StandInServers to answer. Record, collection and favourite tests
 * write rows straight into Realm, then check the listed rows and the detail intent a click starts.
 * After each focus change or click, idle() runs the main looper's posted work before anything is
 * asserted.
 */
package com.torletec.stalker;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torletec.stalker.bean.channel.TvData;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.fragment.CenterFragment;
import com.torletec.stalker.fragment.CollectionFragment;
import com.torletec.stalker.fragment.CollectionXFragment;
import com.torletec.stalker.fragment.RecordFragment;
import com.torletec.stalker.fragment.RecordXFragment;
import com.torletec.stalker.iptv.IntroductionAndPlayActivity;
import com.torletec.stalker.iptv.IntroductionAndPlayXActivity;
import com.torletec.stalker.iptv.TVSerialActivity;
import com.torletec.stalker.iptv.TVSerialXActivity;
import com.torletec.stalker.iptv.entity.ProgramEntity;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.utils.AppSingleton;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.realm.Realm;
import standin.StandInServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CentreTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        StandInServers.stop();
    }

    /**
     * Out of touch mode, requestFocus on a tab succeeds as a remote's focus move would. In touch
     * mode, views not focusable in touch mode refuse focus and no page would change.
     */
    @Before
    public void remoteControl() {
        // A TV box has no touch screen: focus moves by the remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Touch mode is restored so the setting does not carry into other tests run in the same
     * process.
     */
    @After
    public void touchScreen() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void opensFromTheHomeIntents() {
        // Focusing the user tab and then idling is what swaps in CenterFragment; with no login
        // stored, it reports Not activated.
        CenterActivity centre = open(true, "center");
        centre.findViewById(R.id.center_user).requestFocus();
        idle();
        assertTrue(shown(centre) instanceof CenterFragment);
        assertEquals("Not activated", text(centre, R.id.center_login_info));

        // Same index, different loginMode: true gives RecordFragment and false gives the X
        // variant.
        assertTrue(shown(open(true, "record")) instanceof RecordFragment);
        assertTrue(shown(open(false, "record")) instanceof RecordXFragment);
    }

    @Test
    public void macLoginThroughThePortal() throws Exception {
        // As MainActivity leaves them after a failed handshake and an account login.
        AppSingleton.getInstance().setGenresId(1001);
        AppSingleton.getInstance().setTokenList(new ArrayList<String>());
        AppSingleton.getInstance().setAccountValidDeadline("3 days");
        // The panel is opened in account mode but the MAC button is picked, so the login itself
        // must switch the mode.
        CenterActivity centre = login(true, "001A79123456", null);
        // The login answer arrives asynchronously, so the test polls until the activity's result
        // code becomes 272.
        await(() -> shadowOf(centre).getResultCode() == 272);
        assertEquals("Activated account: 001A79123456", text(centre, R.id.center_login_info));
        assertEquals("Valid for: 2035-12-31 23:59:59", text(centre, R.id.center_code_info));
        assertEquals("http://media-host-alt.example:25461/portal.php?type=account_info&action=get_main_info",
                prefs().getString("succeedListDown", null));
        // The centre opened in account mode; its records page follows the MAC login.
        centre.findViewById(R.id.center_record).requestFocus();
        idle();
        assertTrue(shown(centre) instanceof RecordFragment);
    }

    @Test
    public void accountLoginThroughPlayerApi() throws Exception {
        // Account mode with the password filled in; the player API answer is awaited the same way.
        CenterActivity centre = login(false, "demo", "demo1234");
        await(() -> shadowOf(centre).getResultCode() == 272);
        assertEquals("demo", prefs().getString("user", null));
        assertTrue(text(centre, R.id.center_code_info).contains("days"));
        assertTrue(prefs().getString("succeedListDown", "").contains("player_api.php?username=demo"));
    }

    @Test
    public void wrongOrEmptyLoginIsRefusedWithItsMessage() throws Exception {
        // An empty user is refused at once, so the toast is checked without waiting.
        login(false, "", "");
        assertEquals("The user name is empty or wrong", ShadowToast.getTextOfLatestToast());

        CenterActivity centre = login(false, "demo", "wrong");
        // A wrong password needs the server's answer, so the toast is awaited. Afterwards no user
        // is saved and the result code is not 272.
        await(() -> "Login failed, the user name or password error..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, prefs().getString("user", null));
        assertFalse(shadowOf(centre).getResultCode() == 272);
    }

    @Test
    public void macRecordsAndCollectionOpenTheDetailScreens() {
        // Only row 1 has a last-played time and only row 2 is a favourite, so each page lists
        // exactly one row.
        store(vod("1", "Played movie", "2024-05-01 20:15", 0, 0));
        store(vod("2", "Loved series", null, 1, 1));
        store(vod("3", "Never played", null, 0, 0));
        CenterActivity centre = open(true, "record");

        Intent detail = clickRow(centre, 1);
        assertEquals(IntroductionAndPlayActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("category_id"));
        // The default passed is true, so false here means the intent sets playM3u explicitly.
        assertFalse(detail.getBooleanExtra("playM3u", true));
        assertEquals("Played movie", ((VodData) detail.getParcelableExtra("vodData")).getName());

        centre.findViewById(R.id.center_collect).requestFocus();
        idle();
        assertTrue(shown(centre) instanceof CollectionFragment);
        detail = clickRow(centre, 1);
        assertEquals(TVSerialActivity.class.getName(), detail.getComponent().getClassName());

        // Played meanwhile: the records page, shown again, reads the new row.
        store(vod("3", "Never played", "2024-05-02 21:00", 0, 0));
        centre.findViewById(R.id.center_record).requestFocus();
        idle();
        // There are two rows now: storing row 3 again replaced it by its id, and the page read
        // Realm again when it was shown.
        assertEquals(2, ((RecyclerView) shown(centre).getView()).getAdapter().getItemCount());
    }

    @Test
    public void accountRecordsAndCollectionOpenTheDetailScreens() {
        // Entity 1 is a movie with a play time, and entity 2 is a favourite series, so each page
        // lists one row.
        store(entity(1, "Played movie", "20:15", false, 0));
        store(entity(2, "Loved series", null, true, 1));
        CenterActivity centre = open(false, "record");

        Intent detail = clickRow(centre, 1);
        assertEquals(IntroductionAndPlayXActivity.class.getName(), detail.getComponent().getClassName());
        // pathtv carries the streaming URL that entity() built for id 1.
        assertEquals("http://media-host.example:25461/movie/1.mp4", detail.getStringExtra("pathtv"));

        centre.findViewById(R.id.center_collect).requestFocus();
        idle();
        assertTrue(shown(centre) instanceof CollectionXFragment);
        detail = clickRow(centre, 1);
        assertEquals(TVSerialXActivity.class.getName(), detail.getComponent().getClassName());
        // category_id comes from the entity's stream_type, which entity() sets to series for a
        // serial.
        assertEquals("series", detail.getStringExtra("category_id"));
    }

    @Test
    public void favouriteChannelsFollowTheLoginModeAndOrdersSayNone() {
        // A favourite channel for MAC mode and a favourite program for account mode are both
        // stored, and each mode's favourites page must show only its own.
        TvData channel = new TvData();
        channel.setId("11");
        channel.setNumber("7");
        channel.setName("News 24");
        channel.setFav(1);
        store(channel);
        ProgramEntity program = new ProgramEntity();
        program.setId(12);
        program.setTvg_name("Sport HD");
        program.setFav(1);
        store(program);

        CenterActivity centre = open(true, "center");
        centre.findViewById(R.id.center_topic).requestFocus();
        idle();
        ListView list = (ListView) shown(centre).getView();
        assertEquals(1, list.getCount());
        // MAC mode shows the channel number, two spaces, then the name.
        assertEquals("7  News 24", list.getItemAtPosition(0));

        centre = open(false, "center");
        centre.findViewById(R.id.center_topic).requestFocus();
        idle();
        assertEquals("Sport HD", ((ListView) shown(centre).getView()).getItemAtPosition(0));

        centre.findViewById(R.id.center_order).requestFocus();
        idle();
        TextView orders = (TextView) shown(centre).getView();
        assertEquals("You have no orders", orders.getText().toString());
        // The empty-orders text can take focus, so the page is not left without a focus target.
        assertTrue(orders.isFocusable());
    }

    // ---- helpers ----

    /** Opens the centre as MainActivity does, in the given login mode. */
    private static CenterActivity open(boolean macLogin, String index) {
        // commit, not apply, so the mode is on disk before the activity is built.
        prefs().edit().putBoolean("loginMode", macLogin).commit();
        Bundle bundle = new Bundle();
        bundle.putString("index", index);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class);
        intent.putExtras(bundle);
        // Detached views of SDK 35 take touch mode from the phone default, so onResume's focus
        // request lands once the window is attached, as on a TV box: pass onResume again.
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class, intent).setup().pause().resume().get();
        // Runs what the start posted to the main looper before the caller inspects the page.
        idle();
        return centre;
    }

    /**
     * Opens the centre in account mode and its login panel, picks the mode's button, types the
     * user (and password) and presses the login button.
     */
    private static CenterActivity login(boolean macLogin, String user, String pass) {
        // The centre is always opened in account mode; macLogin only picks the radio button, which
        // lets the MAC test show the login switching the mode.
        CenterActivity centre = open(false, "center");
        centre.findViewById(R.id.center_user).requestFocus();
        idle();
        View page = shown(centre).getView();
        ((RadioButton) page.findViewById(macLogin ? R.id.center_rb_mac_login : R.id.center_rb_user_login)).setChecked(true);
        page.findViewById(R.id.center_renew).performClick();
        page.findViewById(R.id.center_input).performClick();
        ((EditText) page.findViewById(R.id.center_user)).setText(user);
        // A MAC login passes null and leaves the password field untouched.
        if (pass != null) {
            ((EditText) page.findViewById(R.id.center_password)).setText(pass);
        }
        page.findViewById(R.id.center_login).performClick();
        // Runs the click's main-thread work; server answers come later, and callers await them.
        idle();
        return centre;
    }

    /**
     * Checks the row count first, then clicks the first row and returns the intent it started, or
     * null if none. Position 0 must already be laid out, otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private static Intent clickRow(CenterActivity centre, int expectedRows) {
        RecyclerView rows = (RecyclerView) shown(centre).getView();
        assertEquals(expectedRows, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(centre).getNextStartedActivity();
    }

    /**
     * The visible page is the fragment in center_fragment that is not hidden, since earlier pages
     * may stay there hidden; the result is null if there is none.
     */
    private static Fragment shown(CenterActivity centre) {
        for (Fragment fragment : centre.getFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.center_fragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(CenterActivity centre, int id) {
        return ((TextView) shown(centre).getView().findViewById(id)).getText().toString();
    }

    /**
     * This is the login preferences file, where loginMode, user and succeedListDown are read and
     * written.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /**
     * category_id is c followed by the id, for example c1 for id 1, so a detail intent shows which
     * row it came from.
     */
    private static VodData vod(String id, String name, String lastPlayed, int series, int fav) {
        VodData vod = new VodData();
        vod.setId(id);
        vod.setName(name);
        vod.setCategory_id("c" + id);
        vod.setLast_played(lastPlayed);
        vod.setIs_series(series);
        vod.setFav(fav);
        return vod;
    }

    /**
     * Derives stream_type and the streaming URL from id and serial: id 1, not a serial, gives
     * movie and .../movie/1.mp4.
     */
    private static VodProgramEntity entity(int id, String name, String playtime, boolean serial, int fav) {
        VodProgramEntity entity = new VodProgramEntity();
        entity.setId(id);
        entity.setVod_name(name);
        entity.setVod_playtime(playtime);
        entity.setTVserial(serial);
        entity.setFav(fav);
        entity.setStream_type(serial ? "series" : "movie");
        entity.setVod_streaming_url("http://media-host.example:25461/movie/" + id + ".mp4");
        return entity;
    }

    /**
     * copyToRealmOrUpdate replaces a row with the same primary key, which is how row 3 is updated
     * in place. Each call commits its own transaction before the activity reads the data.
     */
    private static void store(Object row) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(row);
        realm.commitTransaction();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 rounds, each idling the main looper and sleeping 10 ms, about 5 seconds plus idle
     * time. The last assertTrue fails if the condition never held.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
