/*
 * Robolectric tests for the portal (MAC) detail screens: IntroductionAndPlayActivity for movies
 * and episodes, and TVSerialActivity for a series's seasons. The shared servers are started once
 * for the class. Before each test, login puts the MAC, portal URLs, an empty token list and the
 * hot category ids into AppSingleton, and writes five VodData rows into the default Realm. A test
 * then builds the intent the list screen would send, starts the screen through DetailTestSupport
 * and waits for the player or list. Some series tests swap in a local HttpServer through portal(),
 * which repoints the base URLs and records every query in mAsked. The main looper only moves when
 * waitFor, play, click or key idle it, so countdowns and playback positions advance only then.
 */
package com.torletec.stalker;

import static com.torletec.stalker.DetailTestSupport.PORTAL;
import static com.torletec.stalker.DetailTestSupport.backOnThePromptOutlivingItsCountdown;
import static com.torletec.stalker.DetailTestSupport.click;
import static com.torletec.stalker.DetailTestSupport.clickEpisode;
import static com.torletec.stalker.DetailTestSupport.clickSeason;
import static com.torletec.stalker.DetailTestSupport.key;
import static com.torletec.stalker.DetailTestSupport.nextStarted;
import static com.torletec.stalker.DetailTestSupport.play;
import static com.torletec.stalker.DetailTestSupport.player;
import static com.torletec.stalker.DetailTestSupport.row;
import static com.torletec.stalker.DetailTestSupport.shownDialog;
import static com.torletec.stalker.DetailTestSupport.start;
import static com.torletec.stalker.DetailTestSupport.text;
import static com.torletec.stalker.DetailTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ListView;

import com.baoyz.pg.PG;
import com.sun.net.httpserver.HttpServer;
import com.torletec.stalker.bean.channel.SeasonData;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.fragment.RecordFragment;
import com.torletec.stalker.iptv.IntroductionAndPlayActivity;
import com.torletec.stalker.iptv.TVSerialActivity;
import com.torletec.stalker.iptv.user.M3uParse;
import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.utils.AppSingleton;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServers;

/** The MAC (Stalker portal) detail screens: IntroductionAndPlayActivity and TVSerialActivity. */
@RunWith(RobolectricTestRunner.class)
public class DetailMacTest {
    /**
     * The default Realm, opened in login and used by store and stored for writing and reading
     * rows.
     */
    private Realm mRealm;

    @BeforeClass
    public static void up() throws Exception {
        // Started once for the whole class and stopped in down, so every test talks to the same
        // servers.
        StandInServers.start();
    }

    @AfterClass
    public static void down() throws Exception {
        StandInServers.stop();
    }

    /** What the MAC login and PlayVodActivity leave behind: the portal, no token yet, the stored list. */
    @Before
    public void login() {
        AppSingleton app = AppSingleton.getInstance();
        // The MAC in the cookie form the screens send with portal requests.
        app.setMac("mac=00:1A:79:12:34:56");
        app.setAppBaseUrl(PORTAL);
        app.setBaseUrl(PORTAL);
        // An empty list means no token exists yet, so the first portal request has to handshake.
        app.setTokenList(new ArrayList<String>());
        // Category 12 is the hot VOD type. Row 206 is in category 12, and the recommendations test
        // expects it to be left out.
        app.setVodHotTypeId("12");
        app.setSeriesHotTypeId("22");
        mRealm = Realm.getDefaultInstance();
        // The arguments are id, name, category, director and the is_series flag. Row 301 is the
        // only series.
        store("201", "Mountain Run", "10", "A. Lane", 0);
        store("202", "Harbor Lights", "10", "D. Moss", 0);
        store("204", "Late Bus", "11", "G. Park", 0);
        store("206", "Night Shift", "12", "L. Cole", 0);
        store("301", "River Town", "20", "P. Grant", 1);
    }

