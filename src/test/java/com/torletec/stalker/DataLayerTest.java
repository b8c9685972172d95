/*
 * Robolectric tests for the data layer. The first test checks that the application starts with its
 * component and an empty default Realm. The second runs an ActivationPresenter against a local
 * HttpServer that answers like a portal, recording each view callback as a string. The third runs
 * the AsyncTasks that write genres and VOD pages into Realm, then reads the rows back through
 * RealmController and Realm queries. Background work runs on real threads, so each test polls with
 * await, which idles the main looper between checks so that callbacks posted there get delivered.
 */
package com.torletec.stalker;

import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.VodChannelResponse;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.mvp.contract.ActivationContract;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.InsertingDataAsync;
import com.torletec.stalker.utils.InsertingVodDataAsync;
import com.torletec.stalker.utils.RealmController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.Sort;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The exact Cookie value the local portal requires before it answers a handshake. The
     * presenter is given this same string, so any mismatch leaves the handshake body empty.
     */
    private static final String MAC = "mac=00:1A:79:00:00:01";

    @Test
    public void applicationStartsWithDaggerAndRealm() {
        // The cast throws ClassCastException unless the running application is a
        // StalkerApplication.
        StalkerApplication app = (StalkerApplication) RuntimeEnvironment.getApplication();
        assertSame(app, StalkerApplication.getInstance());
        assertNotNull(app.getAppComponent().getRetrofitHelper());
        // Two calls return the same object, which shows the component hands out one shared helper
        // rather than building one per call.
        assertSame(app.getAppComponent().getRetrofitHelper(), app.getAppComponent().getRetrofitHelper());
        // A fresh test sees no VodData rows, so the default Realm is usable and starts empty.
        assertTrue(Realm.getDefaultInstance().where(VodData.class).findAll().isEmpty());
    }

    @Test
    public void portalRepliesReachTheView() throws Exception {
        // A portal that knows one token and answers any other with an empty body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to this path gets status 200. Only the body changes with the action and
        // credentials, so failures show up as an empty body rather than as an HTTP error.
        server.createContext("/portal.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            String body = "";
            // A handshake is answered only when the Cookie header equals MAC exactly. Genres are
            // answered only for the token that handshake hands out.
            if (query.contains("action=handshake") && MAC.equals(exchange.getRequestHeaders().getFirst("Cookie"))) {
                body = "{\"js\":{\"token\":\"T1\"}}";
            } else if (query.contains("action=get_genres") && "Bearer T1".equals(token)) {
                body = "{\"js\":[{\"id\":\"*\",\"title\":\"All\",\"alias\":\"*\",\"number\":0,\"active_sub\":true}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body follows, while 0 would mean a chunked body of
            // unknown length. That is why the empty case must pass -1.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The server was created on port 0, so the OS picked a free port, which is read back here.
        // Each call appends its own type and action to this prefix.
        String portal = "http://portal-one.example:" + server.getAddress().getPort() + "/portal.php?";
        // A thread-safe list, because view callbacks may be added from a thread other than the one
        // running await.
        List<String> events = new CopyOnWriteArrayList<>();
        ActivationPresenter presenter = new ActivationPresenter(
                StalkerApplication.getInstance().getAppComponent().getRetrofitHelper());
        presenter.attachView(new RecordingView(events));
        try {
            presenter.getActivationData(portal + "type=stb&action=handshake", MAC);
            // Blocks until the handshake reply has reached the view, so the token is known before
            // the genres call uses it.
            await(() -> events.contains("token T1"));
            presenter.getTvGenres(portal + "type=itv&action=get_genres", "T1", MAC);
            await(() -> events.contains("genres All"));
            // An unknown token: the empty body gives the "End of input" error the token retry keys on.
            presenter.getTvGenres(portal + "type=itv&action=get_genres", "old", MAC);
            // Seven events in all: the five from the two successful calls come first, then the two
            // error callbacks checked at indices 5 and 6.
            await(() -> events.size() == 7);
            // The event itself is the assertion message, so a failure prints what actually
            // arrived. startsWith allows extra text after the parser's message.
            assertTrue(events.get(5), events.get(5).startsWith("genresError End of input"));
            assertTrue(events.get(6), events.get(6).startsWith("error End of input"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void insertingTasksStoreRowsThatRealmControllerReads() throws Exception {
        Gson gson = new Gson();
        // storeGenres files the list under the pair 1001 and 2002, the same pair read back below.
        storeGenres(gson.fromJson("{\"js\":[{\"id\":\"1\",\"title\":\"News\"},{\"id\":\"2\",\"title\":\"Kids\"}]}", GenresResponse.class));
        assertEquals(2, RealmController.getInstance().getTvGenres(1001, 2002).size());
        // Stored again under the same pair, the new list replaces the old one.
        storeGenres(gson.fromJson("{\"js\":[{\"id\":\"3\",\"title\":\"Sport\"}]}", GenresResponse.class));
        assertEquals("Sport", RealmController.getInstance().getTvGenres(1001, 2002).get(0).getTitle());
        assertEquals(1, RealmController.getInstance().getTvGenres(1001, 2002).size());

        // Two rows with distinct ids and added times. Row 8 is the later one.
        storeVod(gson.fromJson("{\"js\":{\"data\":[{\"id\":\"7\",\"name\":\"A\",\"added\":\"2020-01-01 10:00:00\"},"
                + "{\"id\":\"8\",\"name\":\"B\",\"added\":\"2021-01-01 10:00:00\"}]}}", VodChannelResponse.class));
        Realm realm = Realm.getDefaultInstance();
        // Marks row 7 as a favourite in the default Realm before the same page is fetched again.
        realm.where(VodData.class).equalTo("id", "7").findFirst().setFav(1);
        // The next fetch of the page carries the kept favourite and upserts by id.
        storeVod(gson.fromJson("{\"js\":{\"data\":[{\"id\":\"7\",\"name\":\"A2\",\"fav\":1}]}}", VodChannelResponse.class));
        // Still two rows: row 7 was replaced in place and row 8 was untouched. So the insert
        // upserts by id rather than appending or clearing.
        assertEquals(2, realm.where(VodData.class).findAll().size());
        assertEquals("A2", realm.where(VodData.class).equalTo("fav", 1).findFirst().getName());
        // Row 8 still sorts first by added, descending, so its stored time survived the second
        // page, which did not mention it.
        assertEquals("8", realm.where(VodData.class).findAll().sort("added", Sort.DESCENDING).get(0).getId());
        // The test uses notEqualTo with the empty string to check that neither row was left with
        // an empty last_played after insertion.
        assertEquals(2, realm.where(VodData.class).notEqualTo("last_played", "").findAll().size());
    }

    /**
     * The genres travel through AppSingleton rather than as an argument, so they must be set
     * before the task starts.
     */
    private void storeGenres(GenresResponse genres) throws Exception {
        AppSingleton.getInstance().setGenresResponse(genres);
        // A one-element array lets the lambda record completion. await reads the flag from the
        // test thread.
        boolean[] done = new boolean[1];
        // executeOnExecutor runs the task on the pool instead of the serial executor, so tasks
        // from other tests cannot queue ahead of it.
        new InsertingDataAsync(RuntimeEnvironment.getApplication(), 1001, 2002, () -> done[0] = true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        await(() -> done[0]);
    }

    private void storeVod(VodChannelResponse page) throws Exception {
        boolean[] done = new boolean[1];
        new InsertingVodDataAsync(RuntimeEnvironment.getApplication(), page, () -> done[0] = true)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        await(() -> done[0]);
    }

    /**
     * Up to 500 rounds of 10 ms each, about five seconds. Each round idles the main looper so that
     * results posted there are delivered. The final assertTrue fails the test if the condition
     * still does not hold.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Turns each callback into a "kind value" string. The VOD and series genre callbacks record
     * nothing because these tests never trigger them.
     */
    private static class RecordingView implements ActivationContract.View {
        private final List<String> mEvents;

        RecordingView(List<String> events) {
            mEvents = events;
        }

        @Override public void showActivationData(ActivationResponse response) { mEvents.add("token " + response.js.token); }
        @Override public void showActivationError() { mEvents.add("activationError"); }
        /**
         * Only the first genre's title is recorded. An empty js list would throw here instead of
         * recording an event.
         */
        @Override public void showTvGenresData(GenresResponse response) { mEvents.add("genres " + response.getJs().get(0).getTitle()); }
        @Override public void showTvGenresError(String error) { mEvents.add("genresError " + error); }
        @Override public void showVodGenresData(GenresResponse response) { }
        @Override public void showVodGenresError(String error) { }
        @Override public void showSeriesGenresData(GenresResponse response) { }
        @Override public void showSeriesGenresError(String error) { }
        @Override public void showError(String errorMsg) { mEvents.add("error " + errorMsg); }
        @Override public void complete() { mEvents.add("complete"); }
    }
}
