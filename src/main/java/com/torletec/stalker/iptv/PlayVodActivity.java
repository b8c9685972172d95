/*
 * Browses a portal's video-on-demand catalogue in one of three modes taken from the launching
 * intent ("allVodType", "vodFunLifeType", "tvSeriesType"). Categories fill the left list, items
 * fill a five-column grid, and a side panel offers search, a genre/year/area filter and keyword
 * genres. Items are shown first from the local Realm copy, then refreshed page by page through
 * MoviePresenter, whose answers are stored and re-rendered. Tokens and categories come from
 * ActivationPresenter through a handshake when AppSingleton holds none. Fun-life mode also plays a
 * downloaded playlist and uploads a user video, thumbnail, info file and playlist entry over SFTP.
 */
package com.torletec.stalker.iptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.pg.PG;
import com.jcraft.jsch.ChannelSftp;
import com.torletec.stalker.MainActivity;
import com.torletec.stalker.R;
import com.torletec.stalker.StalkerApplication;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.JsVodChannelResponse;
import com.torletec.stalker.bean.channel.VodChannelResponse;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.bean.genres.JSResponse;
import com.torletec.stalker.dagger.component.DaggerActivityComponent;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.interfaces.IAsyncResponse;
import com.torletec.stalker.iptv.user.FocusGridLayoutManager;
import com.torletec.stalker.iptv.user.FtpJSch;
import com.torletec.stalker.iptv.user.M3uParse;
import com.torletec.stalker.iptv.user.MyRecyclerView;
import com.torletec.stalker.iptv.user.MyVodFilterDialog;
import com.torletec.stalker.iptv.user.MyVodNameAdapter;
import com.torletec.stalker.iptv.user.MyVodTypeAdapter;
import com.torletec.stalker.iptv.user.MyVodTypeGenreAdapter;
import com.torletec.stalker.iptv.user.RadioRecycleAdapter;
import com.torletec.stalker.utils.SpacesItemDecoration;
import com.torletec.stalker.mvp.contract.ActivationContract;
import com.torletec.stalker.mvp.contract.MovieContract;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.MoviePresenter;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.InsertingDataAsync;
import com.torletec.stalker.utils.InsertingVodDataAsync;
import com.torletec.stalker.utils.RealmController;
import com.torletec.stalker.view.CircleProgressDialog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the view for both presenters and as listener for its own buttons, focus changes and the
 * filter dialog's three lists and clear button. Item pages arrive in showMovieData and failures in
 * showError, while handshake tokens arrive in showActivationData and categories in the two genres
 * callbacks.
 */
public class PlayVodActivity extends AppCompatActivity implements MovieContract.View, ActivationContract.View, View.OnClickListener, View.OnFocusChangeListener, MyVodFilterDialog.onListviewGenreItemClickListener, MyVodFilterDialog.onListviewYearItemClickListener, MyVodFilterDialog.onListviewAreaItemClickListener, MyVodFilterDialog.onClearOnclickListener {

    /**
     * The only message myHandler acts on; downloadM3u sends it from its worker thread once the
     * playlist fetch returns.
     */
    private final static int MSG_SUCCESS_DOWN = 0;

    private static String TAG = PlayVodActivity.class.getSimpleName();

    private TextView textType, textPage, upload, tv_latest_release;

    private MyRecyclerView gridView;
    private ListView listType;
    private ListView list_type_genre;
    private ImageView iv_sign_left;
    private RelativeLayout rl_search, rl_collection, rl_lvType, rl_genre;
    private LinearLayout numtable;

    /**
     * Index of the selected category in listType; searchNextPage, showActivationData and showError
     * read typeList at this index, so it must stay inside typeList.
     */
    private int listTypePosition = 0;
    /**
     * Index of the focused grid cell, set by the grid's select listener; updateTextView derives
     * the page from it and onKeyDown uses it for the first-column test.
     */
    private int gridViewPosition = 1;
    /**
     * Which side-panel entry produced the grid's current list: 0 search, 1 filter dialog, 2 whole
     * category, 3 and above a keyword genre. Item clicks and the return from the detail screen
     * choose their source list by this value, so it must change whenever the grid's list does.
     */
    private int listTypeGenrePosition = 2;

    /**
     * Static and rewritten by onCreate, getVodTypeListExceptLife and the 9090 key code; while
     * true, queries and page filtering leave out the category hotClubTypeId.
     */
    public static boolean isHideHOTCLUB;//是否采用默认的屏蔽hot club，不显示HOTCLUB

    private ArrayList<JSResponse> typeList = new ArrayList<>();
    /**
     * Slot 0 holds, as text, the index of the token in use ("1" or "2"); slots 1 and 2 hold the
     * tokens from two successive handshakes. Calls pick a token with
     * mToken.get(Integer.valueOf(mToken.get(0))), so "1" selects the first handshake's token.
     */
    private ArrayList<String> mToken = new ArrayList<>();

    /**
     * Locally stored items of the mode, newest first, read at start-up; whether it is empty
     * decides, in showMovieData's callback, how network pages take over the grid.
     */
    private List<VodData> initVodChannelList = new ArrayList<>();
    /**
     * The category's cached list as first shown; its size is compared with the growing page list
     * to decide when network data replaces the grid.
     */
    private List<VodData> baseData = new ArrayList<>();
    /**
     * Id of the category titled HOT CLUB, set in getAllVodTypeList; until one is found it keeps
     * this initial value, which the hide filters then compare against.
     */
    private String hotClubTypeId = "-1";
    /**
     * Favourites (fav == 1) copied out of Realm; showMovieData gives matching page items fav 1 so
     * fresh network data keeps the mark.
     */
    private List<VodData> collectionList = new ArrayList<>();
    /**
     * Items with a stored last_played value; showMovieData copies that value onto matching items
     * of each downloaded page.
     */
    private List<VodData> playedList = new ArrayList<>();

    @Inject
    MoviePresenter mPresenter;

    @Inject
    ActivationPresenter mPresenter2;

    private String mode, typeName;

    /**
     * Current category id; "*" stands for the whole mode, and the queries then select by is_series
     * instead of by category.
     */
    private String category_id = "*";
    /**
     * Raw categories read from Realm for AppSingleton's genres id and type.
     */
    private ArrayList<JSResponse> allCategoryList = new ArrayList<>();
    /**
     * allCategoryList minus the entries with marker titles; rebuilt by getAllVodTypeList and, in
     * all-VOD mode, stripped of HOT CLUB by hideHOTCLUB.
     */
    private ArrayList<JSResponse> allVodCategoryList;
    /**
     * Categories shown in all-VOD mode: allVodCategoryList without the "Life " ones and, while
     * hiding, without HOT CLUB.
     */
    private ArrayList<JSResponse> allVodTypeListExceptLife = new ArrayList<>();

    /**
     * Label of the latest-release view; typeName equals it after analyzeM3u, which tells item
     * clicks to read M3uParse.list.
     */
    private String latest = "";

    /**
     * True while the grid shows favourites; the search button then reloads the category first so
     * the search does not run over the favourites.
     */
    private boolean onClickedCollection = false;

    private SharedPreferences sharedPreferences;

    private int mCurrentId, mStalkerType;
    private String from;

    private CircleProgressDialog circleProgressDialog;
    /**
     * Set while initData probes the series categories one request at a time; showMovieData then
     * treats each answer as a probe instead of a page.
     */
    private boolean isGettingSeriesTypeNow = false;
    /**
     * Becomes true once the categories are shown and the first page is requested; from then on
     * showActivationData and showError retry the item request instead of the category request.
     */
    private boolean initDataFinished = false;
    /**
     * Series categories to probe, in order; surePosition indexes the one whose answer is awaited
     * and sureSeriesTypeId holds its id.
     */
    private ArrayList<JSResponse> seriesTypeList;
    private int surePosition;
    private String sureSeriesTypeId;

    /**
     * True after the playlist has been fetched once, so later taps on latest release parse the
     * local copy; a finished upload sets it back to false to force a fresh fetch.
     */
    private boolean hasDownload = false;
    /**
     * Created on the main thread, so analyzeM3u runs there even though the message is sent from
     * downloadM3u's worker thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SUCCESS_DOWN) {
                analyzeM3u();
            }
        }
    };

    /**
     * Default Realm opened in onCreate and closed in onDestroy; lists handed to the adapters are
     * copyFromRealm copies, detached from Realm.
     */
    private Realm realm;

    private File file;
    private final static int UPLOAD_CODE = 5;

    /**
     * Path of the chosen video from FileSelector's "file" extra; filename, its last path segment,
     * gives the thumbnail, info and playlist names.
     */
    private String filePath;
    /**
     * Set by BitmapAsyncTask once a frame is saved; the upload sends the thumbnail only when this
     * is non-null at that moment.
     */
    private File bitmapFile = null;
    private String bitmapFilePath;
    /**
     * The list refreshed after the detail screen returns, chosen by listTypeGenrePosition in the
     * same way item clicks choose theirs.
     */
    private List<VodData> notifyList = new ArrayList<>();
    private final static int COLLECTION_CODE = 7;
    private String filename;
    private String infoDirectory;
    /**
     * Remote base folder: an upload goes into its subfolder named by usedForFileName, and
     * upload.m3u sits directly in it.
     */
    private String directory = "/var/www/html/worldtv/C-area/";
    /**
     * Subfolder and playlist group names for uploads, indexed by the radio position; the order
     * must match the labels of R.array.all_upload_type loaded into valueList.
     */
    private String[] usedForFileName = {"life", "funny", "scenery", "movies", "comic", "music", "selfie", "game", "ad", "others"};
    private List<String> valueList = new ArrayList<>();
    private EditText et_tel, et_email, et_WeChat, et_WhatsApp, et_describe;
    /**
     * Stays empty until a radio item is picked; the upload refuses to start while it is empty, and
     * both dialog buttons reset it.
     */
    private String finalDirectory = "";//表示放在哪个文件夹下面
    /**
     * Radio position last picked, used to build the playlist entry's group and logo path.
     */
    private int redioPosition = 0;
    MyVodTypeGenreAdapter myVodTypeGenreAdapter = null;
    private MyVodNameAdapter myVodNameAdapter;
    private MyVodTypeAdapter myVodTypeAdapter;
    private String[] listTypeGenre;
    private boolean playM3u;

    /**
     * The list every view mode starts from: search, filter, keyword genres and item clicks at
     * panel position 2 all read it, and each category change, collection tap or completed load
     * replaces it.
     */
    private List<VodData> vodChanListUsedInAllThisActivity;
    /**
     * Result of the last search; while it holds entries, item clicks at panel position 0 index
     * into it instead of the base list.
     */
    private List<VodData> searchList = null;
    private boolean activityRun = true;

    /**
     * Main-thread handler; DealDigtalKey uses it to update etPrograme from a worker thread and to
     * hide the code entry 3 s after four digits.
     */
    Handler handler1 = new Handler();
    /**
     * Digits typed so far; runnable clears it 1.5 s after the last digit unless four were reached
     * first.
     */
    private String mKey = "";
    private Handler keyHandler = new Handler();
    private EditText etPrograme;