    private void store(String id, String name, String category, String director, int series) {
        VodData v = new VodData();
        v.setId(id);
        v.setName(name);
        v.setCategory_id(category);
        v.setDirector(director);
        v.setIs_series(series);
        // Series rows get an empty cmd. Movie rows get a media path built from the id, so 201
        // gives /media/file_201.mp4.
        v.setCmd(series == 1 ? "" : "/media/file_" + id + ".mp4");
        v.setDescription("A plot.");
        // The third character of the id picks the day: 201 gets day 1 and 206 gets day 6 of the
        // same month. A larger last digit therefore means a newer row, which the "newest first"
        // recommendation order relies on.
        v.setAdded("2024-03-0" + id.charAt(2) + " 20:00:00");
        // copyToRealmOrUpdate upserts by primary key, so running login before every test replaces
        // the rows instead of duplicating them.
        mRealm.copyToRealmOrUpdate(v);
    }

    private VodData stored(String id) {
        // Returns null when no row has that id.
        return mRealm.where(VodData.class).equalTo("id", id).findFirst();
    }

    /** The intent PlayVodActivity sends for a grid click. */
    private Intent fromList(String id, String category) {
        Intent intent = new Intent();
        // The managed row is detached with copyFromRealm before PG turns it into the Parcelable
        // extra.
        intent.putExtra("vodData", PG.convertParcelable(mRealm.copyFromRealm(Arrays.asList(stored(id))).get(0)));
        intent.putExtra("category_id", category);
        // false sends the screen down the portal path. The playlist tests pass true.
        intent.putExtra("playM3u", false);
        return intent;
    }

    private IntroductionAndPlayActivity playingMovie(String id, String category) throws Exception {
        IntroductionAndPlayActivity a = start(IntroductionAndPlayActivity.class, fromList(id, category)).get();
        // Returns only once the player reports playing, so the handshake and link requests have
        // finished.
        waitFor(() -> player(a).isPlaying());
        return a;
    }

    @Test
    public void movieHandshakesThenPlaysTheLink() throws Exception {
        IntroductionAndPlayActivity a = playingMovie("201", "10");
        // Starting from an empty list, the screen is expected to leave three tokens after its
        // handshake.
        assertEquals(3, AppSingleton.getInstance().getTokenList().size());
        assertEquals("Mountain Run", text(a, R.id.tvMovieName));
        assertEquals("A. Lane", text(a, R.id.tv_director_name));
    }

    @Test
    public void unknownTokensTryTheSecondThenHandshakeAgain() throws Exception {
        // Token "1" plus two tokens the portal does not know, which forces the retry the test name
        // describes.
        AppSingleton.getInstance().setTokenList(new ArrayList<>(Arrays.asList("1", "stale-a", "stale-b")));
        IntroductionAndPlayActivity a = playingMovie("201", "10");
        // After the retry, the second unknown token is gone from the list.
        assertFalse(AppSingleton.getInstance().getTokenList().contains("stale-b"));
        // And the first entry is still kept at the front.
        assertEquals("1", AppSingleton.getInstance().getTokenList().get(0));
    }

    @Test
    public void progressIsSavedAndTheRecordOffersToResume() throws Exception {
        ActivityController<IntroductionAndPlayActivity> c = start(IntroductionAndPlayActivity.class, fromList("201", "10"));
        waitFor(() -> player(c.get()).isPlaying());
        play(Duration.ofSeconds(30));
        // Pausing and stopping the screen is what saves progress. The stored form has a leading
        // space followed by HH:MM:SS, so 30 s is stored as " 00:00:30".
        c.pause().stop();
        assertEquals(" 00:00:30", stored("201").getLast_played());

        // A bare Activity hosts RecordFragment. Clicking its first row starts the detail screen,
        // whose intent nextStarted returns.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new RecordFragment()).commitNow();
        row((RecyclerView) host.findViewById(R.id.record_recyclerview), 0).performClick();
        IntroductionAndPlayActivity a = start(IntroductionAndPlayActivity.class, nextStarted()).get();
        // The resume prompt appears because row 201 now has a saved position.
        waitFor(DetailTestSupport::dialogShowing);
        click(shownDialog(), R.id.yes);
        waitFor(() -> player(a).isPlaying());
        play(Duration.ofSeconds(1));
        // The player resumed at 30 s and then played one more second, so the position reads
        // 00:00:3x.
        assertTrue(text(a, R.id.tvp_position), text(a, R.id.tvp_position).startsWith("00:00:3"));
    }

