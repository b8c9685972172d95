/*
 * A full-screen TV activity that lists live channels by category, plays the chosen channel and
 * maps remote keys to zapping, volume, paging, search and favorites. onCreate takes channels
 * already cached in Realm. It then either reads genres from Realm or obtains tokens through two
 * handshakes and fetches genres; both paths end in initData, which builds the category list, plays
 * the first cached channel and asks the portal for channel pages. showChannelData stores each page
 * in the background and keeps asking for the next page, while flagMap records which categories
 * still need loading. Playback always runs PlayMovie, then the create_link request, then
 * showEpisodeUrlData, then Play. One Chronometer is shared by overlay hiding, number entry and
 * delayed zapping, and each of them replaces the previous tick listener.
 */
package com.torletec.stalker.iptv;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torletec.stalker.R;
import com.torletec.stalker.StalkerApplication;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpisodeUrlResponse;
import com.torletec.stalker.bean.channel.JsEpisodeUrlResponse;
import com.torletec.stalker.bean.channel.JsTvChannelResponse;
import com.torletec.stalker.bean.channel.TvChannelResponse;
import com.torletec.stalker.bean.channel.TvData;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.bean.genres.JSResponse;
import com.torletec.stalker.dagger.component.DaggerActivityComponent;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.interfaces.IAsyncResponse;
import com.torletec.stalker.iptv.user.MyAdapter2;
import com.torletec.stalker.iptv.user.MyIPTVTypeAdapter;
import com.torletec.stalker.iptv.widget.PasswordDialog;
import com.torletec.stalker.mvp.contract.ActivationContract;
import com.torletec.stalker.mvp.contract.ChannelContract;
import com.torletec.stalker.mvp.contract.EpisodeUrlContract;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.ChannelPresenter;
import com.torletec.stalker.mvp.presenter.EpisodeUrlPresenter;
import com.torletec.stalker.tvideoplayer.IPlayStateListener;
import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.tvideoplayer.TVideoPlayerController;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.InsertingDataAsync;
import com.torletec.stalker.utils.InsertingTvDataAsync;
import com.torletec.stalker.utils.RealmController;
import com.torletec.stalker.view.CircleProgressDialog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class IPTVActivity2 extends AppCompatActivity
        implements ChannelContract.View, EpisodeUrlContract.View, ActivationContract.View, View.OnClickListener, View.OnFocusChangeListener, IPlayStateListener {
    private static String TAG = "IPTVActivity2";
    /**
     * Serves both the handshake (getActivationData), whose answer comes back in
     * showActivationData, and the channel page requests (getChannelData), whose answer comes back
     * in showChannelData.
     */
    @Inject
    ChannelPresenter mPresenter;
    /**
     * Used here only for getTvGenres; its result arrives in showTvGenresData.
     */
    @Inject
    ActivationPresenter mPresenter2;
    /**
     * Asks the portal to turn a channel command into a playable link; the answer arrives in
     * showEpisodeUrlData.
     */
    @Inject
    EpisodeUrlPresenter mPresenterUrl;

    /**
     * Category list; its rows index tvProgTypeListShow.
     */
    public ListView listview1;
    /**
     * Channel list; its rows index tvChanListUsedInAllThisActivity, or searchList while a search
     * filter is active.
     */
    private ListView listview3;
    /**
     * Row of the category list under the D-pad selection; at 0, the UP key moves focus to
     * rel_programList.
     */
    private int listview1_focus_position = 0;
    /**
     * Category row last clicked; its title is saved to preferences together with the playing url.
     */
    private int listview1_click_position = 0;
    /**
     * Index of the focused or playing channel in tvChanListUsedInAllThisActivity; zapping, number
     * entry, paging and favorite toggling all read and move it.
     */
    private int listview3_focus_position = 0;
    private MyIPTVTypeAdapter adapter1;
    private MyAdapter2 adapter2;
    private EditText et_num;
    private ImageView iv_red, iv_yellow, iv_blue;
    /**
     * Genres as read from Realm, before the favorites entry is added and before HOT CH is removed
     * for display.
     */
    private ArrayList<JSResponse> tvProgTypeList = new ArrayList<>();
    /**
     * Built by showActivationData: element 0 holds an index as text ("1" at first), and elements 1
     * and 2 hold the tokens from two handshakes, so mToken.get(Integer.valueOf(mToken.get(0)))
     * picks the token in use.
     */
    private ArrayList<String> mToken = new ArrayList<>();
    /**
     * Channels accumulated across the pages of the current request run; the arrival of page 1
     * starts a new list, and later pages append to it.
     */
    private List<TvData> tvChannelList;
    private TextView programTypeName, pgNumber2, pgName2, pgType2, prompt;
    /**
     * Title of the current category; updateList matches it against row titles to restore the
     * category selection, and the channel banner shows it.
     */
    private String programType;
    /**
     * Channel banner showing number, name and category after zapping or number entry; chronometer
     * callbacks hide it after a delay.
     */
    private LinearLayout linearLayout1;
    private RelativeLayout relatLayout;
    /**
     * lin_all_program_interface is the sliding overlay holding the side menu, category list,
     * channel list and EPG panel; many key branches first check whether it is visible.
     */
    LinearLayout lin_all_program_interface, lin_icon, lin_type, lin_appointment, lin_programList, lin_epg;
    private TVideoPlayer tVideoPlayer;
    RelativeLayout rel_arrow_right;
    RelativeLayout rel_password, rel_search, rel_appointment, rel_collection, rel_programList;
    /**
     * Seven day slots of the appointment view, from top to bottom; the UP and DOWN keys move focus
     * along them explicitly.
     */
    LinearLayout[] linDayAndWeek;
    /**
     * Seven day slots of the EPG panel, handled like linDayAndWeek.
     */
    LinearLayout[] linEpgDayAndWeek;
    TextView[] weeks;
    TextView[] days;
    TextView[] weeks_epg;
    TextView[] days_epg;
    /**
     * Day labels in "MM-dd" form and three-letter weekday names, filled by getDaysAndWeeks for
     * today and the following days.
     */
    ArrayList<String> daysList;
    ArrayList<String> weeksList;
    /**
     * Channels already stored in Realm at startup, without the hot genre; when it is non-empty,
     * initData shows and plays the first of them without waiting for the network.
     */
    private List<TvData> initTvChannelList = new ArrayList<>();
    /**
     * Genre id of the category titled "HOT CH"; it stays "-1" until findHotTypeId finds it or a
     * previous run saved it in preferences.
     */
    private String hotTypeId = "-1";
    /**
     * Set in onDestroy so a late stream link is not played and late genres are not shown.
     */
    private boolean activityDestroy = false;
    /**
     * Channel url whose stream link has been asked for and not yet received; a retry after a token
     * error asks again.
     */
    private String linkPending;
    /**
     * Per category id: true while that category still has to be loaded from the server, false once
     * its last page has arrived; the "*" entry also gates paging for the other categories.
     */
    private Map<String, Boolean> flagMap = new HashMap<>();
    /**
     * Page number of the last channel response; it is reset to 1 after the last page, and
     * showError retries this page.
     */
    private int loadPage = 1;
    /**
     * Page count computed from the last channel response; it ends the paging chain.
     */
    private int channelPages;
    /**
     * True until a channel has been auto-played, so setChannelAdapter plays the first channel only
     * on the first fill when initData had no cached list.
     */
    private boolean firstOpen = true;
    /**
     * "*" means all channels, "555" the favorites pseudo-category, and anything else a single
     * genre id; it is sent with channel requests and decides filtering and flags in
     * showChannelData.
     */
    private String tvTypeId = "*";
    /**
     * List shown from Realm before server pages arrive; showChannelData replaces it only once the
     * accumulated server list is longer, empty, or complete.
     */
    private List<TvData> baseData = new ArrayList<>();
    /**
     * List currently behind the channel list; most channel lookups by position read this list, so
     * it must be replaced together with the adapter data.
     */
    private List<TvData> tvChanListUsedInAllThisActivity = new ArrayList<>();
    /**
     * Set at the end of initData; it decides whether a fresh token resumes channel paging or
     * restarts the genre request.
     */
    private boolean initDataFinished = false;
    private SharedPreferences sharedPreferences;
    /**
     * Static; the playing stream url, which is the part of a channel's cmd starting at "http"; it
     * is also kept in preferences under "url".
     */
    public static String url;
    /**
     * Static mirror of the "isHideHotCH" preference, refreshed by getTypeList and by both HOT CH
     * toggles.
     */
    public static boolean isHideHotCH;
    /**
     * Detached copies of the channels stored with fav == 1, refreshed by getFavList.
     */
    private List<TvData> favList = new ArrayList<>();
    /**
     * Cleared in onDestroy so searchNextPage stops requesting further pages.
     */
    private boolean activityRun = true;
    //计时器
    private Chronometer chronometer;
    /**
     * Created on the main thread, so posts from the helper threads and the delayed banner and
     * input hiding run on the UI thread.
     */
    Handler handler1 = new Handler();
    private Toast toast = null;
    /**
     * Null, or the channels matching the search text; while non-empty, channel list positions
     * index it instead of tvChanListUsedInAllThisActivity.
     */
    private List<TvData> searchList = null;
    /**
     * True while the favorites panel opened from rel_collection is shown; showChannelData then
     * leaves the displayed list alone.
     */
    private boolean fromCollection = false;
    /**
     * Side menu entry used last: 1 password, 2 search, 3 appointment, 4 collection, 5 program
     * list; the LEFT key returns focus to rel_collection when it is 4.
     */
    private int rel_positon = 5;
    private Realm realm;
    /**
     * Count of consecutive errors; every successful handshake, genre load or channel page resets
     * it, and showError retries while it is at most 3.
     */
    int reconnect = 0;
    long initDataTime;
    /**
     * Built by getTypeList from tvProgTypeList, with the favorites entry at index 1 when favorites
     * exist and without HOT CH while it is hidden.
     */
    private ArrayList<JSResponse> tvProgTypeListShow = new ArrayList<>();  //预览界面的分类列表
    /**
     * mStalkerType and mCurrentId come from the launching intent and select which stored genres
     * set to use and request.
     */
    private int mStalkerType;
    private int mCurrentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_iptv2);

        // Opened here and closed in onDestroy; every query in this class runs on this instance
        // from the main thread.
        realm = Realm.getDefaultInstance();
        // initViews must run before the player controller is set, because tVideoPlayer is only
        // found there.
        initViews();
        initInject();

        TVideoPlayerController contoller = new TVideoPlayerController(this, 1000);
        tVideoPlayer.setController(contoller);
        tVideoPlayer.setPlayStateListener(this);
        setListener();
        sharedPreferences = getSharedPreferences("iptvData", Context.MODE_PRIVATE);
        // Every launch writes true here, so HOT CH starts hidden whatever the previous run
        // toggled.
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putBoolean("isHideHotCH", true);
        editor2.apply();
        // Saved by findHotTypeId in an earlier run, which lets the cached channel query below
        // leave out hot channels before any genres load.
        hotTypeId = sharedPreferences.getString("iptvHotTypeId", "-1");

        RealmResults<TvData> tvData = realm.where(TvData.class).notEqualTo("tv_genre_id", hotTypeId).findAll();

        if (tvData != null && tvData.size() > 0) {
            Log.d(TAG, "tvData.size() = " + tvData.size());
            // copyFromRealm detaches the objects, so later Realm writes or closing do not change
            // this list.
            initTvChannelList = realm.copyFromRealm(tvData);
        }
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        mCurrentId= bundle.getInt("mCurrentId");
        mStalkerType= bundle.getInt("mStalkerType");

        // Cached tokens are reused only if they belong to the same genres id and at least one
        // exists; otherwise a fresh handshake is started.
        if ((AppSingleton.getInstance().getGenresId() == mCurrentId) && AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
            if (mToken.size() == 0) {
                // Takes over the shared list only when this activity has none yet.
                mToken = (ArrayList<String>) AppSingleton.getInstance().getTokenList();
            }
            // Genres for this id and type are not stored yet, so they are fetched from the portal;
            // the chain continues in showTvGenresData.
            if (!RealmController.getInstance().checkGenresExist(mCurrentId,mStalkerType)){
                //去服务器上获取该id的genres数据
                showProgressDialog();
                // Token chosen by the index stored in element 0.
                mPresenter2.getTvGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_genres",
                        mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
            }else {
                tvProgTypeList.clear();
                // Reads by AppSingleton's genres id, which the branch condition has just matched
                // to mCurrentId.
                tvProgTypeList.addAll(RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(),AppSingleton.getInstance().getGenresType()));
                //通过genresId从数据库中获取tvGenres数据，然后显示
                findHotTypeId();
                initData();
            }
        } else {
            //重新去服务器获取数据，并保存到数据库中
            showProgressDialog();
            // getToken clears the tokens and starts a handshake; showActivationData then leads to
            // the genre request.
            getToken();//因为当前用户genresId不一致，或者tokenList为空，获取token的同时会初始化数据
        }

        // Tracks the highlighted category and restarts the 7-second overlay hide timer on every
        // move.
        listview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int listview1_focus_position1, long arg3) {
                listview1_focus_position = listview1_focus_position1;
                linAllChronometer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Returning true consumes the long press, so it triggers no action.
        listview1.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                return true;
            }
        });


        // Tracks the highlighted channel so paging keys, favorites and the EPG act on it, and
        // restarts the hide timer.
        listview3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int listview3_focus_position1, long arg3) {
                listview3_focus_position = listview3_focus_position1;

                linAllChronometer();
                if (lin_epg.getVisibility() == View.VISIBLE) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    private void initInject() {
        DaggerActivityComponent
                .builder()
                .appComponent(StalkerApplication.getInstance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        mPresenter.attachView(this);
        mPresenter2.attachView(this);
        mPresenterUrl.attachView(this);
    }

    @Override
    public void showActivationData(ActivationResponse activationResponse) {
        // A successful handshake ends the current error streak.
        reconnect = 0;
        String token = activationResponse.js.token;
        Log.i(TAG, "showActivationData(): token = " + token);
        if (token != null) {
            // The first token seeds element 0 with "1", so index 1 selects that token.
            if (mToken.size() == 0) {
                mToken.add(String.valueOf(1));
            }
            mToken.add(token);
            // A second handshake runs until two tokens exist: [] → ["1", tokA] (size 2, ask again)
            // → ["1", tokA, tokB] (size 3, stop).
            if (mToken.size() < 3) {
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            } else {
                // Once both tokens exist, they are published and the interrupted work resumes.
                AppSingleton.getInstance().setTokenList(mToken);
                // After initData, channel paging restarts at page 1 of the current category and
                // any pending link is requested again; before it, the genre request is sent.
                if (initDataFinished) {
                    mPresenter.getChannelData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_ordered_list",
                            AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), tvTypeId, 1);
                    if (linkPending != null) {
                        PlayMovie(linkPending);
                    }
                } else {
                    mPresenter2.getTvGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_genres",
                            mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());

                }
            }
        }
    }

    @Override
    public void showEpisodeUrlData(EpisodeUrlResponse urlResponse) {
        // Cleared first, so a later token retry does not replay a link that has already come back.
        linkPending = null;
        // A link that arrives after onDestroy is ignored, because the player has been released.
        if (!activityDestroy) {
            JsEpisodeUrlResponse episodeUrlResponse = urlResponse.getJs();
            String videoUrl = episodeUrlResponse.getCmd();
            if (videoUrl != null) {
                Log.d(TAG, "showEpisodeUrlData(): 1 videoUrl = " + videoUrl);
                // Only the text from the first "http" on is played, so a cmd like "ffmpeg http…"
                // yields the bare stream url; a cmd without "http" is neither played nor reported.
                if (videoUrl.contains("http")) {
                    videoUrl = episodeUrlResponse.getCmd().substring(episodeUrlResponse.getCmd().indexOf("http"));
                    Log.d(TAG, "showEpisodeUrlData(): 2 videoUrl = " + videoUrl);
                    Play(videoUrl);
                }
            } else {
                Log.d(TAG, "showEpisodeUrlData(): videoUrl = null");
                Toast.makeText(this, "get url failed", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void showTvGenresData(GenresResponse genresResponse) {
        // Keeps the genres, their id and the tokens in AppSingleton so a later onCreate with the
        // same id can skip the network, then stores them through loadApiData, which ends in
        // initData.
        Log.i(TAG, "showGenresData():" + genresResponse.getJs().size());
        AppSingleton.getInstance().setGenresResponse(genresResponse);
        AppSingleton.getInstance().setGenresId(mCurrentId);
        AppSingleton.getInstance().setTokenList(mToken);
        loadApiData(mCurrentId,mStalkerType);
    }

    @Override
    public void showVodGenresData(GenresResponse genresResponse) {

    }

    //将数据插入数据库中
    public void loadApiData(final int genresId, final int genresType) {
        // Reaching this point means the genre request succeeded, so the error streak ends.
        reconnect = 0;
        // Stored GenresResponse objects are deleted, in a write transaction, only when any
        // JSResponse rows exist; the fresh genres are inserted afterwards.
        RealmResults<JSResponse> userList = realm.where(JSResponse.class).findAll();
        if (userList != null && userList.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(GenresResponse.class);
                }
            });
        }
        // Genres are inserted in the background. The callback reloads them from Realm and
        // continues with initData, unless the screen has been destroyed meanwhile.
        InsertingDataAsync insertingDataAsync = new InsertingDataAsync(this,genresId,genresType, new IAsyncResponse() {
            @Override
            public void onTaskCompleted() {
                Log.i(TAG,"onTaskCompleted " + genresType);
                if (activityDestroy) {
                    return;
                }
                tvProgTypeList.clear();
                tvProgTypeList.addAll(RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(),AppSingleton.getInstance().getGenresType()));
                findHotTypeId();
                initData();
            }
        });
        // THREAD_POOL_EXECUTOR lets the insert run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        insertingDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Takes the id of the category titled "HOT CH" from the genres and persists it under
     * "iptvHotTypeId".
     */
    private void findHotTypeId() {
        // The title comparison ignores case and the first match wins; when nothing matches,
        // hotTypeId keeps its previous value.
        for (JSResponse response : tvProgTypeList) {
            if (response.getTitle().equalsIgnoreCase("HOT CH")) {
                hotTypeId = response.getId();
                sharedPreferences.edit().putString("iptvHotTypeId", hotTypeId).apply();
                break;
            }
        }
    }

    @Override
    public void showChannelData(final TvChannelResponse channelResponse, final int p) {
        // A received page ends the current error streak.
        reconnect = 0;
        final JsTvChannelResponse tvChannelResponse = channelResponse.getJs();
        loadPage = p;
        Log.d(TAG, "p = " + p);
        // Page 1 starts a new accumulation list; later pages append to the one built so far.
        if (p == 1) {
            tvChannelList = new ArrayList<>();
            tvChannelList.clear();
        }

        RealmList<TvData> addFavResponse = new RealmList<>();
        addFavResponse.clear();
        // Each incoming channel whose id matches an entry in favList gets fav = 1, so the copy
        // stored in the background keeps the favorite mark.
        for (TvData data : tvChannelResponse.getData()) {
            if (favList != null && favList.size() > 0) {
                for (TvData favTvData : favList) {
                    if (data.getId().equals(favTvData.getId())) {
                        data.setFav(1);
                    }
                }
            }
            // In the all-channels view with HOT CH hidden, channels of hotTypeId are left out of
            // the display; channels without a genre id are kept. Every channel still goes to
            // storage.
            if (tvTypeId.equals("*") && isHideHotCH) {
                if(data.getTv_genre_id()==null){
                    tvChannelList.add(data);
                }else {
                    if (!data.getTv_genre_id().equals(hotTypeId)) {
                        tvChannelList.add(data);
                    }
                }
            } else {
                tvChannelList.add(data);
            }
            addFavResponse.add(data);
        }
        // Storage receives all channels of the page with their favorite marks, including the hot
        // ones left out of the display.
        tvChannelResponse.setData(addFavResponse);

        int maxPageItems = tvChannelResponse.getMaxPageItems();
        int totalItems = tvChannelResponse.getTotalItems();
        // Ceiling division for the page count: 45 items with 14 per page give 45 % 14 = 3, so 1 +
        // 3 = 4 pages; 42 items give exactly 3.
        channelPages = totalItems % maxPageItems == 0 ? totalItems / maxPageItems : 1 + totalItems / maxPageItems;
        Log.d(TAG, "maxPageItems = " + maxPageItems + ", totalItems = " + totalItems + ", channelPages = " + channelPages);

        // The page is stored off the main thread; the callback updates the list and decides on the
        // next request once the insert is done.
        InsertingTvDataAsync insertingTvDataAsync = new InsertingTvDataAsync(this, channelResponse, new IAsyncResponse() {
            @Override
            public void onTaskCompleted() {
                // The display is left alone while favorites are shown, either from the side menu
                // or as category "555".
                if (!fromCollection && !tvTypeId.equals("555")) {
                    if (initTvChannelList != null && initTvChannelList.size() > 0) {
                        // With a cached list, the display changes only on the last page, when the
                        // server list has outgrown baseData, or when it is empty. For example, 14
                        // channels on page 1 do not replace 300 cached ones.
                        if (baseData == null || p == channelPages || tvChannelList.size() > baseData.size() || tvChannelList.size() == 0) {
                            tvChanListUsedInAllThisActivity = tvChannelList;
                            if (adapter2 == null) {
                                setChannelAdapter();
                            } else {
                                adapter2.fillData(tvChanListUsedInAllThisActivity);
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Without a cache, baseData is normally empty, so the first non-empty page
                        // already replaces the display.
                        if (baseData == null || tvChannelList.size() > baseData.size() || tvChannelList.size() == 0) {
                            tvChanListUsedInAllThisActivity = tvChannelList;
                            if (adapter2 == null) {
                                setChannelAdapter();
                            } else {
                                adapter2.fillData(tvChanListUsedInAllThisActivity);
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // After the last page, paging is reset and the category is marked as loaded;
                // finishing "*" also sets the global "iptv" flag.
                if (p == channelPages) {
                    loadPage = 1;
                    if (flagMap.containsKey(tvTypeId)) {
                        flagMap.put(tvTypeId, false);
                        if (tvTypeId.equals("*")) {
                            AppSingleton.getInstance().getLoadFlagList().put("iptv", true);
                        }
                    }
                }

                // Paging continues while this category and "*" both still need loading, or while
                // the global "iptv" flag is false.
                if ((flagMap.containsKey(tvTypeId) && flagMap.get(tvTypeId) && flagMap.get("*")) || !AppSingleton.getInstance().getLoadFlagList().get("iptv")) {
                    searchNextPage(p);
                }
            }
        });
        insertingTvDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void searchNextPage(int p) {
        // Only a further page within range is requested: with 4 pages, p = 3 asks for 4 and p = 4
        // stops.
        if (channelPages > 1 && p + 1 <= channelPages) {
            // Needs tokens and a live activity; otherwise the chain only logs and ends.
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0 && activityRun) {
                mPresenter.getChannelData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_ordered_list",
                        AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), tvTypeId, p + 1);
            } else {
                Log.e("IPTVActivity", "zq TokenList()=null || TokenList().size()=0 || activityDestroy()");
            }
        }

    }

    /**
     * Builds the channel adapter the first time server channels are shown; setting the adapter
     * resets the list's selection.
     */
    private void setChannelAdapter() {
        adapter2 = new MyAdapter2(IPTVActivity2.this, tvChanListUsedInAllThisActivity);
        listview3.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
        // Plays the first channel on first open when initData found no cached channel to play,
        // then saves its url and category for updateList.
        if (firstOpen) {
            TvData tvData = tvChanListUsedInAllThisActivity.get(0);
            url = tvData.getCmd();
            // Same "http" cut as in showEpisodeUrlData, so the saved url matches the form
            // updateList compares against.
            url = url.substring(url.indexOf("http"));
            Log.d(TAG, "url = " + url);
            PlayMovie(url);
            adapter2.clearSelection(0);
            adapter2.notifyDataSetChanged();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("url", url);
            editor.putString("programType", tvProgTypeListShow.get(listview1_click_position).getTitle());
            editor.apply();
            firstOpen = false;
        }
    }

    /**
     * ***********************************初始化方法**************************************
     **/
    private void initData() {
        if (tvProgTypeList != null && tvProgTypeList.size() > 0) {
            Log.d(TAG, "tvProgTypeList.size()=" + tvProgTypeList.size());
        }
        // Rebuilds tvProgTypeListShow from tvProgTypeList and the current HOT CH and favorites
        // state.
        getTypeList();
        // Every shown category starts as "still needs loading"; getTypeList's later flag
        // adjustments depend on this map being filled.
        for (JSResponse response : tvProgTypeListShow) {
            flagMap.put(response.getId(), true);
        }
        //初始化分类list
        if (tvProgTypeListShow != null) {
            adapter1 = new MyIPTVTypeAdapter(IPTVActivity2.this, tvProgTypeListShow);
            listview1.setAdapter(adapter1);
            if (tvProgTypeListShow.size() > 0) {
                // The first category's title becomes the current one until a click or saved
                // preference changes it.
                programType = tvProgTypeListShow.get(0).getTitle();
            }
        }

        // With cached channels, the first one is shown and played at once, and firstOpen is
        // cleared so setChannelAdapter does not auto-play again.
        if (initTvChannelList != null && initTvChannelList.size() > 0) {
            Log.d(TAG, "initTvChannelList.size() = " + initTvChannelList.size());
            baseData = new ArrayList<>();
            baseData = initTvChannelList;
            tvChanListUsedInAllThisActivity = baseData;
            TvData tvData = initTvChannelList.get(0);
            url = tvData.getCmd();
            url = url.substring(url.indexOf("http"));
            Log.d(TAG, "url = " + url);
            PlayMovie(url);
            adapter2 = new MyAdapter2(IPTVActivity2.this, tvChanListUsedInAllThisActivity);
            listview3.setAdapter(adapter2);
            adapter2.clearSelection(0);
            adapter2.notifyDataSetChanged();
            firstOpen = false;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("url", url);
            if (tvProgTypeListShow != null && tvProgTypeListShow.size() > 0) {
                editor.putString("programType", tvProgTypeListShow.get(0).getTitle());
            }
            editor.apply();
        }

        // Requests page 1 for the first shown category when tokens exist; otherwise a handshake is
        // started and showActivationData continues the flow.
        if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0 && tvProgTypeListShow.size() > 0) {
            mPresenter.getChannelData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_ordered_list",
                    AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), tvProgTypeListShow.get(0).getId(), 1);
        } else {
            getToken();
        }
        initDataTime = System.currentTimeMillis();
        /**----------------------------------分类点击事件--------------------------------------**/
        listview1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on a category leaves the appointment view and returns to the channel
                // panel.
                if (lin_appointment.getVisibility() == View.VISIBLE && lin_programList.getVisibility() == View.GONE) {
                    lin_appointment.setVisibility(View.GONE);
                    lin_programList.setVisibility(View.VISIBLE);
                }
                rel_positon = 5;
                view = listview1.getChildAt(position);
                // Saved so clicks on the channel list store this category's title with the url.
                listview1_click_position = position;

                tvTypeId = tvProgTypeListShow.get(position).getId();
                programType = tvProgTypeListShow.get(position).getTitle();
                programTypeName.setText(programType);
                fromCollection = false;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("programType", programType);
                editor.apply();
                Log.d(TAG, "1 OnItemClick() position = " + position + "; id = " + tvTypeId);

                baseData = new ArrayList<>();
                baseData.clear();
                tvChanListUsedInAllThisActivity = new ArrayList<>();
                tvChanListUsedInAllThisActivity.clear();
                // "*" loads all channels, leaving out hot ones while they are hidden; "555" the
                // favorites; any other id loads that genre only. All are copies detached from Realm.
                switch (tvTypeId) {
                    case "*":
                        RealmResults<TvData> tvData;
                        if (isHideHotCH) {
                            tvData = realm.where(TvData.class).notEqualTo("tv_genre_id", hotTypeId).findAll();
                        } else {
                            tvData = realm.where(TvData.class).findAll();
                        }
                        baseData = realm.copyFromRealm(tvData);
                        tvChanListUsedInAllThisActivity = baseData;

                        break;
                    case "555":
                        getFavList();
                        baseData = favList;
                        tvChanListUsedInAllThisActivity = baseData;
                        break;
                    default:
                        RealmResults<TvData> mRealmResults = realm.where(TvData.class).equalTo("tv_genre_id", tvTypeId).findAll();
                        baseData = realm.copyFromRealm(mRealmResults);
                        tvChanListUsedInAllThisActivity = baseData;
                        break;
                }
                updateList();
                loadPage = 1;
                // The server is asked only when both this category and "*" still need loading;
                // otherwise the Realm copy above is considered complete.
                if (flagMap.containsKey(tvTypeId) && flagMap.get(tvTypeId) && flagMap.get("*")) {
                    //combine request data to decide what data need to update
                    if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                        mPresenter.getChannelData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_ordered_list",
                                AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), tvTypeId, 1);
                    } else {
                        getToken();
                    }
                }
                Log.d(TAG, "1 OnItemClick() baseData.size() = " + baseData.size());
            }
        });

        // Set before the dialog is dismissed; from now on, token renewal resumes channel paging
        // instead of the genre request.
        initDataFinished = true;
        if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
            circleProgressDialog.dismiss();
        }

        // The overlay is opened once the initial data is in place.
        if (lin_all_program_interface.getVisibility() == View.GONE) {
            showList();
        }
    }

    private CircleProgressDialog circleProgressDialog;

    private void showProgressDialog() {
        // Replaces the reference; initData or the final-error branch of showError dismisses the
        // dialog.
        circleProgressDialog = new CircleProgressDialog(this);
        circleProgressDialog.showDialog();
    }

    /**
     * Removes every row titled "HOT CH", ignoring case, from the displayed categories only;
     * tvProgTypeList keeps it.
     */
    private void hideHOTCH() {
        for (int i = 0; i < tvProgTypeListShow.size(); i++) {
            if (tvProgTypeListShow.get(i).getTitle().equalsIgnoreCase("HOT CH")) {
                tvProgTypeListShow.remove(i);
            }
        }
    }

    private void getTypeList() {
        // Rereads the preference, so a toggle written by changeHOT or the "9090" code takes effect
        // here.
        isHideHotCH = sharedPreferences.getBoolean("isHideHotCH", true);
        Log.d(TAG, "getTypeList---> isHideHotCH = " + isHideHotCH);
        if (tvProgTypeListShow == null) {
            tvProgTypeListShow = new ArrayList<>();
        } else {
            tvProgTypeListShow.clear();
        }
        // Without stored genres, the shown list stays empty apart from HOT CH handling.
        if (tvProgTypeList != null && tvProgTypeList.size() > 0) {
            getFavList();

            tvProgTypeListShow.addAll(tvProgTypeList);

            // The favorites pseudo-category with id "555" is shown only while at least one channel
            // is marked as favorite.
            if (favList.size() > 0) {

                JSResponse fav = new JSResponse();
                fav.setTitle(getResources().getString(R.string.favorite_ch));
                fav.setId("555");
                // Shown after all channels ("*"), as in account mode.
                tvProgTypeListShow.add(1, fav);
                // Flags are adjusted only once initData has filled the map; "555" gets false
                // because favorites come from Realm, not from a server request.
                if (flagMap != null && flagMap.size() > 1) {
                    if (!flagMap.containsKey("555")) {
                        flagMap.put("555", false);
                    }
                }
            } else {
                if (flagMap != null && flagMap.size() > 1) {
                    if (flagMap.containsKey("555")) {
                        flagMap.remove("555");
                    }
                }
            }
        }

        // Hiding drops the hot category from flagMap so no paging is gated on it; showing it again
        // adds it back as "still needs loading".
        if (isHideHotCH) {
            hideHOTCH();
            if (flagMap != null && flagMap.size() > 0) {
                if (flagMap.containsKey(hotTypeId)) {
                    flagMap.remove(hotTypeId);
                }
            }
        } else {
            if (flagMap != null && flagMap.size() > 1) {
                if (!flagMap.containsKey(hotTypeId)) {
                    flagMap.put(hotTypeId, true);
                }
            }

        }
    }

    private void getFavList() {
        // Detached copies, so later changes to Realm objects do not alter this list while it is
        // displayed.
        RealmResults<TvData> tvData = realm.where(TvData.class).equalTo("fav", 1).findAll();
        favList = realm.copyFromRealm(tvData);
    }


    /**
     * The url is marked as pending before the request, so a token failure can resend it; playback
     * starts only when showEpisodeUrlData receives the link.
     */
    private void PlayMovie(String url) {
        linkPending = url;
        mPresenterUrl.getIptvUrlData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=create_link", AppSingleton.getInstance().getCurrentToken(),
                AppSingleton.getInstance().getMac(), "ffmpeg " + url);
    }

    private void Play(String newUrl) {
        // The previous stream is released before the new url is set.
        tVideoPlayer.releasePlayer();
        tVideoPlayer.setUrl(newUrl);
        tVideoPlayer.start();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Audio requests are answered by the application context, so the AudioManager is bound to
        // it instead of this activity.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {

                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume()");
        super.onResume();
    }


    /**
     * Detaching the presenters drops their pending replies; the flags set here make the other
     * in-flight callbacks stop paging, playback and the genre reload.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        // Detaching comes right after super.onDestroy, before Realm and the player are closed.
        mPresenter.detachView();
        mPresenter2.detachView();
        mPresenterUrl.detachView();

        // Closing Realm here invalidates managed results; the lists shown on screen are detached
        // copies.
        realm.close();

        if (tVideoPlayer != null) {
            // The field is cleared, so any later access needs a null check.
            tVideoPlayer.release();
            tVideoPlayer = null;
        }
        System.gc();
        activityRun = false;
        activityDestroy = true;
    }

    private void setListener() {
        listview3.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, View view,
                                    final int position, long id) {
                Log.d(TAG, "2 OnItemClick() position = " + position);
                prompt.setVisibility(View.GONE);

                if (tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
                    TvData tvData;
                    // With an active search, the position indexes searchList; the matching id is
                    // then looked up in the full list, so zapping continues from the right
                    // channel. If no id matches, the focus position keeps its old value.
                    if (searchList != null && searchList.size() > 0) {
                        tvData = searchList.get(position);
                        for (int i = 0; i < tvChanListUsedInAllThisActivity.size(); i++) {
                            if (tvChanListUsedInAllThisActivity.get(i).getId().equals(tvData.getId())) {
                                listview3_focus_position = i;
                                break;
                            }
                        }
                    } else {
                        tvData = tvChanListUsedInAllThisActivity.get(position);
                        listview3_focus_position = position;
                    }
                    // The channel command is cut to its "http" part before it is played and saved,
                    // the same form used everywhere else.
                    url = tvData.getCmd();
                    Log.d(TAG, "listview3.setOnItemClickListener(): cmd_url = " + url);

                    url = url.substring(url.indexOf("http"));

                    Log.d(TAG, "listview3.setOnItemClickListener(): url = " + url);
                    PlayMovie(url);

                    // Highlights the clicked row by its position in the list as shown.
                    adapter2.clearSelection(position);
                    adapter2.notifyDataSetChanged();

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("url", url);
                    // Saves the url together with the category title, so updateList can later
                    // restore both selections.
                    editor.putString("programType", tvProgTypeListShow.get(listview1_click_position).getTitle());
                    editor.apply();
                }
            }
        });

        iv_red.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "iv_red!");
                // Toggles the favorite of the focused channel only while the channel list has
                // focus; the category list is rebuilt in either case.
                if (listview3.hasFocus() && tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
                    // 加入收藏
                    changeFav(tvChanListUsedInAllThisActivity.get(listview3_focus_position));
                    if (programType == null) {
                        programType = getResources().getString(R.string.all_ch);
                    }

                    adapter2.notifyDataSetChanged();
                }
                // The favorites category may appear or disappear after the toggle, so the shown
                // categories are rebuilt.
                getTypeList();

                if (adapter1 != null) {
                    adapter1.fillData(tvProgTypeListShow);
                    adapter1.notifyDataSetChanged();
                }
                linAllChronometer();

            }
        });

        iv_yellow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "iv_yellow!");
                // Page down: with focus on 10 and 8 visible rows, p = 18; row 17 is selected if it
                // exists, otherwise the last row.
                int p = listview3_focus_position + listview3.getChildCount();

                if (p < listview3.getCount()) {
                    listview3.setSelection(p - 1);
                } else {
                    listview3.setSelection(listview3.getCount() - 1);
                }
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                linAllChronometer();

            }
        });

        iv_blue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "iv_blue!");
                // Page up: with 8 visible rows, focus on 5 selects row 0, and focus on 20 selects
                // row 13.
                if (listview3.getChildCount() > listview3_focus_position) {
                    listview3.setSelection(0);
                } else {
                    listview3.setSelection(listview3_focus_position - listview3.getChildCount() + 1);
                }
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                linAllChronometer();
            }
        });

        relatLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "relatLayout onClick!!!");
                showList();
            }
        });
    }

    /**
     * Clears the search filter, then restores both list selections from the url and category saved
     * in preferences.
     */
    protected void updateList() {
        if (searchList != null && searchList.size() > 0) {
            searchList.clear();
        }

        // Null when nothing has been played and saved yet; then no channel row is matched.
        url = sharedPreferences.getString("url", null);
        // Before the first channel page has saved a category, the one set by initData stays.
        programType = sharedPreferences.getString("programType", programType);

        boolean playedUrlInList = false;
        for (int i = 0; i < tvProgTypeListShow.size(); i++) {    //初始化分类list和选中项

            // Exact title match; the first matching row is selected and highlighted. adapter1 must
            // exist, which holds once initData has run.
            if (tvProgTypeListShow.get(i).getTitle().equals(programType)) {
                listview1.setSelection(i);

                adapter1.clearSelection(i);
                adapter1.notifyDataSetChanged();
                break;
            }
        }

        if (tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
            if (adapter2 != null) {
                if (url != null) {
                    for (int i = 0; i < tvChanListUsedInAllThisActivity.size(); i++) {
                        String url2 = tvChanListUsedInAllThisActivity.get(i).getCmd();
                        // Each cmd is cut at "http" the same way the saved url was, so equal
                        // channels compare equal.
                        url2 = url2.substring(url2.indexOf("http"));

                        if (url2.equals(url)) {
                            listview3.setSelection(i);
                            adapter2.clearSelection(i);
                            adapter2.fillData(tvChanListUsedInAllThisActivity);
                            adapter2.notifyDataSetChanged();
                            playedUrlInList = true;
                            break;
                        }
                    }
                }
            } else {
                // Without an adapter, one is created but no row is highlighted.
                adapter2 = new MyAdapter2(IPTVActivity2.this, tvChanListUsedInAllThisActivity);
                listview3.setAdapter(adapter2);
            }
        }

        // When the playing channel is not in the new list, the highlight is cleared with -1 and
        // the list is refilled.
        if (!playedUrlInList) {
            if (tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
                adapter2.clearSelection(-1);
                adapter2.fillData(tvChanListUsedInAllThisActivity);
                adapter2.notifyDataSetChanged();
            }
        }
    }

    private void linAllChronometer() {
        // Restarts the shared chronometer and sets a listener that hides the overlay after 7
        // seconds without activity; this replaces any number-entry or zapping listener still
        // waiting.
        chronometer.setBase(SystemClock.elapsedRealtime());
        //开始计时
        chronometer.start();
        // 7s之后隐藏界面
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer arg0) {
                if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 7000) {
                    chronometer.stop();
                    hideList();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int ch = 0;
        // BACK (first press only) closes the overlay, else the banner, else opens the exit dialog;
        // it is always consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (lin_all_program_interface.getVisibility() == View.VISIBLE) {
                if (searchList != null && searchList.size() != 0) {
                    searchList.clear();
                }
                hideList();
            } else if (linearLayout1.getVisibility() == View.VISIBLE) {
                linearLayout1.setVisibility(View.GONE);
            } else {
                showExitIPTVDialog();
            }
            return true;
        }

        // Any other key while the overlay is open restarts the 7-second hide timer.
        if (lin_all_program_interface.getVisibility() == View.VISIBLE) {
            linAllChronometer();
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Zapping waits for the first channels; until then there is no channel adapter.
            if (lin_all_program_interface.getVisibility() == View.GONE && adapter2 != null) {  //快速换台
                // UP with the overlay hidden zaps to the next channel, wrapping from the last to
                // 0: with 50 channels, 49 becomes 0.
                if (listview3_focus_position == tvChanListUsedInAllThisActivity.size() - 1) {
                    listview3_focus_position = 0;
                } else {
                    listview3_focus_position = listview3_focus_position + 1;
                }
                prompt.setVisibility(View.GONE);
                upOrDownChangeChannel();
            } else if (listview1.getVisibility() == View.VISIBLE && listview1.hasFocus()) {
                // At the top category, UP leaves the list for the side menu's bottom button.
                if (listview1_focus_position == 0) {
                    rel_programList.requestFocus();
                }
            } else if (listview3.getVisibility() == View.VISIBLE && listview3.hasFocus()) {
                // At the top channel, UP wraps to the last row.
                if (listview3_focus_position == 0) {
                    listview3.setSelection(listview3.getCount() - 1);
                }
            } else if (rel_programList.hasFocus()) {
                rel_collection.requestFocus();
            } else if (rel_collection.hasFocus()) {
                rel_appointment.requestFocus();
            } else if (rel_appointment.hasFocus()) {
                rel_search.requestFocus();
            } else if (rel_search.hasFocus()) {
                rel_password.requestFocus();
            } else if (linDayAndWeek[6].hasFocus()) {
                linDayAndWeek[5].requestFocus();
            } else if (linDayAndWeek[5].hasFocus()) {
                linDayAndWeek[4].requestFocus();
            } else if (linDayAndWeek[4].hasFocus()) {
                linDayAndWeek[3].requestFocus();
            } else if (linDayAndWeek[3].hasFocus()) {
                linDayAndWeek[2].requestFocus();
            } else if (linDayAndWeek[2].hasFocus()) {
                linDayAndWeek[1].requestFocus();
            } else if (linDayAndWeek[1].hasFocus()) {
                linDayAndWeek[0].requestFocus();
            } else if (linEpgDayAndWeek[6].hasFocus()) {
                linEpgDayAndWeek[5].requestFocus();
            } else if (linEpgDayAndWeek[5].hasFocus()) {
                linEpgDayAndWeek[4].requestFocus();
            } else if (linEpgDayAndWeek[4].hasFocus()) {
                linEpgDayAndWeek[3].requestFocus();
            } else if (linEpgDayAndWeek[3].hasFocus()) {
                linEpgDayAndWeek[2].requestFocus();
            } else if (linEpgDayAndWeek[2].hasFocus()) {
                linEpgDayAndWeek[1].requestFocus();
            } else if (linEpgDayAndWeek[1].hasFocus()) {
                linEpgDayAndWeek[0].requestFocus();
            }
            // UP is always consumed, so the default focus search never runs.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (lin_all_program_interface.getVisibility() == View.GONE && adapter2 != null) {  //快速换台
                // DOWN zaps to the previous channel, wrapping from 0 to the last.
                if (listview3_focus_position == 0) {
                    listview3_focus_position = tvChanListUsedInAllThisActivity.size() - 1;
                } else {
                    listview3_focus_position = listview3_focus_position - 1;
                }
                prompt.setVisibility(View.GONE);
                upOrDownChangeChannel();
            } else if (listview3.getVisibility() == View.VISIBLE && listview3.hasFocus()) {
                // At the last channel, DOWN wraps to row 0.
                if (listview3_focus_position == listview3.getCount() - 1) {
                    listview3.setSelection(0);
                }
            } else if (rel_password.hasFocus()) {
                rel_search.requestFocus();
            } else if (rel_search.hasFocus()) {
                rel_appointment.requestFocus();
            } else if (rel_appointment.hasFocus()) {
                rel_collection.requestFocus();
            } else if (rel_collection.hasFocus()) {
                rel_programList.requestFocus();
            } else if (rel_programList.hasFocus()) {
                listview1.requestFocus();
                listview1.setSelection(0);
            } else if (linDayAndWeek[0].hasFocus()) {
                linDayAndWeek[1].requestFocus();
            } else if (linDayAndWeek[1].hasFocus()) {
                linDayAndWeek[2].requestFocus();
            } else if (linDayAndWeek[2].hasFocus()) {
                linDayAndWeek[3].requestFocus();
            } else if (linDayAndWeek[3].hasFocus()) {
                linDayAndWeek[4].requestFocus();
            } else if (linDayAndWeek[4].hasFocus()) {
                linDayAndWeek[5].requestFocus();
            } else if (linDayAndWeek[5].hasFocus()) {
                linDayAndWeek[6].requestFocus();
            } else if (linEpgDayAndWeek[0].hasFocus()) {
                linEpgDayAndWeek[1].requestFocus();
            } else if (linEpgDayAndWeek[1].hasFocus()) {
                linEpgDayAndWeek[2].requestFocus();
            } else if (linEpgDayAndWeek[2].hasFocus()) {
                linEpgDayAndWeek[3].requestFocus();
            } else if (linEpgDayAndWeek[3].hasFocus()) {
                linEpgDayAndWeek[4].requestFocus();
            } else if (linEpgDayAndWeek[4].hasFocus()) {
                linEpgDayAndWeek[5].requestFocus();
            } else if (linEpgDayAndWeek[5].hasFocus()) {
                linEpgDayAndWeek[6].requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // LEFT with the overlay hidden lowers the music stream volume and shows the system
            // volume bar.
            if (lin_all_program_interface.getVisibility() == View.GONE) {  //音量减
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            } else if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() == View.VISIBLE) {
                // From the channel panel, LEFT returns to the side menu, focusing rel_collection
                // if it was used last and rel_programList otherwise.
                lin_icon.setVisibility(View.GONE);
                rel_arrow_right.setVisibility(View.GONE);
                lin_type.setVisibility(View.VISIBLE);
                if (rel_positon == 4) {
                    rel_collection.requestFocus();
                } else {
                    rel_programList.requestFocus();
                }
            } else if (lin_programList.getVisibility() == View.VISIBLE && lin_epg.getVisibility() == View.VISIBLE) {
                // In the EPG panel, LEFT from the channel list closes the EPG, while LEFT from a
                // day slot only moves focus back to the list.
                if (listview3.hasFocus()) {
                    lin_icon.setVisibility(View.VISIBLE);
                    rel_arrow_right.setVisibility(View.VISIBLE);
                    lin_epg.setVisibility(View.GONE);
                    listview3.requestFocus();
                    listview3.setSelection(listview3_focus_position);
                } else if (linEpgDayAndWeek[0].hasFocus() || linEpgDayAndWeek[1].hasFocus() || linEpgDayAndWeek[2].hasFocus()
                        || linEpgDayAndWeek[3].hasFocus() || linEpgDayAndWeek[4].hasFocus() || linEpgDayAndWeek[5].hasFocus() || linEpgDayAndWeek[6].hasFocus()) {
                    listview3.requestFocus();
                    listview3.setSelection(listview3_focus_position);
                }
            } else if (lin_type.getVisibility() == View.VISIBLE && lin_appointment.getVisibility() == View.VISIBLE && (linDayAndWeek[0].hasFocus() || linDayAndWeek[1].hasFocus() || linDayAndWeek[2].hasFocus()
                    || linDayAndWeek[3].hasFocus() || linDayAndWeek[4].hasFocus() || linDayAndWeek[5].hasFocus() || linDayAndWeek[6].hasFocus())) {
                rel_appointment.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            // RIGHT with the overlay hidden raises the music stream volume.
            if (lin_all_program_interface.getVisibility() == View.GONE) {  //音量加
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } else if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() == View.GONE) {
                // From the side menu or the category list, RIGHT moves into the channel panel and
                // focuses the current channel.
                if (rel_password.hasFocus() || rel_search.hasFocus() || rel_appointment.hasFocus()
                        || rel_collection.hasFocus() || rel_programList.hasFocus() || listview1.hasFocus()) {
                    lin_type.setVisibility(View.GONE);
                    lin_icon.setVisibility(View.VISIBLE);
                    rel_arrow_right.setVisibility(View.VISIBLE);
                    listview3.requestFocus();
                    listview3.setSelection(listview3_focus_position);
                }
            } else if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() == View.VISIBLE) {
                // From the channel panel, RIGHT opens the EPG panel and fills its seven day
                // labels.
                lin_icon.setVisibility(View.GONE);
                rel_arrow_right.setVisibility(View.GONE);
                lin_epg.setVisibility(View.VISIBLE);
                // Day labels are computed once, on first need, and reused afterwards.
                if (daysList == null || daysList.size() == 0) {
                    getDaysAndWeeks(7);
                }
                for (int i = 0; i < 7; i++) {
                    days_epg[i].setText(daysList.get(i));
                    weeks_epg[i].setText(weeksList.get(i));
                }
                listview3.requestFocus();
                listview3.setSelection(listview3_focus_position);
            }
        } else if (keyCode == KeyEvent.KEYCODE_L) {
            // L opens the EPG, opening the overlay first when it is hidden.
            if (lin_all_program_interface.getVisibility() == View.VISIBLE) {
                showEPG();
            } else {
                showList();
                showEPG();
            }
            linAllChronometer();
        } else if (keyCode == KeyEvent.KEYCODE_F4 || (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_1) || keyCode == KeyEvent.KEYCODE_PROG_GREEN || keyCode == KeyEvent.KEYCODE_X) {
            if (listview1.getVisibility() == View.VISIBLE &&
                    listview3.getVisibility() == View.VISIBLE) {
                if (et_num.getVisibility() == View.VISIBLE) {
                    et_num.setVisibility(View.GONE);
                }
                et_num.setText("");
                showProgramSearchDialog();
                chronometer.stop();
            }
        } else if (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_2) {

            if (listview1.getVisibility() == View.VISIBLE && listview3.getVisibility() == View.VISIBLE) {
                if (et_num.getVisibility() == View.VISIBLE) {
                    et_num.setVisibility(View.GONE);
                }
                et_num.setText("");
                if (listview3.hasFocus()) {
                    if (tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
                        changeFav(tvChanListUsedInAllThisActivity.get(listview3_focus_position));
                        if (programType == null) {
                            programType = getResources().getString(R.string.all_ch);
                        }

                        adapter2.notifyDataSetChanged();
                    }
                }
                getTypeList();

                if (adapter1 != null) {
                    adapter1.fillData(tvProgTypeListShow);
                    adapter1.notifyDataSetChanged();
                }

                linAllChronometer();
            }
        } else if (keyCode == KeyEvent.KEYCODE_C || keyCode == KeyEvent.KEYCODE_F || keyCode == KeyEvent.KEYCODE_PROG_RED) {
            if (et_num.getVisibility() == View.VISIBLE) {
                et_num.setVisibility(View.GONE);
            }
            et_num.setText("");
            if (tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
                changeFav(tvChanListUsedInAllThisActivity.get(listview3_focus_position));
                if (programType == null) {
                    programType = getResources().getString(R.string.all_ch);
                }
                adapter2.notifyDataSetChanged();
            }

            getTypeList();

            if (adapter1 != null) {
                adapter1.fillData(tvProgTypeListShow);
                adapter1.notifyDataSetChanged();
            }
            linAllChronometer();
        } else if (keyCode == KeyEvent.KEYCODE_D || (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_3) || keyCode == KeyEvent.KEYCODE_PROG_YELLOW || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            if (listview1.getVisibility() == View.VISIBLE &&
                    listview3.getVisibility() == View.VISIBLE && adapter2 != null) {
                if (et_num.getVisibility() == View.VISIBLE) {
                    et_num.setVisibility(View.GONE);
                }
                et_num.setText("");

                int p = listview3_focus_position + listview3.getChildCount();

                if (p < listview3.getCount()) {
                    listview3.setSelection(p - 1);
                } else {
                    listview3.setSelection(listview3.getCount() - 1);
                }
                adapter2.notifyDataSetChanged();
                linAllChronometer();
            }
        } else if (keyCode == KeyEvent.KEYCODE_F3 || (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_4) || keyCode == KeyEvent.KEYCODE_PROG_BLUE || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            if (listview1.getVisibility() == View.VISIBLE &&
                    listview3.getVisibility() == View.VISIBLE && adapter2 != null) {
                if (et_num.getVisibility() == View.VISIBLE) {
                    et_num.setVisibility(View.GONE);
                }
                et_num.setText("");
                if (listview3.getChildCount() > listview3_focus_position) {
                    listview3.setSelection(0);
                } else {
                    listview3.setSelection(listview3_focus_position - listview3.getChildCount() + 1);
                }
                adapter2.notifyDataSetChanged();
                linAllChronometer();
            }
        } else if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1
                || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3
                || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5
                || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7
                || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9) {
            if (keyCode == KeyEvent.KEYCODE_0) {
                ch = 0;
            } else if (keyCode == KeyEvent.KEYCODE_1) {
                ch = 1;
            } else if (keyCode == KeyEvent.KEYCODE_2) {
                ch = 2;
            } else if (keyCode == KeyEvent.KEYCODE_3) {
                ch = 3;
            } else if (keyCode == KeyEvent.KEYCODE_4) {
                ch = 4;
            } else if (keyCode == KeyEvent.KEYCODE_5) {
                ch = 5;
            } else if (keyCode == KeyEvent.KEYCODE_6) {
                ch = 6;
            } else if (keyCode == KeyEvent.KEYCODE_7) {
                ch = 7;
            } else if (keyCode == KeyEvent.KEYCODE_8) {
                ch = 8;
            } else if (keyCode == KeyEvent.KEYCODE_9) {
                ch = 9;
            }
            // With the overlay hidden, the digits form a channel number.
            if (lin_all_program_interface.getVisibility() == View.GONE) {
                et_num.setVisibility(View.VISIBLE);

                et_num.setFocusable(true);
                et_num.setFocusableInTouchMode(true);
                et_num.requestFocus();
                et_num.requestFocusFromTouch();

                // The new text is built on the main thread from the current text; the helper
                // thread only posts the setText back through handler1.
                final String num = et_num.getText().toString() + String.valueOf(ch);

                new Thread() {
                    @Override
                    public void run() {
                        handler1.post(new Runnable() {
                            @Override
                            public void run() {
                                et_num.setText(num);
                                et_num.setSelection(et_num.getText().length());
                            }
                        });
                    }
                }.start();

                // 计时
                chronometer.setBase(SystemClock.elapsedRealtime());
                //开始计时
                chronometer.start();
                chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

                    @Override
                    public void onChronometerTick(Chronometer arg0) {
                        if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 1500) {
                            chronometer.stop();
                            String str = et_num.getText().toString();
                            // A leading zero is rejected with a message and the entry is cleared.
                            if (str.substring(0, 1).equals("0")) {
                                Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.firstIsZero), Toast.LENGTH_LONG).show();
                                et_num.setText("");
                                et_num.setVisibility(View.GONE);
                            } else {
                                // Numbers are 1-based: with 50 channels, "12" selects index 11 and
                                // "51" shows the out-of-range message.
                                if (Integer.parseInt(str) <= tvChanListUsedInAllThisActivity.size()) {
                                    listview3_focus_position = Integer.parseInt(str) - 1;
                                    // setUrl also saves the url and moves the focus index;
                                    // playback is requested only when the channel differs from the
                                    // one playing.
                                    if (!setUrl(listview3_focus_position).equals(url)) {
                                        Log.d(TAG, "not the same channel");
                                        url = setUrl(listview3_focus_position);
                                        if (url != null) {
                                            // 播放
                                            PlayMovie(url);

                                        }
                                    }
                                    et_num.setText("");
                                    prompt.setVisibility(View.GONE);
                                    et_num.setVisibility(View.GONE);
                                    listview3.setSelection(listview3_focus_position);
                                    adapter2.clearSelection(listview3_focus_position);
                                    adapter2.notifyDataSetChanged();
                                    // The banner shows number, name and category;
                                    // chronometerListener hides it later.
                                    linearLayout1.setVisibility(View.VISIBLE);


                                    pgNumber2.setText(String.valueOf(listview3_focus_position + 1));
                                    pgName2.setText(tvChanListUsedInAllThisActivity.get(listview3_focus_position).getName());
                                    pgType2.setText(programType);

                                    chronometerListener();
                                } else {
                                    Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.overChannleList), Toast.LENGTH_LONG).show();
                                    et_num.setText("");
                                    et_num.setVisibility(View.GONE);
                                }
                            }

                            // Hides the input box 3 seconds later, after both the valid and the
                            // invalid outcome.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    et_num.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                    }
                });
            } else if (lin_type.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "num onKeyDown()-->View.VISIBLE");
                et_num.setVisibility(View.VISIBLE);

                final String num = et_num.getText().toString() + String.valueOf(ch);

                new Thread() {
                    @Override
                    public void run() {
                        handler1.post(new Runnable() {
                            @Override
                            public void run() {
                                et_num.setText(num);
                                et_num.setSelection(et_num.getText().length());
                            }
                        });
                    }
                }.start();

                // 计时
                chronometer.setBase(SystemClock.elapsedRealtime());
                //开始计时
                chronometer.start();
                chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

                    @Override
                    public void onChronometerTick(Chronometer arg0) {
                        if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 1500) {
                            chronometer.stop();
                            String str = et_num.getText().toString();


                            // "9090" toggles the HOT CH category
                            if (str.equals("9090")) {
                                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                                isHideHotCH = sharedPreferences.getBoolean("isHideHotCH", true);
                                if (isHideHotCH) {
                                    editor2.putBoolean("isHideHotCH", false);
                                    Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.hot_ch_show), Toast.LENGTH_LONG).show();
                                } else {
                                    editor2.putBoolean("isHideHotCH", true);
                                    Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.hot_ch_hidden), Toast.LENGTH_LONG).show();
                                }
                                editor2.apply();

                                getTypeList();

                                // If the hidden category was the current one, the first shown
                                // category becomes current.
                                if ("HOT CH".equalsIgnoreCase(programType) && tvProgTypeListShow.size() > 0) {
                                    programType = tvProgTypeListShow.get(0).getTitle();
                                    programTypeName.setText(programType);
                                }

                                // When the first category is current, the all-channels list is
                                // reloaded from Realm under the new HOT CH setting before the
                                // lists are refreshed.
                                if (tvProgTypeListShow.size() > 0 && tvProgTypeListShow.get(0).getTitle().equals(programType)) {
                                    RealmResults<TvData> tvData;

                                    if (isHideHotCH) {
                                        tvData = realm.where(TvData.class).notEqualTo("tv_genre_id", hotTypeId).findAll();
                                    } else {
                                        tvData = realm.where(TvData.class).findAll();
                                    }

                                    baseData = realm.copyFromRealm(tvData);
                                    tvChanListUsedInAllThisActivity = baseData;
                                }

                                updateList();

                            } else {
                                // Any other code is only echoed in a toast.
                                Toast.makeText(IPTVActivity2.this, str, Toast.LENGTH_LONG).show();
                            }

                            et_num.setText("");
                            et_num.setVisibility(View.GONE);

                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    et_num.setVisibility(View.GONE);
                                    // Three seconds later, focus goes to the last category row if
                                    // the category panel is still open.
                                    if (lin_all_program_interface.getVisibility() == View.VISIBLE && lin_type.getVisibility() == View.VISIBLE) {
                                        listview1.requestFocus();
                                        listview1.setSelection(tvProgTypeListShow.size() - 1);
                                    }
                                }
                            }, 3000);
                        }
                    }
                });
            }
        }
        // Keys that were not returned above, such as LEFT, RIGHT and the digits, also go to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void showEPG() {
        // Opens the EPG either from the side menu or category list, or from the channel panel; the
        // day labels are filled only if the EPG ended up visible.
        if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() == View.GONE) {
            if (rel_password.hasFocus() || rel_search.hasFocus() || rel_appointment.hasFocus()
                    || rel_collection.hasFocus() || rel_programList.hasFocus() || listview1.hasFocus()) {
                lin_type.setVisibility(View.GONE);
                lin_epg.setVisibility(View.VISIBLE);
                listview3.requestFocus();
                listview3.setSelection(listview3_focus_position);
            }
        } else if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() == View.VISIBLE) {
            lin_icon.setVisibility(View.GONE);
            rel_arrow_right.setVisibility(View.GONE);
            lin_epg.setVisibility(View.VISIBLE);
            listview3.requestFocus();
            listview3.setSelection(listview3_focus_position);
        }
        if (lin_epg.getVisibility() == View.VISIBLE) {
            if (daysList == null || daysList.size() == 0) {
                getDaysAndWeeks(7);
            }
            for (int i = 0; i < 7; i++) {
                days_epg[i].setText(daysList.get(i));
                weeks_epg[i].setText(weeksList.get(i));
            }
        }
    }

    private void changeFav(TvData favTvData) {
        // Looks the channel up by id in Realm, flips fav between 0 and 1 in a write transaction,
        // and sets the same value on the detached copy so the adapter shows it without a new
        // query.
        TvData tvData = realm.where(TvData.class).equalTo("id", favTvData.getId()).findFirst();
        if (tvData.getFav() == 0) {
            realm.beginTransaction();
            tvData.setFav(1);
            realm.commitTransaction();
            favTvData.setFav(1);
            toast = Toast.makeText(IPTVActivity2.this, R.string.favorite, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            realm.beginTransaction();
            tvData.setFav(0);
            realm.commitTransaction();
            favTvData.setFav(0);
            toast = Toast.makeText(IPTVActivity2.this, R.string.unfavorite, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void showExitIPTVDialog() {
        // BACK dismisses the dialog; the dialog is not cancelable, so touches outside do nothing.
        final Dialog mDialog = new Dialog(this, R.style.MyDialog) {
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
        // The content view is set after show(), and the buttons are looked up from the dialog
        // window afterwards.
        mDialog.setContentView(R.layout.exit_iptv_dialog);

        Window window = mDialog.getWindow();

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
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
        no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes closes the dialog and finishes the activity, which leads to onDestroy.
                mDialog.dismiss();
                IPTVActivity2.this.finish();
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

    private void hideList() {
        // Slides the overlay 1920 px to the left over 200 ms and sets it to GONE; it does nothing
        // when the overlay is already hidden.
        if (lin_all_program_interface.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(0, -1920, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            lin_all_program_interface.setAnimation(animation);
            lin_all_program_interface.setVisibility(View.GONE);
        }
    }

    private void showList() {
        // Slides the overlay in, rebuilds the categories, and restores both selections once
        // initData has created adapter1.
        if (lin_all_program_interface.getVisibility() == View.GONE) {
            lin_all_program_interface.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(-1920, 0, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            lin_all_program_interface.setAnimation(animation);

            getTypeList();
            if (adapter1 != null) {
                updateList();
            }

            // Focus goes to the side menu button matching the open view, or to the current
            // channel.
            if (lin_type.getVisibility() == View.VISIBLE) {
                if (lin_appointment.getVisibility() == View.VISIBLE) {
                    rel_appointment.requestFocus();
                } else {
                    rel_programList.requestFocus();
                }
            } else if (listview3.getVisibility() == View.VISIBLE) {
                listview3.requestFocus();
                listview3.setSelection(listview3_focus_position);
            }
            linAllChronometer();
            // The channel banner is hidden while the overlay is shown.
            if (linearLayout1.getVisibility() == View.VISIBLE) {
                linearLayout1.setVisibility(View.GONE);
            }
        }
    }

    private void showProgramSearchDialog() {

        // Stopping the shared chronometer keeps the overlay open while the user types.
        chronometer.stop();

        Dialog mDialog = new Dialog(this, R.style.MyDialog) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {

                // BACK closes the dialog and restarts the 7-second overlay timer.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    linAllChronometer();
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
        {
            mDialog.setContentView(R.layout.program_search_dialog);

            Window window = mDialog.getWindow();

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.dimAmount = 0.0f;
            lp.x = 600;  // posX;
            lp.y = -250; // posY;

            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            Button no = (Button) window.findViewById(R.id.no);
            no.setText(R.string.no);
            Button yes = (Button) window.findViewById(R.id.yes);
            yes.setText(R.string.yes);

            TextView title = (TextView) window.findViewById(R.id.title);
            title.setTextColor(Color.WHITE);
            title.setText(getString(R.string.find));

            EditText et_name = (EditText) window.findViewById(R.id.edittext_name);
            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Every text change filters the channel list at once.
                    getSearchProgramList(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            no.setFocusable(true);
            no.setFocusableInTouchMode(true);
            no.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }


                    // No drops the filter and shows the full current list again.
                    if (searchList != null && searchList.size() != 0) {
                        searchList.clear();
                    }

                    if (adapter2 != null) {
                        adapter2.fillData(tvChanListUsedInAllThisActivity);
                        adapter2.notifyDataSetChanged();
                    }


                    linAllChronometer();

                }
            });

            yes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes keeps the filtered list on screen; searchList stays active, so channel
                    // clicks still index it.
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        linAllChronometer();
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
    }

    private void getSearchProgramList(CharSequence s) {
        // A new list on each call, so the adapter never holds a list that is being rebuilt.
        searchList = new ArrayList<>();
        searchList.clear();
        String et_sub = s.toString();
        et_sub = et_sub.toUpperCase();
        // Empty text shows the full list again and restores the selections through updateList.
        if (s == null || s.length() == 0) {
            if (programType == null) {
                programType = getResources().getString(R.string.all_ch);
            }
            if (adapter2 != null) {
                adapter2.fillData(tvChanListUsedInAllThisActivity);
                adapter2.notifyDataSetChanged();
            }
            updateList();
        } else {
            int sub_length = et_sub.length();
            if (adapter2 != null) {
                // Case-insensitive substring match with a sliding window: "news" against "CITY
                // NEWS" checks windows 0 to 5 of length 4 and matches at 5.
                for (TvData entity : tvChanListUsedInAllThisActivity) {
                    String sName = entity.getName();
                    sName = sName.toUpperCase();
                    int length = sName.length();
                    if (length >= sub_length) {
                        for (int i = 0; i <= length - sub_length; i++) {
                            String sub = sName.substring(i, i + sub_length);
                            if (et_sub.equals(sub)) {
                                searchList.add(entity);
                                break;
                            }
                        }
                    }
                }

                adapter2.fillData(searchList);
                adapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the "http" part of the channel at position, wrapping an out-of-range position to 0,
     * and saves it as "url". With an empty list it returns null but still moves the focus index.
     */
    protected String setUrl(int position) {

        String url = null;

        if (tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
            if (position >= tvChanListUsedInAllThisActivity.size()) {
                position = 0;
            }

            TvData tvData = tvChanListUsedInAllThisActivity.get(position);
            url = tvData.getCmd();
            url = url.substring(url.indexOf("http"));
            Log.i(TAG, "setUrl():url = " + url);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("url", url);
            editor.apply();
        }
        listview3_focus_position = position;
        return url;
    }

    protected void upOrDownChangeChannel() {
        Log.d(TAG, "upOrDownChangeChannel()");

        // Saves the new channel url to preferences; the posted runnable below reloads the url
        // field from there.
        setUrl(listview3_focus_position);

        linearLayout1.setVisibility(View.VISIBLE);

        // The helper thread only posts the banner update to the main thread through handler1.
        new Thread() {
            @Override
            public void run() {
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        pgNumber2.setText(String.valueOf(listview3_focus_position + 1));
                        String name = "";
                        if (tvChanListUsedInAllThisActivity != null && tvChanListUsedInAllThisActivity.size() > 0) {
                            name = tvChanListUsedInAllThisActivity.get(listview3_focus_position).getName();
                        }
                        url = sharedPreferences.getString("url", null);
                        pgName2.setText(name);
                        if (programType != null) {
                            pgType2.setText(programType);
                        }
                    }
                });
            }
        }.start();

        // Playback is left to the chronometer listener, so a press that comes before it fires
        // restarts the wait and only the last channel is requested.
        chronometerListenerForUpOrDownChangeChannel();

        listview3.setSelection(listview3_focus_position);
        adapter2.clearSelection(listview3_focus_position);
        adapter2.notifyDataSetChanged();
    }

    protected void chronometerListenerForUpOrDownChangeChannel() {
        //计时器
        chronometer.setBase(SystemClock.elapsedRealtime());
        //开始计时
        chronometer.start();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer arg0) {
                // On the first tick past 200 ms, the current url is played and the banner is
                // hidden 3 seconds later.
                if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 200) {
                    chronometer.stop();

                    if (url != null) {
                        // 播放
                        PlayMovie(url);

                    }
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout1.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
        });
    }


    protected void chronometerListener() {
        //计时器
        chronometer.setBase(SystemClock.elapsedRealtime());
        //开始计时
        chronometer.start();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer arg0) {
                // On the first tick past 2 seconds, the banner is hidden 3 seconds later; nothing
                // else happens.
                if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 2000) {
                    chronometer.stop();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout1.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
        });
    }

    private void initViews() {
        listview1 = (ListView) findViewById(R.id.listViewType);
        listview3 = (ListView) findViewById(R.id.listView3);
        et_num = (EditText) findViewById(R.id.etPrograme);

        pgNumber2 = (TextView) findViewById(R.id.pgNumber2);
        pgName2 = (TextView) findViewById(R.id.pgName2);
        pgType2 = (TextView) findViewById(R.id.pgType2);
        programTypeName = (TextView) findViewById(R.id.tv_programTypeName);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayoutToast);
        chronometer = (Chronometer) findViewById(R.id.chronometer);

        // Initial focus goes to the category list.
        listview1.requestFocus();

        iv_red = (ImageView) findViewById(R.id.iv_red);
        iv_yellow = (ImageView) findViewById(R.id.iv_yellow);
        iv_blue = (ImageView) findViewById(R.id.iv_blue);
        // setListener, called later in onCreate, replaces these click listeners for the three
        // colored buttons and relatLayout.
        iv_red.setOnClickListener(this);
        iv_yellow.setOnClickListener(this);
        iv_blue.setOnClickListener(this);
        relatLayout = (RelativeLayout) findViewById(R.id.relatLayout);
        prompt = (TextView) findViewById(R.id.prompt);
        relatLayout.setOnClickListener(this);

        tVideoPlayer = (TVideoPlayer) findViewById(R.id.video_sv);

        lin_all_program_interface = (LinearLayout) findViewById(R.id.lin_all_program_interface);
        lin_type = (LinearLayout) findViewById(R.id.lin_type);
        lin_icon = (LinearLayout) findViewById(R.id.lin_icon);
        lin_appointment = (LinearLayout) findViewById(R.id.lin_appointment);
        lin_programList = (LinearLayout) findViewById(R.id.lin_programList);
        rel_arrow_right = (RelativeLayout) findViewById(R.id.rel_arrow_right);
        lin_epg = (LinearLayout) findViewById(R.id.lin_epg);
        rel_password = (RelativeLayout) findViewById(R.id.rel_password);
        rel_search = (RelativeLayout) findViewById(R.id.rel_search);
        rel_appointment = (RelativeLayout) findViewById(R.id.rel_appointment);
        rel_collection = (RelativeLayout) findViewById(R.id.rel_collection);
        rel_programList = (RelativeLayout) findViewById(R.id.rel_programList);
        linDayAndWeek = new LinearLayout[7];
        linDayAndWeek[0] = (LinearLayout) findViewById(R.id.lin_1);
        linDayAndWeek[1] = (LinearLayout) findViewById(R.id.lin_2);
        linDayAndWeek[2] = (LinearLayout) findViewById(R.id.lin_3);
        linDayAndWeek[3] = (LinearLayout) findViewById(R.id.lin_4);
        linDayAndWeek[4] = (LinearLayout) findViewById(R.id.lin_5);
        linDayAndWeek[5] = (LinearLayout) findViewById(R.id.lin_6);
        linDayAndWeek[6] = (LinearLayout) findViewById(R.id.lin_7);
        rel_password.setOnClickListener(this);
        rel_search.setOnClickListener(this);
        rel_appointment.setOnClickListener(this);
        rel_collection.setOnClickListener(this);
        rel_programList.setOnClickListener(this);
        rel_password.setOnFocusChangeListener(this);
        rel_search.setOnFocusChangeListener(this);
        rel_appointment.setOnFocusChangeListener(this);
        rel_collection.setOnFocusChangeListener(this);
        rel_programList.setOnFocusChangeListener(this);

        linEpgDayAndWeek = new LinearLayout[7];
        linEpgDayAndWeek[0] = (LinearLayout) findViewById(R.id.lin_epg_1);
        linEpgDayAndWeek[1] = (LinearLayout) findViewById(R.id.lin_epg_2);
        linEpgDayAndWeek[2] = (LinearLayout) findViewById(R.id.lin_epg_3);
        linEpgDayAndWeek[3] = (LinearLayout) findViewById(R.id.lin_epg_4);
        linEpgDayAndWeek[4] = (LinearLayout) findViewById(R.id.lin_epg_5);
        linEpgDayAndWeek[5] = (LinearLayout) findViewById(R.id.lin_epg_6);
        linEpgDayAndWeek[6] = (LinearLayout) findViewById(R.id.lin_epg_7);
        // Every day slot restarts the hide timer on focus change and on click through this
        // activity's handlers.
        for (int m = 0; m < 7; m++) {
            linDayAndWeek[m].setOnFocusChangeListener(this);
            linDayAndWeek[m].setOnClickListener(this);

            linEpgDayAndWeek[m].setOnFocusChangeListener(this);
            linEpgDayAndWeek[m].setOnClickListener(this);
        }

        weeks = new TextView[7];
        weeks[0] = (TextView) findViewById(R.id.week_1);
        weeks[1] = (TextView) findViewById(R.id.week_2);
        weeks[2] = (TextView) findViewById(R.id.week_3);
        weeks[3] = (TextView) findViewById(R.id.week_4);
        weeks[4] = (TextView) findViewById(R.id.week_5);
        weeks[5] = (TextView) findViewById(R.id.week_6);
        weeks[6] = (TextView) findViewById(R.id.week_7);

        days = new TextView[7];
        days[0] = (TextView) findViewById(R.id.day_1);
        days[1] = (TextView) findViewById(R.id.day_2);
        days[2] = (TextView) findViewById(R.id.day_3);
        days[3] = (TextView) findViewById(R.id.day_4);
        days[4] = (TextView) findViewById(R.id.day_5);
        days[5] = (TextView) findViewById(R.id.day_6);
        days[6] = (TextView) findViewById(R.id.day_7);

        weeks_epg = new TextView[7];
        weeks_epg[0] = (TextView) findViewById(R.id.week_epg_1);
        weeks_epg[1] = (TextView) findViewById(R.id.week_epg_2);
        weeks_epg[2] = (TextView) findViewById(R.id.week_epg_3);
        weeks_epg[3] = (TextView) findViewById(R.id.week_epg_4);
        weeks_epg[4] = (TextView) findViewById(R.id.week_epg_5);
        weeks_epg[5] = (TextView) findViewById(R.id.week_epg_6);
        weeks_epg[6] = (TextView) findViewById(R.id.week_epg_7);

        days_epg = new TextView[7];
        days_epg[0] = (TextView) findViewById(R.id.day_epg_1);
        days_epg[1] = (TextView) findViewById(R.id.day_epg_2);
        days_epg[2] = (TextView) findViewById(R.id.day_epg_3);
        days_epg[3] = (TextView) findViewById(R.id.day_epg_4);
        days_epg[4] = (TextView) findViewById(R.id.day_epg_5);
        days_epg[5] = (TextView) findViewById(R.id.day_epg_6);
        days_epg[6] = (TextView) findViewById(R.id.day_epg_7);

        // Effective only if the layout starts with the overlay visible; hideList does nothing
        // otherwise.
        hideList();
    }

    public String getWeek(String str) {
        String theWeek = "";
        // Parses a "yyyy-MM-dd" text and returns the full weekday name in the default locale, or
        // an empty string when parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(str);
            SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
            theWeek = dateFm.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return theWeek;
    }

    public ArrayList<String> getDaysAndWeeks(int d) {
        // Builds d entries starting today: each day is cut after its first "-" into "MM-dd", and
        // each weekday name is cut to its first three letters in upper case, so "Monday" becomes
        // "MON".
        daysList = new ArrayList<>();
        weeksList = new ArrayList<>();

        daysList.clear();
        weeksList.clear();
        for (int i = 0; i < d; i++) {
            String day = getDate(i);
            String week = getWeek(day);
            day = day.substring(day.indexOf("-") + 1);
            week = week.substring(0, 3).toUpperCase();

            daysList.add(day);
            weeksList.add(week);

            Log.d(TAG, "date = " + day + ",week = " + week);
        }

        return daysList;
    }

    public String getDate(int i) {
        Calendar calendar = Calendar.getInstance();
        // Adds i days to the day of the year; Calendar is lenient by default, so crossing the end
        // of the year rolls into the next one.
        calendar.set(Calendar.DAY_OF_YEAR,
                calendar.get(Calendar.DAY_OF_YEAR) + i);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        return result;
    }

    @Override
    public void onClick(View v) {

        // Any click on the side menu or a day slot restarts the overlay hide timer first.
        linAllChronometer();

        switch (v.getId()) {
            case R.id.rel_password: {
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                fromCollection = false;
                // The password dialog guards the HOT CH toggle in changeHOT.
                showPasswordDialog();
                rel_positon = 1;
            }
            break;
            case R.id.rel_search: {
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                showProgramSearchDialog();
                fromCollection = false;
                rel_positon = 2;
            }
            break;
            case R.id.rel_appointment:
                lin_appointment.setVisibility(View.VISIBLE);
                lin_programList.setVisibility(View.GONE);
                rel_arrow_right.setVisibility(View.GONE);

                // The appointment view shows today and the next six days.
                getDaysAndWeeks(7);
                if (daysList != null && daysList.size() == 7) {
                    for (int i = 0; i < 7; i++) {
                        days[i].setText(daysList.get(i));
                        weeks[i].setText(weeksList.get(i));
                    }
                }

                fromCollection = false;
                rel_positon = 3;
                break;
            case R.id.rel_collection:
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                getFavList();
                // Switches to favorites only if any exist; fromCollection then keeps server pages
                // from replacing this list.
                if (favList != null && favList.size() > 0) {
                    Log.d(TAG, "favList.size() = " + favList.size());
                    baseData = favList;
                    tvChanListUsedInAllThisActivity = baseData;
                    updateList();
                    fromCollection = true;
                } else {
                    Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.iptv_no_collection_toast), Toast.LENGTH_LONG).show();
                }
                rel_positon = 4;
                break;
            case R.id.rel_programList: {
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                programTypeName.setText(R.string.iptv_channel);
                // Shows all channels from Realm, without the hot genre while it is hidden, and
                // saves the first category's title as the current one.
                RealmResults<TvData> tvData;
                if (isHideHotCH) {
                    tvData = realm.where(TvData.class).notEqualTo("tv_genre_id", hotTypeId).findAll();
                } else {
                    tvData = realm.where(TvData.class).findAll();
                }
                baseData = realm.copyFromRealm(tvData);
                tvChanListUsedInAllThisActivity = baseData;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (tvProgTypeListShow.size() > 0) {
                    editor.putString("programType", tvProgTypeListShow.get(0).getTitle());
                }
                editor.apply();

                updateList();
                loadPage = 1;
                tvTypeId = "*";

                // The server is asked for page 1 only while "*" still needs loading;
                // fromCollection is cleared afterwards.
                if (flagMap.containsKey(tvTypeId)) {
                    if (flagMap.get(tvTypeId)) {

                        //combine request data to decide what data need to update
                        if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                            mPresenter.getChannelData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_ordered_list",
                                    AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), tvTypeId, 1);
                        } else {
                            getToken();
                        }
                    }
                }
                fromCollection = false;
                rel_positon = 5;
            }
            break;
        }
    }

    private void showPasswordDialog() {
        // Stopping the chronometer keeps the overlay open while the password is entered.
        chronometer.stop();

        new PasswordDialog(this) {

            @Override
            public void onCheckPasswordIsRight() {
                Log.d(TAG, ">>>>>PASSWORD IS RIGHT!<<<<<");
                // A correct password restarts the hide timer and toggles HOT CH; a wrong one only
                // logs.
                linAllChronometer();
                changeHOT();
            }

            @Override
            public void onCheckPasswordIsFalse() {
                Log.d(TAG, ">>>>>PASSWORD IS False!<<<<<");
            }

            @Override
            public boolean onDealUpDownKey() {
                return false;
            }

        };
    }

    private void changeHOT() {
        // Flips the saved HOT CH preference, then follows the same steps as the "9090" code: it
        // rebuilds the categories, moves off HOT CH if it was current, reloads the all-channels
        // list when needed, and refreshes both lists.
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        isHideHotCH = sharedPreferences.getBoolean("isHideHotCH", true);
        if (isHideHotCH) {
            editor2.putBoolean("isHideHotCH", false);
            Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.hot_ch_show), Toast.LENGTH_LONG).show();
        } else {
            editor2.putBoolean("isHideHotCH", true);
            Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.hot_ch_hidden), Toast.LENGTH_LONG).show();
        }
        editor2.apply();
        getTypeList();
        if ("HOT CH".equalsIgnoreCase(programType) && tvProgTypeListShow.size() > 0) {
            programType = tvProgTypeListShow.get(0).getTitle();
            programTypeName.setText(programType);
        }

        if (tvProgTypeListShow.size() > 0 && tvProgTypeListShow.get(0).getTitle().equals(programType)) {
            RealmResults<TvData> tvData;
            if (isHideHotCH) {
                tvData = realm.where(TvData.class).notEqualTo("tv_genre_id", hotTypeId).findAll();
            } else {
                tvData = realm.where(TvData.class).findAll();
            }
            baseData = realm.copyFromRealm(tvData);
            tvChanListUsedInAllThisActivity = baseData;
        }

        updateList();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Any focus move on the side menu or the day slots restarts the 7-second hide timer.
        linAllChronometer();
    }

    @Override
    public void showError(String errorMessage) {
        Log.i(TAG, "showError() msg = " + errorMessage);
        // Counts consecutive errors; successful responses reset it to 0.
        reconnect++;
        // Errors starting with "End" are retried up to three times in a row.
        if (errorMessage.startsWith("End") && reconnect <= 3) {
            // On the first retry with both tokens present, index "1" becomes "2", which the genre
            // request here uses to pick the second token. The failed request (channel page
            // loadPage or genres) is then repeated and any pending link is resent; otherwise a new
            // handshake is started.
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() == 3 && AppSingleton.getInstance().getTokenList().get(0).equals("1")) {
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));
                if (initDataFinished) {

                    mPresenter.getChannelData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_ordered_list",
                            AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), tvTypeId, loadPage);
                    if (linkPending != null) {
                        PlayMovie(linkPending);
                    }
                } else {
                    mPresenter2.getTvGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=itv&action=get_genres",
                            mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                }
            } else {
                getToken();
            }
        } else {
            // Before initData finishes, a non-"End" error or the fourth consecutive "End" error
            // shows a toast; the progress dialog is dismissed either way.
            if (!initDataFinished && (!errorMessage.startsWith("End") || reconnect == 4)) {
                Toast.makeText(IPTVActivity2.this, getResources().getString(R.string.connect_error), Toast.LENGTH_LONG).show();
            }
            if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                circleProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showSeriesGenresError(String errorMessage) {

    }


    @Override
    public void showSeriesGenresData(GenresResponse genresResponse) {

    }

    @Override
    public void showActivationError() {

    }


    @Override
    public void showTvGenresError(String errorMessage) {

    }


    @Override
    public void showVodGenresError(String errorMessage) {

    }

    private void getToken() {
        Log.i(TAG, "token is expire");
        // Both token lists are emptied so showActivationData rebuilds them from scratch: index "1"
        // first, then two new tokens.
        AppSingleton.getInstance().getTokenList().clear();
        mToken.clear();
        mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
    }

    @Override
    public void complete() {

    }

    @Override
    public void onPlayStateChange(int playbackState) {

    }
}