    /**
     * Two rows aligned by index, English keywords in row 0 and the translated word in row 1; an
     * item matches when its lowercased genre text contains either.
     */
    private String[][] arr_genre;
    /**
     * Thirty year strings, newest first, rebuilt each time the filter dialog opens.
     */
    private String[] arr_year;
    /**
     * Region names in two rows aligned by index, built when the filter dialog opens.
     */
    private String[][] arr_area;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mKey = "";
        }
    };

    /**
     * Items gathered from network pages of the current category; page 1 clears it and later pages
     * append.
     */
    private List<VodData> vodChannelList = new ArrayList<>();
    /**
     * Times the on-screen number pad; its tick listener hides the pad 5 s after the last
     * DigitalTiming call.
     */
    private Chronometer chronometer;

    /**
     * Category id mapped to "still needs network loading"; each category starts true in initData
     * and turns false after its last page, which stops searchNextPage and later page-1 requests
     * for it.
     */
    private Map<String, Boolean> flagMap = new HashMap<>();

    /**
     * Page count of the current category, rounded up from the latest answer's totalItems and
     * maxPageItems.
     */
    private int channelPages;
    /**
     * Page last received; showError asks for it again on a retry.
     */
    private int loadPage = 1;

    /**
     * Which filter dimensions are active; getFilterList applies all active ones together.
     */
    private boolean genreSelected, yearSelected, areaSelected;
    private List<VodData> filterVodDataList;
    /**
     * Row chosen in each filter list, used as index into arr_genre, arr_year and arr_area.
     */
    private int genrePosition, yearPosition, areaPosition;
    /**
     * Page shown in the page label and the total it is shown against, both set by the five-per-row
     * rule of updateTextView.
     */
    private int page, totalPages;

    /**
     * Grid position last opened, or -1 before any; the COLLECTION_CODE result updates the item at
     * this position.
     */
    private int itemClickPosition = -1;

    List<VodData> comedyVodDataList;
    /**
     * Keyword-genre result the grid shows for panel positions 3 and up; item clicks and the
     * detail-screen result index into it.
     */
    List<VodData> actionVodDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie);

        realm = Realm.getDefaultInstance();

        // The flag is written as true and then read back, so each launch starts with HOT CLUB
        // hidden; only the 9090 code changes it while the activity runs.
        sharedPreferences = getSharedPreferences("isHideHOTCLUB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isHideHOTCLUB", true);//初始值true，默认屏蔽
        editor.apply();
        isHideHOTCLUB = sharedPreferences.getBoolean("isHideHOTCLUB", true);

        // initViews must run before setListener and the data paths, which use its views, and
        // initInject must run before any presenter call below.
        initViews();
        initInject();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must be present: mode selects queries and endpoints throughout, from tells
        // the data setup whether to focus the category list, and mCurrentId with mStalkerType
        // identify the genres set.
        mode = bundle.getString("str");
        from = bundle.getString("from");
        mCurrentId = bundle.getInt("mCurrentId");
        mStalkerType = bundle.getInt("mStalkerType");

        Log.d(TAG, "mode = " + mode);
        Log.d(TAG, "from = " + from);

        // The shared tokens are reused only when AppSingleton's genres belong to this id;
        // otherwise a handshake starts and showActivationData continues the chain.
        if (AppSingleton.getInstance().getGenresId() == mCurrentId && AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
            if (mToken.size() == 0) {
                mToken = (ArrayList<String>) AppSingleton.getInstance().getTokenList();
            }

            // Without stored categories they are fetched; showVodGenresData or
            // showSeriesGenresData then stores them through loadApiData, which ends in initData.
            if (!RealmController.getInstance().checkGenresExist(mCurrentId, mStalkerType)) {

                showProgressDialog();

                switch (mode) {
                    case "allVodType":
                    case "vodFunLifeType":
                        // The token is picked by the index kept in slot 0 of mToken.
                        mPresenter2.getVodGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                    case "tvSeriesType":
                        mPresenter2.getSeriesGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                }
            } else {
                // Series mode without a cached type list will probe every series category first,
                // so the progress dialog covers that wait.
                if (mode.equals("tvSeriesType")) {
                    if (AppSingleton.getInstance().getTypeList() == null || AppSingleton.getInstance().getTypeList().size() == 0) {
                        showProgressDialog();
                    }
                }
                initData();
            }
        } else {
            showProgressDialog();
            getToken();
        }

        setListener();
        // Labels for the upload dialog's radio list; their order matches usedForFileName.
        String[] uploadType = getResources().getStringArray(R.array.all_upload_type);
        valueList.clear();
        Collections.addAll(valueList, uploadType);
    }

    private void getCollectionList() {
        // Favourites of the current mode: series mode keeps is_series == 1, the other modes keep
        // every other item; the copies are detached, so later Realm writes do not change them.
        RealmResults<VodData> vodData;
        if (mode.equals("tvSeriesType")) {
            vodData = realm.where(VodData.class).equalTo("fav", 1).equalTo("is_series", 1).findAll();
        } else {
            vodData = realm.where(VodData.class).equalTo("fav", 1).notEqualTo("is_series", 1).findAll();
        }
        collectionList = realm.copyFromRealm(vodData);
    }

    private void getPlayedList() {
        RealmResults<VodData> vodData = realm.where(VodData.class).notEqualTo("last_played", "").findAll();
        // Detached copies of every stored item with a last-played entry, regardless of mode.
        playedList = realm.copyFromRealm(vodData);
    }

    private void initData() {
        // Reads the categories stored for AppSingleton's genres id and type; when none come back
        // allCategoryList keeps its previous content.
        if (RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(), AppSingleton.getInstance().getGenresType()) != null) {
            allCategoryList.clear();
            allCategoryList.addAll(RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(), AppSingleton.getInstance().getGenresType()));
        } else {
            Log.d(TAG, ".....=null ???");
        }

        getAllVodTypeList();

        // Every shown category starts as still to be loaded from the network.
        for (JSResponse res : allVodCategoryList) {
            flagMap.put(res.getId(), true);
        }

        // hideHOTCLUB edits allVodCategoryList only in all-VOD mode; for series it is applied
        // again once typeList is filled.
        if (isHideHOTCLUB) {
            hideHOTCLUB();
        }

        if (!mode.equals("tvSeriesType")) {
            // Non-series modes: typeAdapter builds the list and sends the first page request, so
            // the progress dialog can close at once.
            typeAdapter();

            if (from != null && from.equals("MainActivity")) {
                Log.d(TAG, "FROM MainActivity");
                listType.requestFocus();
                listType.setSelection(listTypePosition);
            }

            initDataFinished = true;

            if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                circleProgressDialog.dismiss();
            }
        } else {
            // Series mode keeps only categories that hold items: either the type list from an
            // earlier probe is reused, or each category is probed in turn by requesting its page
            // 1, and showMovieData collects those with totalItems above zero.
            seriesTypeList = new ArrayList<>();
            seriesTypeList.addAll(allVodCategoryList);

            if (AppSingleton.getInstance().getTypeList() != null && AppSingleton.getInstance().getTypeList().size() > 0) {
                typeList = new ArrayList<>(AppSingleton.getInstance().getTypeList());
                if (isHideHOTCLUB) hideHOTCLUB();
                initSeries();
            } else {
                isGettingSeriesTypeNow = true;

                if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                    // The probe starts at the first category; showMovieData advances surePosition
                    // after each answer.
                    sureSeriesTypeId = seriesTypeList.get(0).getId();
                    surePosition = 0;
                    mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), sureSeriesTypeId, 1);
                } else {
                    getToken();
                }
            }
        }
    }

    /**
     * Ids of the categories titled with the "Life " prefix, filled in typeAdapter; all-VOD mode
     * removes their items from the whole-mode list.
     */
    private ArrayList<String> lifeTypeIDList = new ArrayList<>();

    private void removeBackgroundVodData(List<VodData> DataList, ArrayList<String> idList) {
        // Only the all-VOD whole-mode list is stripped, and only when lifeTypeIDList and idList
        // both hold entries; each item whose category_id appears in idList is removed in place.
        if (mode.equals("allVodType") && category_id.equals("*")) {
            if (lifeTypeIDList != null && lifeTypeIDList.size() > 0 && idList != null && idList.size() > 0) {
                Log.d(TAG, "remove background vod");
                String dataID;
                Iterator<VodData> iterator = DataList.iterator();
                while (iterator.hasNext()) {
                    VodData data = iterator.next();
                    dataID = data.getCategory_id();
                    for (String id : idList) {
                        if (dataID != null && dataID.equals(id)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    private void typeAdapter() {
        // Collects the Life categories first, since both mode branches below need lifeTypeIDList
        // and the list of Life categories.
        ArrayList<JSResponse> vodFunLifeTypeList = new ArrayList<>();

        lifeTypeIDList.clear();
        for (JSResponse entity : allVodCategoryList) {
            if (entity.getTitle().startsWith("Life ")) {
                vodFunLifeTypeList.add(entity);
                if (entity.getId() != null) {
                    lifeTypeIDList.add(entity.getId());
                }
            }
        }

        RealmResults<VodData> vodData = null;
        RealmResults<VodData> vodLifeData;
        switch (mode) {
            case "allVodType":
                // typeList then refers to the same list object as allVodTypeListExceptLife, so
                // later rebuilds of that list also change typeList.
                getVodTypeListExceptLife();
                typeList = allVodTypeListExceptLife;

                myVodTypeAdapter = new MyVodTypeAdapter(PlayVodActivity.this, typeList);

                // The first category must exist; its title labels the grid until another category
                // is picked.
                typeName = allVodTypeListExceptLife.get(0).getTitle();
                upload.setVisibility(View.GONE);
                tv_latest_release.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
                rl_collection.setVisibility(View.VISIBLE);
                break;
            case "vodFunLifeType":
                typeList = vodFunLifeTypeList;

                // Fun-life mode starts on its first Life category, so category_id is set to it and
                // the prefix is stripped for the label: "Life Comic" becomes "Comic".
                category_id = vodFunLifeTypeList.get(0).getId();
                myVodTypeAdapter = new MyVodTypeAdapter(PlayVodActivity.this, vodFunLifeTypeList);

                typeName = vodFunLifeTypeList.get(0).getTitle();
                typeName = getTypeName(typeName);

                upload.setVisibility(View.VISIBLE);
                tv_latest_release.setVisibility(View.VISIBLE);
                rl_search.setVisibility(View.GONE);
                rl_collection.setVisibility(View.GONE);

                break;
        }

        listType.setAdapter(myVodTypeAdapter);

        // Reads the local copy first so the grid can show items before the network answers.
        switch (mode) {
            case "allVodType":
                if (isHideHOTCLUB) {
                    vodData = realm.where(VodData.class).notEqualTo("is_series", 1).notEqualTo("category_id", hotClubTypeId).findAll();
                } else {
                    vodData = realm.where(VodData.class).notEqualTo("is_series", 1).findAll();
                }
                break;
            case "vodFunLifeType":
                vodData = realm.where(VodData.class).contains("name", "Life ").findAll();
                break;
        }

        if (vodData != null && vodData.size() > 0) {
            Log.d(TAG, "allVod: vodData.size() = " + vodData.size());
            // Sorted by the added field, newest first, before copying out of Realm.
            vodData = vodData.sort("added", Sort.DESCENDING);
            initVodChannelList = realm.copyFromRealm(vodData);
        }

        if (initVodChannelList != null && initVodChannelList.size() > 0) {

            // The all-VOD list drops the items of Life categories here, then
            // removeBackgroundVodData drops those of the categories in
            // MainActivity.forBackgroundID.
            if (mode.equals("allVodType")) {
                if (lifeTypeIDList != null && lifeTypeIDList.size() > 0) {
                    Log.d(TAG, "remove life vod");
                    String dataID;
                    Iterator<VodData> iterator = initVodChannelList.iterator();
                    while (iterator.hasNext()) {
                        VodData data = iterator.next();
                        dataID = data.getCategory_id();
                        for (String lifeTypeId : lifeTypeIDList) {
                            if (dataID != null && dataID.equals(lifeTypeId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }

            removeBackgroundVodData(initVodChannelList, MainActivity.forBackgroundID);

            // Fun-life mode shows only the first Life category's items, read separately; other
            // modes show the whole filtered list.
            if (mode.equals("vodFunLifeType")) {
                vodLifeData = realm.where(VodData.class).equalTo("category_id", typeList.get(0).getId()).findAll();
                if (vodLifeData != null && vodLifeData.size() > 0) {
                    Log.d(TAG, "vodLifeData.size() = " + vodLifeData.size());
                    vodLifeData = vodLifeData.sort("added", Sort.DESCENDING);
                    baseData = realm.copyFromRealm(vodLifeData);
                }
            } else {
                baseData = initVodChannelList;
            }

            if (baseData != null && baseData.size() > 0) {
                Log.d(TAG, "baseData.size() = " + baseData.size());

                vodChanListUsedInAllThisActivity = baseData;

                if (myVodNameAdapter == null) {
                    setVodNameAdapter();
                } else {
                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                    myVodNameAdapter.notifyDataSetChanged();
                }

                updateTextView(baseData);

                // Favourites and played items are read now so showMovieData can mark the pages
                // that follow.
                getCollectionList();
                getPlayedList();
            }
        }

        // Requests page 1 of the first category; showMovieData then chains further pages through
        // searchNextPage. With no tokens, getToken starts a handshake instead.
        if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
            Log.d(TAG, "token : " + AppSingleton.getInstance().getCurrentToken());
            mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(0).getId(), 1);
        } else {
            getToken();
        }
    }

    private String getTypeName(String name) {
        // Since startsWith already holds, indexOf returns 0, and adding 5, the prefix length,
        // leaves the rest: "Life Music" gives "Music". Other names pass unchanged.
        if (name.startsWith("Life ")) {
            return name.substring(name.indexOf("Life ") + 5);
        }

        return name;
    }

    private void setListener() {
        // Picking a category swaps the left list for the side panel, resets the panel to the
        // whole-list entry, shows the cached items, then asks the server for fresh pages.
        listType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickedCollection = false;

                rl_lvType.setVisibility(View.GONE);
                iv_sign_left.setVisibility(View.VISIBLE);
                rl_genre.setVisibility(View.VISIBLE);

                // Position 2 is the whole-category entry, so the grid and later item clicks read
                // vodChanListUsedInAllThisActivity.
                listTypeGenrePosition = 2;

                if (listTypeGenre == null) {
                    listTypeGenre = getResources().getStringArray(R.array.type_genre);
                }

                if (myVodTypeGenreAdapter == null) {
                    myVodTypeGenreAdapter = new MyVodTypeGenreAdapter(PlayVodActivity.this, listTypeGenre);
                    myVodTypeGenreAdapter.clearSelection(listTypeGenrePosition);
                    list_type_genre.setAdapter(myVodTypeGenreAdapter);
                } else {
                    myVodTypeGenreAdapter.fillData(listTypeGenre);
                    myVodTypeGenreAdapter.clearSelection(listTypeGenrePosition);
                    myVodTypeGenreAdapter.notifyDataSetChanged();
                }

                listType.getChildAt(position);
                category_id = typeList.get(position).getId();
                typeName = typeList.get(position).getTitle();
                typeName = getTypeName(typeName);

                Log.d(TAG, "listType OnItemClick() listTypeName = " + typeList.get(position).getTitle() + ", category_id = " + category_id);

                // A new list rather than clearing the old one, so anything still referring to the
                // previous baseData keeps its items.
                baseData = new ArrayList<>();
                baseData.clear();
                RealmResults<VodData> vodData;
                // For "*" only all-VOD mode is checked, so any other mode takes the is_series == 1
                // query; a concrete id selects by category_id alone.
                if (category_id.equals("*")) {
                    if (mode.equals("allVodType")) {
                        if (isHideHOTCLUB) {
                            vodData = realm.where(VodData.class).notEqualTo("category_id", hotClubTypeId).notEqualTo("is_series", 1).findAll();
                        } else {
                            vodData = realm.where(VodData.class).notEqualTo("is_series", 1).findAll();
                        }
                    } else {
                        vodData = realm.where(VodData.class).equalTo("is_series", 1).findAll();
                    }
                } else {
                    vodData = realm.where(VodData.class).equalTo("category_id", category_id).findAll();
                }

                if (vodData != null && vodData.size() > 0) {
                    vodData = vodData.sort("added", Sort.DESCENDING);
                    baseData = realm.copyFromRealm(vodData);
                }

                if (mode.equals("allVodType") && category_id.equals("*")) {
                    if (lifeTypeIDList != null && lifeTypeIDList.size() > 0) {
                        Log.d(TAG, "remove life vod");
                        String dataID;
                        Iterator<VodData> iterator = baseData.iterator();
                        while (iterator.hasNext()) {
                            VodData data = iterator.next();
                            dataID = data.getCategory_id();
                            for (String lifeTypeId : lifeTypeIDList) {
                                if (dataID != null && dataID.equals(lifeTypeId)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }

                if (baseData != null) {
                    if (baseData.size() > 0) {
                        removeBackgroundVodData(baseData, MainActivity.forBackgroundID);
                    }

                    Log.d(TAG, "onItemClick(): baseData.size() = " + baseData.size());
                    if (myVodNameAdapter == null) {
                        setVodNameAdapter();
                    } else {
                        myVodNameAdapter.fillData(baseData);
                        myVodNameAdapter.notifyDataSetChanged();
                    }

                    vodChanListUsedInAllThisActivity = baseData;
                    updateTextView(vodChanListUsedInAllThisActivity);
                }

                // Network paging restarts at page 1 for the newly picked category.
                loadPage = 1;

                if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                    if (mode.equals("vodFunLifeType")) {
                        // Fetches only while this category still needs loading; the other modes
                        // also require the whole-mode "*" entry to be unfinished.
                        if (flagMap.get(category_id)) {
                            mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(position).getId(), 1);
                        }
                    } else {
                        if (flagMap.get(category_id) && flagMap.get("*")) {
                            if (mode.equals("tvSeriesType")) {
                                mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(position).getId(), 1);
                            } else {
                                mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(position).getId(), 1);
                            }
                        }
                    }
                } else {
                    getToken();
                }

                if (tv_latest_release.getVisibility() == View.VISIBLE) {
                    tv_latest_release.setTextColor(Color.WHITE);
                }

                // Highlights and remembers the picked row, since searchNextPage and the retries
                // read typeList at listTypePosition.
                myVodTypeAdapter.clearSelection(position);
                myVodTypeAdapter.notifyDataSetChanged();
                listTypePosition = position;
            }
        });

        list_type_genre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An earlier search result is emptied so item clicks at panel position 0 fall back
                // to the base list.
                if (searchList != null && searchList.size() != 0) {
                    searchList.clear();
                }

                // Entry 0 opens search, 1 opens the filter dialog, 2 restores the whole list, and
                // 3 and up filter by the keyword at index position - 3 of arr_genre.
                if (position == 0) {
                    showProgramSearchDialog();
                } else if (position == 1) {
                    showVodFilterDialog();
                } else if (position == 2) {
                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                    myVodNameAdapter.notifyDataSetChanged();
                    updateTextView(vodChanListUsedInAllThisActivity);
                } else if (position >= 3) {
                    // Works on a copy, so the base list keeps every item. Example: position 4 uses
                    // index 1 and keeps items whose lowercased genres contain "comedy" or its
                    // row-1 word.
                    actionVodDataList = new ArrayList<>();
                    actionVodDataList.addAll(vodChanListUsedInAllThisActivity);
                    Iterator<VodData> iterator = actionVodDataList.iterator();
                    while (iterator.hasNext()) {
                        VodData data = iterator.next();
                        String dataGenre = data.getGenres_str();
                        dataGenre = dataGenre.toLowerCase();
                        if (!(dataGenre.contains(arr_genre[0][position - 3]) || dataGenre.contains(arr_genre[1][position - 3]))) {
                            iterator.remove();
                        }
                    }

                    myVodNameAdapter.fillData(actionVodDataList);
                    myVodNameAdapter.notifyDataSetChanged();
                    updateTextView(actionVodDataList);
                }

                myVodTypeGenreAdapter.clearSelection(position);
                myVodTypeGenreAdapter.notifyDataSetChanged();
                listTypeGenrePosition = position;
            }
        });
    }

    private void initInject() {
        // Builds the activity component on the application's component and injects both
        // presenters; attachView then links them to this view so their answers arrive here.
        DaggerActivityComponent.builder().appComponent(StalkerApplication.getInstance().getAppComponent())
                .activityModule(new ActivityModule(PlayVodActivity.this))
                .build().inject(PlayVodActivity.this);
        mPresenter.attachView(this);
        mPresenter2.attachView(this);
    }

    /**
     * Copies the categories except those whose title contains one of the three marker strings.
     * Records the HOT CLUB id (title compared ignoring case), for series in AppSingleton too;
     * hotClubTypeId keeps its old value when none matches.
     */
    private void getAllVodTypeList() {
        if (allCategoryList != null && allCategoryList.size() > 0) {
            Log.d(TAG, "allCategoryList.size()=" + allCategoryList.size());
            allVodCategoryList = new ArrayList<>();

            allVodCategoryList.clear();
            for (JSResponse entity : allCategoryList) {
                if(entity.getTitle().equalsIgnoreCase("HOT CLUB")){
                    hotClubTypeId=entity.getId();
                    // The series one is also left out of the detail screens' recommendations.
                    if (mode.equals("tvSeriesType")) {
                        AppSingleton.getInstance().setSeriesHotTypeId(hotClubTypeId);
                    }
                }
                if (!entity.getTitle().contains("OSD-") && !entity.getTitle().contains("logo-worldtv") && !entity.getTitle().contains("VIP-member-")) {
                    allVodCategoryList.add(entity);
                }
            }


            Log.d(TAG, "allVodCategoryList.size() = " + allVodCategoryList.size());
        }
    }

    private void getVodTypeListExceptLife() {
        // Clears in place, so typeList, which refers to this list in all-VOD mode, changes too;
        // the flag is reread from preferences so a 9090 toggle just written takes effect.
        allVodTypeListExceptLife.clear();

        isHideHOTCLUB = sharedPreferences.getBoolean("isHideHOTCLUB", true);

        if (isHideHOTCLUB) {
            for (JSResponse entity : allVodCategoryList) {
                if (!entity.getTitle().startsWith("Life ") && !entity.getId().equals(hotClubTypeId)) {
                    allVodTypeListExceptLife.add(entity);
                }
            }
        } else {
            for (JSResponse entity : allVodCategoryList) {
                if (!entity.getTitle().startsWith("Life ")) {
                    allVodTypeListExceptLife.add(entity);
                }
            }
        }

        Log.d(TAG, "allVodTypeListExceptLife.size()=" + allVodTypeListExceptLife.size());
    }

    private void initViews() {
        RelativeLayout relatLayout = (RelativeLayout) findViewById(R.id.relatLayout);
        // The background name comes from the login preferences; only its last path segment is used
        // to find the copy in the app's external Downloads folder, and nothing changes if that
        // file is absent.
        String mBackground = getSharedPreferences("login", Activity.MODE_PRIVATE).getString("background", null);
        if (mBackground != null) {
            try {
                String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackground.substring(mBackground.lastIndexOf("/"));
                if (new File(mBackSave).exists())
                    relatLayout.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_collection = (RelativeLayout) findViewById(R.id.rl_collection);
        rl_search.setOnClickListener(this);
        rl_search.setOnFocusChangeListener(this);
        rl_collection.setOnClickListener(this);
        rl_collection.setOnFocusChangeListener(this);

        listType = (ListView) findViewById(R.id.lv_type);
        textType = (TextView) findViewById(R.id.tv_typeName);
        textPage = (TextView) findViewById(R.id.tv_page);
        gridView = (MyRecyclerView) findViewById(R.id.gridView1);
        list_type_genre = (ListView) findViewById(R.id.list_type_genre);
        iv_sign_left = (ImageView) findViewById(R.id.iv_sign);
        rl_lvType = (RelativeLayout) findViewById(R.id.rl_lvType);
        rl_genre = (RelativeLayout) findViewById(R.id.rl_genre);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        etPrograme = (EditText) findViewById(R.id.etPrograme);

        // Five columns: the page arithmetic in updateTextView and the first-column test in
        // onKeyDown both assume rows of 5.
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(PlayVodActivity.this, 5);
        gridView.addItemDecoration(new SpacesItemDecoration(5, 10, true));
        gridView.setLayoutManager(layoutManager);

        numtable = (LinearLayout) findViewById(R.id.table_num);

        Button[] num = new Button[12];
        num[0] = (Button) findViewById(R.id.btn_0);
        num[1] = (Button) findViewById(R.id.btn_1);
        num[2] = (Button) findViewById(R.id.btn_2);
        num[3] = (Button) findViewById(R.id.btn_3);
        num[4] = (Button) findViewById(R.id.btn_4);
        num[5] = (Button) findViewById(R.id.btn_5);
        num[6] = (Button) findViewById(R.id.btn_6);
        num[7] = (Button) findViewById(R.id.btn_7);
        num[8] = (Button) findViewById(R.id.btn_8);
        num[9] = (Button) findViewById(R.id.btn_9);
        num[10] = (Button) findViewById(R.id.btn_t);
        num[11] = (Button) findViewById(R.id.btn_d);
        // All twelve pad buttons get the click and focus listeners; focusing any of them restarts
        // the 5 s hide timer.
        for (Button aNum : num) {
            aNum.setOnClickListener(this);
            aNum.setOnFocusChangeListener(this);
        }

        upload = (TextView) findViewById(R.id.upload);
        upload.setOnClickListener(this);
        tv_latest_release = (TextView) findViewById(R.id.tv_latest_release);
        tv_latest_release.setOnClickListener(this);

        latest = getResources().getString(R.string.latest_release);

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Milliseconds since the last DigitalTiming reset; past 5000 the pad is hidden and
                // the timer stops until the next reset.
                long chro = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (chro > 5000) {
                    numtable.setVisibility(View.GONE);
                    chronometer.stop();
                }
            }
        });

        arr_genre = new String[][]{{"action", "comedy", "horror", "thriller", "crime", "animation", "adventure", "sci-fi", "biography", "family", "drama", "romance", "fantasy"}, {"动作", "喜剧", "恐怖", "惊悚片", "犯罪", "动画", "冒险", "科幻", "传记", "家庭", "戏剧", "浪漫", "幻想"}};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                Log.d(TAG, "rl_search onClick()");
                // When favourites are showing, the current category is first reloaded from Realm,
                // with the same Life and background removal as a category pick, so the search
                // covers the category and not the favourites.
                if (onClickedCollection) {
                    RealmResults<VodData> vodData;
                    if (category_id.equals("*")) {
                        if (mode.equals("allVodType")) {
                            if (isHideHOTCLUB) {
                                vodData = realm.where(VodData.class).notEqualTo("category_id", hotClubTypeId).notEqualTo("is_series", 1).findAll();
                            } else {
                                vodData = realm.where(VodData.class).notEqualTo("is_series", 1).findAll();
                            }
                        } else {
                            vodData = realm.where(VodData.class).equalTo("is_series", 1).findAll();
                        }
                    } else {
                        vodData = realm.where(VodData.class).equalTo("category_id", category_id).findAll();
                    }

                    if (vodData != null && vodData.size() > 0) {
                        vodData = vodData.sort("added", Sort.DESCENDING);
                        baseData = realm.copyFromRealm(vodData);
                    }

                    if (mode.equals("allVodType") && category_id.equals("*")) {
                        if (lifeTypeIDList != null && lifeTypeIDList.size() > 0) {
                            Log.d(TAG, "remove life vod");
                            String dataID;
                            Iterator<VodData> iterator = baseData.iterator();
                            while (iterator.hasNext()) {
                                VodData data = iterator.next();
                                dataID = data.getCategory_id();
                                for (String lifeTypeId : lifeTypeIDList) {
                                    if (dataID != null && dataID.equals(lifeTypeId)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }

                    if (baseData != null) {
                        if (baseData.size() > 0) {
                            removeBackgroundVodData(baseData, MainActivity.forBackgroundID);
                        }

                        Log.d(TAG, "onItemClick(): baseData.size() = " + baseData.size());
                        if (myVodNameAdapter == null) {
                            setVodNameAdapter();
                        } else {
                            myVodNameAdapter.fillData(baseData);
                            myVodNameAdapter.notifyDataSetChanged();
                        }

                        vodChanListUsedInAllThisActivity = baseData;
                        updateTextView(vodChanListUsedInAllThisActivity);
                    }
                }

                showProgramSearchDialog();
                // Search results are read at panel position 0, so item clicks use searchList while
                // it holds entries.
                listTypeGenrePosition = 0;
                onClickedCollection = false;
                break;
            case R.id.rl_collection:
                Log.d(TAG, "rl_collection onClick()");
                onClickedCollection = true;
                // Favourites become the base list at panel position 2, so item clicks, search and
                // filters all work on them.
                listTypeGenrePosition = 2;

                getCollectionList();
                vodChanListUsedInAllThisActivity = collectionList;

                if (myVodNameAdapter == null) {
                    setVodNameAdapter();
                } else {
                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                    myVodNameAdapter.notifyDataSetChanged();
                }
                updateTextView(vodChanListUsedInAllThisActivity);
                break;
            case R.id.tv_latest_release:
                Log.d(TAG, "tv_latest_release onClick()");
                // Marks latest release as active and clears the category highlight by passing -1.
                tv_latest_release.setTextColor(Color.GREEN);
                myVodTypeAdapter.clearSelection(-1);
                myVodTypeAdapter.notifyDataSetChanged();

                showProgressDialog();

                // The first tap downloads the playlist and analyzeM3u runs when the download
                // message arrives; later taps parse the file already on disk.
                if (hasDownload) {
                    analyzeM3u();
                } else {
                    downloadM3u();
                }
                break;
            case R.id.upload:
                Log.d(TAG, "upload onClick()");
                selectVideo();
                break;

            case R.id.btn_0:
                // Pad buttons feed the same digit handling as the remote's number keys and restart
                // the hide timer.
                onKeyDown(KeyEvent.KEYCODE_0, null);
                DigitalTiming();
                break;
            case R.id.btn_1:
                onKeyDown(KeyEvent.KEYCODE_1, null);
                DigitalTiming();
                break;
            case R.id.btn_2:
                onKeyDown(KeyEvent.KEYCODE_2, null);
                DigitalTiming();
                break;
            case R.id.btn_3:
                onKeyDown(KeyEvent.KEYCODE_3, null);
                DigitalTiming();
                break;
            case R.id.btn_4:
                onKeyDown(KeyEvent.KEYCODE_4, null);
                DigitalTiming();
                break;
            case R.id.btn_5:
                onKeyDown(KeyEvent.KEYCODE_5, null);
                DigitalTiming();
                break;
            case R.id.btn_6:
                onKeyDown(KeyEvent.KEYCODE_6, null);
                DigitalTiming();
                break;
            case R.id.btn_7:
                onKeyDown(KeyEvent.KEYCODE_7, null);
                DigitalTiming();
                break;
            case R.id.btn_8:
                onKeyDown(KeyEvent.KEYCODE_8, null);
                DigitalTiming();
                break;
            case R.id.btn_9:
                onKeyDown(KeyEvent.KEYCODE_9, null);
                DigitalTiming();
                break;
        }
    }

    private void downloadM3u() {
        // Runs the SFTP fetch off the main thread; the playlist lands in the app's files folder as
        // upload.m3u.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                FtpJSch ftpJSch = new FtpJSch(PlayVodActivity.this);
                ftpJSch.getConnect();
                ftpJSch.download(directory, "upload.m3u", getFilesDir().getAbsolutePath(), ftpJSch.getChannelSftp());

                // The message is sent unconditionally once download returns; analyzeM3u, run on
                // the main thread, reports a missing file with a toast.
                myHandler.obtainMessage(MSG_SUCCESS_DOWN).sendToTarget();
                hasDownload = true;
                Looper.loop();
            }
        }.start();
    }

    private void analyzeM3u() {
        if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
            circleProgressDialog.dismiss();
        }


        // Parses the local upload.m3u into the static M3uParse.list; a missing file or an empty
        // result ends with the failure toast.
        File m3u = new File(getFilesDir().getAbsolutePath() + "/upload.m3u");
        if (m3u.exists()) {
            M3uParse mParse = new M3uParse(PlayVodActivity.this);

            try {
                mParse.m3uParse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (M3uParse.list != null && M3uParse.list.size() > 0) {
                if (myVodNameAdapter == null) {
                    myVodNameAdapter = new MyVodNameAdapter(PlayVodActivity.this, M3uParse.list);
                    gridView.setAdapter(myVodNameAdapter);
                } else {
                    myVodNameAdapter.fillData(M3uParse.list);
                    myVodNameAdapter.notifyDataSetChanged();
                }

                // Setting typeName to the latest label is what makes item clicks in fun-life mode
                // read M3uParse.list instead of the category lists.
                typeName = latest;
                updateTextView(M3uParse.list);
            } else {
                Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.get_data_failed), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.get_data_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void selectVideo() {
        // Opens FileSelector asking for a video; its answer returns under UPLOAD_CODE with the
        // chosen path in the "file" extra.
        Intent intent = new Intent(PlayVodActivity.this, FileSelector.class);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, UPLOAD_CODE);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        // Returns false for a null bitmap or for any exception while writing, true otherwise.
        if (bitmap == null) return false;
        FileOutputStream outputStream = null;
        try {
            // An existing file is deleted and recreated empty before the image is written.
            if (!file.exists()) file.createNewFile();
            else {
                file.delete();
                file.createNewFile();
            }

            file.setWritable(true);

            if (file.canWrite()) Log.d(TAG, "This file is writable");
            else Log.d(TAG, "This file is read only");

            //Bitmap转换成输出流
            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Exception:" + e.toString());
            return false;
        } finally {
            // The stream is closed on every path, also after a failed compress.
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Reads the chosen video's metadata and frames from its path.
            retriever.setDataSource(path);

            String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds, so this is whole seconds; a missing or
            // non-numeric value throws NumberFormatException, a subclass of
            // IllegalArgumentException, which the catch below turns into a null result.
            int duration = Integer.valueOf(dur) / 1000;
            // Takes the sync frame nearest to 2 s (2,000,000 µs) when the clip lasts more than one
            // second, otherwise the retriever's default frame.
            if (duration > 1) bitmap = retriever.getFrameAtTime(2 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            else bitmap = retriever.getFrameAtTime();

            if (bitmap != null) {
                //only cut bitmap
                int bit_h = bitmap.getHeight();
                int bit_w = bitmap.getWidth();
                // Landscape frames are cut to portrait 1080:1920 proportions at full height: a
                // 1280×720 frame gives 720 × 1080 / 1920 = 405, so a 405×720 centre crop.
                if (bit_w > bit_h) {//not super long photo
                    int resultW = bit_h * 1080 / 1920;
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, resultW, bit_h);
                }
            }

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();

        } finally {
            // The retriever is released on every path.
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Set during an upload when upload.m3u had to be created locally; the header line is then
     * written before the new entry.
     */
    private boolean changeFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult()  resultCode = " + resultCode + ",requestCode = " + requestCode);

        // UPLOAD_CODE keeps the chosen path, derives the file name, opens the upload form and
        // starts extracting a thumbnail in parallel.
        if (requestCode == UPLOAD_CODE) {
            if (data != null) {
                filePath = data.getExtras().getString("file");
                Log.d(TAG, "UPLOAD!  file = " + filePath);
                Log.d(TAG, "UPLOAD!  filePath = " + filePath.substring(0, filePath.lastIndexOf("/") + 1));
                if (filePath != null) {
                    file = new File(filePath);
                    // Everything after the last slash, so a path ending in "/clip.mp4" gives
                    // "clip.mp4".
                    filename = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                    Log.d(TAG, "UPLOAD!  filename = " + filename);
                    showDialog();

                    BitmapAsyncTask mTask = new BitmapAsyncTask();
                    mTask.execute();
                }
            } else {
                Log.d(TAG, "UPLOAD!  ???");
            }
        } else if (requestCode == COLLECTION_CODE) {
            Log.d(TAG, "flag =" + IntroductionAndPlayActivity.collect_changed_flag);
            if (IntroductionAndPlayActivity.collect_changed_flag) {
                Log.d(TAG, "listTypeGenrePosition = " + listTypeGenrePosition);
                if (myVodNameAdapter != null) {
                    if (listTypeGenrePosition == 0) {
                        if (searchList != null && searchList.size() > 0) {
                            notifyList = searchList;
                        } else {
                            notifyList = vodChanListUsedInAllThisActivity;
                        }
                    } else if (listTypeGenrePosition == 1) {
                        notifyList = filterVodDataList;
                    } else if (listTypeGenrePosition == 2) {
                        notifyList = vodChanListUsedInAllThisActivity;
                    } else if (listTypeGenrePosition >= 3) {
                        notifyList = actionVodDataList;
                    }

                    // Only the clicked item gets the new favourite value, and only when its
                    // position is still inside the list.
                    if (itemClickPosition != -1 && notifyList.size() > itemClickPosition) {
                        notifyList.get(itemClickPosition).setFav(IntroductionAndPlayActivity.favFlag);
                    }
                    myVodNameAdapter.fillData(notifyList);
                    myVodNameAdapter.notifyDataSetChanged();
                } else {
                    Log.d(TAG, "myVodNameAdapter = null");
                }


            }
        }
    }

    private void showDialog() {
        // Back dismisses the dialog even though touches outside and the default cancel handling do
        // not.
        final Dialog mDialog = new Dialog(PlayVodActivity.this, R.style.MyDialog) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) dismiss();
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
        mDialog.setContentView(R.layout.upload_type_choose_dialog);
        final Window window = mDialog.getWindow();

        final Button no = (Button) window.findViewById(R.id.no);
        no.setText(R.string.cancel);
        Button yes = (Button) window.findViewById(R.id.yes);
        yes.setText(R.string.upload);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getResources().getString(R.string.title));
        TextView tv = (TextView) window.findViewById(R.id.tv_name);
        tv.setText(getResources().getString(R.string.upload_type_choose));
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();

                finalDirectory = "";//重置一下，否则对话框返回的时候会记录刚才的结果
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload runs on its own thread, prepared with a Looper so the Toasts below
                // can be shown from it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String tel = et_tel.getText().toString();
                        String email = et_email.getText().toString();
                        String weChat = et_WeChat.getText().toString();
                        String whatsApp = et_WhatsApp.getText().toString();
                        String describe = et_describe.getText().toString();
                        Looper.prepare();
                        Log.d(TAG, "tel = " + tel);
                        Log.d(TAG, "email = " + email);
                        Log.d(TAG, "weChat = " + weChat);
                        Log.d(TAG, "whatsApp = " + whatsApp);
                        Log.d(TAG, "describe = " + describe);
                        // Checks in order: at least one contact field, a chosen type, a
                        // description, then tel and email formats for fields that are filled; the
                        // first failure shows its toast and nothing is uploaded.
                        if (tel.equals("") && email.equals("") && weChat.equals("") && whatsApp.equals(""))
                            Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.upload_info_toast), Toast.LENGTH_LONG).show();
                        else if (finalDirectory.equals(""))
                            Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.upload_select_type_toast), Toast.LENGTH_LONG).show();
                        else if (describe.equals(""))
                            Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.upload_describe_toast), Toast.LENGTH_LONG).show();
                        else if (!tel.equals("") && !isTel(tel))
                            Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.tel_error), Toast.LENGTH_LONG).show();
                        else if (!email.equals("") && !isEmail(email))
                            Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.email_error), Toast.LENGTH_LONG).show();
                        else {
                            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();

                            // Uploads the video, then the thumbnail if BitmapAsyncTask produced
                            // one, into the chosen type's folder.
                            FtpJSch ftpJSch = new FtpJSch(PlayVodActivity.this);
                            ftpJSch.getConnect();
                            ftpJSch.upload(filePath, finalDirectory);
                            if (bitmapFile != null) ftpJSch.upload(bitmapFilePath, finalDirectory);

                            ChannelSftp sftp = ftpJSch.getChannelSftp();


                            try {
                                // The info file shares the video's base name: "clip.mp4" gives
                                // "clip.txt".
                                String txtName = filename.substring(0, filename.lastIndexOf(".") + 1) + "txt";
                                if (filename.contains(" ")) filename = filename.replace(" ", "_");
                                infoDirectory = getFilesDir().getAbsolutePath();
                                Log.d(TAG, "getFilesDir().getAbsolutePath():----- " + infoDirectory);
                                File file = new File(infoDirectory + "/" + txtName);
                                if (!file.exists()) file.createNewFile();
                                file.setWritable(true);
                                if (file.canWrite()) {
                                    Log.d(TAG, "This file is writable");
                                } else {
                                    Log.d(TAG, "This file is read only");
                                }

                                try {
                                    FileOutputStream writerStream = new FileOutputStream(file);
                                    BufferedWriter bufferWriter = new BufferedWriter(new OutputStreamWriter(writerStream, "utf-8"));

                                    //get user name
                                    SharedPreferences loginPreferences = getSharedPreferences("login", Activity.MODE_PRIVATE);
                                    String user = loginPreferences.getString("user", null);

                                    if (!user.equals("")) {
                                        bufferWriter.write("user:" + user + "\r\n");
                                    }

                                    // One key:value line per field, each ending in CRLF, in a
                                    // fixed order.
                                    bufferWriter.write("tel:" + tel + "\r\n");
                                    bufferWriter.write("email:" + email + "\r\n");
                                    bufferWriter.write("weChat:" + weChat + "\r\n");
                                    bufferWriter.write("whatsApp:" + whatsApp + "\r\n");
                                    bufferWriter.write("describe:" + describe + "\r\n");

                                    bufferWriter.flush();
                                    bufferWriter.close();
                                    writerStream.close();

                                    ftpJSch.upload(infoDirectory + "/" + txtName, finalDirectory);

                                    // The shared playlist is downloaded fresh before appending, so
                                    // entries other uploads added in the meantime are kept when it
                                    // is sent back.
                                    ftpJSch.download(directory, "upload.m3u", infoDirectory, sftp);

                                    File f = new File(infoDirectory + "/upload.m3u");
                                    if (!f.exists()) {
                                        f.createNewFile();
                                        changeFile = true;
                                    } else {
                                        changeFile = false;
                                    }

                                    // Opened in append mode; the header goes first only when the
                                    // file had to be created.
                                    FileOutputStream writerStream1 = new FileOutputStream(f, true);
                                    BufferedWriter bufferWriter1 = new BufferedWriter(new OutputStreamWriter(writerStream1, "utf-8"));

                                    Log.d(TAG, "changeFile = " + changeFile);
                                    if (changeFile) bufferWriter1.write("#EXTM3U\r\n");

                                    // The entry names the video, points its logo at the PNG with
                                    // the same base name in the type folder, and groups it under
                                    // the type name; the next line holds the video's path.
                                    String info = "#EXTINF:-1 tvg-id=\"\" tvg-name=\"" + filename + "\" tvg-logo=\"/worldtv/C-area/" + usedForFileName[redioPosition] + "/"
                                            + filename.substring(0, filename.lastIndexOf(".") + 1) + "png\" group-title=\""
                                            + usedForFileName[redioPosition] + "\"," + filename + "\r\n";


                                    Log.d(TAG, "info = " + info);
                                    bufferWriter1.write(info);

                                    String url = "/worldtv/C-area/" + usedForFileName[redioPosition] + "/" + filename;
                                    Log.d(TAG, "url = " + url);
                                    bufferWriter1.write(url + "\r\n");

                                    bufferWriter1.flush();
                                    bufferWriter1.close();
                                    writerStream1.close();

                                    // Sends the extended playlist back to the base folder,
                                    // replacing the remote copy.
                                    ftpJSch.upload(infoDirectory + "/upload.m3u", directory);

                                    sftp.disconnect();

                                    if (file.exists()) file.delete();
                                    Log.d(TAG, "Writer succeed");
                                    // Forces the next latest-release tap to download the playlist
                                    // that now includes this entry.
                                    hasDownload = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "Writer Exception():" + e.toString());
                                }
                                // Cleared so a reopened dialog does not reuse the previous type.
                                finalDirectory = "";

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The local thumbnail is removed after the attempt, whether or not its
                            // upload worked.
                            if (bitmapFile != null && bitmapFile.exists()) bitmapFile.delete();
                        }
                        Looper.loop();
                    }
                }.start();
            }
        });

        RecyclerView rv = (RecyclerView) window.findViewById(R.id.radio_rv);
        RadioRecycleAdapter radioAdapter = new RadioRecycleAdapter(this, valueList);
        // The picked position indexes usedForFileName for both the remote folder and the playlist
        // group.
        radioAdapter.setOnItemClickListener((holder, pos) -> {
            redioPosition = pos;//***** pos 0 is life
            finalDirectory = directory + usedForFileName[pos];
        });
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(radioAdapter);

        //upload information
        et_tel = (EditText) window.findViewById(R.id.et_tel);
        et_email = (EditText) window.findViewById(R.id.et_email);
        et_WeChat = (EditText) window.findViewById(R.id.et_WeChat);
        et_WhatsApp = (EditText) window.findViewById(R.id.et_WhatsApp);
        et_describe = (EditText) window.findViewById(R.id.et_describe);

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

    private boolean isEmail(String email) {
        String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
        return email.matches(EMAIL_REGEX);
    }

    private boolean isTel(String tel) {
        // Accepts either an optional "+" with two digits, a 0, two or three digits and seven or
        // eight digits, or an optional "+" with two digits, optional two or three digits and an
        // 11-digit number starting with 1; spaces and dashes fail.
        String regexp = "^(((\\+\\d{2})?0\\d{2,3}\\d{7,8})|((\\+\\d{2})?(\\d{2,3})?([1][0-9]\\d{9})))$";
        return tel.matches(regexp);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change on the search, collection or pad buttons keeps the number pad visible
        // for another 5 s.
        DigitalTiming();
    }


    private void DigitalTiming() {
        // Restarts the chronometer from now, which moves the pad's 5 s hide deadline.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void updateTextView(List<VodData> list) {
        String TextType = typeName + "(" + getResources().getString(R.string.total) + list.size() + ")";
        textType.setText(TextType);

        // Pages assume 5 per row: up to 10 items count as one page, above that a multiple of 5
        // gives size/5 - 1 and anything else size/5, so 25 gives 4 and 23 gives 4.
        if (list.size() <= 10) totalPages = 1;
        else {
            if (list.size() % 5 == 0) {
                totalPages = list.size() / 5 - 1;
            } else {
                totalPages = list.size() / 5;
            }
        }

        // The current page comes from the focused cell: below 10 it is 1, else position/5, so cell
        // 17 shows page 3.
        if (gridViewPosition < 10) page = 1;
        else page = gridViewPosition / 5;

        String TextPage = page + "/" + totalPages + getResources().getString(R.string.page);
        textPage.setText(TextPage);
    }

    public String getCurrentYear() {
        // Four-digit year of the device clock in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String year = sdf.format(date);
        return year;
    }

    private MyVodFilterDialog myVodFilterDialog;

    private void showVodFilterDialog() {
        myVodFilterDialog = new MyVodFilterDialog(PlayVodActivity.this);
        myVodFilterDialog.show();

        // Each opening starts with no filter active and a full copy of the base list.
        genreSelected = false;
        yearSelected = false;
        areaSelected = false;

        filterVodDataList = new ArrayList<>();
        filterVodDataList.addAll(vodChanListUsedInAllThisActivity);

        myVodFilterDialog.setListviewGenreItemClickListener(this);
        myVodFilterDialog.setListviewYearItemClickListener(this);
        myVodFilterDialog.setListviewAreaItemClickListener(this);
        myVodFilterDialog.setClearOnclickListener(this);

        // Thirty years counting down from the current one: year Y gives Y, Y-1, … Y-29.
        int yaer = Integer.parseInt(getCurrentYear());
        arr_year = new String[30];
        for (int i = 0; i < 30; i++) {
            arr_year[i] = yaer + "";
            yaer--;
        }

        // Row 0 and row 1 name the same region at each index; the area filter accepts either.
        arr_area = new String[][]{{"China", "USA", "Netherlands", "UK", "France", "India", "Italy", "Spain", "Argentina", "Brazil", "Vietnam", "Canada", "Germany", "Norway", "Philippines", "Thailand", "Denmark", "Japan", "Russia", "South Korea", "Hungary", "Turkey", "Arab", "Israel", "Belgium", "Kuwait", "Sweden", "Indonesia", "Mexico", "Ireland", "Romania", "Finland", "Egypt", "Australia", "Georgia", "Bulgaria"}, {"中国", "美国", "荷兰", "英国", "法国", "印度", "意大利", "西班牙", "阿根廷", "巴西", "越南", "加拿大", "德国", "挪威", "菲律宾", "泰国", "丹麦", "日本", "俄罗斯", "韩国", "匈牙利", "土耳其", "阿拉伯", "以色列", "比利时", "科威特", "瑞典", "印尼", "墨西哥", "爱尔兰", "罗马尼亚", "芬兰", "埃及", "澳大利亚", "格鲁吉亚", "保加利亚"}};
    }

    @Override
    public void onGenreItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onGenreItemClickListener: position = " + position);
        myVodFilterDialog.getAdapterGenre().filterGenreClearSelection(position);
        myVodFilterDialog.getAdapterGenre().setFlag("genre");
        myVodFilterDialog.getAdapterGenre().notifyDataSetChanged();

        // Each dimension keeps its own flag and row; the list is recomputed with all active
        // dimensions, so picks combine.
        genreSelected = true;
        genrePosition = position;
        getFilterList(true, yearSelected, areaSelected);
    }

    @Override
    public void onYearItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onYearItemClickListener: position = " + position);
        myVodFilterDialog.getAdapterYear().filterYearClearSelection(position);
        myVodFilterDialog.getAdapterYear().setFlag("year");
        myVodFilterDialog.getAdapterYear().notifyDataSetChanged();

        // Year picks combine with the active genre and area choices in the same way.
        yearSelected = true;
        yearPosition = position;
        getFilterList(genreSelected, true, areaSelected);
    }

    @Override
    public void onAreaItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onAreaItemClickListener: position = " + position);
        myVodFilterDialog.getAdapterArea().filterAreaClearSelection(position);
        myVodFilterDialog.getAdapterArea().setFlag("area");
        myVodFilterDialog.getAdapterArea().notifyDataSetChanged();

        // Area picks combine with the active genre and year choices in the same way.
        areaSelected = true;
        areaPosition = position;
        getFilterList(genreSelected, yearSelected, true);
    }

    @Override
    public void onClearClick(View v) {
        Log.d(TAG, "onClearClick");

        // -1 clears each list's highlight and the empty flag marks it as unused.
        myVodFilterDialog.getAdapterGenre().filterGenreClearSelection(-1);
        myVodFilterDialog.getAdapterGenre().setFlag("");
        myVodFilterDialog.getAdapterGenre().notifyDataSetChanged();

        myVodFilterDialog.getAdapterYear().filterYearClearSelection(-1);
        myVodFilterDialog.getAdapterYear().setFlag("");
        myVodFilterDialog.getAdapterYear().notifyDataSetChanged();

        myVodFilterDialog.getAdapterArea().filterAreaClearSelection(-1);
        myVodFilterDialog.getAdapterArea().setFlag("");
        myVodFilterDialog.getAdapterArea().notifyDataSetChanged();

        genreSelected = false;
        yearSelected = false;
        areaSelected = false;

        // Back to the whole base list with no filter active.
        if (filterVodDataList == null) {
            filterVodDataList = new ArrayList<>();
        } else {
            filterVodDataList.clear();
        }

        filterVodDataList.addAll(vodChanListUsedInAllThisActivity);

        myVodNameAdapter.fillData(filterVodDataList);
        myVodNameAdapter.notifyDataSetChanged();
        updateTextView(filterVodDataList);
    }

    private void getFilterList(boolean genreSelected, boolean yearSelected, boolean areaSelected) {
        // Always starts from the base list, so changing a genre replaces the old genre choice
        // instead of narrowing the previous result, while year and area still apply if selected.
        filterVodDataList = new ArrayList<>();
        filterVodDataList.addAll(vodChanListUsedInAllThisActivity);

        if (genreSelected) {
            getGenreFilterList();
        }
        if (yearSelected) {
            getYearFilterList();
        }
        if (areaSelected) {
            getAreaFilterList();
        }

        myVodNameAdapter.fillData(filterVodDataList);
        myVodNameAdapter.notifyDataSetChanged();
        updateTextView(filterVodDataList);
    }

    private void getGenreFilterList() {
        String dataGenre;
        Iterator<VodData> iterator = filterVodDataList.iterator();
        while (iterator.hasNext()) {
            VodData data = iterator.next();
            dataGenre = data.getGenres_str();
            // Items without genre text stay in the list; the rest must contain the chosen keyword
            // from either row of arr_genre.
            if (dataGenre != null) dataGenre = dataGenre.toLowerCase();
            if (dataGenre != null && !(dataGenre.contains(arr_genre[0][genrePosition]) || dataGenre.contains(arr_genre[1][genrePosition]))) {
                iterator.remove();
            }
        }
    }

    private void getYearFilterList() {
        String dataYear;
        Iterator<VodData> iterator = filterVodDataList.iterator();
        while (iterator.hasNext()) {
            VodData data = iterator.next();
            dataYear = data.getYear();
            // Substring match against the chosen year string; items with no value stay.
            if (dataYear != null && !(dataYear.contains(arr_year[yearPosition]))) {
                iterator.remove();
            }
        }
    }

    private void getAreaFilterList() {
        String dataArea;
        Iterator<VodData> iterator = filterVodDataList.iterator();
        while (iterator.hasNext()) {
            VodData data = iterator.next();
            dataArea = data.getYear();
            if (dataArea != null) {
                // Index 0 also accepts two extra region names besides its two row entries; every
                // other index needs one of its two row entries. Items whose value is null stay.
                if (areaPosition == 0) {
                    if (!(dataArea.contains(arr_area[0][0]) || dataArea.contains(arr_area[1][0]) || dataArea.contains("Hong Kong") || dataArea.contains("Taiwan"))) {
                        iterator.remove();
                    }
                } else if (!(dataArea.contains(arr_area[0][areaPosition]) || dataArea.contains(arr_area[1][areaPosition]))) {
                    iterator.remove();
                }
            }
        }
    }

    private void showProgramSearchDialog() {
        final Dialog mDialog = new Dialog(PlayVodActivity.this, R.style.MyDialog) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) dismiss();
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
        mDialog.setContentView(R.layout.program_search_dialog);
        final Window window = mDialog.getWindow();

        // No dimming and an offset from the window's default centre position (600 right, 250 up),
        // so the grid stays visible and updates while typing.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f; // 去背景遮盖
        lp.x = 600;
        lp.y = -250;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final Button no = (Button) window.findViewById(R.id.no);
        no.setText(R.string.no);
        Button yes = (Button) window.findViewById(R.id.yes);
        yes.setText(R.string.yes);
        TextView title = (TextView) window.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getString(R.string.find));

        EditText editText = (EditText) window.findViewById(R.id.edittext_name);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the search on the base list.
                getSearchProgramList(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        no.setFocusable(true);
        no.setFocusableInTouchMode(true);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the base list and empties the search result, so item clicks go
                // back to the base list.
                if (vodChanListUsedInAllThisActivity != null) {
                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);

                    myVodNameAdapter.notifyDataSetChanged();
                }

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                if (searchList != null && searchList.size() != 0) searchList.clear();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm keeps the filtered grid, and searchList stays filled so item clicks keep
                // reading it.
                if (vodChanListUsedInAllThisActivity != null) {
                    myVodNameAdapter.notifyDataSetChanged();
                }

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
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

    private void getSearchProgramList(CharSequence key) {
        searchList = new ArrayList<>();
        String et_sub = key.toString();
        // Both sides are uppercased, so matching ignores case.
        et_sub = et_sub.toUpperCase();

        if (key != null && key.length() != 0) {
            int sub_length = et_sub.length();
            if (vodChanListUsedInAllThisActivity != null) {
                String sName;
                int length, i;
                for (VodData entity : vodChanListUsedInAllThisActivity) {
                    sName = entity.getName();
                    sName = sName.toUpperCase();
                    length = sName.length();
                    // Slides a window of the key's length across the name and keeps the item at
                    // the first match: key "man" on "Batman" checks BAT, ATM, TMA, MAN and matches
                    // at index 3.
                    if (length >= sub_length) {
                        i = 0;
                        while (i <= length - sub_length) {
                            String sub = sName.substring(i, i + sub_length);
                            if (et_sub.equals(sub)) {
                                searchList.add(entity);
                                break;
                            }
                            i++;
                        }
                    }
                }

                // The page count follows the updateTextView rule; an empty result shows 0/0.
                if (searchList.size() == 0) {
                    totalPages = 0;
                    String TextPage = "0/" + totalPages + getResources().getString(R.string.page);
                    textPage.setText(TextPage);
                } else {
                    if (searchList.size() <= 10) totalPages = 1;
                    else {
                        if (searchList.size() % 5 == 0) {
                            totalPages = searchList.size() / 5 - 1;
                        } else {
                            totalPages = searchList.size() / 5;
                        }
                    }
                    String TextPage = 1 + "/" + totalPages + getResources().getString(R.string.page);
                    textPage.setText(TextPage);
                }

                String TextType = getResources().getString(R.string.search) + "(" + getResources().getString(R.string.total) + searchList.size() + ")";
                textType.setText(TextType);

                myVodNameAdapter.fillData(searchList);
                myVodNameAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty key restores the whole base list and its labels.
            myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
            myVodNameAdapter.notifyDataSetChanged();
            updateTextView(vodChanListUsedInAllThisActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Cleared before closing Realm so searchNextPage stops chaining page requests after the
        // activity is gone.
        activityRun = false;
        realm.close();
    }

    private void hideHOTCLUB() {
        // Removes the first entry titled HOT CLUB, ignoring case: from allVodCategoryList in
        // all-VOD mode, from typeList otherwise; a list without one is unchanged.
        if (mode.equals("allVodType")) {
            for (int i = 0; i < allVodCategoryList.size(); i++) {
                if (allVodCategoryList.get(i).getTitle().equalsIgnoreCase("HOT CLUB")) {
                    allVodCategoryList.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getTitle().equalsIgnoreCase("HOT CLUB")) {
                    typeList.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left moves focus only while the number pad is hidden: from the side panel back to the
        // category list, or from a first-column grid cell (position divisible by 5) to whichever
        // left list is visible.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && numtable.getVisibility() == View.GONE) {
            if (list_type_genre.hasFocus()) {
                rl_genre.setVisibility(View.GONE);
                iv_sign_left.setVisibility(View.GONE);
                rl_lvType.setVisibility(View.VISIBLE);

                listType.setFocusable(true);
                listType.requestFocus();
                listType.setSelection(listTypePosition);
            } else if (gridView.hasFocus() && gridViewPosition % 5 == 0) {

                if (rl_lvType.getVisibility() == View.VISIBLE) {
                    listType.setFocusable(true);
                    listType.requestFocus();
                    listType.setSelection(listTypePosition);
                } else if (rl_genre.getVisibility() == View.VISIBLE) {
                    list_type_genre.setFocusable(true);
                    list_type_genre.requestFocus();
                    list_type_genre.setSelection(listTypeGenrePosition);
                }
            }
        }

        // Back first hides the number pad, then closes the side panel; only when neither is
        // showing does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (numtable.getVisibility() == View.VISIBLE) {
                numtable.setVisibility(View.GONE);
                return true;
            } else if (iv_sign_left.getVisibility() == View.VISIBLE) {
                rl_genre.setVisibility(View.GONE);
                iv_sign_left.setVisibility(View.GONE);
                rl_lvType.setVisibility(View.VISIBLE);

                listType.setFocusable(true);
                listType.requestFocus();
                listType.setSelection(listTypePosition);

                return true;
            }
        }

        // Down inside the grid makes both left lists unfocusable so focus cannot jump out of the
        // grid; Left and Back make them focusable again.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && gridView.hasFocus()) {
            listType.setFocusable(false);
            list_type_genre.setFocusable(false);
        }

        // Number keys are handled only in all-VOD and series modes.
        if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9) {
            if (mode.equals("allVodType") || mode.equals("tvSeriesType")) {
                DealDigtalKey(keyCode);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void DealDigtalKey(int value) {
        // KEYCODE_0..KEYCODE_9 run in order, so subtracting KEYCODE_0 gives the digit: KEYCODE_5
        // becomes 5.
        int number_key_value = value - KeyEvent.KEYCODE_0;
        // Cancels the pending clear, so a new digit within 1.5 s extends the code.
        keyHandler.removeCallbacks(runnable);
        mKey = mKey + String.valueOf(number_key_value);
        etPrograme.setVisibility(View.VISIBLE);

        etPrograme.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The text update is posted to handler1, so etPrograme changes on the main thread.
        new Thread() {
            public void run() {
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        etPrograme.setText(mKey);
                        etPrograme.setSelection(etPrograme.getText().length());
                    }
                });
            }
        }.start();
        // With fewer than four digits the code waits for more; at four it is evaluated and reset.
        if (mKey.length() < 4) {
            keyHandler.postDelayed(runnable, 1500);
        } else {
            // 9090 toggles HOT CLUB visibility in the saved flag, rebuilds the category list and
            // reloads the grid from Realm for the selected category.
            if (mKey.equals("9090")) {
                mKey = "";

                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                // The branches up to apply act on this old value; in all-VOD mode
                // getVodTypeListExceptLife rereads it afterwards.
                isHideHOTCLUB = sharedPreferences.getBoolean("isHideHOTCLUB", true);

                if (mode.equals("allVodType")) {
                    if (isHideHOTCLUB) {
                        editor2.putBoolean("isHideHOTCLUB", false);//shows hot club
                        getAllVodTypeList();
                        Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.hot_club_show), Toast.LENGTH_LONG).show();
                        etPrograme.setText("");
                        etPrograme.setVisibility(View.GONE);
                    } else {
                        editor2.putBoolean("isHideHOTCLUB", true);//hides hot club
                        hideHOTCLUB();
                        Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.hot_club_hidden), Toast.LENGTH_LONG).show();
                        etPrograme.setText("");
                        etPrograme.setVisibility(View.GONE);
                    }

                    editor2.apply();

                    RealmResults<VodData> vodData;
                    getVodTypeListExceptLife();
                    myVodTypeAdapter = new MyVodTypeAdapter(PlayVodActivity.this, allVodTypeListExceptLife);
                    listType.setAdapter(myVodTypeAdapter);
                    Log.d(TAG, "9090: listTypePosition = " + listTypePosition);

                    // When hiding removed the entry the selection sat on, the position equals the
                    // new size and falls back to 0: six categories with index 5 selected leave
                    // five, and the selection moves to 0.
                    if (allVodTypeListExceptLife.size() == listTypePosition) listTypePosition = 0;
                    // Now holds the new value; once HOT CLUB is visible the selection jumps to its
                    // entry and shows its items.
                    if (!isHideHOTCLUB) {
                        for (int i = 0; i < allVodTypeListExceptLife.size(); i++) {
                            if (allVodTypeListExceptLife.get(i).getId().equals(hotClubTypeId)) {
                                listTypePosition = i;
                                break;
                            }
                        }

                        vodData = realm.where(VodData.class).equalTo("category_id", allVodTypeListExceptLife.get(listTypePosition).getId()).findAll();
                    } else {
                        // While hidden, position 0 is treated as the whole-mode entry and shows
                        // every non-series item except HOT CLUB's; other positions show their own
                        // category.
                        if (listTypePosition == 0) {
                            vodData = realm.where(VodData.class).notEqualTo("is_series", 1).notEqualTo("category_id", hotClubTypeId).findAll();
                        } else {
                            vodData = realm.where(VodData.class).equalTo("category_id", allVodTypeListExceptLife.get(listTypePosition).getId()).findAll();
                        }
                    }

                    if (vodData != null && vodData.size() > 0) {
                        vodData = vodData.sort("added", Sort.DESCENDING);
                        vodChanListUsedInAllThisActivity = realm.copyFromRealm(vodData);
                    }

                    typeName = allVodTypeListExceptLife.get(listTypePosition).getTitle();
                    category_id = allVodTypeListExceptLife.get(listTypePosition).getId();
                    // For the whole-mode entry the Life and background items are removed, as on a
                    // normal category pick.
                    if (category_id.equals("*")) {
                        if (lifeTypeIDList != null && lifeTypeIDList.size() > 0) {
                            String dataID;

                            Iterator<VodData> iterator = vodChanListUsedInAllThisActivity.iterator();
                            while (iterator.hasNext()) {
                                VodData data = iterator.next();
                                dataID = data.getCategory_id();
                                for (String lifeTypeId : lifeTypeIDList) {
                                    if (dataID != null && dataID.equals(lifeTypeId)) {
                                        iterator.remove();
                                    }
                                }
                            }

                            removeBackgroundVodData(vodChanListUsedInAllThisActivity, MainActivity.forBackgroundID);
                        }
                    }

                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                    myVodNameAdapter.notifyDataSetChanged();

                    updateTextView(vodChanListUsedInAllThisActivity);
                } else {
                    // Series mode brings HOT CLUB back by copying the probed type list cached in
                    // AppSingleton, which was stored before any hiding.
                    if (isHideHOTCLUB) {
                        editor2.putBoolean("isHideHOTCLUB", false);//shows hot club
                        typeList = new ArrayList<>(AppSingleton.getInstance().getTypeList());
                        Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.hot_club_show), Toast.LENGTH_LONG).show();
                        etPrograme.setText("");
                        etPrograme.setVisibility(View.GONE);
                    } else {
                        editor2.putBoolean("isHideHOTCLUB", true);//hides hot club
                        hideHOTCLUB();
                        Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.hot_club_hidden), Toast.LENGTH_LONG).show();
                        etPrograme.setText("");
                        etPrograme.setVisibility(View.GONE);
                    }

                    editor2.apply();
                    // The series branch rereads the flag itself, since it does not call
                    // getVodTypeListExceptLife.
                    isHideHOTCLUB = sharedPreferences.getBoolean("isHideHOTCLUB", true);
                    RealmResults<VodData> vodData;

                    myVodTypeAdapter = new MyVodTypeAdapter(PlayVodActivity.this, typeList);
                    listType.setAdapter(myVodTypeAdapter);
                    Log.d(TAG, "9090: listTypePosition = " + listTypePosition);

                    if (typeList.size() == listTypePosition) listTypePosition = 0;
                    if (!isHideHOTCLUB) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (typeList.get(i).getId().equals(hotClubTypeId)) {
                                listTypePosition = i;
                                break;
                            }
                        }

                        vodData = realm.where(VodData.class).equalTo("category_id", typeList.get(listTypePosition).getId()).findAll();
                    } else {
                        if (listTypePosition == 0) {
                            vodData = realm.where(VodData.class).equalTo("is_series", 1).notEqualTo("category_id", hotClubTypeId).findAll();
                        } else {
                            vodData = realm.where(VodData.class).equalTo("category_id", typeList.get(listTypePosition).getId()).findAll();
                        }
                    }

                    if (vodData != null && vodData.size() > 0) {
                        vodData = vodData.sort("added", Sort.DESCENDING);
                        vodChanListUsedInAllThisActivity = realm.copyFromRealm(vodData);
                    }

                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                    myVodNameAdapter.notifyDataSetChanged();
                    typeName = typeList.get(listTypePosition).getTitle();
                    category_id = typeList.get(listTypePosition).getId();

                    updateTextView(vodChanListUsedInAllThisActivity);
                }

                // Focus and highlight follow the new selection.
                listType.requestFocus();
                listType.setSelection(listTypePosition);
                myVodTypeAdapter.clearSelection(listTypePosition);
                myVodTypeAdapter.notifyDataSetChanged();
            } else {
                // Any other four-digit code is only echoed as a toast.
                Toast.makeText(PlayVodActivity.this, mKey, Toast.LENGTH_SHORT).show();
                mKey = "";
            }
            etPrograme.setText("");
            etPrograme.setVisibility(View.GONE);

            // A 3 s delayed pass hides the entry field and the number pad.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etPrograme.setVisibility(View.GONE);
                    if (numtable.getVisibility() == View.VISIBLE) numtable.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    public void showActivationData(ActivationResponse activationResponse) {
        String token = activationResponse.js.token;
        Log.i(TAG, "showActivationData(): token = " + token);
        if (token != null) {
            // Builds mToken as the index "1" followed by tokens; while fewer than three entries
            // exist another handshake is requested, so two tokens are collected: [] → ["1", t1] →
            // ["1", t1, t2].
            if (mToken.size() == 0) mToken.add(String.valueOf(1));
            mToken.add(token);
            if (mToken.size() < 3) {
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            } else {
                // With both tokens stored, the request that needed them resumes: the current
                // category's page 1 once start-up is done, the category list before that.
                AppSingleton.getInstance().setTokenList(mToken);
                if (initDataFinished) {
                    mPresenter.getMovieData(AppSingleton.getInstance().getBaseUrl() + (mode.equals("tvSeriesType") ? "portal.php?type=series&action=get_ordered_list" : "portal.php?type=vod&action=get_ordered_list"), AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(listTypePosition).getId(), 1);
                } else {
                    switch (mode) {
                        case "allVodType":
                        case "vodFunLifeType":
                            mPresenter2.getVodGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                            break;
                        case "tvSeriesType":
                            mPresenter2.getSeriesGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void showActivationError() {

    }

    @Override
    public void showTvGenresData(GenresResponse genresResponse) {

    }

    @Override
    public void showVodGenresData(GenresResponse genresResponse) {
        Log.i(TAG, "showGenresData " + genresResponse.getJs().size());
        // Stores the categories with this genres id and the tokens, so a later start with the same
        // id skips the fetch; loadApiData then saves them to Realm and calls initData.
        AppSingleton.getInstance().setGenresResponse(genresResponse);
        AppSingleton.getInstance().setGenresId(mCurrentId);
        AppSingleton.getInstance().setTokenList(mToken);
        loadApiData(mCurrentId, mStalkerType);

    }

    @Override
    public void showTvGenresError(String msg) {

    }

    @Override
    public void showVodGenresError(String msg) {

    }

    @Override
    public void showMovieData(VodChannelResponse channelResponse, int p) {

        // A successful answer resets the retry count used by showError.
        reconnect = 0;
        // Probe mode: one answer per series category; categories with items join typeList, then
        // the next category is asked until the last one.
        if (isGettingSeriesTypeNow) {
            Log.d(TAG, "surePosition = " + surePosition);

            JsVodChannelResponse mData = channelResponse.getJs();
            int totalItems = mData.getTotalItems();

            if (totalItems > 0) {
                typeList.add(seriesTypeList.get(surePosition));
            }

            if (surePosition < seriesTypeList.size() - 1) {
                surePosition++;
                if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                    sureSeriesTypeId = seriesTypeList.get(surePosition).getId();
                    mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), sureSeriesTypeId, 1);
                }
            } else if (surePosition == seriesTypeList.size() - 1) {
                isGettingSeriesTypeNow = false;
                // After the last probe the kept categories are cached in AppSingleton, HOT CLUB
                // included, before hideHOTCLUB may remove it from typeList.
                AppSingleton.getInstance().setTypeList(new ArrayList<>(typeList));
                Log.d(TAG, "finished getType,typeList.size()=" + typeList.size());
                if (typeList.size() > 0) {

                    if (isHideHOTCLUB) hideHOTCLUB();

                    initSeries();
                } else {
                    if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                        circleProgressDialog.dismiss();
                    }

                }
            }
        } else {
            JsVodChannelResponse mData = channelResponse.getJs();
            int size = mData.getMaxPageItems();
            int totalItems = mData.getTotalItems();

            // Pages rounded up: 45 items at 14 per page leave a remainder after 3 pages, so 4
            // pages.
            if (totalItems % size == 0) channelPages = totalItems / size;
            else
                channelPages = totalItems / size + 1;

            Log.d(TAG, "maxPageItems = " + size + ", totalItems = " + totalItems + ", channelPages = " + channelPages);

            loadPage = p;
            Log.d(TAG, "p = " + p);
            // Page 1 starts a new collection, so a category change does not mix lists.
            if (p == 1) {
                vodChannelList.clear();
            }

            RealmList<VodData> addCollectionAndPlayedDataResponse = new RealmList<>();
            addCollectionAndPlayedDataResponse.clear();

            for (VodData data : mData.getData()) {

                // Items of background categories are dropped entirely, also from what gets stored.
                if (isBackgroundVodData(data)) continue;

                // Favourite and last-played state come from the local lists, so storing the page
                // below keeps them.
                if (collectionList != null && collectionList.size() > 0) {
                    for (VodData collectionVodData : collectionList) {
                        if (data.getId().equals(collectionVodData.getId())) {
                            data.setFav(1);
                        }
                    }
                }

                if (playedList != null && playedList.size() > 0) {
                    for (VodData playedData : playedList) {
                        if (data.getId().equals(playedData.getId())) {
                            data.setLast_played(playedData.getLast_played());
                        }
                    }
                }

                // Decides which items reach the grid list: with hiding on, HOT CLUB's items are
                // skipped, and in the all-VOD whole-mode list Life items are skipped; items
                // without a category only face the Life rule.
                if (isHideHOTCLUB) {
                    if (data.getCategory_id() == null) {
                        if (mode.equals("allVodType") && category_id.equals("*")) {
                            if (!isLifeVodData(data)) {
                                vodChannelList.add(data);
                            }
                        } else {
                            vodChannelList.add(data);
                        }
                    } else {
                        if (!data.getCategory_id().equals(hotClubTypeId)) {
                            if (mode.equals("allVodType") && category_id.equals("*")) {
                                if (!isLifeVodData(data)) {
                                    vodChannelList.add(data);
                                }
                            } else {
                                vodChannelList.add(data);
                            }
                        }
                    }
                } else {
                    if (mode.equals("allVodType") && category_id.equals("*")) {
                        if (!isLifeVodData(data)) {
                            vodChannelList.add(data);
                        }
                    } else {
                        vodChannelList.add(data);
                    }
                }
                addCollectionAndPlayedDataResponse.add(data);
            }

            // The response now carries only the non-background items with favourites and
            // last-played merged; it goes to InsertingVodDataAsync, and the rest runs in its
            // completion callback.
            mData.setData(addCollectionAndPlayedDataResponse);

            //AsyncTask
            InsertingVodDataAsync asyncTask = new InsertingVodDataAsync(PlayVodActivity.this, channelResponse, new IAsyncResponse() {
                @Override
                public void onTaskCompleted() {
                    // With a cached list shown, network pages take over the grid only while they
                    // outnumber the cache and later pages remain, or when the category is empty;
                    // otherwise the last page reloads the category from Realm, now holding the
                    // stored pages. Example: cache 120, 14 per page, 10 pages: page 9 brings 126
                    // and replaces the grid, page 10 triggers the reload.
                    if (initVodChannelList != null && initVodChannelList.size() > 0) {

                        if (baseData != null && (p >= channelPages || vodChannelList.size() <= baseData.size()) && totalItems != 0) {
                            if (p == channelPages) {
                                RealmResults<VodData> vodData;
                                if (category_id.equals("*")) {
                                    if (mode.equals("allVodType")) {
                                        if (isHideHOTCLUB) {
                                            vodData = realm.where(VodData.class).notEqualTo("category_id", hotClubTypeId).notEqualTo("is_series", 1).findAll();
                                        } else {
                                            vodData = realm.where(VodData.class).notEqualTo("is_series", 1).findAll();
                                        }
                                    } else {
                                        vodData = realm.where(VodData.class).equalTo("is_series", 1).findAll();
                                    }
                                } else {
                                    vodData = realm.where(VodData.class).equalTo("category_id", category_id).findAll();
                                }

                                if (vodData != null && vodData.size() > 0) {
                                    vodData = vodData.sort("added", Sort.DESCENDING);
                                    vodChanListUsedInAllThisActivity = realm.copyFromRealm(vodData);

                                    if (mode.equals("allVodType") && category_id.equals("*")) {
                                        if (lifeTypeIDList != null && lifeTypeIDList.size() > 0) {
                                            String dataID;
                                            Iterator<VodData> iterator = vodChanListUsedInAllThisActivity.iterator();
                                            while (iterator.hasNext()) {
                                                VodData data = iterator.next();
                                                dataID = data.getCategory_id();
                                                for (String lifeTypeId : lifeTypeIDList) {
                                                    if (dataID != null && dataID.equals(lifeTypeId)) {
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (vodChanListUsedInAllThisActivity.size() > 0)
                                        removeBackgroundVodData(vodChanListUsedInAllThisActivity, MainActivity.forBackgroundID);
                                }

                                if (myVodNameAdapter == null) {
                                    setVodNameAdapter();
                                } else {
                                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                                    myVodNameAdapter.notifyDataSetChanged();
                                }

                                updateTextView(vodChanListUsedInAllThisActivity);
                            }
                        } else {
                            vodChanListUsedInAllThisActivity = vodChannelList;

                            if (myVodNameAdapter == null) {
                                setVodNameAdapter();
                            } else {
                                myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                                myVodNameAdapter.notifyDataSetChanged();
                            }

                            updateTextView(vodChanListUsedInAllThisActivity);
                        }
                    } else {
                        // Without a cached list, the network list is shown once it is larger than
                        // baseData, or when baseData is null or the category is empty.
                        if (baseData == null || (vodChannelList.size() > baseData.size()) || totalItems == 0) {
                            vodChanListUsedInAllThisActivity = vodChannelList;

                            if (myVodNameAdapter == null) {
                                setVodNameAdapter();
                            } else {
                                myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                                myVodNameAdapter.notifyDataSetChanged();
                            }

                            updateTextView(vodChanListUsedInAllThisActivity);
                        }
                    }

                    // After the last page the category is marked loaded and paging resets; for the
                    // whole-mode entry the "vod" or "series" load flag in AppSingleton is set,
                    // which stops further paging below.
                    if (p == channelPages) {
                        if (flagMap.containsKey(category_id)) {
                            flagMap.put(category_id, false);
                            loadPage = 1;

                            if (category_id.equals("*")) {
                                if (mode.equals("allVodType")) {
                                    AppSingleton.getInstance().getLoadFlagList().put("vod", true);
                                } else if (mode.equals("tvSeriesType")) {
                                    AppSingleton.getInstance().getLoadFlagList().put("series", true);
                                }
                            }
                        }
                    }

                    if (mode.equals("vodFunLifeType")) {
                        // Fun-life mode keeps paging while its category is unfinished; the id
                        // "666", which item clicks set for playlist entries, never pages.
                        if (!category_id.equals("666")) {
                            if (flagMap.get(category_id)) {
                                searchNextPage(p);
                            }
                        }
                    } else {
                        // Other modes continue only while the category and "*" are both unfinished
                        // and the mode's shared load flag is not set.
                        if (flagMap.get(category_id) && flagMap.get("*")) {
                            if (mode.equals("allVodType")) {
                                if (!AppSingleton.getInstance().getLoadFlagList().get("vod")) {
                                    searchNextPage(p);
                                }
                            } else if (mode.equals("tvSeriesType")) {
                                if (!AppSingleton.getInstance().getLoadFlagList().get("series")) {
                                    searchNextPage(p);
                                }
                            }
                        }
                    }
                }
            });

            // The thread pool lets this task run alongside other AsyncTasks instead of queueing on
            // the serial executor.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }
    }

    private void searchNextPage(int p) {
        // Asks for page p + 1 only when it exists, more than one page exists, tokens are present
        // and the activity is still running; the answer returns through showMovieData, which may
        // call here again.
        if (channelPages > 1 && p + 1 <= channelPages) {
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0 && activityRun) {
                if (mode.equals("tvSeriesType")) {
                    mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(listTypePosition).getId(), p + 1);
                } else {
                    mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(listTypePosition).getId(), p + 1);
                }
            } else {
                Log.e(TAG, "zq TokenList()=null || TokenList().size()=0 || activityDestroy()");
            }
        }
    }

    private void initSeries() {
        // Series counterpart of typeAdapter: shows the probed categories, the cached series items
        // newest first, then requests page 1 of the first category.
        myVodTypeAdapter = new MyVodTypeAdapter(PlayVodActivity.this, typeList);
        listType.setAdapter(myVodTypeAdapter);

        typeName = typeList.get(0).getTitle();
        upload.setVisibility(View.GONE);
        tv_latest_release.setVisibility(View.GONE);
        rl_search.setVisibility(View.VISIBLE);
        rl_collection.setVisibility(View.VISIBLE);

        RealmResults<VodData> vodData = realm.where(VodData.class).equalTo("is_series", 1).findAll();

        if (vodData != null && vodData.size() > 0) {
            Log.d(TAG, "allVod: vodData.size() = " + vodData.size());
            vodData = vodData.sort("added", Sort.DESCENDING);
            initVodChannelList = realm.copyFromRealm(vodData);
        }

        if (initVodChannelList != null && initVodChannelList.size() > 0) {
            baseData = initVodChannelList;

            if (baseData != null && baseData.size() > 0) {
                Log.d(TAG, "baseData.size() = " + baseData.size());

                vodChanListUsedInAllThisActivity = baseData;

                if (myVodNameAdapter == null) {
                    setVodNameAdapter();
                } else {
                    myVodNameAdapter.fillData(vodChanListUsedInAllThisActivity);
                    myVodNameAdapter.notifyDataSetChanged();
                }

                updateTextView(baseData);

                getCollectionList();
                getPlayedList();
            }
        }

        if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
            mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(0).getId(), 1);
        } else {
            getToken();
        }

        // Coming from MainActivity, the category list takes focus.
        if (from != null && from.equals("MainActivity")) {
            Log.d(TAG, "FROM MainActivity");
            listType.requestFocus();
            listType.setSelection(listTypePosition);
        }

        initDataFinished = true;

        if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
            circleProgressDialog.dismiss();
        }
    }

    private boolean isBackgroundVodData(VodData vodData) {
        // True when the item's category is listed in MainActivity.forBackgroundID.
        if (MainActivity.forBackgroundID != null && MainActivity.forBackgroundID.size() > 0) {
            for (String id : MainActivity.forBackgroundID) {
                if (id.equals(vodData.getCategory_id())) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isLifeVodData(VodData vodData) {
        // True when the item's category is one of the Life categories.
        if (lifeTypeIDList != null && lifeTypeIDList.size() > 0) {
            for (String id : lifeTypeIDList) {
                if (id != null && id.equals(vodData.getCategory_id())) {
                    return true;
                }
            }
        }

        return false;
    }

    private void setVodNameAdapter() {
        // The adapter starts on the base list; stable ids let RecyclerView match items across
        // notifyDataSetChanged.
        myVodNameAdapter = new MyVodNameAdapter(PlayVodActivity.this, vodChanListUsedInAllThisActivity);
        myVodNameAdapter.setHasStableIds(true);
        gridView.setAdapter(myVodNameAdapter);
        myVodNameAdapter.notifyDataSetChanged();
        myVodNameAdapter.setOnItemClickListener(new MyVodNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d(TAG, "OnItemClick() position = " + position);
                itemClickPosition = position;
                myVodNameAdapter.clearSelection(position);
                myVodNameAdapter.notifyDataSetChanged();
                VodData vodData = null;
                // Entries of the latest-release playlist come from M3uParse.list and are sent with
                // category "666" and playM3u true.
                if (mode.equals("vodFunLifeType") && typeName.equals(latest)) {
                    vodData = M3uParse.list.get(position);
                    category_id = "666";
                    playM3u = true;
                } else {
                    // The source list follows listTypeGenrePosition, so the clicked position maps
                    // to the item the grid shows.
                    if (listTypeGenrePosition == 0) {
                        if (searchList != null && searchList.size() > 0) {
                            vodData = searchList.get(position);
                        } else {
                            vodData = vodChanListUsedInAllThisActivity.get(position);
                        }
                    } else if (listTypeGenrePosition == 1) {
                        vodData = filterVodDataList.get(position);
                    } else if (listTypeGenrePosition == 2) {
                        vodData = vodChanListUsedInAllThisActivity.get(position);
                    } else if (listTypeGenrePosition >= 3) {
                        vodData = actionVodDataList.get(position);
                    }

                    playM3u = false;
                }


                if (vodData != null) {
                    Intent intent = new Intent();
                    // PG.convertParcelable wraps the item for the intent; series open
                    // TVSerialActivity, others IntroductionAndPlayActivity, and COLLECTION_CODE
                    // brings back any favourite change.
                    intent.putExtra("vodData", PG.convertParcelable(vodData));
                    intent.putExtra("category_id", category_id);
                    intent.putExtra("playM3u", playM3u);

                    if (vodData.getIs_series() == 1) {
                        intent.setClass(PlayVodActivity.this, TVSerialActivity.class);
                    } else {
                        intent.setClass(PlayVodActivity.this, IntroductionAndPlayActivity.class);
                    }

                    startActivityForResult(intent, COLLECTION_CODE);
                }
            }
        });
        myVodNameAdapter.setOnItemSelectListener(new MyVodNameAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                Log.d("MyVodNameAdapter", "vod position = " + position);
                // Records the focused cell for paging and for the first-column left-key test, and
                // shows the page by the updateTextView rule.
                gridViewPosition = position;
                if (position < 10) page = 1;
                else page = position / 5;

                String TextPage = page + "/" + totalPages + getResources().getString(R.string.page);
                textPage.setText(TextPage);
            }
        });
    }

    private void showProgressDialog() {
        // Each call replaces the reference, so only the most recent dialog is dismissed later.
        circleProgressDialog = new CircleProgressDialog(PlayVodActivity.this);
        circleProgressDialog.showDialog();
    }

    /**
     * Consecutive failures since the last success; showError retries while it is at most 3.
     */
    int reconnect = 0;

    @Override
    public void showError(String msg) {
        Log.i(TAG, "showError " + msg);
        reconnect++;
        // Failures whose message starts with "End" are retried up to three times: first by
        // switching slot 0 of the shared tokens from "1" to "2" and repeating the request with the
        // second token, later by a new handshake. Any other message, or the fourth failure, stops,
        // shows the connection error while start-up is unfinished and closes the progress dialog.
        if (msg.startsWith("End") && reconnect <= 3) {
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() == 3 && AppSingleton.getInstance().getTokenList().get(0).equals("1")) {
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));

                // After start-up the failed page loadPage of the current category is requested
                // again; before it, the category list.
                if (initDataFinished) {
                    if (mode.equals("tvSeriesType")) {
                        mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(listTypePosition).getId(), loadPage);
                    } else {
                        mPresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), typeList.get(listTypePosition).getId(), loadPage);
                    }
                } else {
                    switch (mode) {
                        case "allVodType":
                        case "vodFunLifeType":
                            mPresenter2.getVodGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                            break;
                        case "tvSeriesType":
                            mPresenter2.getSeriesGenres(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=series&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                            break;
                    }
                }
            } else {
                getToken();
            }
        } else {
            if (!initDataFinished && (!msg.startsWith("End") || reconnect == 4))
                Toast.makeText(PlayVodActivity.this, getResources().getString(R.string.connect_error), Toast.LENGTH_LONG).show();

            if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                circleProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showSeriesGenresData(GenresResponse genresResponse) {
        Log.i(TAG, "showGenresData " + genresResponse.getJs().size());
        AppSingleton.getInstance().setGenresResponse(genresResponse);
        AppSingleton.getInstance().setGenresId(mCurrentId);
        AppSingleton.getInstance().setTokenList(mToken);
        loadApiData(mCurrentId, mStalkerType);
    }

    @Override
    public void showSeriesGenresError(String msg) {

    }

    @Override
    public void complete() {

    }

    private void getToken() {
        Log.i(TAG, "token is expire");
        // Empties both token lists before the handshake, so showActivationData rebuilds them from
        // "1" and two new tokens.
        AppSingleton.getInstance().getTokenList().clear();
        mToken.clear();
        mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
    }

    public void loadApiData(final int genresId, final int genresType) {
        reconnect = 0;

        // Stored GenresResponse objects are deleted when any JSResponse is present;
        // InsertingDataAsync then runs, and its callback reloads the categories and reruns
        // initData.
        RealmResults<JSResponse> userList = realm.where(JSResponse.class).findAll();
        if (userList != null && userList.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(GenresResponse.class);
                }
            });
        }
        InsertingDataAsync asyncTask = new InsertingDataAsync(PlayVodActivity.this, genresId, genresType, new IAsyncResponse() {
            @Override
            public void onTaskCompleted() {
                Log.i(TAG, "onTaskCompleted " + genresType);

                allCategoryList.clear();
                allCategoryList.addAll(RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(), AppSingleton.getInstance().getGenresType()));
                initData();
            }
        });

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public class BitmapAsyncTask extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            // Extracts the thumbnail off the main thread and saves it as PNG in the app's files
            // folder under the video's base name: "clip.mp4" gives "clip.png".
            Bitmap newBitmap = getBitmap(filePath);
            if (newBitmap != null) {
                bitmapFilePath = getFilesDir().getAbsolutePath() + "/" + filename.substring(0, filename.lastIndexOf(".") + 1) + "png";

                Log.d(TAG, "have get bitmap!  bitmapFilePath = " + bitmapFilePath);
                // Setting bitmapFile here is what makes a later upload include the thumbnail.
                bitmapFile = new File(bitmapFilePath);

                Log.d(TAG, "saveBitmap: " + saveBitmap(newBitmap, new File(bitmapFilePath)));
            } else {
                Log.d(TAG, "bitmap = null ???????");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
}