    @Test
    public void leavingTheScreenStopsTheResumeCountdown() throws Exception {
        stored("201").setLast_played(" 00:00:30");
        ActivityController<IntroductionAndPlayActivity> c = start(IntroductionAndPlayActivity.class, fromList("201", "10"));
        waitFor(DetailTestSupport::dialogShowing);
        Dialog dialog = shownDialog();
        // Waits until the countdown text, ending in " s", is showing before leaving the screen.
        waitFor(() -> text(dialog, R.id.tv_name).endsWith(" s"));
        c.pause().stop().destroy();
        String left = text(dialog, R.id.tv_name);
        // Real sleep plus a second of looper time would let a running countdown tick at least
        // once. Unchanged text therefore shows it stopped when the screen was destroyed.
        Thread.sleep(1500);
        play(Duration.ofSeconds(1));
        assertEquals(left, text(dialog, R.id.tv_name));
    }

    @Test
    public void fullScreenKeysPauseSeekAndBackAsksToLeave() throws Exception {
        IntroductionAndPlayActivity a = playingMovie("201", "10");
        TVideoPlayer p = player(a);
        click(a, R.id.iv_full_screen);
        assertTrue(p.isFullScreen());
        // In full screen, DPAD center toggles between pause and play.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(p.isPaused());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(p.isPlaying());
        // Right seeks forward. One second later the position reads 00:00:1x, so the seek jumped
        // roughly ten seconds from near the start.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        play(Duration.ofSeconds(1));
        assertTrue(text(a, R.id.tvp_position), text(a, R.id.tvp_position).startsWith("00:00:1"));

        // In full screen, Back asks first, and yes leaves full screen instead of finishing the
        // screen.
        a.onBackPressed();
        Dialog exit = shownDialog();
        assertEquals("Do you want to exit?", text(exit, R.id.text));
        click(exit, R.id.yes);
        assertFalse(p.isFullScreen());
        a.onBackPressed();
        key(a, KeyEvent.KEYCODE_BACK); // a second press while it finishes
        assertTrue(a.isFinishing());
    }

    @Test
    public void favouriteTogglesTheStoredRowAndTellsTheList() throws Exception {
        IntroductionAndPlayActivity a = playingMovie("201", "10");
        click(a, R.id.iv_collection);
        assertEquals(1, stored("201").getFav());
        assertEquals("Favourited", text(a, R.id.tv_collection));
        // Static fields tell the list screen that a favourite changed and what the new value is.
        assertTrue(IntroductionAndPlayActivity.collect_changed_flag);
        assertEquals(1, IntroductionAndPlayActivity.favFlag);
        click(a, R.id.iv_collection);
        assertEquals(0, stored("201").getFav());
    }

