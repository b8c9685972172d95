/*
 * Tests the home screen's downloads under Robolectric. These cover portal artwork, the update
 * offer and its APK, an update description with an unreadable version code, new artwork after the
 * user centre logs in again, and a playlist download that cannot connect. Tests seed login prefs
 * through HomeTests, launch MainActivity and bring the network up. They find enqueued downloads by
 * URL ending with request(). complete() then fetches a file itself and broadcasts its completion,
 * because the shadow DownloadManager only records requests. Some tests answer the app with their
 * own local server from serve().
 */
package com.torletec.stalker;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import standin.StandInServers;

import static com.torletec.stalker.HomeTests.app;
import static com.torletec.stalker.HomeTests.await;
import static com.torletec.stalker.HomeTests.launch;
import static com.torletec.stalker.HomeTests.loginPrefs;
import static com.torletec.stalker.HomeTests.networkUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDownloadTest {

    @Test
    public void portalArtworkIsDownloadedAndAppliedWhenItsDownloadCompletes() throws Exception {
        // A box that logged in by MAC before: the network coming up logs in again.
        loginPrefs().putBoolean("isFirst", false).putBoolean("loginMode", true)
                .putString("user", HomeTests.MAC_USER).putString("pass", HomeTests.MAC_USER)
                .putString("succeedListDown", HomeTests.MAIN_INFO).putInt("cancelVersionCode", 2).commit();
        MainActivity home = launch(true);
        networkUp();
        // Waits for all three artwork requests and for the Movies banner text, so the login's
        // refresh has run that far before any download completes.
        await(() -> request("osd-background.png") >= 0 && request("logo-worldtv.png") >= 0
                && request("osd-mall.png") >= 0);
        await(() -> "Movies banner 1".equals(((TextView) home.findViewById(R.id.banner_vod)
                .findViewById(R.id.banner_tv)).getText().toString()));

        // Only the background is completed. It becomes the launcher's bitmap background, and the
        // background pref stores the path ending in its file name.
        long background = request("osd-background.png");
        complete(background);
        assertTrue(home.findViewById(R.id.main_launcher).getBackground() instanceof BitmapDrawable);
        SharedPreferences prefs = app().getSharedPreferences("login", 0);
        assertTrue(prefs.getString("background", "").endsWith("/osd-background.png"));
        // The logo's download has not completed yet, so nothing of it is applied.
        assertNull(prefs.getString("logo", null));
        // A tile's image goes through Glide: it fades from the placeholder to the downloaded file.
        complete(request("osd-mall.png"));
        ImageView mall = home.findViewById(R.id.rv_iv_apply);
        await(() -> mall.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void updateCheckOffersTheNewVersionAndDownloadsIt() throws Exception {
        MainActivity home = launch(true);
        // The active network is reported as connected Ethernet, so the status icon must show the
        // ethernet mipmap.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, true));
        networkUp();
        ImageView network = home.findViewById(R.id.main_wifi);
        assertEquals(R.mipmap.ethernet, shadowOf(network.getDrawable()).getCreatedFromResId());

        // The update check runs once the network is up, and its offer is the latest AlertDialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version is available. Update now?", shadowOf(offer).getMessage());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's work enqueue the APK download before
        // it is looked up.
        shadowOf(home.getMainLooper()).idle();
        long apk = request("/worldtv/happytv/Worldtv.apk");
        DownloadManager.Request request = downloads().getRequest(apk);
        // The APK comes from the update server's path and is saved as Worldtv.apk in the app's
        // external Downloads directory.
        assertEquals("http://update-one.example:8080/worldtv/happytv/Worldtv.apk", shadowOf(request).getUri().toString());
        assertEquals(new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Worldtv.apk"),
                new File(shadowOf(request).getDestination().getPath()));
    }

    @Test
    public void unreadableUpdateDescriptionOffersNothing() throws Exception {
        // An update server whose description has a version code that is no number.
        StandInServers.stop();
        AtomicInteger asked = new AtomicInteger();
        HttpServer update = serve(StandInServers.WEB_PORT, query -> {
            asked.incrementAndGet();
            return "<update><versionCode>2b</versionCode></update>";
        });
        try {
            launch(false);
            networkUp();
            await(() -> asked.get() > 0);
            // Waits a further second of real time after the description was fetched, so a late
            // offer would have had time to appear; none may.
            long settled = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() > settled);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            update.stop(0);
        }
    }

    @Test
    public void accountRefreshAppliesThePortalsLatestArtwork() throws Exception {
        // An account login with the portal-one player_api URL, so the refresh after the network
        // comes up fetches artwork from that portal.
        loginPrefs().putBoolean("isFirst", false).putString("user", "demo").putString("pass", "demo1234")
                .putString("succeedListDown", "http://portal-one.example:25461/player_api.php?username=demo&password=demo1234")
                .putInt("cancelVersionCode", 2).commit();
        MainActivity home = launch(true);
        networkUp();
        await(() -> request("osd-mall.png") >= 0);

        // The portal now has one image category with a new mall tile; the user centre logs in again.
        HttpServer portal = serve(0, query -> query.contains("get_vod_categories")
                ? "[{\"category_id\":\"63\",\"category_name\":\"OSD-mall\",\"parent_id\":0}]"
                : query.endsWith("category_id=63") ? "[{\"name\":\"Mall tile\",\"stream_icon\":\"http://127.0.0.1/osd-mall-new.png\"}]" : "[]");
        try {
            // The prefs now point at the new portal. Its category query returns one OSD-mall
            // category with id 63, and the category_id=63 query returns a tile with a new icon;
            // any other query gets an empty array.
            loginPrefs().putString("succeedListDown", "http://127.0.0.1:" + portal.getAddress().getPort()
                    + "/player_api.php?username=demo&password=demo1234").commit();
            home.findViewById(R.id.oo_center).performClick();
            // Feeding back the user centre's result under REQUEST_CODE makes the home screen log
            // in again and request the new mall artwork.
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), MainActivity.REQUEST_CODE, new Intent());
            await(() -> request("osd-mall-new.png") >= 0);
        } finally {
            // Stopped in finally, so the server shuts down even when the wait fails.
            portal.stop(0);
        }
    }

    @Test
    public void playlistDownloadThatCannotConnectIsReported() throws Exception {
        MainActivity home = launch(false);
        int port;
        // Binds and closes a socket to get a port with nothing listening, so the playlist
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        List<Integer> messages = new CopyOnWriteArrayList<>();
        // Collects each message's what on the main looper, since FileDownloadManager reports its
        // outcome through this handler.
        Handler handler = new Handler(home.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        new FileDownloadManager(home, handler).getListFile("http://127.0.0.1:" + port + "/upload.m3u");
        await(() -> messages.contains(MainActivity.MSG_FAILURE_INITFILE));
    }

    /** A plain HTTP server on the port (0: any) answering every request with reply(query). */
    private static HttpServer serve(int port, Function<String, String> reply) throws Exception {
        // Bound to loopback; port 0 lets the system pick. A request with no query passes "null" to
        // reply through String.valueOf.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.apply(String.valueOf(exchange.getRequestURI().getQuery())).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * The id of the latest enqueued download whose URL ends so, or -1 (Robolectric numbers them from
     * 0). A login retried under load refreshes the artwork again, and the app waits for the latest.
     */
    private static long request(String urlEnd) {
        // Counting down returns the highest matching id. For example, osd-mall.png enqueued as 2
        // and again as 5 gives 5.
        for (long id = downloads().getRequestCount() - 1; id >= 0; id--) {
            if (shadowOf(downloads().getRequest(id)).getUri().toString().endsWith(urlEnd)) {
                return id;
            }
        }
        return -1;
    }

    /** What the device's DownloadManager does: fetch the file to its destination and announce it. */
    private static void complete(long id) throws Exception {
        DownloadManager.Request request = downloads().getRequest(id);
        File target = new File(shadowOf(request).getDestination().getPath());
        // Copies the URL's bytes to the destination, replacing any earlier file, before the
        // broadcast, so the receiver finds the file in place.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper lets the completion receiver run before the caller asserts.
        shadowOf(app().getMainLooper()).idle();
    }
}
