/*
 * Shows one catalogue entry, either a movie or one season of a series, beside an embedded video
 * player, and records where viewing stopped. onCreate reads the entry from the intent and builds
 * the views through init before any playback starts. A movie fetches its details with a background
 * info request and offers to resume from a stored position; a series downloads the season's
 * episode list and plays the episode the caller chose. The player's controller reports the
 * position through updatePosition, and onStop or a recommendation click writes that position, the
 * date and the episode into Realm. Buttons toggle the favourite flag, open the episode picker, or
 * list recommendations from Realm that either replace the current movie or open a series screen.
 */
package com.torletec.stalker.iptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.pg.PG;
import com.torletec.stalker.R;
import com.torletec.stalker.VIPActivity;
import com.torletec.stalker.bean.channel.SeasonData;
import com.torletec.stalker.iptv.entity.EpisodeEntity;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.iptv.user.MyRecyclerView;
import com.torletec.stalker.iptv.user.MySeriesNumDialog;
import com.torletec.stalker.iptv.user.MyVodRecommendXAdapter;
import com.torletec.stalker.mvp.presenter.EpisodeUrlPresenter;
import com.torletec.stalker.tvideoplayer.IUpdateListener;
import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.tvideoplayer.TVideoPlayerController;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.AutoScrollingText;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IntroductionAndPlayXActivity extends Activity implements View.OnFocusChangeListener,View.OnClickListener,MySeriesNumDialog.OnGridviewItemClickListener, IUpdateListener {
    /**
     * Log tag used by every Log call in this class.
     */
    String TAG = "IntroductionAndPlayXActivity";
    private MyRecyclerView recyclerViewRecommend;
    private TextView tvMovieName;
    private TextView tv_director_name,tv_rating_num,tv_duration_time,tv_genre_name,tv_releasedate_time;
    private AutoScrollingText tv_cast_name;
    private TextView tv_plot_content2;
    private AutoScrollingText tv_plot_content;
    private TextView tv_open_member,tv_collection;
    private Context mContext;
    private ImageView iv_full_screen;
    private ImageView iv_open_member,iv_recommend,iv_review,iv_collection;
    private MySeriesNumDialog mySeriesNumDialog;
    private List<VodProgramEntity> recommendList;
    private MyVodRecommendXAdapter recommendAdapter;
    private LinearLayout linlayout_bottom,linlayout_bottom_recommend;
    private TVideoPlayer tVideoPlayer;
    private String videoName;//影片名称
    private SharedPreferences sharedPreferences;
    /**
     * Base request string read from the "login" preferences; both network calls append an action
     * to it, and getEpisodes also derives the episode play URLs from its part up to the last
     * slash.
     */
    private String succeedListDown;
    /**
     * judgeTVSerial selects the series path (episode list, season data) over the movie path;
     * macLogin comes from the "loginMode" preference and decides whether playedSeasonChanged
     * stores an episode label.
     */
    private boolean judgeTVSerial,macLogin;
    private int typeId;

    private String logo_url;
    private int season_num;
    /**
     * Index into both list and seasonData.getSeries() of the episode now playing; it starts from
     * the "pos" extra and changes on completion or on a pick in the episode dialog.
     */
    private int episodePosition;
    private SeekBar seekBarSmall;
    private VodProgramEntity vodData;
    private SeasonData seasonData;
    private String rating = null;
    private String duration = null;
    private String genre = null;
    private String releasedate = null;
    private String director = null;
    private String plot = null;
    private String cast = null;
    /**
     * Start offset in milliseconds handed to PlayMovie; updatePosition keeps it in step with the
     * controller.
     */
    private int postSize = 0;

    /**
     * Countdown timer and its handler for the resume dialog; showDialog creates both, and
     * onDestroy cancels the timer.
     */
    private Timer mOffTime;
    private Handler mOffHandler;
    private boolean flag = true;
    /**
     * playtime holds the last position text reported by the controller and is what gets saved;
     * playdate is today's date as yyyy-MM-dd, set at the end of onCreate.
     */
    private String playtime = "";
    private String playdate = "";
    /**
     * Set false by GetInfoAsyncTask when the info request throws, so its onPostExecute can show a
     * failure toast.
     */
    private boolean getDataFlag = true;
    /**
     * Lets a "continue" launch resume from the season's saved position once; after that, episodes
     * start from 0.
     */
    private boolean isFirst = true;
    /**
     * beforePlaytime is the saved position text that the resume choice converts with getValue;
     * user and pass are inserted into every episode play URL.
     */
    private String beforePlaytime,videoUrl,user,pass;
    private String from;
    @Inject
    EpisodeUrlPresenter mPresenter;
    /**
     * Episodes of the current season in server order, rebuilt by getEpisodes; lookups by
     * episodePosition assume it lines up with seasonData.getSeries().
     */
    private List<EpisodeEntity> list;
    private String seriesHotTypeId;
    private String vodHotTypeId;
    /**
     * Realm instance owned by this activity for queries and writes; it is opened in onCreate and
     * closed in onDestroy.
     */
    private Realm realm;
    private int vodId;
    private boolean isPlayM3u;

    /**
     * Pushes the detail strings into the views and then sets the title; GetInfoAsyncTask and the
     * dialog choices that play from the start run it so that text fetched in the background
     * appears.
     */
    Runnable updateThread = new Runnable() { // 更新界面文字和名字的线程
        @Override
        public void run() {
            setUiText();

            if(videoName != null && !videoName.equals("")){
                tvMovieName.setText(videoName);
            }
        }
    };

    /**
     * The steps run in a fixed order: the entry must be read before init, because init shows its
     * favourite state and text, and init must create the player and the title view before
     * startPlaying or the episode task can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_introductionandpaly);

        realm = Realm.getDefaultInstance();
        mContext = this;
        Intent intent = getIntent();
        // The caller must supply "vodData"; every later step dereferences it.
        vodData = intent.getParcelableExtra("vodData");
        videoName = vodData.getVod_name();
        judgeTVSerial = vodData.getTVserial();
        typeId = vodData.getVod_type_id();
        logo_url = vodData.getVod_logo();
        vodId = vodData.getId();
        vodHotTypeId = AppSingleton.getInstance().getVodHotTypeId();
        seriesHotTypeId = AppSingleton.getInstance().getSeriesHotTypeId();
        Log.d(TAG, "videoLogoUrl = " + logo_url);
        Log.d(TAG, "typeId = " + typeId);
        Log.d(TAG, "videoName = " + videoName);
        Log.d(TAG, "judgeTVSerial = " + judgeTVSerial);
        sharedPreferences = getSharedPreferences("login",MODE_PRIVATE);
        succeedListDown = sharedPreferences.getString("succeedListDown",null);
        macLogin = sharedPreferences.getBoolean("loginMode",false);
        // A movie gets its details from the server, while a series copies them from the "season"
        // extra passed by the caller.
        if(!judgeTVSerial){
            // The task runs in the background, so the detail fields may still be empty when init
            // calls setUiText; its onPostExecute fills the views again.
            GetInfoAsyncTask getInfoTask = new GetInfoAsyncTask();
            getInfoTask.execute(0);
            videoUrl = vodData.getVod_streaming_url();
        }else {
            seasonData = intent.getParcelableExtra("season");
            rating = seasonData.getRating_imdb();
            // Concatenating with an empty string turns the numeric time into text, so setUiText
            // treats it like the other strings.
            duration = "" + seasonData.getTime();
            genre = seasonData.getGenres_str();
            releasedate = seasonData.getYear();
            director = seasonData.getDirector();
            plot = seasonData.getDescription();
            cast = seasonData.getActors();
        }

        init();

        if(!isPlayM3u){
            if(judgeTVSerial){
                tv_open_member.setText(getResources().getString(R.string.select_number));
                iv_open_member.setImageDrawable(getResources().getDrawable(R.drawable.intr_select_num));
                user = sharedPreferences.getString("user",null);
                pass = sharedPreferences.getString("pass",null);
                // "pos" must be a decimal string; anything else makes parseInt throw during
                // onCreate.
                episodePosition = Integer.parseInt(intent.getStringExtra("pos"));
                Log.d(TAG, "episodePosition = " + episodePosition);
                season_num = seasonData.getSeason_number();
                // A value of "continue" makes GetEpisodesAsyncTask resume from the season's saved
                // position.
                from = intent.getStringExtra("from");
                GetEpisodesAsyncTask getEpisodesTask = new GetEpisodesAsyncTask();
                getEpisodesTask.execute(0);

            }else {
                // For a movie the URL was taken above; startPlaying either plays at once or asks
                // about resuming.
                startPlaying();
            }
        }

        Log.d(TAG, "videoUrl = " + videoUrl);
        tvMovieName.setText(videoName);
        SimpleDateFormat sdate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // Stored with the position in Realm when the activity stops.
        playdate = sdate.format(date);
    }

    /**
     * Runs on the GetInfoAsyncTask worker thread and writes the seven detail fields there; any
     * network or JSON failure propagates to the task, which flags it. The body is read only on
     * HTTP 200, and any other status just logs and leaves the fields unchanged.
     */
    private void getVodInstruction(String path, String stream_id) throws Exception {
        StringBuilder json = new StringBuilder();
        // The stream id is passed as vod_id of a get_vod_info action appended to the base request
        // string.
        String usedPath = path + "&action=get_vod_info&" + "vod_id=" + stream_id;

        URL url = new URL(usedPath);
        Log.d(TAG, "getVodInstruction: usedPath = " + usedPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        //设置连接超时为5秒
        conn.setConnectTimeout(5000);
        // Connect and read each give up after 5 seconds and throw, which the task reports with a
        // toast.
        conn.setReadTimeout(5000);
        conn.connect();
        // in doubles as a success marker: it stays null unless the status was 200, and the check
        // after the finally block relies on that even though the reader is already closed by then.
        BufferedReader in = null;
        try {
            // 判断请求码，是否成功响应
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//200
                Log.d(TAG, "getVodInstruction: HttpURLConnection.HTTP_OK");
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    json.append(inputLine);
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
        if (null != in) {
            // 解析json
            String msg = json.toString();
            // The reply must be an object whose "info" member is an object with all seven keys;
            // getString throws on any missing key, leaving the fields read so far already changed.
            String info = new JSONObject(msg).getString("info");
            JSONObject jsonObjectSon1 = new JSONObject(info);
            rating = jsonObjectSon1.getString("rating");
            duration = jsonObjectSon1.getString("duration");
            genre = jsonObjectSon1.getString("genre");
            releasedate = jsonObjectSon1.getString("releasedate");
            director = jsonObjectSon1.getString("director");
            plot = jsonObjectSon1.getString("plot");
            cast = jsonObjectSon1.getString("cast");
            Log.d(TAG, "rating=" + rating);
            Log.d(TAG, "duration=" + duration);
            Log.d(TAG, "genre=" + genre);
            Log.d(TAG, "releasedate=" + releasedate);
            Log.d(TAG, "director=" + director);
            Log.d(TAG, "plot=" + plot);
            Log.d(TAG, "cast=" + cast);

        } else {
            Log.d(TAG, "getVodInstruction: inStream==null ???");
        }
    }


    /**
     * Runs on the GetEpisodesAsyncTask worker thread and fills list with the episodes of
     * season_num only. Every exception, whether network, JSON or number format, is caught here and
     * only logged. The task then sees whatever list holds, which can be nothing or the episodes
     * parsed before the failure.
     */
    private void getEpisodes(String path) {
        StringBuilder json = new StringBuilder();
        try {
            // The series id is the id of the catalogue entry from the intent.
            URL url = new URL(path + "&action=get_series_info&" + "series_id=" + vodData.getId());
            Log.d(TAG, "getSeasonAndEpisodes: path = " + path + "&action=get_series_info&" + "series_id=" + vodData.getId());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // 设置连接超时的时间
            conn.setConnectTimeout(50000);
            // Only a connect timeout is set, 50 seconds; no read timeout is set here.
            conn.connect();
            BufferedReader in = null;
            try {
                // 判断请求码，是否成功响应
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//200
                    Log.d(TAG, "getSeasonAndEpisodes: HttpURLConnection.HTTP_OK");
                    in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        json.append(inputLine);
                    }
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                conn.disconnect();
            }
            // As in getVodInstruction, a non-null reader means the status was 200.
            if (null != in) {
                String msg = json.toString();
                Log.d(TAG, "getSeasonAndEpisodes succeed!");
                // "episodes" is an object keyed by season number as text, each value an array of
                // episode objects.
                String msgEpisodes = new JSONObject(msg).getString("episodes");
                // episodes 按季号分组
                JSONObject jsonObjectEpisodes = new JSONObject(msgEpisodes);
                // Season 3, for example, is looked up under the key "3"; a season missing from the
                // reply throws and leaves list as it was.
                String episodes = jsonObjectEpisodes.getString(season_num + "");
                Log.d(TAG, "data.getSeason_number():  " + season_num);
                JSONArray jsonArray2 = new JSONArray(episodes);
                // The list is reused and cleared, so a repeat call replaces the episodes rather
                // than appending to them.
                if(list == null){
                    list = new ArrayList<>();
                }else {
                    list.clear();
                }

                for (int i = 0; i < jsonArray2.length(); i++) {
                    EpisodeEntity episodeEntity = new EpisodeEntity();
                    JSONObject jsonEpisodes = (JSONObject) jsonArray2.opt(i);
                    String id = jsonEpisodes.getString("id");
                    String num = jsonEpisodes.getString("episode_num");
                    String container_extension = jsonEpisodes.getString("container_extension");
                    String custom_sid = jsonEpisodes.getString("custom_sid");
                    String added = jsonEpisodes.getString("added");
                    String season = jsonEpisodes.getString("season");
                    String direct_source = jsonEpisodes.getString("direct_source");

                    // Each episode's "info" is parsed as an object of its own; an empty duration
                    // is stored as "", and callers then keep the duration already shown.
                    String episodeInfo = jsonEpisodes.getString("info");
                    JSONObject jsonObjectEpisodeInfo = new JSONObject(episodeInfo);
                    String episodeDuration = jsonObjectEpisodeInfo.getString("duration");
                    if(!TextUtils.isEmpty(episodeDuration)){
                        episodeEntity.setDuration(episodeDuration);
                    }else {
                        episodeEntity.setDuration("");
                    }
                    episodeEntity.setId(Integer.parseInt(id));
                    episodeEntity.setEpisodeNum(Integer.parseInt(num));
                    episodeEntity.setContainerExtension(container_extension);
                    episodeEntity.setCustomSid(custom_sid);
                    episodeEntity.setAdded(added);
                    episodeEntity.setSeason(Integer.parseInt(season));
                    episodeEntity.setDirectSource(direct_source);
                    // The play URL keeps the base path up to and including its last slash, then
                    // adds series/user/pass/id.extension. For example, a base "a/b/api?x" with id
                    // 42 and extension mkv gives "a/b/series/<user>/<pass>/42.mkv".
                    episodeEntity.setPlayUrl(path.substring(0, path.lastIndexOf("/") + 1) + "series" + "/" + user + "/" + pass + "/" + id + "." + container_extension);
                    list.add(episodeEntity);
                }
            } else {
                Log.d(TAG, "getSeasonAndEpisodes: inStream==null ???");
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "E: " + e.toString());
        }

    }

    /**
     * Decides between starting at 0 and asking about resuming. The Realm copy of the entry takes
     * precedence over the playtime carried in vodData, and only when both are empty does playback
     * start at once.
     */
    private void startPlaying() {

        VodProgramEntity vodRealm = realm.where(VodProgramEntity.class).equalTo("vod_id",vodData.getId()).findFirst();
        // This local hides the field of the same name, so the position that updatePosition keeps
        // is not touched here.
        String playtime = "";
        if(vodRealm != null && vodRealm.getVod_playtime() != null){
            playtime = vodRealm.getVod_playtime();
        }

        if (playtime.equals("") && (vodData.getVod_playtime() == null || vodData.getVod_playtime().equals(""))) {
            postSize = 0;
            PlayMovie(postSize);
        } else {
            if (playtime.equals("")) {
                if (vodData.getVod_playtime() == null) {
                    playtime = "";
                } else {
                    playtime = vodData.getVod_playtime();
                }
            }
            // Kept for the "yes" button, which converts it to milliseconds with getValue.
            beforePlaytime =playtime;
            showDialog();
        }
    }

    //提示有历史播放记录
    private void showDialog() {
        // Asks whether to resume from beforePlaytime, counting down on screen and starting from 0
        // when the count runs out. Back only dismisses the dialog; the timer keeps running, so
        // playback from the start still begins when the count reaches zero.
        final Dialog mDialog = new Dialog(this, R.style.MyDialog) {
            //按返回键退出该dialog
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        // Outside touches and the default cancel are off, so the two buttons, the Back override
        // above and the countdown are the only ways to close it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //在显示时执行的动作
            }
        });
        mDialog.show();
        // The views are looked up from the dialog window only after setContentView, so this must
        // stay after show and before the findViewById calls.
        mDialog.setContentView(R.layout.sure_dialog);
        Window window = mDialog.getWindow();
        Button no = (Button) window.findViewById(R.id.no);
        no.setText(R.string.no);
        Button yes = (Button) window.findViewById(R.id.yes);
        yes.setText(R.string.yes);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getResources().getString(R.string.title));
        final TextView tv = (TextView) window.findViewById(R.id.tv_name);
        // Focus goes to "start over", so pressing the centre key right away does not resume.
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);
        //从头开始播放
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Stopping the countdown stops its handler from later starting playback again at
                // 0.
                mOffTime.cancel();
                postSize = 0;
                PlayMovie(postSize);
                runOnUiThread(updateThread);
            }
        });
        //从上次位置继续播放
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mOffTime.cancel();
                // beforePlaytime must be in the hours:minutes:seconds form that getValue parses,
                // for example 00:12:34, which becomes 754000 ms.
                postSize = getValue(beforePlaytime);
                Log.d(TAG, "postSize = " + postSize);

                PlayMovie(postSize);
            }
        });
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        // 设置dialog消失的事件监听
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            // 对话框消失事件要执行的操作
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // 对话框计时处理方式
        mOffTime = new Timer(true);
        // Timer(true) runs on a daemon thread, so it cannot keep the process alive; views are only
        // touched in mOffHandler, on the thread that created it.
        TimerTask tt = new TimerTask() {
            // The count is decremented before each message, so the first message shows 19. The
            // message with 0 arrives after about 19.1 seconds, counting the 100 ms first delay and
            // then one tick per second.
            int countTime = 20;

            // 对应消息对列，显示倒计时时间
            public void run() {
                if (countTime > 0) {
                    --countTime;
                }
                // what carries the remaining seconds and does not identify the kind of message.
                Message msg = new Message();
                msg.what = countTime;
                mOffHandler.sendMessage(msg);
            }
        };
        // The task reads mOffHandler each time it runs, so the handler assigned just below must
        // exist before the first tick, 100 ms after scheduling.
        mOffTime.schedule(tt, 100, 1000);

        // 对跳过跳转销毁事件处理
        mOffHandler = new Handler() {
            // 倒计时时间显示处理
            public void handleMessage(Message msg) {
                // While seconds remain, the message text is formatted with the count; at 0 the
                // dialog closes and playback starts from the beginning.
                if (msg.what > 0) {
                    String text = getResources().getString(R.string.dialog_message);
                    String timeTip = String.format(text, msg.what);
                    tv.setText(timeTip);
                } else if (null != mDialog) {
                    // 倒计时结束，关闭对话框并从头播放
                    mDialog.dismiss();
                    mOffTime.cancel();
                    postSize = 0;
                    PlayMovie(postSize);
                    runOnUiThread(updateThread);
                }
                super.handleMessage(msg);
            }
        };
    }


    /**
     * Finds the views, applies the background and favourite state, wires the five action buttons
     * and attaches the controller to the player. It must run before any PlayMovie call, because
     * PlayMovie uses tVideoPlayer and tvMovieName.
     */
    private void init() {
        // This is a static field of AutoScrollingText, so it affects every instance, not only the
        // two on this screen.
        AutoScrollingText.textLine = 3;
        RelativeLayout main_rellayout = (RelativeLayout) findViewById(R.id.main_rellayout);
        linlayout_bottom = (LinearLayout) findViewById(R.id.linlayout_bottom);
        // Only the file name, from the last slash on, is used; it is looked up in the app's
        // external Downloads directory, and the background is set only if that file exists.
        String mBackground = sharedPreferences.getString("background",null);
        if(mBackground != null){
            try {
                String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackground.substring(mBackground.lastIndexOf("/"));
                File file = new File(mBackSave);
                if(file.exists()){
                    main_rellayout.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
                }
            }catch (OutOfMemoryError e){
                // An image too large to decode leaves the layout's own background in place instead
                // of crashing.
                e.printStackTrace();
            }
        }
        tvMovieName = (TextView) findViewById(R.id.tvMovieName);
        tv_director_name = (TextView) findViewById(R.id.tv_director_name);
        tv_rating_num = (TextView) findViewById(R.id.tv_rating_num);
        tv_cast_name = (AutoScrollingText) findViewById(R.id.tv_cast_name);
        tv_duration_time = (TextView) findViewById(R.id.tv_duration_time);
        tv_genre_name = (TextView) findViewById(R.id.tv_genre_name);
        tv_releasedate_time = (TextView) findViewById(R.id.tv_releasedate_time);
        tv_plot_content = (AutoScrollingText) findViewById(R.id.tv_plot_content);
        tv_plot_content2 = (TextView) findViewById(R.id.tv_plot_content2);
        // Runs with whatever detail text exists so far: all of it for a series, and possibly
        // nothing yet for a movie whose info task is still running.
        setUiText();

        tv_open_member = (TextView) findViewById(R.id.tv_open_member);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        iv_open_member = (ImageView) findViewById(R.id.iv_open_member);
        iv_recommend = (ImageView) findViewById(R.id.iv_recommend);
        iv_review = (ImageView) findViewById(R.id.iv_review);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);

        recyclerViewRecommend = (MyRecyclerView) findViewById(R.id.recyclerview_recommend);
        linlayout_bottom_recommend = (LinearLayout) findViewById(R.id.linlayout_bottom_recommend);


        // A fav value of 1 shows the collected label and icon; any other value keeps the layout's
        // icon with the plain label.
        if(vodData.getFav() == 1){
            tv_collection.setText(R.string.collected);
            iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collected));
        }else {
            tv_collection.setText(R.string.collection);
        }
        iv_full_screen.setOnClickListener(this);
        iv_open_member.setOnClickListener(this);
        iv_recommend.setOnClickListener(this);
        iv_review.setOnClickListener(this);
        iv_collection.setOnClickListener(this);

        iv_full_screen.setOnFocusChangeListener(this);
        iv_open_member.setOnFocusChangeListener(this);
        iv_recommend.setOnFocusChangeListener(this);
        iv_review.setOnFocusChangeListener(this);
        iv_collection.setOnFocusChangeListener(this);

        tVideoPlayer = (TVideoPlayer) findViewById(R.id.video_sv);
        // The controller must be attached before any start call.
        playVideo();
        seekBarSmall = (SeekBar) findViewById(R.id.seekBarSmall);
    }

    /**
     * Only non-empty values replace the text, so a field left empty by a failed or partial request
     * keeps what the view already shows.
     */
    private void setUiText(){
        if(!TextUtils.isEmpty(rating)){
            tv_rating_num.setText(rating);
        }
        if(!TextUtils.isEmpty(duration)){
            tv_duration_time.setText(duration);
        }
        if(!TextUtils.isEmpty(genre)){
            tv_genre_name.setText(genre);
        }
        if(!TextUtils.isEmpty(releasedate)){
            tv_releasedate_time.setText(releasedate);
        }
        if(!TextUtils.isEmpty(director)){
            tv_director_name.setText(director);
        }
        if(!TextUtils.isEmpty(cast)){
            tv_cast_name.setText(cast);
            // getLineCount is only meaningful after layout, so the check is posted. With fewer
            // than 4 lines the cast text stops scrolling continuously.
            tv_cast_name.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "cast: LineCount = " + tv_cast_name.getLineCount());
                    if(tv_cast_name.getLineCount() < 4){
                        tv_cast_name.setContinuousScrolling(false);
                    }
                }
            });
        }
        if(!TextUtils.isEmpty(plot)){
            tv_plot_content2.setText(plot);
            // The plot is first laid out in the plain view so its lines can be counted. Under 9
            // lines the plain view stays; otherwise the scrolling view replaces it.
            tv_plot_content2.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "plot: LineCount = " + tv_plot_content2.getLineCount());
                    if(tv_plot_content2.getLineCount() < 9){
                        tv_plot_content.setVisibility(View.GONE);
                        tv_plot_content2.setVisibility(View.VISIBLE);
                        tv_plot_content2.setText(plot);
                    }else {
                        tv_plot_content2.setVisibility(View.GONE);
                        tv_plot_content.setVisibility(View.VISIBLE);
                        tv_plot_content.setText(plot);
                    }
                }
            });
        }
    }

    //视频播放器
    private void playVideo(){
        // The same mode, MODE_VOD, is passed to the controller and the player, so change them
        // together.
        TVideoPlayerController controller = new TVideoPlayerController(this, TVideoPlayer.MODE_VOD);
        // Sets the player to the same mode as the controller.
        tVideoPlayer.setPlayerMode(TVideoPlayer.MODE_VOD);
        // The controller reports position and progress back through updatePosition and
        // updateProgress.
        controller.setUpdateListener(this);
        tVideoPlayer.setController(controller);
    }

    /**
     * Set on Back so that updatePosition stops changing playtime and postSize while the player is
     * being released.
     */
    private boolean backActivity = false;
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // In full screen, Back asks before leaving full screen; otherwise the player is released
        // and the activity closes.
        if(tVideoPlayer != null && tVideoPlayer.isFullScreen()){
            showExitVodDialog();
        }else {
            backActivity = true;
            if (tVideoPlayer != null) {
                tVideoPlayer.release();
                tVideoPlayer = null;
            }
            super.onBackPressed();
        }
    }

    /**
     * In full screen the D-pad drives the player instead of moving focus. Handled keys return true
     * for both their down and up events, so the views behind the video never see them; all other
     * keys, and every key outside full screen, take the normal path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (tVideoPlayer != null && tVideoPlayer.isFullScreen()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Acting only on ACTION_DOWN toggles the controller bars once per press.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        tVideoPlayer.updateControllerTopBottom();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left and right pass a direction of -1 or 1 with the raw action and repeat
                    // count, for both down and up, so the player can tell a held key from a tap.
                    tVideoPlayer.updateController(-1, event.getAction(), event.getRepeatCount());
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    tVideoPlayer.updateController(1, event.getAction(), event.getRepeatCount());
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Centre pauses while playing or buffering, and restarts after pause, buffered
                    // pause, error or completion.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (tVideoPlayer.isPlaying() || tVideoPlayer.isBufferingPlaying()) {
                            tVideoPlayer.pause();
                        } else if (tVideoPlayer.isPaused() || tVideoPlayer.isBufferingPaused()
                                || tVideoPlayer.isError() || tVideoPlayer.isCompleted()) {
                            tVideoPlayer.restart();
                        }
                    }
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //退出全屏播放的对话框
    private void showExitVodDialog(){
        // Confirms leaving full screen. Back only dismisses the dialog, and "yes" is the only path
        // that calls exitFullScreen.
        final Dialog mDialog = new Dialog(this, R.style.MyDialog) {
            //按返回键退出该dialog
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //在显示时执行的动作
            }
        });
        mDialog.show();
        mDialog.setContentView(R.layout.exit_iptv_dialog);
        Window window = mDialog.getWindow();
        // x and y shift the dialog away from its default centred position.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // A dim amount of 0 together with FLAG_DIM_BEHIND leaves the screen behind the dialog
        // undimmed.
        lp.dimAmount = (float) 0.0;
        lp.x = 600;
        lp.y = -250;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Button no = (Button) window.findViewById(R.id.no);
        no.setText(R.string.no);
        Button yes = (Button) window.findViewById(R.id.yes);
        yes.setText(R.string.yes);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getString(R.string.title));
        TextView text = (TextView) window.findViewById(R.id.text);
        text.setTextColor(Color.WHITE);
        text.setText(getString(R.string.message));
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);

        //不退出
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        //退出全屏
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
                // The small seek bar is shown again for the windowed view.
                seekBarSmall.setVisibility(View.VISIBLE);
                if(tVideoPlayer.isFullScreen()){
                    tVideoPlayer.exitFullScreen();
                }
            }
        });
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //在显示时执行的动作
            }
        });
        // 设置dialog消失的事件监听
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            // 对话框消失事件要执行的操作
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Required by View.OnFocusChangeListener; focus changes on the action buttons have no effect
     * here.
     */
    @Override
    public void onFocusChange(View view, boolean flag) {
    }

    /**
     * Called by the controller with position and duration as text. The position must be in the
     * form getValue accepts, because it is converted to milliseconds right away and kept as the
     * value onStop saves.
     */
    @Override
    public void updatePosition(String position, String duration) {
        if(!backActivity){
            playtime = position;
            durationTime = duration;
            postSize = getValue(playtime);
        }
    }

    /**
     * Mirrors the controller's progress on the small seek bar shown outside full screen.
     */
    @Override
    public void updateProgress(int progress) {
        seekBarSmall.setProgress(progress);
    }

    /**
     * 播放电影
     *
     * @param postSize --播放指定路径的位置
     */
    private void PlayMovie(int postSize) {
        // Starts videoUrl at postSize milliseconds; the parameter hides the field of the same
        // name. The previous stream is released first, so each call replaces whatever was playing.
        // The completion listener is attached after start, on every call.
        runOnUiThread(updateNameThread);
        tVideoPlayer.releasePlayer();
        tVideoPlayer.setUrl(videoUrl);
        tVideoPlayer.start(postSize);
        // Picking an episode plays through here, which also closes the episode dialog.
        if (mySeriesNumDialog != null && mySeriesNumDialog.isShowing()){
            mySeriesNumDialog.dismiss();
        }
        tVideoPlayer.setCompletionListener(onCompletionListener);
    }

    /**
     * At the end of a stream it advances to the next episode of the season. A movie, or the last
     * entry of seasonData.getSeries(), ends there with nothing more played.
     */
    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            Log.d(TAG, "OnCompletionListener() playtime = " + playtime + ", durationTime = " + durationTime);
            if(!judgeTVSerial || episodePosition >= seasonData.getSeries().length - 1){
                flag = false;
            }else {
                // The new index is used for both list and getSeries(), so both must hold the
                // season's episodes in the same order.
                episodePosition++;
                Log.d(TAG, "episodePosition = " + episodePosition);
                videoUrl = list.get(episodePosition).getPlayUrl();
                String episodeDuration = list.get(episodePosition).getDuration();
                if(!TextUtils.isEmpty(episodeDuration)){
                    duration = episodeDuration;
                }
                // The title reads as name, season name in brackets, then the episode value from
                // getSeries cast to int.
                videoName = vodData.getVod_name() + " (" + seasonData.getName() + ") " + (int) seasonData.getSeries()[episodePosition];
                PlayMovie(0);
            }
        }
    };

    /**
     * Sets the title in both the page and the player's own title, plus the duration; PlayMovie
     * runs it before every start.
     */
    Runnable updateNameThread = new Runnable() { // 更新名字的线程
        @Override
        public void run() {
            if(!TextUtils.isEmpty(videoName)){
                tvMovieName.setText(videoName);
                tVideoPlayer.setTitle(videoName);
            }

            if(!TextUtils.isEmpty(duration)){
                tv_duration_time.setText(duration);
            }
        }
    };

    /**
     * Duration text last reported by the controller; it is only logged here.
     */
    private String durationTime = "";

    /**
     * Wraps the base context so that AUDIO_SERVICE is fetched from the application context, tying
     * that service to the application rather than to this activity; every other service name is
     * resolved as usual.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Static and reset on every resume; set true when the favourite is toggled here, for readers
     * outside this class.
     */
    public static boolean collect_changed_flag = false;
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        collect_changed_flag = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // A resume countdown still running would start the released player at 0.
        if (mOffTime != null) {
            mOffTime.cancel();
        }
        if (tVideoPlayer != null) {
            tVideoPlayer.release();
            tVideoPlayer = null;
        }
        // The player is released before the Realm instance is closed.
        System.gc();
        realm.close();
    }

    /**
     * Saves the viewing position when the screen stops. Only an eight-character position, for
     * example 00:12:34, is saved. Anything else, including the empty string before the controller
     * has reported, leaves Realm unchanged.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() playdate = " + playdate + ", playtime = " + playtime);
        if(playtime.equals("") || playtime.length() != 8){
            return;
        }
        if(judgeTVSerial){
            playedSeasonChanged(vodData, seasonData);
        }else {
            Log.d(TAG, "onStop(): vod --- playtime = " + playtime);
            playedListChanged(vodData);
        }
    }

    /**
     * Rows are looked up through a second default Realm instance and then changed in two
     * transactions on the activity's realm: the season first, then the entry. Nothing is written
     * unless both rows exist.
     */
    private void playedSeasonChanged(VodProgramEntity program, SeasonData seasonData){
        Log.d(TAG, "episodePosition = " + episodePosition);
        SeasonData seasonRow = null;
        Realm realm1 = Realm.getDefaultInstance();
        VodProgramEntity programRow = realm1.where(VodProgramEntity.class).equalTo("vod_id", program.getId()).findFirst();
        seasonRow = realm1.where(SeasonData.class).equalTo("id", seasonData.getId()).findFirst();
        realm1.close(); //关闭读取对象
        if(programRow != null && seasonRow != null){
            realm.beginTransaction();
            // status is the 1-based number of the episode reached, so index 0 is stored as 1.
            seasonRow.setStatus((episodePosition + 1));
            // Stored as date, a space and the position; GetEpisodesAsyncTask later takes the part
            // after the first space back out as the resume point.
            seasonRow.setLast_played(playdate + " " + playtime);
            realm.copyToRealmOrUpdate(seasonRow);
            realm.commitTransaction();
            realm.beginTransaction();
            programRow.setVod_playdate(playdate);
            programRow.setVod_playtime(playtime);
            // The label is built from the season number in list and the getSeries value, for
            // example season 2 and value 5 give "2-5".
            if(!macLogin){
                int snum = list.get(episodePosition).getSeason();
                programRow.setVod_playNum(snum + "-" + (int) seasonRow.getSeries()[episodePosition]);
            }
            realm.copyToRealmOrUpdate(programRow);
            realm.commitTransaction();
        }else {
            Log.d(TAG, "onStop()  ???");
        }
    }

    /**
     * Stores the date and position on the Realm row for the movie; if no row exists, nothing is
     * written.
     */
    private void playedListChanged(VodProgramEntity program){
        VodProgramEntity programRow = null;
        Realm realm1 = Realm.getDefaultInstance();
        programRow = realm1.where(VodProgramEntity.class).equalTo("vod_id", program.getId()).findFirst();
        realm1.close(); //关闭读取对象
        if(programRow != null){
            realm.beginTransaction();
            programRow.setVod_playdate(playdate);
            programRow.setVod_playtime(playtime);
            realm.copyToRealmOrUpdate(programRow);
            realm.commitTransaction();
        }
    }


    /**
     * Flips the stored fav value between 0 and 1 and updates the label, icon and the static
     * favFlag to match. A row for this vod_id must already be stored.
     */
    private void changeCollection(VodProgramEntity program){
        VodProgramEntity programRow = null;
        Realm realm1 = Realm.getDefaultInstance();
        programRow = realm1.where(VodProgramEntity.class).equalTo("vod_id", program.getId()).findFirst();
        realm1.close(); //关闭读取对象
        realm.beginTransaction();
        if(programRow.getFav() == 0){
            programRow.setFav(1);
            tv_collection.setText(R.string.collected);
            iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collected));
            favFlag = 1;
        }else {
            programRow.setFav(0);
            tv_collection.setText(R.string.collection);
            iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collection));
            favFlag = 0;
        }
        realm.copyToRealmOrUpdate(programRow);
        realm.commitTransaction();
    }

    /**
     * Static copy of the fav value that changeCollection last wrote.
     */
    public static int favFlag = 0;
    //转化为毫秒数
    public static int getValue(String time) {
        // Turns hours:minutes:seconds text into milliseconds; for example "01:02:03" gives 3600 +
        // 120 + 3 = 3723 seconds, returned as 3723000. Parts are split at the first and last
        // colon, so the text needs two colons; with fewer, the substring calls throw.
        String s1 = time.substring(0, time.indexOf(":"));
        String s2 = time.substring(time.indexOf(":") + 1, time.lastIndexOf(":"));
        String s3 = time.substring(time.lastIndexOf(":") + 1);

        int t1 = 0;
        int t2 = 0;
        int t3 = 0;
        if (!s1.equals("00")) {
            // With a leading zero only the second digit is parsed, so "05" gives 5; "00" is
            // skipped and counts as 0.
            if (s1.substring(0, 1).equals("0")) {
                t1 = Integer.parseInt(s1.substring(1, 2)) * 3600;
            } else {
                t1 = Integer.parseInt(s1) * 3600;
            }
        }
        if (!s2.equals("00")) {
            if (s2.substring(0, 1).equals("0")) {
                t2 = Integer.parseInt(s2.substring(1, 2)) * 60;
            } else {
                t2 = Integer.parseInt(s2) * 60;
            }
        }
        if (!s3.equals("00")) {
            if (s3.substring(0, 1).equals("0")) {
                t3 = Integer.parseInt(s3.substring(1, 2));
            } else {
                t3 = Integer.parseInt(s3);
            }
        }
        // Kept as int; 596 hours or more would overflow.
        return (t1 + t2 + t3) * 1000;
    }

    /**
     * Every button except recommend also brings back the main bottom bar and hides the
     * recommendation row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_full_screen:
                if (!tVideoPlayer.isFullScreen()) {
                    tVideoPlayer.enterFullScreen();
                }
                break;
            case R.id.iv_open_member:
                linlayout_bottom.setVisibility(View.VISIBLE);
                linlayout_bottom_recommend.setVisibility(View.GONE);
                if(judgeTVSerial){
                    Log.d(TAG, "showEpisodeSelectNumDia()");
                    showEpisodeSelectNumDia();
                }else {
                    // For a movie this button leaves for VIPActivity and closes this screen.
                    Intent intentVIP = new Intent(this, VIPActivity.class);
                    startActivity(intentVIP);
                    finish();
                }
                break;
            case R.id.iv_recommend:
                Log.d(TAG, "iv_recommend onClicked()");
                ShowRecommendData();
                break;
            case R.id.iv_review:
                linlayout_bottom.setVisibility(View.VISIBLE);
                linlayout_bottom_recommend.setVisibility(View.GONE);
                Toast.makeText(this, getResources().getString(R.string.fragment3), Toast.LENGTH_LONG).show();
                break;
            case R.id.iv_collection:
                linlayout_bottom.setVisibility(View.VISIBLE);
                linlayout_bottom_recommend.setVisibility(View.GONE);
                changeCollection(vodData);
                collect_changed_flag = true;
                break;
        }
    }

    /**
     * Fills recommendList with unmanaged copies of stored entries, leaving out the current one,
     * and shows them in a horizontal row; with no matches only a toast appears. A typeId of 666
     * selects by series flag, excluding the matching hot type; otherwise it selects by the same
     * type.
     */
    private void ShowRecommendData(){
        RealmResults<VodProgramEntity> recommData = null;
        recommendList = new ArrayList<>();
        Log.d(TAG, "typeId = " + typeId);
        if(typeId == 666){
            if(judgeTVSerial){
                // The hot type ids come from AppSingleton as strings and must be numeric, or
                // parseInt throws.
                recommData = realm.where(VodProgramEntity.class).equalTo("isTVserial", true).notEqualTo("vod_type_id", Integer.parseInt(seriesHotTypeId)).notEqualTo("vod_id", vodId).findAll();
            }else {
                recommData = realm.where(VodProgramEntity.class).equalTo("isTVserial", false).notEqualTo("vod_type_id", Integer.parseInt(vodHotTypeId)).notEqualTo("vod_id", vodId).findAll();
            }
        }else {
            recommData = realm.where(VodProgramEntity.class).equalTo("vod_type_id", typeId).notEqualTo("vod_id", vodId).findAll();
        }
        if(recommData != null && recommData.size() > 0){
            // copyFromRealm detaches the results, so the adapter's list does not change with later
            // Realm writes.
            recommendList = realm.copyFromRealm(recommData);
        }
        if(recommendList.size() > 0){
            linlayout_bottom.setVisibility(View.GONE);
            linlayout_bottom_recommend.setVisibility(View.VISIBLE);
            adapterRecycleView();
        }else {
            Log.d(TAG, "recommendList.size()=0");
            Toast.makeText(this, getResources().getString(R.string.recommend_toast), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new layout manager and adapter are set on every call, replacing any previous
     * recommendation list.
     */
    private void adapterRecycleView() {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(ms);
        recommendAdapter = new MyVodRecommendXAdapter(this, recommendList);
        recyclerViewRecommend.setAdapter(recommendAdapter);
        if (recommendAdapter != null) {
            recommendAdapter.setOnItemSelectListener(new MyVodRecommendXAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelect(View itemView, int position) {

                }
            });

            recommendAdapter.setOnItemClickListener(new MyVodRecommendXAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Clearing the selection and refreshing happen before the click is handled,
                    // because picking a series item finishes this activity.
                    recommendAdapter.clearSelection(position);
                    recommendAdapter.notifyDataSetChanged();
                    recycleViewItemClick(recommendList, position);
                }
            });
        }
    }

    /**
     * Saves the current position under the same rule as onStop, then switches to the picked entry.
     * A series opens its own screen and this one finishes; a movie replaces the details and the
     * stream in place.
     */
    private void recycleViewItemClick(List<VodProgramEntity> vodList, int position){
        if (!playtime.equals("") && playtime.length() == 8) {
            if(judgeTVSerial){
                Log.d(TAG, "recommend ItemClick(): series --- playtime = " + playtime);
                playedSeasonChanged(vodData, seasonData);
            }else {
                Log.d(TAG, "recommend ItemClick(): vod --- playtime = " + playtime);
                playedListChanged(vodData);
            }
        }
        vodData = vodList.get(position);
        if (vodData.getTVserial()){
            Intent intent = new Intent();
            // The entry is packed with PG.convertParcelable, and the current typeId is passed
            // along as "category_id".
            intent.putExtra("vodData", PG.convertParcelable(vodData));
            intent.putExtra("category_id",typeId);
            intent.setClass(this, TVSerialXActivity.class);
            startActivity(intent);
            finish();
        }else {
            // A movie picked while a series plays is saved and ends as a movie from now on.
            judgeTVSerial = false;
            // Local values are shown first; the info request started below replaces them if it
            // succeeds.
            rating = vodData.getRating();
            duration = "" + vodData.getDuration();
            genre = vodData.getGenre();
            releasedate = vodData.getReleasedate();
            director = vodData.getDirector();
            plot = vodData.getPlot();
            cast = vodData.getCast();
            videoName = vodData.getVod_name();
            vodId = vodData.getId();
            videoUrl = vodData.getVod_streaming_url();
            // startPlaying checks the new entry's saved position and may show the resume dialog.
            startPlaying();
            GetInfoAsyncTask getInfoTask = new GetInfoAsyncTask();
            getInfoTask.execute(0);
        }

    }

    /**
     * Opens the episode grid for the current season; a pick calls back into
     * onGridViewItemClickListener, and PlayMovie closes the dialog.
     */
    private void showEpisodeSelectNumDia() {

        mySeriesNumDialog = new MySeriesNumDialog(this, seasonData);
        mySeriesNumDialog.show();
        mySeriesNumDialog.setGridviewItemClickListener(this);
    }

    /**
     * Episode value from seasonData.getSeries(), used in the title.
     */
    private int num;
    @Override
    public void onGridViewItemClickListener(AdapterView<?> adapterView, View view, int position, long itemId) {
        Log.d(TAG, "onGridViewItemClickListener()");
        // The grid position is used as the episode index, so the grid must follow the same order
        // as list and getSeries().
        episodePosition = position;
        num = seasonData.getSeries()[episodePosition];
        videoName = vodData.getVod_name() + " (" + seasonData.getName() + ") " + num;
        tvMovieName.setText(videoName);
        // The episode list must have loaded, or the lookup fails.
        videoUrl = list.get(episodePosition).getPlayUrl();
        String episodeDuration = list.get(episodePosition).getDuration();
        if(!TextUtils.isEmpty(episodeDuration)){
            duration = episodeDuration;
            Log.d(TAG, "duration = " + duration);
        }
        // A picked episode always starts from the beginning.
        PlayMovie(0);
    }


    /**
     * Downloads the season's episodes off the main thread, then picks the first episode to play
     * and where to start it.
     */
    public class GetEpisodesAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Without a stored base request string nothing is fetched, and onPostExecute returns
            // on the null list.
            if (succeedListDown != null) {
                getEpisodes(succeedListDown);
            }
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // With a missing or empty list nothing starts playing, nor once back or onDestroy has
            // released the player.
            if(list == null || list.size() <= 0 || tVideoPlayer == null){
                return;
            }else {
                // episodePosition still holds the index from the "pos" extra here.
                videoUrl = list.get(episodePosition).getPlayUrl();
                String episodeDuration = list.get(episodePosition).getDuration();
                if(!TextUtils.isEmpty(episodeDuration)){
                    duration = episodeDuration;
                    Log.d(TAG, "duration = " + duration);
                }
                num = seasonData.getSeries()[episodePosition];
                videoName = vodData.getVod_name() + " (" + seasonData.getName() + ") " + num;
                // "continue" resumes from the season's last_played position once, when it is set;
                // every other case starts at 0.
                if(from.equals("continue")){
                    if(!seasonData.getLast_played().equals("") && isFirst){
                        // The position is the part of last_played after the first space; for
                        // example, a stored value ending in " 00:12:34" resumes at 754000 ms.
                        beforePlaytime = seasonData.getLast_played().substring(seasonData.getLast_played().indexOf(" ")+1);
                        Log.d(TAG, "beforePlaytime = " + beforePlaytime);
                        postSize = getValue(beforePlaytime);
                        isFirst = false;
                    }else {
                        postSize = 0;
                    }
                }else {
                    postSize = 0;
                }
                PlayMovie(postSize);
            }
        }
    }

    /**
     * Fetches the details of the current movie off the main thread, then redraws the text on the
     * main thread.
     */
    public class GetInfoAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Reset before each attempt, so one failure does not keep reporting on later runs.
                getDataFlag = true;
                getVodInstruction(succeedListDown, vodId + "");
            } catch (Exception e) {
                getDataFlag = false;
                Log.d(TAG, "getVodInstruction():HttpURLConnection Exception:" + e.toString());
            }
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any exception from the request or the JSON parsing, including a missing key, shows
            // this toast; the views still refresh with whatever fields were set.
            if (!getDataFlag) {
                Toast.makeText(IntroductionAndPlayXActivity.this, "Get Info failed!!!", Toast.LENGTH_SHORT).show();
            }
            // onPostExecute already runs on the main thread, so the runnable executes immediately.
            runOnUiThread(updateThread);
        }
    }
}
