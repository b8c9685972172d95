/*
 * Static helpers shared by the detail-screen tests: starting screens, waiting, moving the looper
 * clock, sending keys and clicks, and reading views and dialogs. Robolectric leaves the main
 * looper paused, so every helper that causes posted work ends by idling it, and waitFor polls
 * while real threads finish requests. Clicks on list and grid rows first force a 1280x720 layout
 * through row, so that the children exist.
 */
package com.torletec.stalker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torletec.stalker.tvideoplayer.TVideoPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Screens, waiting, keys and views shared by the detail-screen tests. */
final class DetailTestSupport {
    /**
     * The portal base URL used by login in the tests, and as the prefix of the extra playlist
     * link.
     */
    static final String PORTAL = "http://portal-one.example:25461/";

    private DetailTestSupport() {
    }

    /** Runs the main looper until the condition holds (the app's requests run on real threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 10 ms each, about ten seconds. The looper is idled before each
        // check so that results posted by worker threads are delivered first.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets the player's clock run. */
    static void play(Duration time) {
        // idleFor moves the looper clock forward and runs every message due within that time. This
        // is how playback position and countdowns advance without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static void key(Activity activity, int code) {
        // Sends both down and up, since a screen may act on either event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        // Dialog views live in the dialog's own window, so they are looked up there.
        return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.getWindow().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    static Dialog shownDialog() {
        // Fails at once when no dialog is showing, rather than returning a hidden or null one.
        assertTrue(dialogShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The n-th child of a list or grid once it has laid out its rows. */
    static View row(android.view.ViewGroup list, int n) {
        // Measures and lays out at 1280x720 exactly, so the adapter view creates its row children.
        // getChildAt counts only laid-out children, so n must fall within the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        return list.getChildAt(n);
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setClass points the intent at the given screen. setup then takes the activity through
        // create, start and resume until it is visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    static TVideoPlayer player(Activity a) {
        return (TVideoPlayer) a.findViewById(R.id.video_sv);
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so a second call gets the next
        // started screen or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void clickSeason(Activity s, int n) {
        ListView list = (ListView) s.findViewById(R.id.listView);
        // Clicks row n with its laid-out view, position n and id n, then idles so the click's
        // posted work runs.
        list.performItemClick(row(list, n), n, n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Back on the continue prompt, then waits past its countdown (real time, about 19 s). */
    static void backOnThePromptOutlivingItsCountdown() throws Exception {
        Dialog prompt = shownDialog();
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(prompt.isShowing());
        // Idles the looper every 50 ms for 21 s of real time, longer than the countdown, so a
        // countdown still running would have posted work by the end.
        for (long end = System.currentTimeMillis() + 21000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void clickEpisode(Dialog grid, int pos) {
        GridView cells = (GridView) grid.findViewById(R.id.gv_series_num);
        // The same layout-then-click pattern as clickSeason, applied to the episode grid inside
        // the dialog.
        cells.performItemClick(row(cells, pos), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
