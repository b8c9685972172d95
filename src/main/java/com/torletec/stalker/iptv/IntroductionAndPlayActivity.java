/*
 * Shows a movie or series episode from a video portal in a small embedded player, alongside its
 * details, a favourite toggle, an episode picker and a row of related items; a parsed playlist
 * entry is played directly instead. onCreate reads the item from the intent, fills the detail
 * fields, injects the presenter and, for portal items, asks it for a play link. The presenter
 * answers through showEpisodeUrlData, showActivationData or showError, and the latter two fetch
 * tokens by handshake and repeat the link request. showEpisodeUrlData picks a start offset,
 * possibly through a resume dialog, and calls PlayMovie. The player controller reports positions
 * back, and onStop and recommendation clicks write the last position into Realm through the one
 * Realm instance opened in onCreate and closed in onDestroy.
 */
package com.torletec.stalker.iptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import com.torletec.stalker.StalkerApplication;
import com.torletec.stalker.VIPActivity;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpisodeUrlResponse;
import com.torletec.stalker.bean.channel.JsEpisodeUrlResponse;
import com.torletec.stalker.bean.channel.SeasonData;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.dagger.component.DaggerActivityComponent;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.iptv.user.M3uParse;
import com.torletec.stalker.iptv.user.MyRecyclerView;
import com.torletec.stalker.iptv.user.MySeriesNumDialog;
import com.torletec.stalker.iptv.user.MyVodRecommendAdapter;
import com.torletec.stalker.mvp.contract.EpisodeUrlContract;
import com.torletec.stalker.mvp.presenter.EpisodeUrlPresenter;
import com.torletec.stalker.tvideoplayer.IUpdateListener;
import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.tvideoplayer.TVideoPlayerController;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.AutoScrollingText;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the presenter's view, the click and focus listener for the five control icons, the
 * episode grid's item listener and the player controller's update listener.
 */