    @Test
    public void recommendationsForAllSkipTheHotCategoryAndSeries() throws Exception {
        // Category "*" means the whole list, so recommendations are drawn from every stored movie.
        IntroductionAndPlayActivity a = playingMovie("201", "*");
        click(a, R.id.iv_recommend);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview_recommend);
        // 202 and 204, newest first; not itself, the hot 206 or the series 301.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // Picking a recommendation reloads the same screen in place with the new movie.
        waitFor(() -> text(a, R.id.tvMovieName).equals("Late Bus"));
        assertEquals("G. Park", text(a, R.id.tv_director_name));
        waitFor(() -> player(a).isPlaying());
    }

    @Test
    public void movieOpenMemberOpensTheVipPage() throws Exception {
        IntroductionAndPlayActivity a = playingMovie("201", "10");
        click(a, R.id.iv_open_member);
        // Opening the member page starts VIPActivity and finishes this screen.
        assertEquals(VIPActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void playlistEntryPlaysItsOwnUrlWithoutThePortal() throws Exception {
        // An empty string adds nothing, so only the downloaded playlist is used.
        IntroductionAndPlayActivity a = playingPlaylistEntry("");
        assertEquals("lake_sunrise.mp4", text(a, R.id.tvMovieName));
        // An empty token list shows the playlist path never handshakes with the portal.
        assertTrue(AppSingleton.getInstance().getTokenList().isEmpty());
        click(a, R.id.iv_recommend);
        // A single-entry playlist has nothing to recommend, so the screen only shows this toast.
        assertEquals("No recommendations", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistRecommendationPlaysThePickedEntry() throws Exception {
        // The uploaded clip and a movie link as a second entry.
        IntroductionAndPlayActivity a = playingPlaylistEntry(
                "\n#EXTINF:-1,Mountain Run\n" + PORTAL + "movie/demo/demo1234/201.mp4\n");
        click(a, R.id.iv_recommend);
        row((RecyclerView) a.findViewById(R.id.recyclerview_recommend), 0).performClick();
        // The movie's own stream: 95 minutes, not the clip's.
        waitFor(() -> text(a, R.id.tvp_duration).equals("01:35:00"));
        assertEquals("Mountain Run", text(a, R.id.tvMovieName));
    }

    /**
     * The fun-life playlist (with the given lines added) as PlayVodActivity leaves it in the files
     * folder and reads it; its first entry then plays.
     */
    private IntroductionAndPlayActivity playingPlaylistEntry(String added) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Downloads the playlist bytes with OkHttp from M3uParse.WEB_ROOT.
        byte[] m3u = new OkHttpClient().newCall(new Request.Builder()
                .url(M3uParse.WEB_ROOT + "/worldtv/C-area/upload.m3u").build()).execute().body().bytes();
        // Writes the playlist to the files folder as upload.m3u, with the extra lines appended,
        // decoded and re-encoded as UTF-8.
        Files.write(new File(host.getFilesDir(), "upload.m3u").toPath(),
                (new String(m3u, "UTF-8") + added).getBytes("UTF-8"));
        // Parsing fills the static M3uParse.list, whose first entry becomes the intent's vodData.
        new M3uParse(host).m3uParse();
        Intent intent = new Intent();
        intent.putExtra("vodData", PG.convertParcelable(M3uParse.list.get(0)));
        // Category "666" with playM3u set to true is what the playlist path sends.
        intent.putExtra("category_id", "666");
        intent.putExtra("playM3u", true);

        IntroductionAndPlayActivity a = start(IntroductionAndPlayActivity.class, intent).get();
        waitFor(() -> player(a).isPlaying());
        return a;
    }

    // ---- series ----

    private TVSerialActivity seasons() throws Exception {
        // Row 301 is the stored series in category 20.
        TVSerialActivity s = start(TVSerialActivity.class, fromList("301", "20")).get();
        ListView list = (ListView) s.findViewById(R.id.listView);
        // Waits both for the list to show two seasons and for both SeasonData rows to be stored,
        // so later queries on SeasonData find them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && mRealm.where(SeasonData.class).findAll().size() == 2);
        return s;
    }

    /** The intent TVSerialActivity's episode grid sends for episode index pos of season 1. */
    private Intent episode(int pos) throws Exception {
        // Index 0 is season 1. The dialog that opens is the episode grid, and clicking a cell
        // starts the player, whose intent is returned.
        clickSeason(seasons(), 0);
        clickEpisode(shownDialog(), pos);
        return nextStarted();
    }

    @Test
    public void seasonListFromThePortal() throws Exception {
        TVSerialActivity s = seasons();
        ListView list = (ListView) s.findViewById(R.id.listView);
        assertEquals("Season 2", ((SeasonData) list.getAdapter().getItem(1)).getName());
        assertEquals("Plot: A town rebuilds after the flood.", text(s, R.id.tv_introduce));
        assertEquals(3, AppSingleton.getInstance().getTokenList().size());
    }

    @Test
    public void neverPlayedSeasonOpensTheGridAndAnEpisode() throws Exception {
        Intent intent = episode(1);
        assertEquals(IntroductionAndPlayActivity.class.getName(), intent.getComponent().getClassName());
        // pos is the grid index and num is pos plus one, both as strings, so episode(1) gives pos
        // "1" and num "2".
        assertEquals("1", intent.getStringExtra("pos"));
        assertEquals("2", intent.getStringExtra("num"));
        assertEquals("gridViewItem", intent.getStringExtra("from"));
    }

    /** The season screen once episode 2 of season 1 was played to 00:02:00. */
    private TVSerialActivity seasonsWithEpisodeTwoPlayed() throws Exception {
        // The first call stores the seasons. After the row is edited, the second call opens the
        // screen again so it reads the edited row.
        seasons();
        // Season 1's id, "30101".
        SeasonData stored = mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst();
        // A saved position together with status 2 mark the season as played.
        stored.setLast_played(" 00:02:00");
        stored.setStatus(2);
        return seasons();
    }

    @Test
    public void playedSeasonAsksToContinueAndResumes() throws Exception {
        clickSeason(seasonsWithEpisodeTwoPlayed(), 0);
        // Yes on the continue prompt starts the saved episode with from set to "continue".
        click(shownDialog(), R.id.yes);
        Intent intent = nextStarted();
        assertEquals("continue", intent.getStringExtra("from"));
        assertEquals("2", intent.getStringExtra("num"));

        IntroductionAndPlayActivity a = start(IntroductionAndPlayActivity.class, intent).get();
        waitFor(() -> player(a).isPlaying());
        play(Duration.ofSeconds(1));
        // The player resumed at the saved two minutes, so the position reads 00:02:0x after one
        // second.
        assertTrue(text(a, R.id.tvp_position), text(a, R.id.tvp_position).startsWith("00:02:0"));
        assertEquals("River Town (Season 1) 2", text(a, R.id.tvMovieName));
    }

    @Test
    public void backOnTheContinuePromptStopsItsCountdown() throws Exception {
        clickSeason(seasonsWithEpisodeTwoPlayed(), 0);
        // Waits about 21 s of real time, so a countdown left running would have fired and shown or
        // acted by now.
        backOnThePromptOutlivingItsCountdown();
        assertFalse(DetailTestSupport.dialogShowing());
    }

    /**
     * Every query the local portal receives, in arrival order. JUnit creates a new test instance
     * per test, so the list starts empty each time.
     */
    private final List<String> mAsked = new CopyOnWriteArrayList<>();
    /**
     * Makes the expired-token reply happen only once per test.
     */
    private final AtomicBoolean mExpired = new AtomicBoolean();

    /**
     * A portal of the test's own for series 301: a token per handshake and, under type=series,
     * seasons with the given names, three a page. With expireOnce, the first page-2 request gets the empty body of a token
     * the portal no longer knows. The queries asked for are kept in mAsked.
     */
    private HttpServer portal(boolean expireOnce, String... names) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/portal.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            mAsked.add(query);
            // Extracts the page number from a "&p=N" parameter, if the query has one.
            Matcher page = Pattern.compile("&p=(\\d+)").matcher(query);
            // The default reply is a handshake whose token number is the count of queries so far,
            // so each handshake hands out a new token: the first query gets T1.
            String body = "{\"js\":{\"token\":\"T" + mAsked.size() + "\"}}";
            // Only series queries that carry a page number get season data. Everything else gets
            // the token reply.
            if (page.find() && query.startsWith("type=series")) {
                int p = Integer.parseInt(page.group(1));
                StringBuilder data = new StringBuilder();
                // Page p covers name indices (p-1)*3 up to min(p*3, names.length). With four
                // names, page 1 gives indices 0 to 2 and page 2 gives index 3 only.
                for (int i = (p - 1) * 3; i < Math.min(p * 3, names.length); i++) {
                    // Ids are "3010" followed by index plus one, so index 0 gives 30101, matching
                    // the season id the other tests read.
                    data.append(data.length() == 0 ? "" : ",").append("{\"id\":\"3010").append(i + 1)
                            .append("\",\"name\":\"").append(names[i]).append("\",\"cmd\":\"/media/file_3010")
                            .append(i + 1).append(".mp4\",\"series\":[1,2],\"description\":\"d\",\"last_played\":\"\"}");
                }
                // getAndSet returns false only the first time, so only the first page-2 request
                // gets the empty body. total_items and max_page_items tell the screen how many
                // pages to fetch.
                body = p == 2 && expireOnce && !mExpired.getAndSet(true) ? "" : "{\"js\":{\"total_items\":" + names.length
                        + ",\"max_page_items\":3,\"cur_page\":" + p + ",\"data\":[" + data + "]}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Repoints both base URLs at this server, so the screen no longer uses PORTAL.
        AppSingleton.getInstance().setAppBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AppSingleton.getInstance().setBaseUrl(AppSingleton.getInstance().getAppBaseUrl());
        return server;
    }

    private long asked(String page) {
        // Counts queries ending in "&p=" plus the page. Because it matches the end, page "1" does
        // not also count "&p=11".
        return mAsked.stream().filter(q -> q.endsWith("&p=" + page)).count();
    }

    @Test
    public void seasonsNamedOtherwiseAreShownAfterOneMoreRequest() throws Exception {
        HttpServer server = portal(false, "Specials", "Chapter 1");
        try {
            ListView list = (ListView) start(TVSerialActivity.class, fromList("301", "20")).get().findViewById(R.id.listView);
            // Two seasons whose names differ from the plain "Season N" form.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            // Page 1 was requested twice: the extra request the test name refers to.
            assertEquals(2, asked("1"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void tokenExpiringOnTheSecondPageRetriesThatPage() throws Exception {
        // Four names make two pages, and the first request for page 2 gets the empty body.
        HttpServer server = portal(true, "Season 1", "Season 2", "Season 3", "Season 4");
        try {
            ListView list = (ListView) start(TVSerialActivity.class, fromList("301", "20")).get().findViewById(R.id.listView);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
            assertEquals(4, list.getAdapter().getCount());
            assertEquals("Season 4", ((SeasonData) list.getAdapter().getItem(3)).getName());
            // Page 2 was asked twice: once for the empty reply, then again after a fresh
            // handshake.
            assertEquals(2, asked("2"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void episodeAdvancesToTheNextOnCompletion() throws Exception {
        IntroductionAndPlayActivity a = start(IntroductionAndPlayActivity.class, episode(0)).get();
        waitFor(() -> player(a).isPlaying());
        assertEquals("River Town (Season 1) 1", text(a, R.id.tvMovieName));
        // 43 minutes of looper time runs past the end of episode 1, so the screen moves on to
        // episode 2.
        play(Duration.ofMinutes(43));
        waitFor(() -> player(a).isPlaying());
        assertEquals("River Town (Season 1) 2", text(a, R.id.tvMovieName));
    }

    @Test
    public void episodeGridSwitchesTheEpisode() throws Exception {
        IntroductionAndPlayActivity a = start(IntroductionAndPlayActivity.class, episode(0)).get();
        waitFor(() -> player(a).isPlaying());
        click(a, R.id.iv_open_member);
        Dialog grid = shownDialog();
        clickEpisode(grid, 2);
        // The grid closes and the player restarts on the chosen episode, index 2, which is episode
        // 3.
        waitFor(() -> !grid.isShowing() && player(a).isPlaying());
        assertEquals("River Town (Season 1) 3", text(a, R.id.tvMovieName));
    }

    @Test
    public void episodeProgressIsSavedOnTheSeasonAndTheSeries() throws Exception {
        ActivityController<IntroductionAndPlayActivity> c = start(IntroductionAndPlayActivity.class, episode(1));
        waitFor(() -> player(c.get()).isPlaying());
        play(Duration.ofSeconds(30));
        c.pause().stop();
        // Progress is written on the season row, id 30101.
        SeasonData season = mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst();
        assertEquals(2, season.getStatus());
        assertEquals(" 00:00:30", season.getLast_played());
        // And on the series row 301, with the same position and status.
        assertEquals(" 00:00:30", stored("301").getLast_played());
        assertEquals(2, stored("301").getStatus());
    }

    @Test
    public void movieRecommendedDuringAnEpisodeIsSavedAsAMovie() throws Exception {
        // Gold Room is in category 20, the same as series 301, and is the only movie there, so it
        // is the first recommendation.
        store("205", "Gold Room", "20", "E. Ray", 0);
        ActivityController<IntroductionAndPlayActivity> c = start(IntroductionAndPlayActivity.class, episode(1));
        IntroductionAndPlayActivity a = c.get();
        waitFor(() -> player(a).isPlaying());
        play(Duration.ofSeconds(10));
        click(a, R.id.iv_recommend);
        row((RecyclerView) a.findViewById(R.id.recyclerview_recommend), 0).performClick();
        // Gold Room runs 110 minutes, the episode 42.
        waitFor(() -> text(a, R.id.tvp_duration).equals("01:50:00") && player(a).isPlaying());
        play(Duration.ofSeconds(30));
        c.pause().stop();
        // The recommended movie's own 30 s are saved on its own row.
        assertEquals(" 00:00:30", stored("205").getLast_played());
        // The episode keeps the 10 s it had played before the switch, instead of being overwritten
        // by the movie's position.
        assertEquals(" 00:00:10", mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst().getLast_played());
    }
}
