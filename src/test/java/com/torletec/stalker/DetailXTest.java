/*
 * Drives the account-based movie and series detail screens under Robolectric, against local HTTP
 * servers and a Realm store that is seeded again before every test. Each test builds the intent a
 * list or record click would send and starts the screen. It then clicks, presses keys or advances
 * playback time through the DetailTestSupport helpers. Finally it checks shown text, dialogs,
 * launched intents and the rows written back to Realm. Series tests first open the season list,
 * then chain season click, episode grid and the next started intent into the player screen. One
 * test swaps the portal for its own server so it controls the season reply.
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
import static org.junit.Assert.assertArrayEquals;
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
import android.view.View;
import android.widget.ListView;

import com.baoyz.pg.PG;
import com.sun.net.httpserver.HttpServer;
import com.torletec.stalker.bean.channel.SeasonData;
import com.torletec.stalker.fragment.RecordXFragment;
import com.torletec.stalker.iptv.IntroductionAndPlayXActivity;
import com.torletec.stalker.iptv.TVSerialXActivity;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.utils.AppSingleton;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import io.realm.Realm;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import standin.StandInServers;

/** The account (player_api) detail screens: IntroductionAndPlayXActivity and TVSerialXActivity. */
@RunWith(RobolectricTestRunner.class)
public class DetailXTest {
    /**
     * Default Realm instance opened in login(). The seeded rows, the edits tests make to stored
     * progress, and every assertion on favourites, play times and seasons all go through it.
     */
    private Realm mRealm;

    @BeforeClass
    public static void up() throws Exception {
        // Starts the shared servers once for the whole class; the PORTAL-based login and stream
        // URLs set up below point at them.
        StandInServers.start();
    }

    @AfterClass
    public static void down() throws Exception {
        // Stops the servers after the last test, pairing with up().
        StandInServers.stop();
    }

    /** What the account login and PlayVodXActivity leave behind: prefs and the stored lists. */
    @Before
    public void login() {
        // The succeedListDown URL is the portal's player_api query carrying the account
        // credentials, and loginMode false marks an account rather than a MAC login. The season
        // test that brings its own server overwrites only succeedListDown.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("succeedListDown", PORTAL + "player_api.php?username=demo&password=demo1234")
                .putString("user", "demo").putString("pass", "demo1234").putBoolean("loginMode", false).commit();
        mRealm = Realm.getDefaultInstance();
        // Three movies and one series. 201 and 202 share type 10 and 204 has type 11, so
        // recommendations for 201 hold exactly 202. 301 is the series with type 20.
        store(201, "Mountain Run", 10, false);
        store(202, "Harbor Lights", 10, false);
        store(204, "Late Bus", 11, false);
        store(301, "River Town", 20, true);
    }

    /**
     * Builds a catalogue row with an empty play time and play date, so no resume prompt appears
     * until a test sets one. It upserts the row by id and returns the managed copy, which tests
     * can edit directly.
     */
    private VodProgramEntity store(int id, String name, int type, boolean series) {
        VodProgramEntity e = new VodProgramEntity();
        e.setId(id);
        e.setVod_name(name);
        e.setVod_type_id(type);
        e.setTVserial(series);
        // stream_type is also sent as the category_id extra by fromList().
        e.setStream_type(series ? "series" : "movie");
        // Each row streams from the portal's movie path named by its id; for example, 201 gives
        // PORTAL + movie/demo/demo1234/201.mp4.
        e.setVod_streaming_url(PORTAL + "movie/demo/demo1234/" + id + ".mp4");
        e.setPlot("A plot.");
        e.setAdded("2024-03-01 20:00:00");
        e.setVod_playtime("");
        e.setVod_playdate("");
        return mRealm.copyToRealmOrUpdate(e);
    }

    /** The intent PlayVodXActivity.gridViewItemClick sends. */
    private Intent fromList(int id) {
        // Takes an unmanaged copy of the row with this vod_id so it can be turned into a
        // parcelable extra. get(0) throws if no row with that id was stored.
        VodProgramEntity e = mRealm.copyFromRealm(mRealm.where(VodProgramEntity.class).equalTo("vod_id", id).findAll()).get(0);
        Intent intent = new Intent();
        intent.putExtra("vodData", PG.convertParcelable(e));
        intent.putExtra("category_id", e.getStream_type());
        intent.putExtra("pathtv", e.getVod_streaming_url());
        return intent;
    }

