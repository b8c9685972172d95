/*
 * Runs ActivationPresenter and ChannelPresenter through the app's RetrofitHelper against the
 * portal served by StandInServers, in the order a client uses them. The sequence is a handshake
 * for a token, then the TV genre list, then one channel page, then a request with a token the
 * portal never gave out. One Recorder acts as the view for both presenters and queues each
 * reported result. await removes results in arrival order, so each request must produce exactly
 * one recorded callback before the next request is made.
 */
package com.torletec.stalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.JsTvChannelResponse;
import com.torletec.stalker.bean.channel.TvChannelResponse;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.mvp.contract.ActivationContract;
import com.torletec.stalker.mvp.contract.ChannelContract;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.ChannelPresenter;
import com.torletec.stalker.network.helper.RetrofitHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServers;

/** The app's presenters against the stand-in portal, as a MAC login and the live list use them. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    private static final String PORTAL = "http://portal-one.example:25461/portal.php?";
    private static final String MAC = "mac=00:1A:79:12:34:56";

    /**
     * The servers start once for the class and stop after it, so every test in the class shares
     * them.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void down() throws Exception {
        StandInServers.stop();
    }

    @Test
    public void macHandshakeGenresChannelPageAndAnUnknownToken() throws Exception {
        Recorder view = new Recorder();
        // The helper comes from the application's component, so requests go through the same
        // Retrofit setup the app uses.
        RetrofitHelper helper = StalkerApplication.getInstance().getAppComponent().getRetrofitHelper();
        ActivationPresenter genres = new ActivationPresenter(helper);
        ChannelPresenter channels = new ChannelPresenter(helper);
        genres.attachView(view);
        channels.attachView(view);

        channels.getActivationData(PORTAL + "type=stb&action=handshake", MAC);
        // The handshake result arrives as the bare token string, because Recorder records only
        // response.js.token.
        String token = (String) await(view);
        genres.getTvGenres(PORTAL + "type=itv&action=get_genres", token, MAC);
        GenresResponse g = (GenresResponse) await(view);
        assertEquals("*", g.getJs().get(0).getId());
        assertEquals("HOT CH", g.getJs().get(g.getJs().size() - 1).getTitle());
        // The reply reports 4 channels in total and at most 3 per page. Its first entry's cmd is
        // an ffmpeg-prefixed HTTP address, not a bare URL.
        channels.getChannelData(PORTAL + "type=itv&action=get_ordered_list", token, MAC, "1", 2);
        JsTvChannelResponse page = ((TvChannelResponse) await(view)).getJs();
        assertEquals(4, page.getTotalItems());
        assertEquals(3, page.getMaxPageItems());
        assertEquals("Market Watch", page.getData().get(0).getName());
        assertTrue(page.getData().get(0).getCmd().startsWith("ffmpeg http://"));

        // A token the portal never issued: the empty reply is the "End of input" the clients retry on.
        channels.getChannelData(PORTAL + "type=itv&action=get_ordered_list", "0123", MAC, "1", 1);
        // The failure comes back through showError, so the queued item is the message string
        // itself.
        String error = (String) await(view);
        assertTrue(error, error.startsWith("End of input"));
    }

    /**
     * Polls up to 500 times, about 5 s of sleeps, running the main looper so callbacks posted
     * there are delivered. If nothing arrives, remove(0) throws IndexOutOfBoundsException and the
     * test fails there.
     */
    private static Object await(Recorder view) throws Exception {
        for (int i = 0; i < 500 && view.events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view.events.remove(0);
    }

    /**
     * Only four callbacks record anything: the activation token, the channel response, the genre
     * response and error messages. The rest are no-ops, so a result routed to one of them leaves
     * the queue empty and await fails.
     */
    private static class Recorder implements ActivationContract.View, ChannelContract.View {
        /**
         * A copy-on-write list lets callbacks add items from whichever thread delivers them while
         * the test thread reads and removes.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        @Override public void showActivationData(ActivationResponse response) { events.add(response.js.token); }
        @Override public void showChannelData(TvChannelResponse response, int pageIndex) { events.add(response); }
        @Override public void showTvGenresData(GenresResponse response) { events.add(response); }
        @Override public void showError(String errorMsg) { events.add(errorMsg); }
        @Override public void showActivationError() { }
        @Override public void showTvGenresError(String error) { }
        @Override public void showVodGenresData(GenresResponse response) { }
        @Override public void showVodGenresError(String error) { }
        @Override public void showSeriesGenresData(GenresResponse response) { }
        @Override public void showSeriesGenresError(String error) { }
        @Override public void complete() { }
    }
}
