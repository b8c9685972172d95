package com.torletec.stalker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.utils.AppSingleton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServers;

/** What the live-TV tests share: the stand-in servers, a fresh AppSingleton, keys, waits and views. */
abstract class LiveTestBase {
    Activity activity;

    @BeforeClass
    public static void up() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void down() throws Exception {
        StandInServers.stop();
    }

    @Before
    public void freshSingleton() {
        ReflectionHelpers.setStaticField(AppSingleton.class, "singleton", null);
        // The screen's timeouts tick through a Chronometer, which runs only in a visible window;
        // Robolectric marks windows visible only when asked.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @After
    public void windowsBack() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** The intent of MainActivity.goToActivity for the live tile. */
    static Intent liveTileIntent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("str", "iptv")
                .putExtra("from", "MainActivity").putExtra("mCurrentId", 1001).putExtra("mStalkerType", 2001);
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id) {
        return activity.getString(id);
    }
}