    /**
     * Starts the movie screen as if from the list and returns once its player reports playing.
     */
    private IntroductionAndPlayXActivity playingMovie(int id) throws Exception {
        IntroductionAndPlayXActivity a = start(IntroductionAndPlayXActivity.class, fromList(id)).get();
        waitFor(() -> player(a).isPlaying());
        return a;
    }

    @Test
    public void movieShowsItsInfoAndPlaysItsStreamUrl() throws Exception {
        IntroductionAndPlayXActivity a = playingMovie(201);
        // Director and rating are not among the stored fields, so they can only come from the
        // portal's info reply. Waiting on the director makes sure that reply has arrived before
        // name and rating are checked.
        waitFor(() -> text(a, R.id.tv_director_name).equals("A. Lane"));
        assertEquals("Mountain Run", text(a, R.id.tvMovieName));
        assertEquals("7.2", text(a, R.id.tv_rating_num));
    }

    @Test
    public void playRecordAsksToResumeAndYesSeeks() throws Exception {
        // Gives 201 a stored play time of 00:01:30. The record list then shows it, and the detail
        // screen offers to resume from there.
        mRealm.where(VodProgramEntity.class).equalTo("vod_id", 201).findFirst().setVod_playtime("00:01:30");
        // A bare activity hosts RecordXFragment, so the click goes through the record list's own
        // intent rather than fromList().
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new RecordXFragment()).commitNow();
        row((RecyclerView) host.findViewById(R.id.record_recyclerview), 0).performClick();

