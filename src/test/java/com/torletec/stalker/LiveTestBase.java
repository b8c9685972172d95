package com.torletec.stalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.utils.AppSingleton;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the live-TV tests share: the way in from the home screen, keys, waits and views. */
abstract class LiveTestBase {
    Activity activity;

    Intent liveTile;

    @Before
    public void freshSingleton() {
        ReflectionHelpers.setStaticField(AppSingleton.class, "singleton", null);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @After
    public void windowsBack() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Logs in on the home screen (MAC or account mode) and opens the live tile's screen. */
    <T extends Activity> T openFromHome(Class<T> screen, boolean mac) throws Exception {
        HomeTests.loginPrefs().putBoolean("loginMode", mac).commit();
        MainActivity home = HomeTests.launch(true);
        home.findViewById(R.id.rv_live).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_user)).setText(mac ? HomeTests.MAC_USER : "demo");
        ((EditText) login.findViewById(R.id.login_password)).setText(mac ? "" : "demo1234");
        login.findViewById(R.id.positiveButton).performClick();
        await(() -> ShadowToast.showedToast(home.getString(R.string.login_successful)));
        home.findViewById(R.id.rv_live).performClick();
        liveTile = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), liveTile.getComponent().getClassName());
        return start(screen);
    }

    /**
     * Starts the screen from the live tile's intent. Its timeouts tick through a Chronometer, which
     * runs only in a visible window, and Robolectric marks windows visible only when asked. Frames
     * run only as the test's clock moves, so that an endless animation cannot hold the looper.
     */
    <T extends Activity> T start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, liveTile)
                .create().start().postCreate(null).resume();
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        return controller.visible().get();
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 20 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets the chronometer tick for the given seconds. */
    static void ticks(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    void key(int... codes) throws Exception {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Digits, each shown in the entry box before the next; the entry is taken after 1.5 s. */
    void enter(int... digits) throws Exception {
        EditText entry = view(R.id.etPrograme);
        for (int digit : digits) {
            String before = entry.getText().toString();
            key(digit);
            await(() -> entry.getText().length() > before.length());
        }
        ticks(2);
    }

    /**
     * With no channels loaded: a search typed and cleared, the side entry and colour icons, then
     * the HOT CH toggle by 9090 and by the password.
     */
    void searchIconsAndHotToggleWithoutChannels() throws Exception {
        key(KeyEvent.KEYCODE_X);
        Dialog search = ShadowDialog.getLatestDialog();
        EditText name = search.findViewById(R.id.edittext_name);
        name.setText("news");
        name.setText("");
        search.findViewById(R.id.no).performClick();
        view(R.id.relatLayout).performClick();
        view(R.id.iv_yellow).performClick();
        view(R.id.iv_blue).performClick();
        enter(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0);
        assertEquals(string(R.string.hot_ch_show), toast());
        view(R.id.rel_password).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit)).setText("9090");
        assertEquals(string(R.string.hot_ch_hidden), toast());
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int rows(int listId) {
        return ((ListView) view(listId)).getAdapter().getCount();
    }

    /** The URL the player was last given and whether it plays it. */
    String playing() {
        TVideoPlayer player = view(R.id.video_sv);
        return player.isPlaying() ? ReflectionHelpers.getField(player, "mUrl") : null;
    }

    /** Whether the player plays the live stream of this channel id. */
    boolean plays(String id) {
        String url = playing();
        return url != null && url.contains("/live/") && url.endsWith("/" + id + ".ts");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id) {
        return activity.getString(id);
    }
}