public class IntroductionAndPlayActivity extends Activity implements EpisodeUrlContract.View, View.OnFocusChangeListener,
        View.OnClickListener, MySeriesNumDialog.OnGridviewItemClickListener, IUpdateListener {

    private String TAG = IntroductionAndPlayActivity.class.getSimpleName();

    private TVideoPlayer tVideoPlayer;

    private SeasonData seasonData;
    private VodData vodData;
    private String videoName;
    private String videoUrl;

    private LinearLayout linlayout_bottom;
    private LinearLayout linlayout_bottom_recommend;

    private TextView tvMovieName;
    private TextView tv_director_name;
    private TextView tv_rating_num;
    private AutoScrollingText tv_cast_name;
    private TextView tv_duration_time;
    private TextView tv_genre_name;
    private TextView tv_releasedate_time;
    private AutoScrollingText tv_plot_content;
    private TextView tv_plot_content2;

    private TextView tv_open_member;
    private TextView tv_collection;

    private String rating = null;
    private String duration = null;
    private String genre = null;
    private String releasedate = null;
    private String director = null;
    private String plot = null;
    private String cast = null;

    /**
     * 1 for a series and 0 for a movie; it decides whether links are requested with the season
     * command and an episode number or with the item command and 0, and which Realm rows receive
     * saved progress.
     */
    private int judgeTVSerial;
    private ImageView iv_open_member, iv_full_screen;
    private ImageView iv_recommend;
    private ImageView iv_review;
    private ImageView iv_collection;
    private MySeriesNumDialog mySeriesNumDialog;

    private Context mContext;

    /**
     * Index of the playing episode in the season's series array; num holds the episode number
     * found at that index, which the link request and the title use.
     */
    private int episodePosition;
    private String typeId;

    private MyVodRecommendAdapter recommendAdapter;
    private MyRecyclerView recyclerViewRecommend;

    /**
     * Set only for series from the intent; the value "continue" lets the first link response
     * resume from the season's last position.
     */
    private String from;
    /**
     * Time part of a stored last-played value, the "HH:MM:SS" text after the first space, which
     * getValue turns into a start offset.
     */
    private String beforePlaytime;
    private int num;

    /**
     * Drive the countdown in the resume dialog: the timer ticks on its own thread and the handler
     * applies each tick on the thread that created it.
     */
    private Timer mOffTime;
    private Handler mOffHandler;

    /**
     * Link-creation address built in onCreate and reused by onCompletion to fetch the next
     * episode.
     */
    private String partUrl;
    private Realm realm;
    /**
     * True for a parsed playlist entry: its command is played as the URL, no portal request is
     * sent, and no progress or favourite is written to Realm for it.
     */
    private boolean isPlayM3u;
    private String vodId;
    private List<VodData> recommendList;
    private String vodHotTypeId;
    private String seriesHotTypeId;
    private SeekBar seekBarSmall;
    /**
     * Start offset in milliseconds for the player; updatePosition keeps it in step with playback.
     */
    private int postSize = 0;
    /**
     * Set to false when playback ends on a movie or on the last episode of a season.
     */
    private boolean flag = true;
    /**
     * Last position string from the controller, expected as "HH:MM:SS"; only an 8-character value
     * is saved on stop or before switching items.
     */
    private String playtime = "";
    /**
     * Written before the time, separated by a space, in last-played values; readers take only the
     * text after the first space.
     */
    private String playdate = "";

    @Inject
    EpisodeUrlPresenter mPresenter;

    /**
     * Tokens gathered by handshakes: a marker "1" at index 0, then each returned token; at size 3
     * the list goes to AppSingleton, and showError later flips the marker to "2" to allow one
     * retry.
     */
    private ArrayList<String> mToken = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is called below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_introductionandpaly);
        // Opened before init because init reads the stored favourite state; closed in onDestroy.
        realm = Realm.getDefaultInstance();
        mContext = IntroductionAndPlayActivity.this;

        Intent intent = getIntent();
        // The vodData extra is required, since getIs_series is called on it straight away.
        vodData = (VodData) intent.getParcelableExtra("vodData");
        judgeTVSerial = vodData.getIs_series();
        typeId = intent.getStringExtra("category_id");
        isPlayM3u = intent.getBooleanExtra("playM3u", false);
        // A playlist entry's command already is the play URL; portal items keep only their id,
        // which recommendations use to exclude the item itself.
        if (isPlayM3u) {
            videoUrl = vodData.getCmd();
        } else {
            vodId = vodData.getId();
        }
        Log.d(TAG, "typeId = "+typeId);
        Log.d(TAG, "videoName = "+videoName);
        Log.d(TAG, "judgeTVSerial = "+ judgeTVSerial);
        Log.d(TAG, "videoUrl = "+ videoUrl);
        // Detail fields are filled before init because init copies them into the views; a movie
        // takes them from its own record, a series from its season.
        if (judgeTVSerial == 0) {
            vodHotTypeId = AppSingleton.getInstance().getVodHotTypeId();
            rating = vodData.getRating_imdb();
            duration = ""+vodData.getTime();
            genre = vodData.getGenres_str();
            releasedate = vodData.getYear();
            director = vodData.getDirector();
            plot = vodData.getDescription();
            cast = vodData.getActors();
        } else {
            seriesHotTypeId = AppSingleton.getInstance().getSeriesHotTypeId();
            seasonData = (SeasonData) intent.getParcelableExtra("season");
            // Swaps the parceled season for the stored row with the same id, so
            // playedSeasonChanged later writes through Realm; a season missing from Realm leaves
            // null and the next line fails.
            seasonData = realm.where(SeasonData.class).equalTo("id", seasonData.getId()).findFirst();
            rating = seasonData.getRating_imdb();
            duration = ""+seasonData.getTime();
            genre = seasonData.getGenres_str();
            releasedate = seasonData.getYear();
            director = seasonData.getDirector();
            plot = seasonData.getDescription();
            cast = seasonData.getActors();
        }
        // init needs the detail fields set above; initInject must run before any presenter call
        // below because it assigns mPresenter.
        init();
        initInject();
        if (isPlayM3u) {
            videoName = vodData.getName();
            videoUrl = vodData.getCmd();
            postSize = 0;
            PlayMovie(postSize);
        } else {
            if (judgeTVSerial == 1) {
                from = intent.getStringExtra("from");
                tv_open_member.setText(getResources().getString(R.string.select_number));
                iv_open_member.setImageDrawable(getResources().getDrawable(R.drawable.intr_select_num));
                // Both extras arrive as strings: "num" is the episode number and "pos" its index
                // in the season's series array, so num is expected to equal
                // seasonData.getSeries()[episodePosition].
                num = Integer.parseInt(intent.getStringExtra("num"));
                episodePosition = Integer.parseInt(intent.getStringExtra("pos"));
                Log.d(TAG, "num = "+ num);
                Log.d(TAG, "episodePosition = "+ episodePosition);

                // If the season name contains a space, the text after the last space goes into the
                // localized season string; a season named "Season 2" with episode 5 gives the item
                // name, the formatted text for "2" in brackets, then 5. Without a space the whole
                // season name is used.
                if (seasonData.getName().contains(" ")) {
                    String seasonNum = seasonData.getName().substring(seasonData.getName().lastIndexOf(" ") + 1);
                    String s = mContext.getResources().getString(R.string.season);
                    String showText = String.format(s,seasonNum);
                    videoName = vodData.getName() + " (" + showText + ") " + num;
                } else {
                    videoName = vodData.getName() + " (" + seasonData.getName() + ") " + num;
                }
                partUrl = AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=create_link";
                // A non-empty token list means a handshake already happened, so the link is
                // requested at once; otherwise getToken starts a handshake and showActivationData
                // sends the link request when the tokens arrive.
                if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                    mPresenter.getEpisodeUrlData(partUrl, AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), seasonData.getCmd(), num);
                } else {
                    getToken();
                }
            } else {
                videoName = vodData.getName();
                partUrl = AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=create_link";
                if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                    mPresenter.getEpisodeUrlData(partUrl, AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), vodData.getCmd(), 0);
                } else {
                    getToken();
                }
            }
        }

        tvMovieName.setText(videoName);
    }

    /**
     * Builds the activity component from the application component, injects mPresenter and
     * attaches this activity so presenter results come back through the View methods.
     */
    private void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(StalkerApplication.getInstance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        mPresenter.attachView(this);
    }

    /**
     * Asks whether to resume from beforePlaytime: No plays from 0, Yes from the saved position,
     * and with no answer the countdown plays from 0 when it runs out. Back only dismisses the
     * dialog; the countdown keeps running and still starts playback from 0 at its end.
     */
    private void showDialog() {
        final Dialog mDialog = new Dialog(IntroductionAndPlayActivity.this, R.style.MyDialog){
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        // Not cancelable, so only the buttons, the Back override and the countdown close it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        mDialog.show();
        // Content is set after show, and the buttons and texts are then looked up through the
        // dialog window.
        mDialog.setContentView(R.layout.sure_dialog);
        final Window window = mDialog.getWindow();
        final Button no = (Button) window.findViewById(R.id.no);
        no.setText(R.string.no);
        final Button yes = (Button) window.findViewById(R.id.yes);
        yes.setText(R.string.yes);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getResources().getString(R.string.title));
        final TextView tv = (TextView) window.findViewById(R.id.tv_name);
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Cancelling stops further ticks, so the countdown cannot dismiss again and
                // restart playback from 0 after a choice was made.
                mOffTime.cancel();
                postSize = 0;
                PlayMovie(postSize);
                runOnUiThread(updateThread);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mOffTime.cancel();
                // For example "00:42:10" gives 42 × 60 + 10 = 2530 seconds, so playback starts at
                // 2530000 ms.
                postSize = getValue(beforePlaytime);
                Log.d(TAG, "postSize = "+ postSize);
                PlayMovie(postSize);
            }
        });
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        //自定提示框消失时间
        mOffTime = new Timer(true);
        // countTime starts at 20 and is lowered before each message, so the first tick after 100
        // ms shows 19 and the 20th tick, about 19.1 seconds in, sends 0; later ticks keep sending
        // 0.
        TimerTask tt = new TimerTask() {
            int countTime = 20;

            @Override
            public void run() {
                if (countTime > 0) {
                    --countTime;
                }
                Message msg = new Message();
                msg.what = countTime;
                mOffHandler.sendMessage(msg);
            }
        };
        mOffTime.schedule(tt, 100, 1000);
        mOffHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Positive values show the remaining seconds in the dialog text; 0 closes the
                // dialog, stops the timer and plays from the beginning with refreshed details.
                if (msg.what > 0) {
                    //表示延迟时间未到
                    String timeTip = String.format(IntroductionAndPlayActivity.this.getResources().getString(R.string.dialog_message), msg.what);
                    tv.setText(timeTip);
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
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
     * Binds the views, applies the saved background, shows the detail fields and favourite state,
     * wires the five control icons and installs a VOD-mode controller on the player.
     */
    private void init() {
        AutoScrollingText.textLine = 3;
        RelativeLayout main_rellayout = (RelativeLayout) findViewById(R.id.main_rellayout);
        linlayout_bottom = (LinearLayout) findViewById(R.id.linlayout_bottom);

        //设置背景图
        SharedPreferences preference = getSharedPreferences("login", MODE_PRIVATE);
        // Only the file name after the last "/" of the saved value is looked for in the app's
        // external downloads folder; nothing changes if that file is absent, and running out of
        // memory while decoding keeps the default background.
        String mBackground = preference.getString("background", null);
        if (mBackground != null){
            try {
                String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+mBackground.substring(mBackground.lastIndexOf("/"));
                File file = new File(mBackSave);
                if (file.exists()){
                    Bitmap bitmap = BitmapFactory.decodeFile(mBackSave);
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    main_rellayout.setBackground(drawable);
                }
            } catch (OutOfMemoryError oomError) {
                oomError.printStackTrace();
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

        // Null or empty fields leave the layout's own text in place.
        if (rating != null && !rating.equals("")) {
            tv_rating_num.setText(rating);
        }
        if (duration != null && !duration.equals("")) {
            tv_duration_time.setText(duration);
        }
        if (genre != null && !genre.equals("")) {
            tv_genre_name.setText(genre);
        }
        if (releasedate != null && !releasedate.equals("")) {
            tv_releasedate_time.setText(releasedate);
        }
        if (director != null && !director.equals("")) {
            tv_director_name.setText(director);
        }
        if (cast != null && !cast.equals("")) {
            tv_cast_name.setText(cast);
            // Line count is known only after layout, so the check runs in a posted Runnable; a
            // cast shorter than 4 lines turns off continuous scrolling.
            tv_cast_name.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "cast: LineCount = " + tv_cast_name.getLineCount());
                    if (tv_cast_name.getLineCount() < 4) {
                        tv_cast_name.setContinuousScrolling(false);
                    }
                }
            });
        }
        if (plot != null && !plot.equals("")) {
            tv_plot_content2.setText(plot);
            // The plot is first put in the plain TextView to be measured after layout; under 9
            // lines it stays there, otherwise the auto-scrolling view shows it and the plain one
            // is hidden.
            tv_plot_content2.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "plot: LineCount = " + tv_plot_content2.getLineCount());
                    if (tv_plot_content2.getLineCount() < 9) {
                        tv_plot_content.setVisibility(View.GONE);
                        tv_plot_content2.setVisibility(View.VISIBLE);
                        tv_plot_content2.setText(plot);
                    } else {
                        tv_plot_content2.setVisibility(View.GONE);
                        tv_plot_content.setVisibility(View.VISIBLE);
                        tv_plot_content.setText(plot);
                    }
                }
            });
        }

        tv_open_member = (TextView) findViewById(R.id.tv_open_member);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        iv_open_member = (ImageView) findViewById(R.id.iv_open_member);
        iv_recommend = (ImageView) findViewById(R.id.iv_recommend);
        iv_review = (ImageView) findViewById(R.id.iv_review);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        recyclerViewRecommend = (MyRecyclerView) findViewById(R.id.recyclerview_recommend);
        linlayout_bottom_recommend = (LinearLayout) findViewById(R.id.linlayout_bottom_recommend);

        // A favourite flag of 1 on the intent copy is used directly; otherwise the stored row with
        // the same id decides, and a missing row fails at its getFav call.
        if (!isPlayM3u) {
            if (vodData.getFav() != 1) {
                VodData vData = realm.where(VodData.class).equalTo("id", vodData.getId()).findFirst();
                if (vData.getFav() != 1) {
                    tv_collection.setText(R.string.collection);
                } else {
                    tv_collection.setText(R.string.collected);
                    iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collected));
                }
            } else {
                tv_collection.setText(R.string.collected);
                iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collected));
            }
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

        // The player view is bound before playVideo, which installs the controller on it.
        tVideoPlayer = (TVideoPlayer) findViewById(R.id.video_sv);
        playVideo();

        seekBarSmall = (SeekBar)findViewById(R.id.seekBarSmall);
    }

    /**
     * Registering this activity as update listener is what routes positions into updatePosition
     * and progress into updateProgress.
     */
    private void playVideo() {
        TVideoPlayerController controller = new TVideoPlayerController(this, TVideoPlayer.MODE_VOD);
        tVideoPlayer.setPlayerMode(TVideoPlayer.MODE_VOD);
        controller.setUpdateListener(this);
        tVideoPlayer.setController(controller);
    }

    private boolean backActivity = false;

    /**
     * In full screen Back opens a dialog to leave full screen instead of closing. Otherwise
     * backActivity is set first, so late position updates and link responses are ignored, then the
     * player is released and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (tVideoPlayer != null && tVideoPlayer.isFullScreen()) {
            showExitVodDialog();
        } else {
            backActivity = true;
            if (tVideoPlayer != null) {
                tVideoPlayer.release();
                tVideoPlayer = null;
            }
            super.onBackPressed();
        }
    }

    /**
     * Refreshes all detail views and the title from the current fields with the same empty checks
     * and line-count rules as init; used after a different item is picked or a resume choice is
     * made.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (rating != null && !rating.equals("")) {
                tv_rating_num.setText(rating);
            }
            if (duration != null && !duration.equals("")) {
                tv_duration_time.setText(duration);
            }
            if (genre != null && !genre.equals("")) {
                tv_genre_name.setText(genre);
            }
            if (releasedate != null && !releasedate.equals("")) {
                tv_releasedate_time.setText(releasedate);
            }
            if (director != null && !director.equals("")) {
                tv_director_name.setText(director);
            }
            if (cast != null && !cast.equals("")) {
                tv_cast_name.setText(cast);
                tv_cast_name.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "LineCount = " + tv_cast_name.getLineCount());
                        if (tv_cast_name.getLineCount() < 4) {
                            tv_cast_name.setContinuousScrolling(false);
                        }
                    }
                });
            }
            if (plot != null && !plot.equals("")) {
                tv_plot_content2.setText(plot);
                tv_plot_content2.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "plot: LineCount = " + tv_plot_content2.getLineCount());
                        if (tv_plot_content2.getLineCount() < 9) {
                            tv_plot_content.setVisibility(View.GONE);
                            tv_plot_content2.setVisibility(View.VISIBLE);
                            tv_plot_content2.setText(plot);
                        } else {
                            tv_plot_content2.setVisibility(View.GONE);
                            tv_plot_content.setVisibility(View.VISIBLE);
                            tv_plot_content.setText(plot);
                        }
                    }
                });
            }
            if (videoName != null && !videoName.equals("")) {
                tvMovieName.setText(videoName);
            }
        }
    };

    /**
     * Lets only the first series link response resume from the saved position; later episodes
     * start at 0.
     */
    private boolean isFirst = true;
    /**
     * Total duration string from the controller; it is only logged.
     */
    private String durationTime = "";
    /**
     * When an episode ends and another follows in the season array, advances the index, takes the
     * next number, requests its link or handshakes first, and rebuilds the title, which PlayMovie
     * shows once the link arrives. Otherwise it sets flag to false and nothing more plays.
     */
    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.d(TAG, "OnCompletionListener() playtime = "+ playtime+", durationTime = "+durationTime);
            // With a season array of length 10, index 9 is the last one and does not advance.
            if (judgeTVSerial == 1 && episodePosition < seasonData.getSeries().length - 1) {
                ++episodePosition;
                Log.d(TAG, "episodePosition = "+ episodePosition);
                num = seasonData.getSeries()[episodePosition];
                if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size()>0) {
                    mPresenter.getEpisodeUrlData(partUrl, AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), seasonData.getCmd(), num);
                } else {
                    getToken();
                }
                if (seasonData.getName().contains(" ")) {
                    String seasonNum = seasonData.getName().substring(seasonData.getName().lastIndexOf(" ") + 1);
                    String s = mContext.getResources().getString(R.string.season);
                    String showText = String.format(s,seasonNum);
                    videoName = vodData.getName() + " (" + showText + ") " + num;
                } else {
                    videoName = vodData.getName() + " (" + seasonData.getName() + ") " + num;
                }

            } else {
                flag = false;
            }
        }
    };

    /**
     * Set in onDestroy; together with backActivity it drops link responses that arrive after the
     * screen is gone.
     */
    private boolean activityDestroy = false;

    /**
     * Confirms leaving full screen: Yes returns to the embedded player and shows the small seek
     * bar, No just closes the dialog.
     */
    private void showExitVodDialog() {
        final Dialog mDialog = new Dialog(this, R.style.MyDialog){
            @Override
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

            }
        });
        mDialog.show();

        mDialog.setContentView(R.layout.exit_iptv_dialog);
        final Window window = mDialog.getWindow();
        // The dialog window is moved by fixed x and y offsets, and a dim amount of 0 leaves the
        // background undimmed even with the dim flag added.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        lp.x = 600;
        lp.y = -250;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final Button no = (Button) window.findViewById(R.id.no);
        no.setText(R.string.no);
        final Button yes = (Button) window.findViewById(R.id.yes);
        yes.setText(R.string.yes);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getString(R.string.title));
        TextView text = (TextView) window.findViewById(R.id.text);
        text.setTextColor(Color.WHITE);
        text.setText(getString(R.string.message));
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                seekBarSmall.setVisibility(View.VISIBLE);
                if (tVideoPlayer.isFullScreen()) {
                    tVideoPlayer.exitFullScreen();
                }
            }
        });
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Each handshake reply adds one token; until the list holds the marker and two tokens another
     * handshake is sent, then the list goes to AppSingleton and the link request is repeated with
     * the season or movie command. A null token ends the chain with no retry.
     */
    @Override
    public void showActivationData(ActivationResponse activationResponse) {
        String token = activationResponse.js.token;
        Log.i(TAG, "showActivationData "+token);
        if (token != null) {
            if (mToken.size() == 0) {
                mToken.add(String.valueOf(1));
            }
            mToken.add(token);
            // First reply gives ["1", t1], size 2, so another handshake; the second gives ["1",
            // t1, t2], size 3, which is stored.
            if (mToken.size() < 3) {
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            } else {
                AppSingleton.getInstance().setTokenList(mToken);
                if (judgeTVSerial == 1) {
                    mPresenter.getEpisodeUrlData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=vod&action=create_link", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), seasonData.getCmd(), num);
                } else {
                    mPresenter.getEpisodeUrlData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=vod&action=create_link", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), vodData.getCmd(), 0);
                }
            }
        }
    }

    @Override
    public void showEpisodeUrlData(EpisodeUrlResponse urlResponse) {
        // A URL response can arrive after back or onDestroy. The flags stop it from touching a
        // released player or views.
        if (!activityDestroy && !backActivity) {
            // Ignored once the activity is going away; otherwise extracts the play URL, picks the
            // start offset and plays or asks about resuming.
            JsEpisodeUrlResponse episodeUrlResponse = urlResponse.getJs();
            videoUrl = episodeUrlResponse.getCmd();
            if (videoUrl != null) {
                Log.d(TAG, "showEpisodeUrlData(): 1 videoUrl = " + videoUrl);
                // Any text before the first "http" in the command is dropped. A null command only
                // shows a toast, and PlayMovie then does nothing because videoUrl is null.
                if (videoUrl.contains("http")) {
                    videoUrl = episodeUrlResponse.getCmd().substring(episodeUrlResponse.getCmd().indexOf("http"));
                    Log.d(TAG, "showEpisodeUrlData(): 2 videoUrl = " + videoUrl);
                }
            } else {
                Log.d(TAG, "showEpisodeUrlData(): videoUrl = null");
                Toast.makeText(this, "get url failed", Toast.LENGTH_LONG).show();
            }
            // A series resumes only when opened with from "continue", the season has a last-played
            // value and this is the first response; every other case, including episodes reached
            // later by completion or the picker, starts at 0. from must be set for series because
            // equals is called on it.
            if (judgeTVSerial == 1) {
                String last_played = seasonData.getLast_played();
                if (from.equals("continue")) {
                    if (!last_played.equals("") && isFirst) {
                        beforePlaytime = last_played.substring(last_played.indexOf(" ") + 1);
                        Log.d(TAG, "beforePlaytime = " + beforePlaytime);
                        postSize = getValue(beforePlaytime);
                        isFirst = false;
                    } else {
                        postSize = 0;
                    }
                } else {
                    postSize = 0;
                }
                Log.d(TAG, "postSize = "+ postSize);
                PlayMovie(postSize);
                // Playing the picked episode also closes the episode grid if it is still open.
                if (mySeriesNumDialog != null && mySeriesNumDialog.isShowing()) {
                    mySeriesNumDialog.dismiss();
                }
            } else {
                // A movie checks the stored row first because playedListChanged writes progress
                // there, falling back to the intent copy's value; both empty plays from 0,
                // anything else opens the resume dialog.
                VodData vData = realm.where(VodData.class).equalTo("id", vodData.getId()).findFirst();
                String beforeLastPlayed = vData.getLast_played();
                // Last-played values are "date time"; the text after the first space is the
                // "HH:MM:SS" part given to getValue.
                if (beforeLastPlayed.equals("") && vodData.getLast_played().equals("")) {
                    postSize = 0;
                    PlayMovie(postSize);
                } else {
                    if (beforeLastPlayed.equals("")) {
                        beforePlaytime = vodData.getLast_played().substring(vodData.getLast_played().indexOf(" ") + 1);
                    } else {
                        beforePlaytime = beforeLastPlayed.substring(beforeLastPlayed.indexOf(" ") + 1);
                    }
                    showDialog();
                }
            }
        }
    }

    /**
     * Only errors beginning with "End" are handled. With a full token list still marked "1", the
     * marker becomes "2" and the link request is sent once more; any later such error, or a list
     * not in that state, clears the tokens and starts a new handshake.
     */
    @Override
    public void showError(String msg) {
        Log.d(TAG, "showError "+msg);
        if (msg.startsWith("End")) {
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() == 3 && AppSingleton.getInstance().getTokenList().get(0).equals("1")) {
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));
                if (judgeTVSerial == 1) {
                    mPresenter.getEpisodeUrlData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=create_link", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), seasonData.getCmd(), num);
                } else {
                    mPresenter.getEpisodeUrlData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=create_link", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), vodData.getCmd(), 0);
                }
            } else {
                getToken();
            }
        }
    }

    @Override
    public void complete() {

    }

    /**
     * Keeps the position string for saving and the offset in milliseconds, for example "00:01:30"
     * gives 90000. Ignored after Back, so onStop saves the last position seen before leaving.
     */
    @Override
    public void updatePosition(String position, String duration) {
        if (!backActivity) {
            playtime = position;
            durationTime = duration;
            postSize = getValue(position);
        }
    }

    /**
     * Mirrors the player's progress on the small seek bar.
     */
    @Override
    public void updateProgress(int progress) {
        seekBarSmall.setProgress(progress);
    }

    /**
     * Updates the title, releases the previous player, sets the URL, starts at postSize
     * milliseconds and attaches the completion listener that onCompletion needs for auto-advance.
     * With a null URL only a log line is written.
     */
    private void PlayMovie(int postSize) {
        if (videoUrl != null) {
            runOnUiThread(updateNameThread);
            tVideoPlayer.releasePlayer();
            tVideoPlayer.setUrl(videoUrl);
            tVideoPlayer.start(postSize);
            tVideoPlayer.setCompletionListener(onCompletionListener);
        } else {
            Log.d(TAG, "PlayMovie() videoUrl = null");
        }
    }

    /**
     * Sets both the detail title and the player's own title; an empty name changes neither.
     */
    Runnable updateNameThread = new Runnable() {
        @Override
        public void run() {
            if (videoName != null && !videoName.equals("")) {
                tvMovieName.setText(videoName);
                tVideoPlayer.setTitle(videoName);
            }
        }
    };

    @Override
    public void onFocusChange(View view, boolean flag) {

    }

    /**
     * In full screen the D-pad drives the player and both down and up events are consumed; outside
     * full screen all keys go to normal focus handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (tVideoPlayer != null && tVideoPlayer.isFullScreen()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up and Down act once per press, on the down event only.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        tVideoPlayer.updateControllerTopBottom();
                    }
                    return true;
                // Left and Right pass direction -1 or 1 with the action and repeat count, so the
                // controller sees holds and releases.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    tVideoPlayer.updateController(-1, event.getAction(), event.getRepeatCount());
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    tVideoPlayer.updateController(1, event.getAction(), event.getRepeatCount());
                    return true;
                // Pauses while playing or buffering in play; restarts from paused,
                // buffering-paused, error or completed states; other states ignore the key.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (tVideoPlayer.isPlaying() || tVideoPlayer.isBufferingPlaying()) {
                            tVideoPlayer.pause();
                        } else if (tVideoPlayer.isPaused() || tVideoPlayer.isBufferingPaused() || tVideoPlayer.isError() || tVideoPlayer.isCompleted()) {
                            tVideoPlayer.restart();
                        }
                    }
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {//hook getSystemService(): audio service comes from the application context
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
     * Converts "HH:MM:SS" to milliseconds, splitting at the first and last colon. A field of "00"
     * adds nothing, a leading zero is dropped by reading only the second digit, and other values
     * are parsed whole. Example: "01:02:03" gives 3600 + 120 + 3 = 3723 seconds, returned as
     * 3723000.
     */
    public static int getValue(String time) {
        // A string without colons makes substring throw, a lone "0" field throws when its second
        // digit is read, and non-digits throw NumberFormatException; hours without a leading zero
        // may have more than two digits.
        String s1 = time.substring(0,time.indexOf(":"));
        String s2 = time.substring(time.indexOf(":")+1,time.lastIndexOf(":"));
        String s3 = time.substring(time.lastIndexOf(":")+1);
        int h = 0;
        int d = 0;
        int s = 0;
        if (!s1.equals("00")) {
            if (s1.substring(0,1).equals("0")) {
                h = Integer.parseInt(s1.substring(1,2)) * 60 * 60;
            } else {
                h = Integer.parseInt(s1) * 60 * 60;
            }

        }
        if (!s2.equals("00")) {
            if (s2.substring(0,1).equals("0")) {
                d = Integer.parseInt(s2.substring(1,2)) * 60;
            } else {
                d = Integer.parseInt(s2) * 60;
            }

        }
        if (!s3.equals("00")) {
            if (s3.substring(0,1).equals("0")) {
                s = Integer.parseInt(s3.substring(1,2));
            } else {
                s = Integer.parseInt(s3);
            }

        }
        // The result is an int, so times beyond about 596 hours overflow.
        int allTime = (h+d+s)*1000;
        return allTime;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Cleared each time the screen comes forward; a favourite click sets it again.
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
        // Set before the player is released so link responses arriving later are dropped.
        activityDestroy = true;
        // A resume countdown still running would start the released player at 0.
        if (mOffTime != null) {
            mOffTime.cancel();
        }
        if (tVideoPlayer != null) {
            tVideoPlayer.release();
            tVideoPlayer = null;
        }
        System.gc();
        // Closed last; no Realm query or write in this activity may run after this.
        realm.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isPlayM3u) {
            Log.d(TAG, "onStop()  playtime = "+playtime);
            // Only portal items with a full 8-character position such as "00:12:34" are saved; a
            // series updates its season and item, a movie only the item.
            if (!playtime.equals("") && playtime.length() == 8) {
                if (judgeTVSerial == 1) {
                    Log.d(TAG, "onStop(): series --- playtime = "+playtime);
                    playedSeasonChanged(vodData, seasonData);
                } else {
                    Log.d(TAG, "onStop(): vod --- playtime = "+playtime);
                    playedListChanged(vodData);
                }
            }
        }
    }

    /**
     * Writes status, the episode index plus one, and the last-played value to the season row, then
     * to the intent copy and the stored item row. The season is the stored row loaded in onCreate,
     * so its changes persist with the transaction.
     */
    private void playedSeasonChanged(VodData vodData, SeasonData sData) {
        Log.d(TAG, "episodePosition = "+ episodePosition);
        realm.beginTransaction();
        sData.setStatus(episodePosition + 1);
        sData.setLast_played(playdate + " " + playtime);
        realm.commitTransaction();
        // vodData is a detached copy; the stored row is what the records and the resume check read.
        VodData row = realm.where(VodData.class).equalTo("id", vodData.getId()).findFirst();
        realm.beginTransaction();
        vodData.setStatus(episodePosition + 1);
        vodData.setLast_played(playdate + " " + playtime);
        row.setStatus(episodePosition + 1);
        row.setLast_played(playdate + " " + playtime);
        realm.commitTransaction();
    }

    /**
     * Saves only the last-played value, to the intent copy and the stored row; the row must exist
     * or its setter call fails.
     */
    private void playedListChanged(VodData vodData) {
        VodData row = realm.where(VodData.class).equalTo("id", vodData.getId()).findFirst();
        realm.beginTransaction();
        vodData.setLast_played(playdate + " " + playtime);
        row.setLast_played(playdate + " " + playtime);
        realm.commitTransaction();
    }

    /**
     * Last favourite state set here, 1 after adding and 0 after removing; static, so it is shared
     * by all instances of this activity.
     */
    public static int favFlag = 0;
    /**
     * True after a favourite click until the next onResume; static like favFlag.
     */
    public static boolean collect_changed_flag = false;

    /**
     * All controls except full screen and recommendations first bring back the control bar in
     * place of the recommendations row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_full_screen:
                if (!tVideoPlayer.isFullScreen()) {
                    tVideoPlayer.enterFullScreen();
                }
                break;
            // A series opens the episode grid; a movie opens VIPActivity and finishes this screen,
            // with onStop still saving progress.
            case R.id.iv_open_member:
                linlayout_bottom.setVisibility(View.VISIBLE);
                linlayout_bottom_recommend.setVisibility(View.GONE);

                if (judgeTVSerial == 1) {
                    Log.d(TAG, "showEpisodeSelectNumDia()");
                    showEpisodeSelectNumDia();
                } else {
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
     * Builds related items and shows them in place of the control bar, or shows a toast when there
     * are none. Playlist entries with a different name are listed as they are; portal items come
     * from Realm.
     */
    private void ShowRecommendData() {
        recommendList = new ArrayList<>();

        if (isPlayM3u) {
            for (VodData vodData1: M3uParse.list) {
                if (!vodData1.getName().equals(videoName)) {
                    recommendList.add(vodData1);
                }
            }
        } else {
            RealmResults<VodData> recommData = null;
            Log.d(TAG, "typeId = "+typeId);
            // "*" means every category, split into series or movies and leaving out the hot
            // category id; any other value keeps to that category. The current item's id is left
            // out in both cases.
            if (typeId.equals("*")) {
                if (judgeTVSerial != 1) {
                    recommData = realm.where(VodData.class).notEqualTo("is_series", 1).notEqualTo("category_id", vodHotTypeId).notEqualTo("id", vodId).findAll();
                } else {
                    recommData = realm.where(VodData.class).equalTo("is_series", 1).notEqualTo("category_id", seriesHotTypeId).notEqualTo("id", vodId).findAll();
                }
            } else {
                recommData = realm.where(VodData.class).equalTo("category_id", typeId).notEqualTo("id", vodId).findAll();
            }
            if (recommData != null && recommData.size() > 0) {
                // sort returns a new result, newest "added" first, which is then copied out of
                // Realm into plain objects for the adapter.
                recommData = recommData.sort("added", Sort.DESCENDING);
                recommendList = realm.copyFromRealm(recommData);
            }
        }
        if (recommendList.size() > 0) {
            linlayout_bottom.setVisibility(View.GONE);
            linlayout_bottom_recommend.setVisibility(View.VISIBLE);
            adapterRecycleView();
        } else {
            Log.d(TAG, "recommendList.size()=0");
            Toast.makeText(this, getResources().getString(R.string.recommend_toast), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 精彩推荐列表适配器
     */
    private void adapterRecycleView() {
        // Horizontal list; a click clears the adapter selection, redraws it and opens the item
        // through recycleViewItemClick.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(ms);

        recommendAdapter = new MyVodRecommendAdapter(IntroductionAndPlayActivity.this, recommendList);
        recyclerViewRecommend.setAdapter(recommendAdapter);
        if (recommendAdapter != null) {
            recommendAdapter.setOnItemSelectListener(new MyVodRecommendAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelect(View view, int position) {
                }
            });
            recommendAdapter.setOnItemClickListener(new MyVodRecommendAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    recommendAdapter.clearSelection(position);
                    recommendAdapter.notifyDataSetChanged();
                    recycleViewItemClick(recommendList, position);
                }
            });
        }
    }

    /**
     * A playlist entry plays at once. For a portal item the current progress is saved first under
     * the same 8-character rule as onStop; a series then opens TVSerialActivity with the item and
     * category and finishes, while a movie replaces this screen's fields and requests its link.
     */
    private void recycleViewItemClick(List<VodData> vList, int position) {
        if (isPlayM3u) {
            vodData = vList.get(position);
            videoName = vodData.getName();
            videoUrl = vodData.getCmd();
            postSize = 0;
            PlayMovie(postSize);
            runOnUiThread(updateThread);
        } else {
            if (!playtime.equals("") && playtime.length() == 8) {
                if (judgeTVSerial == 1) {
                    Log.d(TAG, "recommend ItemClick(): series --- playtime = "+playtime);
                    playedSeasonChanged(vodData, seasonData);
                } else {
                    Log.d(TAG, "recommend ItemClick(): vod --- playtime = "+playtime);
                    playedListChanged(vodData);
                }
            }
            vodData = vList.get(position);
            if (vodData.getIs_series() == 1) {
                Intent intent = new Intent();
                intent.putExtra("vodData", PG.convertParcelable(vodData));
                intent.putExtra("category_id", typeId);
                intent.setClass(this, TVSerialActivity.class);
                startActivity(intent);
                finish();
            } else {
                // A movie picked while a series plays is saved and resumed as a movie from now on.
                judgeTVSerial = 0;
                rating = vodData.getRating_imdb();
                duration = ""+vodData.getTime();
                genre = vodData.getGenres_str();
                releasedate = vodData.getYear();
                director = vodData.getDirector();
                plot = vodData.getDescription();
                cast = vodData.getActors();
                videoName = vodData.getName();

                vodId = vodData.getId();
                partUrl = AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=create_link";
                // The control bar replaces the recommendations row only when the request goes out
                // directly; after a handshake the row stays until another control is used.
                if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                    mPresenter.getEpisodeUrlData(partUrl, AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), vodData.getCmd(), 0);
                    linlayout_bottom.setVisibility(View.VISIBLE);
                    linlayout_bottom_recommend.setVisibility(View.GONE);
                } else {
                    getToken();
                }
                // Details change at once; the title is set again when the link arrives and
                // PlayMovie runs.
                runOnUiThread(updateThread);
            }
        }
    }

    /**
     * Flips the favourite flag between 0 and 1. Portal items change the stored row in a
     * transaction and the in-memory item, then the icon, label and favFlag; playlist entries
     * change only the in-memory item and the UI.
     */
    private void changeCollection(VodData vData) {
        if (!isPlayM3u) {
            VodData realmData = realm.where(VodData.class).equalTo("id", vData.getId()).findFirst();
            // Any stored value other than 0 counts as a favourite and is turned into 0.
            if (realmData.getFav() == 0) {
                realm.beginTransaction();
                realmData.setFav(1);
                realm.commitTransaction();
                vData.setFav(1);
                tv_collection.setText(R.string.collected);
                iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collected));
                favFlag = 1;
            } else {
                realm.beginTransaction();
                realmData.setFav(0);
                realm.commitTransaction();
                vData.setFav(0);
                tv_collection.setText(R.string.collection);
                iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collection));
                favFlag = 0;
            }
        } else {
            if (vData.getFav() == 0) {
                vData.setFav(1);
                tv_collection.setText(R.string.collected);
                iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collected));
            } else {
                vData.setFav(0);
                tv_collection.setText(R.string.collection);
                iv_collection.setImageDrawable(getResources().getDrawable(R.drawable.intr_collection));
            }
        }
    }

    /**
     * 选集列表
     *
     */
    private void showEpisodeSelectNumDia() {
        // The grid reports picks through onGridViewItemClickListener and is closed by
        // showEpisodeUrlData once the picked episode plays.
        mySeriesNumDialog = new MySeriesNumDialog(this, seasonData);
        mySeriesNumDialog.show();
        mySeriesNumDialog.setGridviewItemClickListener(this);
    }

    @Override
    public void onGridViewItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onGridViewItemClickListener()");
        // The picked position becomes the episode index, its series entry the episode number, and
        // the title follows the same season-name rule as onCreate.
        episodePosition = position;
        num = seasonData.getSeries()[position];
        if (seasonData.getName().contains(" ")) {
            String seasonNum = seasonData.getName().substring(seasonData.getName().lastIndexOf(" ") + 1);
            String s = mContext.getResources().getString(R.string.season);
            String showText = String.format(s,seasonNum);
            videoName = vodData.getName() + " (" + showText + ") " + num;
        } else {
            videoName = vodData.getName() + " (" + seasonData.getName() + ") " + num;
        }
        tvMovieName.setText(videoName);

        if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size()>0) {
            mPresenter.getEpisodeUrlData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=vod&action=create_link", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), seasonData.getCmd(), num);
        } else {
            getToken();
        }
    }

    /**
     * Clears the shared and local token lists, then sends one handshake; showActivationData
     * gathers the new tokens and repeats the pending link request.
     */
    private void getToken() {
        Log.i(TAG, "token is expire");
        AppSingleton.getInstance().getTokenList().clear();
        mToken.clear();
        mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
    }
}