        // Starts the detail screen with exactly the intent the record row launched.
        IntroductionAndPlayXActivity a = start(IntroductionAndPlayXActivity.class, nextStarted()).get();
        Dialog dialog = shownDialog();
        // Waits until the prompt text has been filled in with its countdown before answering yes.
        waitFor(() -> text(dialog, R.id.tv_name).contains("s"));
        click(dialog, R.id.yes);
        waitFor(() -> player(a).isPlaying());
        play(Duration.ofSeconds(1));
        // One second of play after resuming from 00:01:30 shows 00:01:3x; a start from zero would
        // show 00:00:01 instead.
        assertTrue(text(a, R.id.tvp_position), text(a, R.id.tvp_position).startsWith("00:01:3"));
    }

    @Test
    public void leavingTheScreenStopsTheResumeCountdown() throws Exception {
        mRealm.where(VodProgramEntity.class).equalTo("vod_id", 201).findFirst().setVod_playtime("00:01:30");
        ActivityController<IntroductionAndPlayXActivity> c = start(IntroductionAndPlayXActivity.class, fromList(201));
        Dialog dialog = shownDialog();
        // Waits for the running countdown text, backs out of the prompt and destroys the screen.
        // Text captured after destroy must stay the same through 1.5 seconds of real time and one
        // second of looper time.
        waitFor(() -> text(dialog, R.id.tv_name).endsWith(" s"));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        c.pause().stop().destroy();
        String left = text(dialog, R.id.tv_name);
        // The real sleep covers a countdown on a timer thread, and play() covers one posted on the
        // main looper.
        Thread.sleep(1500);
        play(Duration.ofSeconds(1));
        assertEquals(left, text(dialog, R.id.tv_name));
    }

    @Test
    public void fullScreenKeysPauseSeekAndBackAsksToLeave() throws Exception {
        IntroductionAndPlayXActivity a = playingMovie(201);
        TVideoPlayer p = player(a);
        click(a, R.id.iv_full_screen);
        assertTrue(p.isFullScreen());
        // Centre toggles pause and play while full screen.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(p.isPaused());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(p.isPlaying());
        // Right seeks forward from near the start; with one more second of play the position reads
        // 00:00:1x, so the jump lands between 10 and 19 seconds in.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        play(Duration.ofSeconds(1));
        assertTrue(text(a, R.id.tvp_position), text(a, R.id.tvp_position).startsWith("00:00:1"));

        // In full screen, back asks to exit. Yes only leaves full screen, and the activity keeps
        // running.
        a.onBackPressed();
        Dialog exit = shownDialog();
        assertEquals("Do you want to exit?", text(exit, R.id.text));
        click(exit, R.id.yes);
        assertFalse(p.isFullScreen());
        assertFalse(a.isFinishing());
        // Outside full screen back finishes the activity, and the extra back key sent while it
        // finishes must not undo that.
        a.onBackPressed();
        key(a, KeyEvent.KEYCODE_BACK); // a second press while it finishes
        assertTrue(a.isFinishing());
    }

    @Test
    public void favouriteTogglesTheStoredRow() throws Exception {
        IntroductionAndPlayXActivity a = playingMovie(201);
        // Each click flips the row's fav between 1 and 0 in Realm, and the first one also sets the
        // label to Favourited.
        click(a, R.id.iv_collection);
        assertEquals(1, mRealm.where(VodProgramEntity.class).equalTo("vod_id", 201).findFirst().getFav());
        assertEquals("Favourited", text(a, R.id.tv_collection));
        click(a, R.id.iv_collection);
        assertEquals(0, mRealm.where(VodProgramEntity.class).equalTo("vod_id", 201).findFirst().getFav());
    }

    @Test
    public void recommendationsOfTheSameTypeAndAClickPlaysIt() throws Exception {
        IntroductionAndPlayXActivity a = playingMovie(201);
        // Only 202 shares type 10 with 201 and is not 201 itself, so the list has one row.
        // Clicking it reloads info and player for Harbor Lights inside the same activity.
        click(a, R.id.iv_recommend);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview_recommend);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linlayout_bottom_recommend).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        waitFor(() -> text(a, R.id.tv_director_name).equals("D. Moss"));
        assertEquals("Harbor Lights", text(a, R.id.tvMovieName));
        waitFor(() -> player(a).isPlaying());
    }

    @Test
    public void recommendationsForTypeSixSixSixAreMovies() throws Exception {
        // Marks type 12 as the hot type, which is why Night Shift drops out of the recommendations
        // below.
        AppSingleton.getInstance().setVodHotTypeId("12");
        store(206, "Night Shift", 12, false);
        store(205, "Gold Room", 666, false);
        IntroductionAndPlayXActivity a = playingMovie(205);
        click(a, R.id.iv_recommend);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview_recommend);
        // 201, 202 and 204: not itself, the hot 206 or the series 301.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void movieOpenMemberOpensTheVipPage() throws Exception {
        IntroductionAndPlayXActivity a = playingMovie(201);
        // For a movie the member button opens VIPActivity and finishes the detail screen.
        click(a, R.id.iv_open_member);
        assertEquals(VIPActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void movieProgressIsSavedOnStop() throws Exception {
        ActivityController<IntroductionAndPlayXActivity> c = start(IntroductionAndPlayXActivity.class, fromList(201));
        waitFor(() -> player(c.get()).isPlaying());
        // After 30 seconds of play, pause and stop write the position as HH:mm:ss and today's date
        // as yyyy-MM-dd into the movie's row.
        play(Duration.ofSeconds(30));
        c.pause().stop();
        VodProgramEntity row = mRealm.where(VodProgramEntity.class).equalTo("vod_id", 201).findFirst();
        assertEquals("00:00:30", row.getVod_playtime());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row.getVod_playdate());
    }

    // ---- series ----

    private TVSerialXActivity seasons() throws Exception {
        // Opens series 301 and waits until its season list shows the two seasons the shared
        // servers return.
        TVSerialXActivity s = start(TVSerialXActivity.class, fromList(301)).get();
        ListView list = (ListView) s.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return s;
    }

    /** The intent TVSerialXActivity's episode grid sends for episode index pos of season 1. */
    private Intent episode(int pos) throws Exception {
        // Clicks the first season and picks grid index pos, so 0 is episode 1. It returns the
        // launched intent without starting it.
        clickSeason(seasons(), 0);
        clickEpisode(shownDialog(), pos);
        return nextStarted();
    }

    @Test
    public void seasonListWithTheEpisodeNumbersStored() throws Exception {
        TVSerialXActivity s = seasons();
        ListView list = (ListView) s.findViewById(R.id.listView);
        assertEquals("Season 1", ((SeasonData) list.getAdapter().getItem(0)).getName());
        assertEquals("River Town", text(s, R.id.tv_name));
        // Season 30101 is stored with its episode numbers as a byte array, here episodes 1 to 3.
        assertArrayEquals(new byte[]{1, 2, 3}, mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst().getSeries());
    }

    @Test
    public void episodeNumbersFollowEachSeasonsEpisodeList() throws Exception {
        // Season 1 has no count and an episode above 127, season 2 more episodes than its count,
        // season 3 no episodes yet.
        String season = "{\"air_date\":\"2021\",\"id\":3010%d,\"name\":\"Season %<d\",\"overview\":\"o\","
                + "\"season_number\":%<d,\"cover\":\"c\",\"cover_big\":\"c\",\"episode_count\":%s}";
        // Season ids run 30101 to 30103. The episodes map gives 127 and 128 for season 1, 1 and 2
        // for season 2 and nothing for season 3, so the stored numbers must follow that map and
        // not episode_count.
        String reply = "{\"seasons\":[" + String.format(season, 1, "null") + "," + String.format(season, 2, "1") + ","
                + String.format(season, 3, "2") + "],\"info\":{\"name\":\"River Town\",\"cover\":\"c\",\"plot\":\"p\","
                + "\"cast\":\"c\",\"director\":\"d\",\"genre\":\"g\",\"releaseDate\":\"2021\",\"last_modified\":\"0\","
                + "\"rating\":\"8\",\"rating_5based\":\"4\",\"backdrop_path\":\"b\"},\"episodes\":{"
                + "\"1\":[{\"episode_num\":127},{\"episode_num\":128}],\"2\":[{\"episode_num\":1},{\"episode_num\":2}]}}";
        // A local server on a free port gives this one reply to every player_api request.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/player_api.php", exchange -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Points only this test's login at the local server; the next test's login() writes the
        // shared portal back.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("succeedListDown",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/player_api.php?username=demo&password=demo1234").commit();
        try {
            ListView list = (ListView) start(TVSerialXActivity.class, fromList(301)).get().findViewById(R.id.listView);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
            waitFor(() -> mRealm.where(SeasonData.class).findAll().size() == 3);
            // 128 does not fit a signed byte, so it is stored as (byte) 128, which is -128.
            assertArrayEquals(new byte[]{127, (byte) 128}, mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst().getSeries());
            assertArrayEquals(new byte[]{1, 2}, mRealm.where(SeasonData.class).equalTo("id", "30102").findFirst().getSeries());
            // Season 3 has episode_count 2 but no episodes, so it stores an empty array.
            assertArrayEquals(new byte[0], mRealm.where(SeasonData.class).equalTo("id", "30103").findFirst().getSeries());
        } finally {
            // Stopped in finally, so a failed wait still shuts the server down.
            server.stop(0);
        }
    }

    @Test
    public void backOnTheContinuePromptStopsItsCountdown() throws Exception {
        // With season 1 marked played, clicking it shows the continue prompt. The helper presses
        // back and outlasts the countdown, and afterwards no dialog may be showing.
        clickSeason(seasonsWithEpisodeTwoPlayed(), 0);
        backOnThePromptOutlivingItsCountdown();
        assertFalse(DetailTestSupport.dialogShowing());
    }

    @Test
    public void neverPlayedSeasonOpensTheGridAndAnEpisode() throws Exception {
        // Grid index 1 is episode 2. It travels as pos "1" with from gridViewItem and the
        // parcelled season.
        Intent intent = episode(1);
        assertEquals(IntroductionAndPlayXActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("pos"));
        assertEquals("gridViewItem", intent.getStringExtra("from"));
        assertEquals("Season 1", ((SeasonData) intent.getParcelableExtra("season")).getName());
    }

    /** The season screen once episode 2 of season 1 was played to 00:02:00. */
    private TVSerialXActivity seasonsWithEpisodeTwoPlayed() throws Exception {
        // The first call lets the screen fetch and store season 30101. Editing that row and
        // reopening makes the second screen read it as played: status 2 with last_played ending
        // 00:02:00. Later tests show this means episode 2 at two minutes.
        seasons();
        SeasonData stored = mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst();
        stored.setLast_played("2024-05-01 00:02:00");
        stored.setStatus(2);
        return seasons();
    }

    @Test
    public void playedSeasonAsksToContinueAndResumes() throws Exception {
        clickSeason(seasonsWithEpisodeTwoPlayed(), 0);
        Dialog dialog = shownDialog();
        // Yes on the continue prompt launches the player with pos "1" and from continue.
        click(dialog, R.id.yes);
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra("pos"));
        assertEquals("continue", intent.getStringExtra("from"));

        IntroductionAndPlayXActivity a = start(IntroductionAndPlayXActivity.class, intent).get();
        waitFor(() -> player(a).isPlaying());
        play(Duration.ofSeconds(1));
        // Playback resumes near the 00:02:00 stored in last_played, and the title adds the season
        // and episode 2.
        assertTrue(text(a, R.id.tvp_position), text(a, R.id.tvp_position).startsWith("00:02:0"));
        assertEquals("River Town (Season 1) 2", text(a, R.id.tvMovieName));
    }

    @Test
    public void episodeAdvancesToTheNextOnCompletion() throws Exception {
        // Index 0 plays episode 1. Running 43 minutes passes its 42-minute length, so on
        // completion episode 2 loads into the same screen.
        IntroductionAndPlayXActivity a = start(IntroductionAndPlayXActivity.class, episode(0)).get();
        waitFor(() -> player(a).isPlaying());
        assertEquals("River Town (Season 1) 1", text(a, R.id.tvMovieName));
        play(Duration.ofMinutes(43));
        waitFor(() -> player(a).isPlaying());
        assertEquals("River Town (Season 1) 2", text(a, R.id.tvMovieName));
    }

    @Test
    public void episodeGridSwitchesTheEpisode() throws Exception {
        IntroductionAndPlayXActivity a = start(IntroductionAndPlayXActivity.class, episode(0)).get();
        waitFor(() -> player(a).isPlaying());
        // During an episode the member button opens the episode grid instead of the VIP page.
        // Index 2 switches to episode 3 in place and closes the grid.
        click(a, R.id.iv_open_member);
        Dialog grid = shownDialog();
        clickEpisode(grid, 2);
        waitFor(() -> player(a).isPlaying());
        assertEquals("River Town (Season 1) 3", text(a, R.id.tvMovieName));
        assertFalse(grid.isShowing());
    }

    @Test
    public void backWhileTheEpisodesLoadLeavesWithoutPlaying() throws Exception {
        // The intent is built before the executor swap, so the season screen's own loading still
        // runs normally.
        Intent intent = episode(0);
        PausedExecutorService loader = new PausedExecutorService();
        // The player screen's AsyncTasks are held on a paused executor. Back is pressed while its
        // episodes load, then the held tasks run, and the screen must still be finishing.
        ShadowPausedAsyncTask.overrideExecutor(loader);
        IntroductionAndPlayXActivity a = start(IntroductionAndPlayXActivity.class, intent).get();
        a.onBackPressed();
        loader.runAll();
        play(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void movieRecommendedDuringAnEpisodeIsSavedAsAMovie() throws Exception {
        // Gold Room gets the series' type 20, which makes it the recommendation clicked at row 0.
        store(205, "Gold Room", 20, false);
        ActivityController<IntroductionAndPlayXActivity> c = start(IntroductionAndPlayXActivity.class, episode(1));
        IntroductionAndPlayXActivity a = c.get();
        waitFor(() -> player(a).isPlaying());
        // After ten seconds of episode 2 the recommended movie is opened. The season must keep
        // 00:00:10, and the movie's 30 seconds must go to its own row rather than the season.
        play(Duration.ofSeconds(10));
        click(a, R.id.iv_recommend);
        row((RecyclerView) a.findViewById(R.id.recyclerview_recommend), 0).performClick();
        // Gold Room runs 110 minutes, the episode 42.
        waitFor(() -> text(a, R.id.tvp_duration).equals("01:50:00") && player(a).isPlaying());
        play(Duration.ofSeconds(30));
        c.pause().stop();
        assertEquals("00:00:30", mRealm.where(VodProgramEntity.class).equalTo("vod_id", 205).findFirst().getVod_playtime());
        String season = mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst().getLast_played();
        assertTrue(season, season.endsWith(" 00:00:10"));
    }

    @Test
    public void episodeProgressIsSavedWithItsNumber() throws Exception {
        // Saving an episode writes status 2 and last_played ending in the position to the season.
        // It writes vod_playNum "1-2", season 1 episode 2, to the series row.
        ActivityController<IntroductionAndPlayXActivity> c = start(IntroductionAndPlayXActivity.class, episode(1));
        waitFor(() -> player(c.get()).isPlaying());
        play(Duration.ofSeconds(30));
        c.pause().stop();
        SeasonData season = mRealm.where(SeasonData.class).equalTo("id", "30101").findFirst();
        assertEquals(2, season.getStatus());
        assertTrue(season.getLast_played(), season.getLast_played().endsWith(" 00:00:30"));
        assertEquals("1-2", mRealm.where(VodProgramEntity.class).equalTo("vod_id", 301).findFirst().getVod_playNum());
    }
}
