/*
 * Drives TVideoPlayer against a real HTTP server on the loopback interface and Robolectric's
 * paused main looper, checking the playback position, pause, key-driven seeking in full screen,
 * completion, and the error path. setUp serves a fixed-length body. It also wires a controller
 * whose update listener copies the shown position and duration into fields, and a completion
 * listener that sets a flag. The tests read those fields after advancing the looper clock.
 * tearDown releases the player first and then stops the server.
 */
package com.torletec.stalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.torletec.stalker.tvideoplayer.IUpdateListener;
import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.tvideoplayer.TVideoPlayerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// The player needs nothing of StalkerApplication, which does not compile yet.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private HttpServer server;
    private TVideoPlayer player;
    /**
     * Both fields start empty, so an assertion made before the controller's first update shows an
     * empty string rather than a stale value; only updatePosition writes them.
     */
    private String position = "";
    private String duration = "";
    /**
     * Set only by the completion listener, so it stays false in the error test.
     */
    private boolean completed;

    @Before
    public void setUp() throws IOException {
        // 30 s of media at the stand-in's 125000 bytes a second
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/movie/1.mp4", exchange -> {
            // Declaring the exact length of 3,750,000 bytes makes the server send a fixed
            // Content-Length rather than a chunked body.
            exchange.sendResponseHeaders(200, 30 * 125000);
            try (OutputStream body = exchange.getResponseBody()) {
                // 75 writes of 50000 bytes add up to exactly the declared 3,750,000, because the
                // total divides evenly by the chunk size.
                for (int sent = 0; sent < 30 * 125000; sent += 50000) {
                    body.write(new byte[50000]);
                }
            } catch (IOException closedByPlayer) {
                // The player may close the connection before the whole body is read. The write
                // then fails, and the handler closes the exchange instead of letting the exception
                // escape.
                exchange.close();
            }
        });
        server.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        player = new TVideoPlayer(activity);
        activity.setContentView(player);
        TVideoPlayerController controller = new TVideoPlayerController(activity, TVideoPlayer.MODE_VOD);
        player.setPlayerMode(TVideoPlayer.MODE_VOD);
        controller.setUpdateListener(new IUpdateListener() {
            @Override
            public void updatePosition(String p, String d) {
                position = p;
                duration = d;
            }

            @Override
            public void updateProgress(int progress) {
            }
        });
        player.setController(controller);
        player.setCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                completed = true;
            }
        });
    }

    @After
    public void tearDown() {
        // The player is released before the server stops, so it is not left reading from a closed
        // server.
        player.release();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls up to 1000 times, running whatever the main looper has queued and then sleeping 10 ms
     * of real time. This gives background work about 10 s to make the condition true; after that
     * the test fails with a timeout.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // idle() runs only tasks that are already due and does not move the looper clock; only
            // play() moves it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * idleFor advances the looper clock by millis and runs everything that falls due on the way,
     * which is how the tests let playback time pass.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsPausesSeeksByKeyInFullScreenAndCompletes() throws Exception {
        player.setUrl(url("/movie/1.mp4"));
        // Playback starts 5000 ms in, so after 2100 ms the position reads 7 s (5 + 2). The extra
        // 100 ms absorbs drift without reaching 8 s.
        player.start(5000);
        await(() -> player.isPlaying());
        // the views' frames move the clock a little, so each step leaves 100 ms of slack
        play(2100);
        assertEquals("00:00:07", position);
        assertEquals("00:00:30", duration);

        player.pause();
        assertTrue(player.isPaused());
        // Three seconds pass while paused and must not count: after restart and 1100 ms the
        // position is 8 s, one second past 7, not 11.
        play(3000);
        player.restart();
        play(1100);
        assertEquals("00:00:08", position);

        player.enterFullScreen();
        assertTrue(player.isFullScreen());
        View content = player.getRootView().findViewById(android.R.id.content);
        // Entering full screen moves the player's content out of the player and into the
        // activity's content view, which then holds two children.
        assertEquals(0, player.getChildCount());
        assertEquals(2, ((ViewGroup) content).getChildCount());
        // The two key-down events followed by a key-up are expected to seek forward. The player
        // reports buffering first and, once the queued work runs, plays at 28 s, which is 20 s
        // past the earlier 8 s.
        player.updateController(1, KeyEvent.ACTION_DOWN, 0);
        player.updateController(1, KeyEvent.ACTION_DOWN, 1);
        player.updateController(1, KeyEvent.ACTION_UP, 0);
        assertTrue(player.isBufferingPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals("00:00:28", position);
        player.exitFullScreen();
        assertFalse(player.isFullScreen());
        // Leaving full screen puts the content back into the player as its single child.
        assertEquals(1, player.getChildCount());

        // 2000 ms from 28 s reaches the 30 s duration, which fires the completion listener and
        // leaves the player completed.
        play(2000);
        assertTrue(completed);
        assertTrue(player.isCompleted());
    }

    @Test
    public void missingMediaEndsInError() throws Exception {
        // No context is registered for this path, so the server answers 404.
        player.setUrl(url("/movie/404.mp4"));
        player.start();
        // Waiting on either state ends the loop early if playback starts anyway, so the next
        // assertion reports that case instead of a timeout.
        await(() -> player.isError() || player.isPlaying());
        assertTrue(player.isError());
        assertFalse(completed);
    }
}
