/*
 * Runs the launcher home screen: tiles, banners, app grids and status icons, plus login to a
 * content portal either by MAC (token handshakes, then categories through the injected presenters)
 * or by user and password (one JSON request on a worker thread). Worker and presenter results come
 * back as mHandler messages: MSG_SUCCESS_INITFILE or MSG_FAILURE_INITFILE end a login try, and
 * MSG_SUCCESS_INITBACK passes fetched skin image lists to initBack. initBack enqueues
 * DownloadManager jobs, and their completion receiver shows and saves each image. Login flags,
 * tokens and retry counters are fields shared by these callbacks, and the preferences file login
 * keeps URLs and credentials between runs.
 */
package com.torletec.stalker;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.torletec.stalker.banner.Banner;
import com.torletec.stalker.banner.holder.HolderCreator;
import com.torletec.stalker.banner.holder.ViewHolder;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.JsMainInfoResponse;
import com.torletec.stalker.bean.channel.JsVodChannelResponse;
import com.torletec.stalker.bean.channel.MainInfoResponse;
import com.torletec.stalker.bean.channel.VodChannelResponse;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.bean.genres.JSResponse;
import com.torletec.stalker.bridge.EffectNoDrawBridge;
import com.torletec.stalker.bridge.OpenEffectBridge;
import com.torletec.stalker.constants.AppConstants;
import com.torletec.stalker.dagger.component.DaggerActivityComponent;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.interfaces.IAsyncResponse;
import com.torletec.stalker.iptv.IPTVActivity2;
import com.torletec.stalker.iptv.IPTVXActivity2;
import com.torletec.stalker.iptv.PlayVodActivity;
import com.torletec.stalker.iptv.PlayVodXActivity;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.iptv.entity.VodProgramTypeEntity;
import com.torletec.stalker.iptv.user.AlwaysMarqueeTextView;
import com.torletec.stalker.mvp.contract.ActivationContract;
import com.torletec.stalker.mvp.contract.MainInfoContract;
import com.torletec.stalker.mvp.contract.MovieContract;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.MainInfoPresenter;
import com.torletec.stalker.mvp.presenter.MoviePresenter;
import com.torletec.stalker.utils.AppPreferences;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.HeaderAndFooterWrapper;
import com.torletec.stalker.utils.InsertingDataAsync;
import com.torletec.stalker.utils.RealmController;
import com.torletec.stalker.utils.SpacesItemDecoration;
import com.torletec.stalker.view.CustomDialog;
import com.torletec.stalker.view.CustomProgressDialog;
import com.torletec.stalker.view.LinearMainLayout;
import com.torletec.stalker.view.MainUpView;
import com.torletec.stalker.view.PercentFrameLayout;
import com.torletec.stalker.view.ReflectItemView;
import com.torletec.stalker.view.RelativeMainLayout;
import com.torletec.stalker.view.SmoothHorizontalScrollView;
import com.torletec.stalker.view.SmoothVorizontalScrollView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParser;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends RxAppCompatActivity implements View.OnClickListener, ActivationContract.View, MovieContract.View, MainInfoContract.View, View.OnFocusChangeListener {

    /**
     * File name of the downloaded update package, with a leading slash because initData appends it
     * straight to the Downloads folder path to form mApkSave; showOTA passes the same name to
     * downloadApk, so the receiver finds the file at mApkSave.
     */
    private static final String APK_NAME = "/Worldtv.apk";
    /**
     * Used as the request code when the center screens are started, and onActivityResult compares
     * the returned result code with this same value.
     */
    public static final int REQUEST_CODE = 0x0110;
    /**
     * Message codes for mHandler: 0 and 1 end a login try, 2 runs the update check result, 4
     * applies fetched skin images, and 5 scrolls to the bottom and refocuses the saved view.
     */
    public static final int MSG_SUCCESS_INITFILE = 0;
    public static final int MSG_FAILURE_INITFILE = 1;
    public static final int MSG_SUCCESS_INITOTA = 2;
    public static final int MSG_FAILURE_INITOTA = 3;
    public static final int MSG_SUCCESS_INITBACK = 4;
    public static final int MSG_ADDED = 5;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Ids of the skin categories requested in MAC mode. showMovieData compares its reply count
     * with this size, so the list must be complete before the requests go out. Being static, it is
     * shared by every instance of the activity.
     */
    public static ArrayList<String> forBackgroundID = new ArrayList<>();

    /**
     * Account-mode category lists, rebuilt on worker threads by getBannerList and
     * getSeriesTypeList; both are static, so they are cleared before each refill rather than
     * replaced.
     */
    public static ArrayList<VodProgramTypeEntity> listProgType;
    public static ArrayList<VodProgramTypeEntity> seriesTypeList;
    /**
     * Streams of the last category fetched by getBackgroudEntity; each caller reads it right after
     * its own call, before the next fetch rebuilds it.
     */
    public static ArrayList<VodProgramEntity> listProgEntityBack;
    /**
     * Scratch values for the name and icon of the stream entry being parsed in getBackgroudEntity.
     */
    private String back_name, back_stream_icon;
    /**
     * Set when MSG_SUCCESS_INITBACK arrives; from then on getAllBackgroundResource returns at
     * once, so the MAC-mode skin fetch runs once per activity instance.
     */
    private boolean finishGetRes;

    /**
     * mFirst is true until a login succeeds (persisted as isFirst); mFInit is true once the
     * content list is ready, which the content tiles require; mFinInit records that the
     * connectivity receiver already started a login and is cleared on failure so the next network
     * change may try again.
     */
    private boolean mFirst, mFInit, mFinInit;
    /**
     * macLogin selects MAC login over account login and is persisted as loginMode; mWinInit makes
     * the update check run only on the first usable network; mLogin is persisted as login and
     * cleared when a first login fails.
     */
    private boolean mLogin, macLogin, mWinInit;//登录成功标志

    private ConnectivityManager mConnectivityManager;
    private StorageManager mStorageManager;
    private WifiManager mWifiManager;

    public static String TAG = "MainActivity";
    public static String url = "http://portal-one.example:25461/";
    public static String KEY = "OnKeyDown";
    private String mac, user, pass;
    /**
     * Account login URL built from the encoded user and password; stays null until both are known,
     * and netReceiver then cannot start an account login.
     */
    private String userLoginUrl;
    /**
     * Portal base cut from the login path in getLoginForMac, ending with a slash; every portal.php
     * request is built by appending to it.
     */
    private String mPortal;
    private EditText username;
    private EditText password;
    private LinearLayout ll_password;
    private AlwaysMarqueeTextView message;

    /**
     * Injected by initInject, which also attaches this activity as view to each; they are null
     * until the first MAC login calls initInject.
     */
    @Inject
    ActivationPresenter mPresenter;
    @Inject
    MoviePresenter mMoviePresenter;
    @Inject
    MainInfoPresenter mMainInfoPresenter;
    private AppPreferences mPreferences;

    ProgressBar progressBar1;
    /**
     * Update description parsed by readXML on a worker thread and read on the main thread by
     * initOTA and showOTA after MSG_SUCCESS_INITOTA.
     */
    private Worldtv worldtv;
    /**
     * DownloadManager id of the last enqueued download for each slot; the completion receiver
     * matches the broadcast id against these together with the flags further down.
     */
    private long mApkId, mBackId, mFocusId, mMallId, mVipId, mLifeId, mYouTubeId, mLogoId,
            mOrdinaryMemberId, mVIPMemberId, mSuperMemberId, mLiveId, mVodId;
    /**
     * Six-thread pool that startDownload uses to run downloadApk off the caller's thread.
     */
    private ExecutorService fixedThreadPool;
    /**
     * Progress observer, created and registered only for the update package download.
     */
    private DownloadChangeObserver mDownloadObserver;

    /**
     * Preferences file login: credentials, login mode, working URL and the URLs of the saved skin
     * images.
     */
    private SharedPreferences sharedPreferences;

    private IntentFilter filter, mBootFilter;
    private CustomProgressDialog progressDialog;
    /**
     * For each member image: saved URL from preferences, local file path derived from it, and the
     * URLs fetched from the server; initBack compares the first fetched URL with the saved one.
     */
    private String mOrdinaryMember, mVIPMember, mSuperMember;
    private String mOrdinaryMemberSave, mVIPMemberSave, mSuperMemberSave;
    private List<String> mOrdinaryMemberBackList, mVIPMemberBackList, mSuperMemberBackList;
    private String mLogo, mLogoName;
    private List<String> mLogoList, mLogoNameList;
    private String mBackground;
    /**
     * Local file paths in the app's external Downloads folder, each named after the last path
     * segment of the matching saved URL.
     */
    private String mBackSave, mLogoSave, mFocusSave, mMallSave, mVipSave, mLifeSave, mYouTubeSave, mApkSave, mVodSave, mLiveSave;
    private String mMall, mVip, mFocus, mLife, mYouTube;
    /**
     * Fetched URL lists for each skin slot; only element 0 is downloaded and persisted.
     */
    private List<String> mBackList, mFocusList, mMallList, mVipList, mLifeList, mYouTubeList;
    /**
     * Two MAC login servers and succeedListDown, the last path that logged in; succeedListDown is
     * persisted and, in account mode, is the base of the category and stream requests.
     */
    private String mListDown, mListDown2, succeedListDown;

    /**
     * Saved URL and title of the first VOD and live banner pages, used by mocData1 and mocData2
     * and compared by initBack.
     */
    private String mBackVod, mTextVodBack, mBackLive, mTextLiveBack;
    /**
     * mVodNew and mLiveNew stage fetched banner pages; mVod and mLive are what the banners show
     * and are replaced only when a staged list is non-empty.
     */
    private List<Movie> mVodNew;
    private List<Movie> mVod;
    private List<Movie> mLive;
    private List<Movie> mLiveNew;

    /**
     * Login servers tried in turn by MSG_FAILURE_INITFILE; serverPosition indexes it.
     */
    private String[] server;

    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private PercentFrameLayout main_launcher;
    private AlertDialog mTestDialog, mOTADialog;
    /**
     * mOldFocus follows the latest focused view; onPause copies it to mNewFocus, which MSG_ADDED
     * focuses again.
     */
    private View mNewFocus, mOldFocus;
    /**
     * Vertical scroll offset saved in onPause.
     */
    private int mIndex;
    private Realm realm;
    /**
     * Created during field setup on the main thread, so it runs on the main looper; worker
     * threads, presenter callbacks and the download helper post their results here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS_INITFILE:
                    // A login succeeded: the retry state is reset so a later failure starts
                    // counting from zero, and errors arriving after this post no failure.
                    toastLoadFail = false;
                    isLogining = false;
                    retryTimes = 0;

                    Log.d(TAG, "MSG_SUCCESS_INITFILE ------------------");
                    Log.d(TAG, "succeedListDown = " + succeedListDown);

                    // First login: credentials and the working URL are saved and isFirst is
                    // cleared, so the content tiles stop opening the login dialog.
                    if (mFirst) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("succeedListDown", succeedListDown);
                        editor.putString("user", user);
                        editor.putString("pass", pass);
                        editor.putBoolean("isFirst", false);
                        editor.apply();
                        mFInit = true;
                        mFirst = false;
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.login_successful), Toast.LENGTH_SHORT).show();
                    } else {
                        // Later logins only refresh the saved working URL.
                        mFInit = true;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("succeedListDown", succeedListDown);
                        editor.apply();
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.update_prompt), Toast.LENGTH_SHORT).show();
                    }

                    // The progress bar belongs to the login dialog and is null until
                    // showLoginDialog has run.
                    if (progressBar1 != null && progressBar1.getVisibility() == View.VISIBLE) {

                        progressBar1.setVisibility(View.INVISIBLE);
                    }
                    // Account mode fetches skin images through getBannerList; MAC mode fetches
                    // them from loadApiData or getLoginForMac instead.
                    if (!macLogin) {
                        getBannerList();
                    }

                    break;
                case MSG_FAILURE_INITFILE:
                    // Clearing this lets the next connectivity broadcast start a login again.
                    mFinInit = false;

                    // A failed first login also clears the persisted login flag.
                    if (mFirst) {
                        if (mLogin) {
                            mLogin = false;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("login", mLogin);
                            editor.apply();
                        }
                    }

                    Log.d(TAG, "serverPosition = " + serverPosition);
                    Log.d(TAG, "retryTimes = " + retryTimes);
                    // Gives up when no user-started login is running or after four tries.
                    // getLoginForMac counts each try in retryTimes, so tries 1 to 3 fail and
                    // retry, and the fourth failure sees retryTimes 4 and stops: four requests in
                    // all.
                    if (!isLogining || retryTimes >= 4) {
                        toastLoadFail = false;
                        retryTimes = 0;
                        // The login stays ended until the user starts one; failures still
                        // queued are dropped, so the message shows once.
                        isLogining = false;
                        removeMessages(MSG_FAILURE_INITFILE);
                        if (!macLogin) {
                            // reconnect 4 is above the limit of 3 checked in onClick, so the next
                            // content tile press offers the reconnect dialog.
                            reconnect = 4;
                        }
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    } else {
                        // Rotates through the servers: with two entries serverPosition runs 0, 1,
                        // 0, 1.
                        if (server.length > 1 && (serverPosition >= (server.length - 1))) {
                            serverPosition = 0;
                        } else {
                            serverPosition = serverPosition + 1;
                        }
                        // MAC mode retries on the next server; account mode retries the same user
                        // URL.
                        if (macLogin) {
                            getLoginForMac(server[serverPosition]);
                        } else {
                            getLoginForMac(userLoginUrl);
                        }
                    }

                    break;
                case MSG_SUCCESS_INITOTA:
                    initOTA();
                    Log.d(TAG, "MSG_SUCCESS_INITOTA");
                    break;
                case MSG_SUCCESS_INITBACK:
                    // Skin lists are ready: mFInit is also set here, and finishGetRes blocks a
                    // second MAC-mode fetch.
                    mFInit = true;
                    finishGetRes = true;
                    initBack();
                    Log.d(TAG, "MSG_SUCCESS_INITBACK");
                    break;
                case MSG_ADDED:

                    // Scrolls the page to the bottom and refocuses the view saved in onPause.
                    vscroll_view.fullScroll(View.FOCUS_DOWN);
                    mNewFocus.requestFocus();
                    break;
            }
        }
    };

    /**
     * Counts failed portal calls: the error callbacks retry while it is at most 3, onClick and
     * OnClick compare it with 3, and goToActivity, loadApiData and ShowReconnectDialog reset it.
     */
    int reconnect = 0;

    /**
     * Dismisses the notice opened by showFinish, which posts this 10 s after showing it.
     */
    private Runnable runFinish = new Runnable() {
        @Override
        public void run() {
            if (mTestDialog != null && mTestDialog.isShowing()) {
                mTestDialog.dismiss();
                Log.d(TAG, "mTestDialog is dissmiss");
            }
        }
    };

    private Runnable runShow = new Runnable() {
        @Override
        public void run() {
            showFinish();
        }
    };
    private ImageView wifi_image, usb_iv, sd_iv;
    private ImageView weather_iv;
    /**
     * Each flag is set when its slot's download is enqueued and cleared by the completion
     * receiver; the receiver needs both the flag and the matching id, so a repeated broadcast is
     * applied only once.
     */
    private boolean apkDownloadFlag = false, backDownloadFlag = false, focusDownloadFlag = false,
            mallDownloadFlag = false, vipDownloadFlag = false, lifeDownloadFlag = false,
            youTubeDownloadFlag = false, logoDownloadFlag = false,
            ordinaryMemberDownloadFlag = false, vipMemberDownloadFlag = false, superMemberDownloadFlag = false, vodDownloadFlag = false, liveDownloadFlag = false;
    /**
     * True while the matching scroll view animates; dispatchKeyEvent drops keys meanwhile.
     */
    private boolean mVScroll = false;
    private boolean mHScroll;
    /**
     * Reacts to connectivity and Wi-Fi changes: on the first usable network it starts the update
     * check and possibly a login, then every broadcast refreshes the network icon.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, intent.getAction());
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                // mConnectivityManager is set in initData before this receiver is registered.
                NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    // The update check runs only once per activity, on the first available
                    // network.
                    if (!mWinInit) {
                        xmlTest();
                        mWinInit = true;
                    }

                    // Starts a login only when no list is ready and no attempt from here is
                    // pending. The saved working URL is preferred; without it only account mode
                    // can log in, through userLoginUrl.
                    if (!mFInit && !mFinInit) {
                        Log.d(TAG, "ConnectivityManager.CONNECTIVITY_ACTION 0.0");
                        if (succeedListDown != null) {
                            getLoginForMac(succeedListDown);
                        } else if (user != null && pass != null) {//获取后台更新
                            if (!macLogin && userLoginUrl != null) {
                                getLoginForMac(userLoginUrl);
                            }
                        }

                        // Set even when nothing could be started, so later broadcasts skip this
                        // block until a failure clears it.
                        mFinInit = true;
                    }
                }

                // Set by mBootReceiver; the next connectivity broadcast starts a download-check
                // service of another package once, and a failure to start it is only logged.
                if (bootStart) {
                    bootStart = false;
                    try {
                        Intent mOtaDownCheckIntent = new Intent();
                        mOtaDownCheckIntent.setComponent(new ComponentName("com.amlogic.auto", "com.amlogic.auto.DownloadService"));
                        startService(mOtaDownCheckIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // getWifiLevel gives 0 to 4 on Wi-Fi, so level + 1 picks wifi_focus1 to wifi_focus5;
            // -1 means the active network is not Wi-Fi.
            int level = getWifiLevel();
            if (level != -1) {
                wifi_image.setVisibility(View.VISIBLE);
                switch (level + 1) {
                    case 1:
                        wifi_image.setImageResource(R.mipmap.wifi_focus1);
                        break;
                    case 2:
                        wifi_image.setImageResource(R.mipmap.wifi_focus2);
                        break;
                    case 3:
                        wifi_image.setImageResource(R.mipmap.wifi_focus3);
                        break;
                    case 4:
                        wifi_image.setImageResource(R.mipmap.wifi_focus4);
                        break;
                    case 5:
                        wifi_image.setImageResource(R.mipmap.wifi_focus5);
                        break;
                }
            }
            // An Ethernet link overrides the Wi-Fi icon; with neither link the icon is removed.
            if (isEthernetOn()) {
                wifi_image.setVisibility(View.VISIBLE);
                wifi_image.setImageResource(R.mipmap.ethernet);
            } else if (level == -1) {
                wifi_image.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Any media broadcast triggers a full rescan through initUsb instead of reading the intent's
     * data.
     */
    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "usbReceiver: " + action);
            if (action == null) {
                return;
            }
            initUsb();

        }
    };

    /**
     * Same as usbReceiver for the SD icon through initSd.
     */
    private BroadcastReceiver sdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "sdReceiver: " + action);
            if (action == null) {
                return;
            }
            initSd();

        }
    };

    private RelativeMainLayout rml_third;
    private RecyclerView mRecyclerView_third;
    private RecyclerView mRecyclerView_system;
    /**
     * On install, removal or change of a package, rebuilds mThirdList and refreshes the
     * third-party grid.
     */
    private BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, action);
            if (action == null) {
                return;
            }

            if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    || Intent.ACTION_PACKAGE_ADDED.equals(action)) {

                try {
                    // getApp only appends, so the list is cleared first; mSystemList is left as it
                    // was.
                    mThirdList.clear();
                    getApp("thirdApps");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "appReceiver");
                // The layout manager keeps the item count for its focus rules, so a new one is
                // made whenever the list size changes.
                mRecyclerView_third.setLayoutManager(new FocusGridLayoutManager(MainActivity.this, 5, mThirdList.size(), mSpace));
                mRecyclerView_third.getAdapter().notifyDataSetChanged();
                if (mThirdList.size() != 0) {
                    rml_third.setVisibility(View.VISIBLE);
                } else {
                    rml_third.setVisibility(View.GONE);
                }
                // Makes the next onResume rerun initFocus so focus links reach the rebuilt grid.
                mNFocus = true;

            }
        }
    };

    private boolean bootStart = false;
    /**
     * Marks bootStart for netReceiver and starts a service of another package; start failures are
     * only logged.
     */
    private BroadcastReceiver mBootReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                bootStart = true;
                Intent mBootIntent = new Intent();
                mBootIntent.setComponent(new ComponentName("com.amlogic.auto", "com.amlogic.auto.StartService"));
                startService(mBootIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * onClicked is set by OnClick and cleared in onResume; onClickedId keeps the last tile that
     * opened content.
     */
    private boolean onClicked = false;
    private int onClickedId = 1;
    private CustomDialog mDialog;
    /**
     * ResolveInfo entries of launchable apps split by getApp; the adapters and both click
     * listeners index into these lists.
     */
    private List mSystemList, mThirdList;
    /**
     * Brings the newly focused view to the front and moves the focus highlight.
     */
    ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (null != newFocus) {
                newFocus.bringToFront();
                Log.d(TAG, "newFocus.getMeasuredWidth() = " + newFocus.getMeasuredWidth());
                Log.d(TAG, "newFocus.getMeasuredHeight() = " + newFocus.getMeasuredHeight());

                // Views at least 1500 px wide leave the highlight on the previous focus; narrower
                // ones move it from oldFocus to newFocus with the zoom scale.
                if (newFocus.getMeasuredWidth() >= 1500) {
                    mainUpView.setFocusView(oldFocus, scale);
                } else {
                    mainUpView.setFocusView(newFocus, oldFocus, scale);
                }
                mOldFocus = newFocus;
            }
        }
    };
    /**
     * Starts the clicked third-party app's launcher activity by explicit component.
     */
    MainAdapter.OnItemClickListener onItemClickListener1 = new MainAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ResolveInfo info = (ResolveInfo) mThirdList.get(position);
            String pkg = info.activityInfo.packageName;
            String cls = info.activityInfo.name;
            ComponentName componentName = new ComponentName(pkg, cls);
            startActivity(new Intent().setComponent(componentName));
        }
    };
    MainAdapter.OnItemClickListener onItemClickListener2 = new MainAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ResolveInfo info = (ResolveInfo) mSystemList.get(position);
            String pkg = info.activityInfo.packageName;
            String cls = info.activityInfo.name;
            // The platform settings entry is redirected to the TV settings main activity.
            if (pkg.equals("com.android.settings")) {
                pkg = "com.android.tv.settings";
                cls = "com.android.tv.settings.MainSettings";
            }
            ComponentName componentName = new ComponentName(pkg, cls);
            startActivity(new Intent().setComponent(componentName));
        }
    };
    /**
     * Portal token list: index 0 holds, as a string, the position of the token in use, and
     * positions 1 and 2 hold the tokens from two handshakes. Example: after both handshakes it is
     * ["1", tA, tB] and requests use tA; after an expired-token error the index becomes "2" and tB
     * is used.
     */
    private List<String> mToken = new ArrayList<>();

    /**
     * Categories read back from Realm after genres are stored; getAllBackgroundResource scans it
     * for skin categories.
     */
    private List<JSResponse> vodCategoryList = new ArrayList<>();

    /**
     * Zoom factor the highlight applies to the focused view.
     */
    private float scale = 1.05f;
    /**
     * Content type constant (IPTV, VOD or series) and portal id used for genre requests and Realm
     * lookups; initView starts them at VOD and Portal_id1.
     */
    private int mStalkerType, mCurrentId;
    /**
     * Grid spacing in px from dimension h_50, used for item decoration and row heights.
     */
    private int mSpace;
    /**
     * 首页字段
     */
    private SmoothVorizontalScrollView vscroll_view;
    private SmoothHorizontalScrollView hscroll_view;
    private RelativeMainLayout hmain_lay;
    private LinearMainLayout oo;
    private Button oo_center, oo_record;
    private ReflectItemView rl_online, rl_youtube, rl_heads, rl_live, rl_colour, rl_apply, rl_activity;
    private MainUpView mainUpView;
    private OpenEffectBridge mOpenEffectBridge;
    private Banner vod, live;
    private TextView tv_online, tv_live, tv_colour, tv_apply, tv_activity, tv_launcher_version;
    private ImageView iv_online, iv_live, iv_colour, iv_apply, iv_activity, rv_iv_youtube, rv_iv_heads, iv_sign;
    private ImageView rv_iv_colour, rv_iv_apply, rv_iv_activity, iv_logo;
    private TextView tv_logo;
    /**
     * Main-thread handler for runShow and runFinish; onDestroy removes both.
     */
    private Handler handler3 = new Handler();

    /**
     * Asks the next onResume to run initFocus; true at start and after app changes.
     */
    private boolean mNFocus = true;
    /**
     * When false the portal error callbacks post no MSG_FAILURE_INITFILE. MAC login sets it true;
     * success or a final failure sets it false, so errors arriving after the login has ended post
     * nothing.
     */
    private boolean toastLoadFail = true;

    /**
     * Builds the Dagger component from the application component, injects the three presenters and
     * attaches this activity to each. getLoginForMac calls it before any presenter is used, on
     * every MAC try.
     */
    private void initInject() {
        DaggerActivityComponent
                .builder()
                .appComponent(StalkerApplication.getInstance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        mPresenter.attachView(this);
        mMoviePresenter.attachView(this);
        mMainInfoPresenter.attachView(this);
    }

    /**
     * Stores genres, portal id and token list in AppSingleton, then loadApiData writes the genres
     * to Realm and finishes the login; the VOD variant below does the same.
     */
    @Override
    public void showTvGenresData(GenresResponse genresResponse) {
        Log.i(TAG, "showGenresData():" + genresResponse.getJs().size());
        AppSingleton.getInstance().setGenresResponse(genresResponse);
        AppSingleton.getInstance().setGenresId(mCurrentId);
        AppSingleton.getInstance().setTokenList(mToken);
        loadApiData(mCurrentId, mStalkerType);
    }

    @Override
    public void showVodGenresData(GenresResponse genresResponse) {
        Log.i(TAG, "showGenresVodData():" + genresResponse.getJs().size());
        AppSingleton.getInstance().setGenresResponse(genresResponse);
        AppSingleton.getInstance().setGenresId(mCurrentId);
        AppSingleton.getInstance().setTokenList(mToken);
        loadApiData(mCurrentId, mStalkerType);
    }

    @Override
    public void showSeriesGenresData(GenresResponse genresResponse) {
        Log.i(TAG, "showSeriesData():" + genresResponse.getJs().size());
        // All titles are checked, so when several are titled HOT CLUB the last one's id is kept.
        for (int i = 0; i < genresResponse.getJs().size(); i++) {
            if (genresResponse.getJs().get(i).getTitle().equalsIgnoreCase("HOT CLUB")) {
                AppSingleton.getInstance().setSeriesHotTypeId(genresResponse.getJs().get(i).getId());
            }
        }
        AppSingleton.getInstance().setGenresResponse(genresResponse);
        AppSingleton.getInstance().setGenresId(mCurrentId);
        AppSingleton.getInstance().setTokenList(mToken);
        loadApiData(mCurrentId, mStalkerType);
    }

    /**
     * Handles a handshake reply. Two handshakes run back to back: the first reply gives ["1", t1],
     * size 2 is below 3 so a second handshake is sent; the second gives ["1", t1, t2], and the
     * categories request for the current type goes out with the token at index 1.
     */
    @Override
    public void showActivationData(ActivationResponse activationResponse) {
        String token = activationResponse.js.token;
        Log.d(TAG, "showActivationData token = " + token);
        Log.d(TAG, "showActivationData mStalkerType = " + mStalkerType);

        // A reply without a token ends the chain here.
        if (token != null) {
            if (mToken.size() == 0) {
                mToken.add(String.valueOf(1));
            }
            mToken.add(token);
            if (mToken.size() < 3) {
                mPresenter.getActivationData(mPortal + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            } else {
                switch (mStalkerType) {
                    case AppConstants.CodeIptv:
                        mPresenter.getTvGenres(mPortal + "portal.php?type=itv&action=get_genres", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                    case AppConstants.CodeVod:
                        mPresenter.getVodGenres(mPortal + "portal.php?type=vod&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                    case AppConstants.CodeSeries:
                        mPresenter.getSeriesGenres(mPortal + "portal.php?type=series&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                    default:
                        Toast.makeText(this, "unKnown stalker type", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * Resets reconnect, then opens the target screen with the content key, caller name, portal id
     * and content type as extras.
     */
    private void goToActivity(Class<? extends Activity> targetActivity, String str, String from) {
        reconnect = 0;
        Intent intent = new Intent(getBaseContext(), targetActivity);
        intent.putExtra("str", str);
        intent.putExtra("from", from);
        intent.putExtra("mCurrentId", mCurrentId);
        intent.putExtra("mStalkerType", mStalkerType);
        startActivity(intent);
    }

    /**
     * Stores the genres held in AppSingleton through InsertingDataAsync on the shared AsyncTask
     * pool; the completion callback reads them back from Realm and ends the login.
     */
    public void loadApiData(final int genresId, final int genresType) {
        reconnect = 0;

        // If any JSResponse rows exist, all GenresResponse rows are deleted in one transaction
        // before the new insert.
        RealmResults<JSResponse> userList = realm.where(JSResponse.class).findAll();
        if (userList != null && userList.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(GenresResponse.class);
                }
            });
        }
        InsertingDataAsync insertingDataAsync = new InsertingDataAsync(this, genresId, genresType, new IAsyncResponse() {
            @Override
            public void onTaskCompleted() {
                Log.i(TAG, "onTaskCompleted " + genresType);
                Log.d(TAG, "onTaskCompleted(): onClicked = " + onClicked + ", onClickedId = " + onClickedId);

                // vodCategoryList is appended to here; getLoginForMac clears it before its own
                // refill.
                if (RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(), AppSingleton.getInstance().getGenresType()) != null) {
                    vodCategoryList.addAll(RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(), AppSingleton.getInstance().getGenresType()));
                }
                // Skin images are taken from VOD categories only.
                if (vodCategoryList.size() > 0 && mStalkerType == AppConstants.CodeVod) {
                    Log.d(TAG, "vodCategoryList.size() = " + vodCategoryList.size());
                    getAllBackgroundResource();
                }
                // Account info is fetched only while no deadline text is cached; otherwise the
                // login ends with success at once.
                if (AppSingleton.getInstance().getAccountValidDeadline() == null) {
                    mMainInfoPresenter.getMainInfoData(mPortal + "portal.php?type=account_info&action=get_main_info", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac());
                } else {
                    mHandler.obtainMessage(MSG_SUCCESS_INITFILE).sendToTarget();
                }

            }
        });
        insertingDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A failed handshake restarts from an empty token list, up to three times counted in
     * reconnect; the fourth failure ends the login through MSG_FAILURE_INITFILE if toastLoadFail
     * is set.
     */
    @Override
    public void showActivationError() {
        Log.i(TAG, "showActivationError()");
        reconnect++;
        if (reconnect <= 3) {//token is expire
            Log.i(TAG, "showTvGenresError() token is expire");
            AppSingleton.getInstance().getTokenList().clear();
            mToken.clear();
            mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
        } else if (toastLoadFail) {
            mHandler.obtainMessage(MainActivity.MSG_FAILURE_INITFILE).sendToTarget();
        }

    }

    /**
     * Only errors whose message starts with End are retried, at most three in all. With both
     * tokens held and token 1 in use, the index slot is set to 2 and the request repeats;
     * otherwise tokens are dropped and a new handshake starts. Other errors are only logged.
     */
    @Override
    public void showTvGenresError(String msg) {
        Log.i(TAG, "showTvGenresError():" + msg);
        reconnect++;
        if (msg.startsWith("End") && reconnect <= 3) {
            // The index slot is changed in the singleton's list while the retry reads the index
            // from mToken.
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() == 3 && AppSingleton.getInstance().getTokenList().get(0).equals("1")) {//this token(#1) is expire
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));
                mPresenter.getTvGenres(mPortal + "portal.php?type=itv&action=get_genres", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
            } else {//token is expire
                Log.i(TAG, "showTvGenresError() token is expire");
                AppSingleton.getInstance().getTokenList().clear();
                mToken.clear();
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            }
        }
    }

    /**
     * Same retry rule as showTvGenresError, repeating the request on the VOD categories URL.
     */
    @Override
    public void showVodGenresError(String msg) {
        Log.i(TAG, "showVodGenresError:" + msg);
        reconnect++;
        if (msg.startsWith("End") && reconnect <= 3) {
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() == 3 && AppSingleton.getInstance().getTokenList().get(0).equals("1")) {//this token(#1) is expire
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));
                mPresenter.getTvGenres(mPortal + "portal.php?type=vod&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
            } else {//token is expire
                Log.i(TAG, "showVodGenresError() token is expire");
                AppSingleton.getInstance().getTokenList().clear();
                mToken.clear();
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            }
        }
    }

    /**
     * Same retry rule as showTvGenresError, repeating the request on the series categories URL.
     */
    @Override
    public void showSeriesGenresError(String msg) {
        Log.i(TAG, "showSeriesGenresError:" + msg);
        reconnect++;
        if (msg.startsWith("End") && reconnect <= 3) {
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() == 3 && AppSingleton.getInstance().getTokenList().get(0).equals("1")) {//this token(#1) is expire
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));
                mPresenter.getTvGenres(mPortal + "portal.php?type=series&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
            } else {//token is expire
                Log.i(TAG, "showSeriesGenresError() token is expire");
                AppSingleton.getInstance().getTokenList().clear();
                mToken.clear();
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            }
        }
    }

    /**
     * Generic presenter error: closes the login dialog, then applies the token rule of
     * showTvGenresError to the current type's categories request; errors outside that rule end the
     * login through MSG_FAILURE_INITFILE when toastLoadFail is set.
     */
    @Override
    public void showError(String msg) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            Log.d(TAG, "showError(): Login failure");
        }
        reconnect++;
        Log.d(TAG, "showError(): " + msg + ", reconnect = " + reconnect);
        if (msg.startsWith("End") && reconnect <= 3) {
            if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() == 3 && AppSingleton.getInstance().getTokenList().get(0).equals("1")) {//this token(#1) is expire
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));
                switch (mStalkerType) {
                    case AppConstants.CodeIptv:
                        mPresenter.getTvGenres(mPortal + "portal.php?type=itv&action=get_genres", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                    case AppConstants.CodeVod:
                        mPresenter.getVodGenres(mPortal + "portal.php?type=vod&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                    case AppConstants.CodeSeries:
                        mPresenter.getSeriesGenres(mPortal + "portal.php?type=series&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                        break;
                }
            } else {//token is expire
                Log.i(TAG, "showError() token is expire");
                AppSingleton.getInstance().getTokenList().clear();
                mToken.clear();
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            }
        } else if (toastLoadFail){
            mHandler.obtainMessage(MainActivity.MSG_FAILURE_INITFILE).sendToTarget();
        }
    }

    @Override
    public void complete() {

    }

    /**
     * Account-mode skin fetch: clears the banner lists, loads VOD categories on a worker thread
     * and hands them to getAllBackgroungResourcse when any arrive; series categories load in
     * parallel.
     */
    private void getBannerList() {
        Log.d(TAG, "getBannerList()");

        if (mVod != null && mLive != null) {
            mVod.clear();
            mLive.clear();
        } else {
            mVod = new ArrayList<>();
            mLive = new ArrayList<>();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                //链接网络下载数据
                try {
                    // listProgType is static and shared, so it is cleared rather than replaced.
                    if ((listProgType == null)) {
                        listProgType = new ArrayList<>();
                    } else {
                        listProgType.clear();
                    }
                    RxHttp.get(succeedListDown + "&action=get_vod_categories")
                            .asString()
                            .subscribe(data -> {
                                Log.d(TAG, "RxHttp(): s = " + data);
                                // The reply is an object keyed by numbers. Dropping each quoted
                                // numeric key with its colon and swapping the outer braces for
                                // brackets turns it into an array: {"1":{a},"2":{b}} becomes
                                // {{a},{b}} and then [{a},{b}].
                                String ss = data.replaceAll("\"[\\d]*\":", "");
                                ss = ("[" + ss.substring(1, ss.length() - 1) + "]");
                                Log.d(TAG, "getVodCategory: ss = " + ss);
                                JSONArray jsonArray = (JSONArray) JSONArray.parse(ss);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectSon = jsonArray.getJSONObject(i);
                                    VodProgramTypeEntity programTypeEntity = JSON.toJavaObject(jsonObjectSon, VodProgramTypeEntity.class);
                                    Log.d(TAG, "entity:  " + programTypeEntity.gettvg_type_name() + ", " + programTypeEntity.getId());
                                    listProgType.add(programTypeEntity);
                                }

                                // With no categories nothing further is fetched.
                                if (listProgType.size() > 0) {
                                    getAllBackgroungResourcse();
                                }
                            }, throwable -> {

                            });
                } catch (Exception e) {
                    Log.d(TAG, "getVodCategory():HttpURLConnection Exception:" + e.toString());
                }
            }
        }).start();
        getSeriesTypeList();
    }

    /**
     * Series categories, fetched and reshaped the same way as in getBannerList; the category
     * titled HOT CLUB becomes the series hot type id.
     */
    private void getSeriesTypeList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //链接网络下载数据
                try {
                    if ((seriesTypeList == null)) {
                        seriesTypeList = new ArrayList<>();
                    } else {
                        seriesTypeList.clear();
                    }

                    RxHttp.get(succeedListDown + "&action=get_series_categories")
                            .asString()
                            .subscribe(data -> {
                                Log.d(TAG, "RxHttp(): s = " + data);

                                String ss = data.replaceAll("\"[\\d]*\":", "");
                                ss = ("[" + ss.substring(1, ss.length() - 1) + "]");
                                Log.d(TAG, "getSeriesCategory: ss = " + ss);
                                JSONArray jsonArray = (JSONArray) JSONArray.parse(ss);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObjectSon = jsonArray.getJSONObject(i);
                                    VodProgramTypeEntity programTypeEntity = JSON.toJavaObject(jsonObjectSon, VodProgramTypeEntity.class);
                                    Log.d(TAG, "entity:  " + programTypeEntity.gettvg_type_name() + ", " + programTypeEntity.getId());
                                    if (programTypeEntity.gettvg_type_name().equalsIgnoreCase("HOT CLUB")) {
                                        AppSingleton.getInstance().setSeriesHotTypeId(programTypeEntity.getId() + "");
                                    }
                                    seriesTypeList.add(programTypeEntity);
                                }

                            }, throwable -> {

                            });
                } catch (Exception e) {
                    Log.d(TAG, "getSeriesCategory():HttpURLConnection Exception:" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Skin categories of the latest account-mode response, rebuilt by getAllBackgroungResourcse.
     */
    private ArrayList<VodProgramTypeEntity> backgroundList = new ArrayList<>();

    /**
     * Account-mode counterpart of getAllBackgroundResource. It picks categories whose names
     * contain OSD-, logo-worldtv or VIP-member-, fetches each one's streams with
     * getBackgroudEntity, sorts the icons into slot lists by exact name, then posts
     * MSG_SUCCESS_INITBACK. The fetches are blocking network calls, so this must not run on the
     * main thread.
     */
    private void getAllBackgroungResourcse() {
        // Each refresh collects the categories of the latest response only.
        backgroundList.clear();
        for (int i = 0; i < listProgType.size(); i++) {
            // The category titled HOT CLUB is stored as the VOD hot type id.
            if (listProgType.get(i).gettvg_type_name().equalsIgnoreCase("HOT CLUB")) {
                AppSingleton.getInstance().setVodHotTypeId(listProgType.get(i).getId() + "");
            }
            if (listProgType.get(i).gettvg_type_name().contains("OSD-") ||
                    listProgType.get(i).gettvg_type_name().contains("logo-worldtv") || listProgType.get(i).gettvg_type_name().contains("VIP-member-")) {
                backgroundList.add(listProgType.get(i));
            }
        }
        if (backgroundList.size() > 0) {
            for (VodProgramTypeEntity entity : backgroundList) {
                // OSD-movies and OSD-tv become banner pages; an empty fetch leaves the shown
                // banner list untouched.
                if (entity.gettvg_type_name().equalsIgnoreCase("OSD-movies")) {
                    if (mVodNew != null) {
                        mVodNew.clear();
                    } else {
                        mVodNew = new ArrayList<>();
                    }
                    // A failed fetch is only printed; the loop continues with whatever
                    // listProgEntityBack then holds.
                    try {
                        getBackgroudEntity(succeedListDown, entity.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (listProgEntityBack.size() > 0) {
                        for (int j = 0; j < listProgEntityBack.size(); j++) {
                            Movie movieVod = new Movie(listProgEntityBack.get(j).getVod_logo(), listProgEntityBack.get(j).getVod_name(), "");
                            mVodNew.add(movieVod);//加载VOD封面
                        }
                        if (mVodNew != null && mVodNew.size() > 0) {//替换mvod
                            if (mVod != null) {
                                mVod.clear();
                            } else {
                                mVod = new ArrayList<>();
                            }
                            mVod.addAll(mVodNew);
                            Log.d(TAG, "getAllBackgroungResourcse():mVodNew.size() = " + mVodNew.size());
                        } else {
                            Log.d(TAG, "get mVodNew failed");
                        }

                    }


                } else if (entity.gettvg_type_name().equalsIgnoreCase("OSD-tv")) {
                    if (mLiveNew != null) {
                        mLiveNew.clear();
                    } else {
                        mLiveNew = new ArrayList<>();
                    }
                    try {
                        getBackgroudEntity(succeedListDown, entity.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listProgEntityBack.size() > 0) {
                        for (int j = 0; j < listProgEntityBack.size(); j++) {
                            Movie movieLive = new Movie(listProgEntityBack.get(j).getVod_logo(), listProgEntityBack.get(j).getVod_name(), "");
                            mLiveNew.add(movieLive);
                        }
                        if (mLiveNew != null && mLiveNew.size() > 0) {//替换mLive
                            if (mLive != null) {
                                mLive.clear();
                            } else {
                                mLive = new ArrayList<>();
                            }
                            mLive.addAll(mLiveNew);
                            Log.d(TAG, "getAllBackgroungResourcse():mLiveNew.size() = " + mLiveNew.size());
                        } else {
                            Log.d(TAG, "get mLiveNew failed");
                        }
                    }

                } else if (entity.gettvg_type_name().equalsIgnoreCase("OSD-TV series")) {

                    // The remaining names each fill one slot list; names matching no branch are
                    // ignored.
                    getBackList(entity, mFocusList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("OSD-mall")) {

                    getBackList(entity, mMallList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("OSD-vip")) {

                    getBackList(entity, mVipList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("OSD-background")) {

                    getBackList(entity, mBackList);
                } else if (entity.gettvg_type_name().equalsIgnoreCase("logo-worldtv")) {

                    getBackList(entity, mLogoList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("OSD-funlife")) {

                    getBackList(entity, mLifeList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("OSD-youtobe")) {

                    getBackList(entity, mYouTubeList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("VIP-member-ordinary")) {

                    getBackList(entity, mOrdinaryMemberBackList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("VIP-member-vip")) {

                    getBackList(entity, mVIPMemberBackList);

                } else if (entity.gettvg_type_name().equalsIgnoreCase("VIP-member-super")) {

                    getBackList(entity, mSuperMemberBackList);
                }
            }
            // Posted whenever at least one skin category exists, even if all fetches returned
            // nothing; initBack skips empty lists.
            mHandler.obtainMessage(MainActivity.MSG_SUCCESS_INITBACK).sendToTarget();
        }
    }

    /**
     * Replaces the list with every non-empty logo URL of the category. initBack later compares and
     * downloads only list.get(0).
     */
    private void getBackList(VodProgramTypeEntity entity, List<String> list) {
        // Cleared first, so a failed fetch leaves the slot empty and initBack keeps the current
        // image.
        list.clear();
        try {
            getBackgroudEntity(succeedListDown, entity.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listProgEntityBack.size() > 0) {
            Log.d(TAG, "name = " + entity.gettvg_type_name() + ",listProgEntityBack.size()=" + listProgEntityBack.size());
            for (VodProgramEntity vodProgramEntity : listProgEntityBack) {
                if (!TextUtils.isEmpty(vodProgramEntity.getVod_logo())) {
                    list.add(vodProgramEntity.getVod_logo());
                }

            }
        }
    }

    /**
     * Fetches one category's streams with a POST and 5 s timeouts and rebuilds listProgEntityBack
     * from the JSON array. Entries without stream_icon are dropped and a missing name becomes an
     * empty string. Only a 200 reply is parsed, otherwise the list stays empty. Synchronized so
     * two callers do not rebuild the shared list at the same time.
     */
    private synchronized void getBackgroudEntity(String strUrl, int id) throws Exception {
        BufferedReader bufferedReader = null;
        StringBuilder response = new StringBuilder();
        if ((listProgEntityBack == null)) {
            listProgEntityBack = new ArrayList<>();
        } else {
            listProgEntityBack.clear();
        }
        // The category id is appended as a query parameter to the stored account URL.
        String strUrlVodGroup = strUrl + "&action=get_vod_streams&category_id=" + id;
        //链接网络下载数据
        URL url = new URL(strUrlVodGroup);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.connect();
        //请求成功获取数据
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String inputLine;
            while ((inputLine = bufferedReader.readLine()) != null) {
                response.append(inputLine);
            }
            bufferedReader.close();
        }
        connection.disconnect();
        // bufferedReader is set only on a 200 reply, so non-null means a body was read.
        if (bufferedReader != null) {
            String msg = response.toString();
            Log.d(TAG, "getBackgroudEntity succeed!");
            org.json.JSONArray jsonArray = new org.json.JSONArray(msg);
            for (int i = 0; i < jsonArray.length(); i++) {
                VodProgramEntity programEntity = new VodProgramEntity();
                org.json.JSONObject jsonObjectSon = (org.json.JSONObject) jsonArray.opt(i);
                // getString throws when a key is missing, which stops the rest of the array and
                // passes the error to the caller.
                back_name = jsonObjectSon.getString("name");
                back_stream_icon = jsonObjectSon.getString("stream_icon");
                if (!TextUtils.isEmpty(back_name)) {
                    programEntity.setVod_name(back_name);
                } else {
                    programEntity.setVod_name("");
                }
                if (!TextUtils.isEmpty(back_stream_icon)) {
                    programEntity.setVod_logo(back_stream_icon);
                    listProgEntityBack.add(programEntity);
                }
            }
        }
    }


    /**
     * Order matters: initData creates the lists, receivers and saved paths that clearFile and
     * initView then use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "<<<< onCreate() >>>>");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Vertical scroll tracking stays off until the first key press clears this.
        onFirstSart = true;
        finishGetRes = false;
        realm = Realm.getDefaultInstance();
        try {
            initData();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Removes an update package left over from an earlier run; mApkSave is set in initData.
        clearFile(mApkSave);
        initView();

        // Registered after initView, since vscroll_view is found there.
        vscroll_view.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(mFocusChangeListener);
        rl_online.setNextFocusDownId(R.id.rv_youtube);

        // Marks IPTV, VOD and series as not loaded yet in AppSingleton.
        Map<String, Boolean> mLoadFlag = new HashMap<>();
        mLoadFlag.put("iptv", false);
        mLoadFlag.put("vod", false);
        mLoadFlag.put("series", false);
        AppSingleton.getInstance().setLoadFlagList(mLoadFlag);

    }

    /**
     * Reruns initFocus when requested and resumes each banner only when it has more than one page;
     * single pages stay paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "<<<< onResume() >>>>" + System.currentTimeMillis());
        onClicked = false;
        if (mNFocus) {
            initFocus();
            mNFocus = false;
        }
        if (mVod != null && mLive != null) {
            if (mVod.size() > 1) {
                vod.start();
            } else {
                vod.pause();
            }
            if (mLive.size() > 1) {
                live.start();
            } else {
                live.pause();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_CODE) {
            mFirst = false;
            mFInit = true;
            succeedListDown = sharedPreferences.getString("succeedListDown", null);
            Log.d(TAG, "onActivityResult: " + requestCode + " " + resultCode);
            Log.d(TAG, "onActivityResult: succeedListDown = " + succeedListDown);
            mHandler.obtainMessage(MSG_SUCCESS_INITFILE).sendToTarget();
        }
    }

    /**
     * After 50 ms, once the third-party grid has children, links the upper tiles down to its first
     * cell and links up to five first-row cells up to rv_youtube; a missing child ends the loop
     * early.
     */
    private void initFocus() {
        Log.d(TAG, "initFocus: " + System.currentTimeMillis() + " " + mRecyclerView_third.getChildAt(0));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "initFocus1: " + System.currentTimeMillis());
                View view = mRecyclerView_third.getChildAt(0);
                if (view != null) {
                    rl_live.setNextFocusDownId(view.getId());
                    rl_colour.setNextFocusDownId(view.getId());
                    rl_apply.setNextFocusDownId(view.getId());
                    rl_activity.setNextFocusDownId(view.getId());
                }

                for (int i = 0; i < 5; i++) {
                    if (mRecyclerView_third.getChildAt(i) == null) {
                        Log.d(TAG, "initFocus3: " + i + " = " + System.currentTimeMillis());
                        break;
                    }
                    mRecyclerView_third.getChildAt(i).setNextFocusUpId(R.id.rv_youtube);
                    Log.d(TAG, "initFocus2: " + i + " = " + System.currentTimeMillis());
                }
            }
        }, 50);

    }


    /**
     * Creates the lists, download helper and thread pool, splits the installed apps, registers the
     * six receivers that onDestroy unregisters, and reads the saved login and skin state.
     */
    private void initData() throws PackageManager.NameNotFoundException {
        Log.d(TAG, "initData()");

        mSystemList = new ArrayList();
        mThirdList = new ArrayList();
        mBackList = new ArrayList<>();
        mOrdinaryMemberBackList = new ArrayList<>();
        mVIPMemberBackList = new ArrayList<>();
        mSuperMemberBackList = new ArrayList<>();
        mLogoList = new ArrayList<>();
        mLogoNameList = new ArrayList<>();
        mFocusList = new ArrayList<>();
        mMallList = new ArrayList<>();
        mVipList = new ArrayList<>();
        mLifeList = new ArrayList<>();
        mYouTubeList = new ArrayList<>();

        mVod = new ArrayList<>();
        mLive = new ArrayList<>();

        mDownloadManager = new FileDownloadManager(this, mHandler);
        fixedThreadPool = Executors.newFixedThreadPool(6);
        // Must follow the list creation above, since getApp appends to both lists.
        getApp("thirdAndSystemApps");

        mStorageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        registerReceiver(netReceiver, filter);

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_CHECKING);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file data URI, and an intent with data does not match a filter
        // without a scheme, so the filter needs this.
        filter.addDataScheme("file");
        registerReceiver(usbReceiver, filter);

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_CHECKING);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addDataScheme("file");
        registerReceiver(sdReceiver, filter);

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package data URI, so the filter needs this scheme too.
        filter.addDataScheme("package");
        registerReceiver(appReceiver, filter);

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, downloadFilter);

        mBootFilter = new IntentFilter();
        mBootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(mBootReceiver, mBootFilter);

        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        // isFirst defaults to true, so a fresh install opens the login dialog on the first content
        // tile press; mLogin defaults to true and loginMode to account login.
        mFirst = sharedPreferences.getBoolean("isFirst", true);
        mLogin = sharedPreferences.getBoolean("login", true);
        macLogin = sharedPreferences.getBoolean("loginMode", false);
        Log.d(TAG, "macLogin = " + macLogin);

        // The two MAC login servers; MSG_FAILURE_INITFILE rotates between them.
        mListDown = "http://portal-two.example:25461/portal.php?type=account_info&action=get_main_info";
        mListDown2 = "http://portal-one.example:25461/portal.php?type=account_info&action=get_main_info";
        server = new String[]{mListDown, mListDown2};

        mBackground = sharedPreferences.getString("background", null);
        mOrdinaryMember = sharedPreferences.getString("mOrdinaryMember", null);
        mVIPMember = sharedPreferences.getString("mVIPMember", null);
        mSuperMember = sharedPreferences.getString("mSuperMember", null);
        mLogo = sharedPreferences.getString("logo", null);
        mLogoName = sharedPreferences.getString("logoname", null);
        mFocus = sharedPreferences.getString("focus", null);
        mMall = sharedPreferences.getString("mall", null);
        mVip = sharedPreferences.getString("vip", null);
        mYouTube = sharedPreferences.getString("youtube", null);
        mLife = sharedPreferences.getString("life", null);

        succeedListDown = sharedPreferences.getString("succeedListDown", null);
        user = sharedPreferences.getString("user", null);
        pass = sharedPreferences.getString("pass", null);
        // Uri.encode keeps characters such as & or = in the credentials from breaking the query
        // string.
        if (user != null && pass != null) {
            userLoginUrl = "http://portal-one.example:25461/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass);
        }

        mBackVod = sharedPreferences.getString("vodBack", null);
        mTextVodBack = sharedPreferences.getString("vodTextBack", null);

        mBackLive = sharedPreferences.getString("liveBack", null);
        mTextLiveBack = sharedPreferences.getString("liveTextBack", null);

        // Where the update package download lands; the receiver installs from this path.
        mApkSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + APK_NAME;
        mSpace = (int) getResources().getDimension(R.dimen.h_50);
    }

    /**
     * Lists launcher activities. Mode thirdAndSystemApps fills both lists; mode thirdApps refills
     * only mThirdList. A fixed set of packages, this app among them, is left out, two packages
     * always count as third-party, and the rest are split by FLAG_SYSTEM.
     */
    private void getApp(String mode) throws PackageManager.NameNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo info : list) {
            String pkgName = info.activityInfo.packageName;
            Log.d(TAG, pkgName);
            if (mode.equals("thirdAndSystemApps")) {
                switch (pkgName) {
                    case "com.worldtv.magicbox":
                        break;
                    case "com.example.amlogic905d":
                    case "com.torletec.stalker":
                    case "com.worldtv.appmanagement":
                    case "com.example.iptv":
                    case "com.google.android.youtube.tv":
                    case "com.worldtv.worldmall":
                    case "com.droidlogic.readlog":
                    case "com.amlogic.auto":
                        break;
                    case "com.amlogic.DTVPlayer":
                    case "org.xbmc.kodi":
                        mThirdList.add(info);
                        break;
                    default:
                        // Throws NameNotFoundException if a package disappears between the query
                        // and this lookup; the lists then keep what was added so far.
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
                        // The AND yields FLAG_SYSTEM or 0, so a result of 0 means not a system
                        // app.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                            mThirdList.add(info);
                        } else {
                            mSystemList.add(info);
                        }
                        break;
                }
            }
            if (mode.equals("thirdApps")) {
                switch (pkgName) {
                    case "com.worldtv.magicbox":
                    case "com.example.amlogic905d":
                    case "com.torletec.stalker":
                    case "com.worldtv.appmanagement":
                    case "com.example.iptv":
                    case "com.google.android.youtube.tv":
                    case "com.worldtv.worldmall":
                    case "com.droidlogic.readlog":
                    case "com.amlogic.auto":
                        break;
                    case "com.amlogic.DTVPlayer":
                    case "org.xbmc.kodi":
                        mThirdList.add(info);
                        break;
                    default:
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                            mThirdList.add(info);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Fallback when mVod is empty: appends one page built from the saved VOD banner URL and title,
     * with title VOD when none was saved, or a fixed placeholder page, and returns mVod.
     */
    private List<Movie> mocData1() {
        Movie movieVod;
        if (mBackVod != null && mBackVod.length() > 0) {
            if (mTextVodBack == null || mTextVodBack.length() == 0) {
                mTextVodBack = "VOD";
            }
            movieVod = new Movie(mBackVod, mTextVodBack);
            movieVod.setCardImageUrl(mBackVod);
            movieVod.setTitle(mTextVodBack);
            mVod.add(movieVod);
        } else {
            movieVod = new Movie("https://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=20", "VOD");
            movieVod.setCardImageUrl("https://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=20");
            movieVod.setTitle("VOD");
            mVod.add(movieVod);
        }
        return mVod;
    }

    /**
     * Live banner fallback, same as mocData1 with the saved live banner and the title TV.
     */
    private List<Movie> mocData2() {
        Movie movieLive;
        if (mBackLive != null && mBackLive.length() > 0) {
            if (mTextLiveBack == null || mTextLiveBack.length() == 0) {
                mTextLiveBack = "TV";
            }
            movieLive = new Movie(mBackLive, mTextLiveBack);
            movieLive.setCardImageUrl(mBackLive);
            movieLive.setTitle(mTextLiveBack);
            mLive.add(movieLive);
        } else {
            movieLive = new Movie("https://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=20", "TV");
            movieLive.setCardImageUrl("https://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=20");
            movieLive.setTitle("TV");
            mLive.add(movieLive);
        }
        return mLive;
    }

    //view
    private void initView() {
        // Finds views, wires listeners, restores saved skin images and builds banners and app
        // grids; it must run after initData because it reads the saved URLs and lists.
        mPreferences = StalkerApplication.getInstance().getPreferences();
        // Default content type and portal id until OnClick changes the type.
        mStalkerType = AppConstants.CodeVod;
        mCurrentId = AppConstants.Portal_id1;

        main_launcher = findViewById(R.id.main_launcher);
        vscroll_view = findViewById(R.id.vscroll_view);
        hscroll_view = findViewById(R.id.hscroll_view);
        mRecyclerView_third = findViewById(R.id.third_app);
        mRecyclerView_system = findViewById(R.id.system_app);

        oo = findViewById(R.id.oo);
        oo_center = findViewById(R.id.oo_center);
        oo_record = findViewById(R.id.oo_record);
        /**
         * 首页初始化
         */
        rl_online = findViewById(R.id.rv_online);
        rl_youtube = findViewById(R.id.rv_youtube);
        rl_heads = findViewById(R.id.rv_heads);
        rl_live = findViewById(R.id.rv_live);
        rl_colour = findViewById(R.id.rv_colour);
        rl_apply = findViewById(R.id.rv_apply);
        rl_activity = findViewById(R.id.rv_activity);

        wifi_image = findViewById(R.id.main_wifi);
        usb_iv = findViewById(R.id.main_usb);
        sd_iv = findViewById(R.id.main_sd);

        iv_logo = findViewById(R.id.iv_icon);
        tv_logo = findViewById(R.id.tv_logo);
        tv_logo.setText(R.string.app_name);

        rml_third = findViewById(R.id.rml_third);
        hmain_lay = findViewById(R.id.hmain_lay);

        mainUpView = findViewById(R.id.mainUpView);

        vod = findViewById(R.id.banner_vod);
        live = findViewById(R.id.banner_live);
        tv_online = findViewById(R.id.tv_online);
        tv_live = findViewById(R.id.tv_live);
        tv_colour = findViewById(R.id.tv_colour);
        tv_apply = findViewById(R.id.tv_apply);
        tv_activity = findViewById(R.id.tv_activity);
        tv_launcher_version = findViewById(R.id.tv_launcher_version);
        tv_launcher_version.setText(R.string.launcher_version);

        iv_online = findViewById(R.id.iv_online);
        iv_live = findViewById(R.id.iv_live);
        iv_colour = findViewById(R.id.iv_colour);
        iv_apply = findViewById(R.id.iv_apply);
        iv_activity = findViewById(R.id.iv_activity);

        rv_iv_youtube = findViewById(R.id.rv_iv_youtube);
        rv_iv_heads = findViewById(R.id.rv_iv_heads);
        rv_iv_colour = findViewById(R.id.rv_iv_colour);
        rv_iv_apply = findViewById(R.id.rv_iv_apply);
        rv_iv_activity = findViewById(R.id.rv_iv_activity);

        oo_center.setOnClickListener(this);
        oo_record.setOnClickListener(this);

        rl_online.setOnClickListener(this);
        rl_youtube.setOnClickListener(this);
        rl_heads.setOnClickListener(this);
        rl_live.setOnClickListener(this);
        rl_colour.setOnClickListener(this);
        rl_apply.setOnClickListener(this);
        rl_activity.setOnClickListener(this);

        oo_center.setOnFocusChangeListener(this);
        oo_record.setOnFocusChangeListener(this);
        rl_online.setOnFocusChangeListener(this);
        rl_youtube.setOnFocusChangeListener(this);
        rl_heads.setOnFocusChangeListener(this);
        rl_live.setOnFocusChangeListener(this);
        rl_colour.setOnFocusChangeListener(this);
        rl_apply.setOnFocusChangeListener(this);
        rl_activity.setOnFocusChangeListener(this);

        // Each saved image is looked up in the app's external Downloads folder under the last path
        // segment of its URL; a URL ending in /bg.png maps to bg.png in that folder. Missing files
        // keep the layout's images.
        try {
            if (mOrdinaryMember != null) {
                mOrdinaryMemberSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mOrdinaryMember.substring(mOrdinaryMember.lastIndexOf("/"));
            }
            if (mVIPMember != null) {
                mVIPMemberSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mVIPMember.substring(mVIPMember.lastIndexOf("/"));
            }
            if (mSuperMember != null) {
                mSuperMemberSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mSuperMember.substring(mSuperMember.lastIndexOf("/"));
            }
            if (mBackground != null) {
                mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackground.substring(mBackground.lastIndexOf("/"));
                if (new File(mBackSave).exists()) {
                    main_launcher.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
                }
            }
            if (mLogo != null) {
                mLogoSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mLogo.substring(mLogo.lastIndexOf("/"));
                if (new File(mLogoSave).exists()) {
                    iv_logo.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mLogoSave)));
                }
                if (mLogoName != null) {
                    tv_logo.setText(mLogoName);
                }
            }
            if (mFocus != null) {
                mFocusSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mFocus.substring(mFocus.lastIndexOf("/"));
                if (new File(mFocusSave).exists()) {
                    rv_iv_colour.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mFocusSave)));
                }
            }
            if (mMall != null) {
                mMallSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mMall.substring(mMall.lastIndexOf("/"));
                if (new File(mMallSave).exists()) {
                    rv_iv_apply.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mMallSave)));
                }
            }
            if (mVip != null) {
                mVipSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mVip.substring(mVip.lastIndexOf("/"));
                if (new File(mVipSave).exists()) {
                    rv_iv_activity.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mVipSave)));
                }
            }
            if (mLife != null) {
                mLifeSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mLife.substring(mLife.lastIndexOf("/"));
                if (new File(mLifeSave).exists()) {
                    rv_iv_heads.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mLifeSave)));
                }
            }
            if (mYouTube != null) {
                mYouTubeSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mYouTube.substring(mYouTube.lastIndexOf("/"));
                if (new File(mYouTubeSave).exists()) {
                    rv_iv_youtube.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mYouTubeSave)));
                }
            }
            if (mBackVod != null) {
                mVodSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackVod.substring(mBackVod.lastIndexOf("/"));
            }
            if (mBackLive != null) {
                mLiveSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackLive.substring(mBackLive.lastIndexOf("/"));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        initBanner();
        hscroll_view.setFadingEdge((int) getDimension(R.dimen.w_120));
        vscroll_view.setFadingEdge((int) getDimension(R.dimen.h_600));

        // The effect bridge animates the focus highlight, 135 ms per move.
        mOpenEffectBridge = mainUpView.getEffectBridge();
        mOpenEffectBridge.setTranDurAnimTime(135);
        mOpenEffectBridge.setOnAnimatorListener(new OpenEffectBridge.NewAnimatorListener() {
            @Override
            public void onAnimationStart(OpenEffectBridge bridge, View view, Animator animation) {

            }

            @Override
            public void onAnimationEnd(OpenEffectBridge bridge, View view, Animator animation) {
            }
        });

        // Scroll flags block keys in dispatchKeyEvent; when both scrolls have ended, getLocation
        // re-places the highlight on the moved view.
        vscroll_view.setOnScrollChangedListener(new SmoothVorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollStart() {
                if (!onFirstSart) {
                    mVScroll = true;
                    Log.d(TAG, "vscroll_view.onScrollStart ");
                }

            }

            @Override
            public void onScrollEnd() {
                if (!onFirstSart) {
                    mVScroll = false;
                    Log.d(TAG, "vscroll_view.onScrollEnd ");
                    if (!mHScroll) {
                        mOpenEffectBridge.getLocation();
                    }
                }
            }
        });

        // Horizontal tracking starts at once, unlike the vertical one.
        hscroll_view.setOnScrollChangedListener(new SmoothVorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollStart() {
                mHScroll = true;
                Log.d(TAG, "hscroll_view.onScrollStart");
            }

            @Override
            public void onScrollEnd() {
                mHScroll = false;
                Log.d(TAG, "hscroll_view.onScrollEnd");
                if (!mVScroll) {
                    mOpenEffectBridge.getLocation();
                }
            }
        });
        // The sign icon opens the side panel and focuses its first button.
        iv_sign = findViewById(R.id.iv_sign);
        iv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "iv_sign onClick!");
                oo.setVisibility(View.VISIBLE);
                oo_center.requestFocus();
            }
        });
        // The grid managers get their item counts for the focus rules; scrolling is turned off
        // below so the outer scroll views move the rows.
        FocusGridLayoutManager mManager1 = new FocusGridLayoutManager(this, 5, mThirdList.size(), mSpace);
        // The system grid also holds the "App management" footer.
        FocusGridLayoutManager mManager2 = new FocusGridLayoutManager(this, 5, mSystemList.size() + 1, mSpace);

        mManager1.setScrollEnabled(false);
        mManager2.setScrollEnabled(false);
        mRecyclerView_third.addItemDecoration(new SpacesItemDecoration(mSpace));
        mRecyclerView_third.setLayoutManager(mManager1);
        MainAdapter mAdapter1 = new MainAdapter(this, mThirdList);
        mRecyclerView_third.setAdapter(mAdapter1);
        mRecyclerView_third.setNestedScrollingEnabled(false);
        mAdapter1.setOnItemClickListener(onItemClickListener1);

        // The third-party row is hidden while no such app is installed.
        if (mThirdList.size() != 0) {
            rml_third.setVisibility(View.VISIBLE);
        } else {
            rml_third.setVisibility(View.GONE);
        }

        mRecyclerView_system.addItemDecoration(new SpacesItemDecoration(mSpace));
        mRecyclerView_system.setLayoutManager(mManager2);
        MainAdapter mAdapter2 = new MainAdapter(this, mSystemList);
        // The system adapter is wrapped to append the app-management footer, which is why
        // mManager2 counts one extra item.
        initHeaderAndFooter(mAdapter2);
        mRecyclerView_system.setAdapter(mHeaderAndFooterWrapper);
        mRecyclerView_system.setNestedScrollingEnabled(false);
        mAdapter2.setOnItemClickListener(onItemClickListener2);


        Log.d(TAG, "Initialization is complete" + mApkId);

        // Sets the USB and SD icons from the volumes present at start; the media receivers update
        // them later.
        initUsb();
        initSd();
    }

    private void initBanner() {
        initVodBanner();
        initLiveBanner();


    }

    /**
     * Shows mVod, or the fallback page from mocData1 when it is empty; mocData1 appends to mVod,
     * so the fallback case has one page and is paused.
     */
    private void initVodBanner() {
        vod.setPages(mVod.size() != 0 ? mVod : mocData1(), new HolderCreator() {
            @Override
            public ViewHolder createViewHolder() {
                return new BannerHolder();
            }
        });
        if (mVod.size() == 1) {
            vod.pause();
        } else {
            vod.start();
        }

        Log.d(TAG, "initVodBanner() mVod.size() = " + mVod.size());

    }

    /**
     * Same as initVodBanner for the live banner, using mocData2 and BannerHolder2.
     */
    private void initLiveBanner() {
        live.setPages(mLive.size() != 0 ? mLive : mocData2(), new HolderCreator() {
            @Override
            public ViewHolder createViewHolder() {
                return new BannerHolder2();
            }
        });
        if (mLive.size() == 1) {
            live.pause();
        } else {
            live.start();
        }

        Log.d(TAG, "initLiveBanner() mLive.size() = " + mLive.size());
    }

    /**
     * Offers the update when the remote versionCode is above the installed one, unless that same
     * version was cancelled before (cancelVersionCode, default 1). Example: installed 5, remote 6,
     * cancelled 6 gives no prompt; remote 7 prompts.
     */
    private void initOTA() {
        if (worldtv.getVersionCode() > getVersionCode(this)) {
            int code = sharedPreferences.getInt("cancelVersionCode", 1);
            Log.d(TAG, "code = " + code);
            if (worldtv.getVersionCode() != code) {
                showOTA();
            }
        } else Log.d(TAG, "The latest version");
    }

    /**
     * True if any page's card URL equals str; a null str matches nothing, so a missing saved URL
     * always leads to a download.
     */
    private boolean containsString(List<Movie> list, String str) {
        boolean flag = false;
        for (Movie movie : list) {
            if (movie.getCardImageUrl().equals(str)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * For each slot, compares the first fetched URL with the saved one; on a change it deletes the
     * old local file, points the save path at the new file name and enqueues the download with
     * that slot's mode. Saved URLs are written only by the completion receiver.
     */
    private void initBack() {
        if (mVodNew != null && mVodNew.size() > 0) {
            // The banner is rebuilt from the new pages before the comparison.
            initVodBanner();
            // The saved VOD URL is checked against every staged page, so a reordering alone does
            // not cause a download; only page 0 is downloaded.
            if (!containsString(mVodNew, mBackVod)) {
                String mv = mVodNew.get(0).getCardImageUrl();
                Log.d(TAG, "vod bg = " + mv);
                if (mBackVod != null) {
                    // The old file is removed only when a URL was saved, since the old path is
                    // derived from it in initView.
                    clearFile(mVodSave);
                }
                mVodSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mv.substring(mv.lastIndexOf("/"));
                downloadApk(mv, mv.substring(mv.lastIndexOf("/")), 11);
            } else {
                Log.d(TAG, "The latest mVod");
            }

        }
        if (mLiveNew != null && mLiveNew.size() > 0) {
            initLiveBanner();
            if (!containsString(mLiveNew, mBackLive)) {
                String ml = mLiveNew.get(0).getCardImageUrl();
                Log.d(TAG, "live bg = " + ml);
                if (mBackLive != null) {
                    clearFile(mLiveSave);
                }
                mLiveSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + ml.substring(ml.lastIndexOf("/"));
                downloadApk(ml, ml.substring(ml.lastIndexOf("/")), 12);
            } else {
                Log.d(TAG, "The latest mLive");
            }
        }
        // Same compare, delete and download steps for the background, which the receiver also
        // applies to the launcher at once.
        if (mBackList.size() != 0) {
            String mb = mBackList.get(0);
            if (!mb.equals(mBackground)) {
                if (mBackground != null) {
                    clearFile(mBackSave);
                }
                mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mb.substring(mb.lastIndexOf("/"));
                downloadApk(mb, mb.substring(mb.lastIndexOf("/")), 1);
            } else {
                Log.d(TAG, "The latest background");
            }
        }

        if (mOrdinaryMemberBackList.size() != 0) {
            String mom = mOrdinaryMemberBackList.get(0);
            if (!mom.equals(mOrdinaryMember)) {
                if (mOrdinaryMember != null) {
                    clearFile(mOrdinaryMemberSave);
                }
                mOrdinaryMemberSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mom.substring(mom.lastIndexOf("/"));
                downloadApk(mom, mom.substring(mom.lastIndexOf("/")), 8);
            } else {
                Log.d(TAG, "The latest OrdinaryMember");
            }
        }

        if (mVIPMemberBackList.size() != 0) {

            String mvm = mVIPMemberBackList.get(0);
            if (!mvm.equals(mVIPMember)) {
                if (mVIPMember != null) {
                    clearFile(mVIPMemberSave);
                }
                mVIPMemberSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mvm.substring(mvm.lastIndexOf("/"));
                downloadApk(mvm, mvm.substring(mvm.lastIndexOf("/")), 9);
            } else {
                Log.d(TAG, "The latest VIPMember");
            }
        }
        if (mSuperMemberBackList.size() != 0) {

            String msm = mSuperMemberBackList.get(0);
            if (!msm.equals(mSuperMember)) {
                if (mSuperMember != null) {
                    clearFile(mSuperMemberSave);
                }
                mSuperMemberSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + msm.substring(msm.lastIndexOf("/"));
                downloadApk(msm, msm.substring(msm.lastIndexOf("/")), 10);
            } else {
                Log.d(TAG, "The latest SuperMember");
            }
        }

        if (mLogoList.size() != 0) {
            String ml = mLogoList.get(0);
            // the name list may be empty, then only the logo url is compared
            String mln = mLogoNameList.size() > 0 ? mLogoNameList.get(0) : mLogoName;

            // Either a new URL or a new name starts the download; the receiver then stores both.
            if (!ml.equals(mLogo) || !TextUtils.equals(mln, mLogoName)) {
                if (mLogo != null) {
                    clearFile(mLogoSave);
                }
                mLogoSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + ml.substring(ml.lastIndexOf("/"));
                downloadApk(ml, ml.substring(ml.lastIndexOf("/")), 7);
            } else {
                Log.d(TAG, "The latest logo");
            }
        }

        if (mFocusList.size() != 0) {
            String mf = mFocusList.get(0);
            if (!mf.equals(mFocus)) {
                if (mFocus != null) {
                    clearFile(mFocusSave);
                }
                mFocusSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mf.substring(mf.lastIndexOf("/"));
                downloadApk(mf, mf.substring(mf.lastIndexOf("/")), 2);
            } else {
                Log.d(TAG, "The latest mf");
            }
        }

        if (mMallList.size() != 0) {
            String mm = mMallList.get(0);
            if (!mm.equals(mMall)) {
                if (mMall != null) {
                    clearFile(mMallSave);
                }
                mMallSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mm.substring(mm.lastIndexOf("/"));
                downloadApk(mm, mm.substring(mm.lastIndexOf("/")), 3);
            } else {
                Log.d(TAG, "The latest mm");
            }
        }

        if (mVipList.size() != 0) {
            String mv = mVipList.get(0);
            if (!mv.equals(mVip)) {
                if (mVip != null) {
                    clearFile(mVipSave);
                }
                mVipSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mv.substring(mv.lastIndexOf("/"));
                downloadApk(mv, mv.substring(mv.lastIndexOf("/")), 4);
            } else {
                Log.d(TAG, "The latest mv");
            }
        }

        if (mLifeList.size() != 0) {
            String ml = mLifeList.get(0);
            if (!ml.equals(mLife)) {
                if (mLife != null) {
                    clearFile(mLifeSave);
                }
                mLifeSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + ml.substring(ml.lastIndexOf("/"));
                downloadApk(ml, ml.substring(ml.lastIndexOf("/")), 5);
            } else {
                Log.d(TAG, "The latest ml");
            }
        }

        if (mYouTubeList.size() != 0) {
            String my = mYouTubeList.get(0);
            if (!my.equals(mYouTube)) {
                if (mYouTube != null) {
                    clearFile(mYouTubeSave);
                }
                mYouTubeSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + my.substring(my.lastIndexOf("/"));
                downloadApk(my, my.substring(my.lastIndexOf("/")), 6);
            } else {
                Log.d(TAG, "The latest my");
            }
        }
    }

    /**
     * Runs downloadApk on the six-thread pool instead of the caller's thread.
     */
    private void startDownload(final String mDown, final String mName, final int mode) {
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                downloadApk(mDown, mName, mode);
            }
        });
    }

    /**
     * Watches the download provider and reports the update package's progress percent to a handler
     * as the message code.
     */
    class DownloadChangeObserver extends ContentObserver {
        private Context mContext;
        private Handler mHander;
        private DownloadManager mDownloadManager;
        private DownloadManager.Query query;
        private Cursor cursor;
        private int progress;

        /**
         * The query filters on one download id, so changes of other downloads only reread this
         * row.
         */
        private DownloadChangeObserver(Handler handler, Context context, long downId) {
            super(handler);
            mHander = handler;
            mContext = context;
            mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            query = new DownloadManager.Query().setFilterById(downId);
        }

        /**
         * Last reported percent; starting at -1 lets 0 be reported first.
         */
        private int mProgress = -1;

        /**
         * Each change of any download reruns the query and reports the percent when it has risen.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                // The 100L makes the product long, so large byte counts do not overflow int: 512
                // of 2048 bytes gives 25.
                progress = (int) (bytes_downloaded * 100L / bytes_total);

                // Only rising values below 100 are posted; completion is handled by the download
                // receiver.
                if (progress != 100 && progress > mProgress) {
                    mHander.obtainMessage(progress).sendToTarget();
                    mProgress = progress;
                }

            }
            // A fresh cursor is opened on every change, so it is closed each time.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * VOD banner page: Glide loads the card image with vod1 as placeholder and error image, and
     * the URL is kept as the text view's tag.
     */
    public static final class BannerHolder implements ViewHolder<Movie> {
        private ImageView iv;
        private TextView tv;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            iv = view.findViewById(R.id.banner_iv);
            iv.setBackgroundResource(R.drawable.vod1);
            tv = view.findViewById(R.id.banner_tv);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Movie data) {
            tv.setTag(data.getCardImageUrl());
            Glide.with(context)
                    .load(data.getCardImageUrl())
                    .placeholder(R.drawable.vod1)
                    .error(R.drawable.vod1)
                    .into(iv);
            tv.setText(data.getTitle());
        }
    }

    /**
     * Live banner page, as BannerHolder but with tv1 as placeholder and no preset background.
     */
    public static final class BannerHolder2 implements ViewHolder<Movie> {
        private ImageView iv;
        private TextView tv;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            iv = view.findViewById(R.id.banner_iv);
            tv = view.findViewById(R.id.banner_tv);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Movie data) {
            tv.setTag(data.getCardImageUrl());
            Glide.with(context)
                    .load(data.getCardImageUrl())
                    .placeholder(R.drawable.tv1)
                    .error(R.drawable.tv1)
                    .into(iv);
            tv.setText(data.getTitle());
        }
    }

    /**
     * Wraps the system apps adapter and adds an app-management footer that opens AppActivity.
     */
    private void initHeaderAndFooter(MainAdapter mAdapter) {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        View foot = LayoutInflater.from(this).inflate(R.layout.app_item, null);
        ImageView iconView = foot.findViewById(R.id.item_iv);
        iconView.setImageResource(R.mipmap.app_icon);
        TextView textView = foot.findViewById(R.id.item_tv);
        textView.setText(getString(R.string.appmanagement_name));
        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appIntent = new Intent();
                appIntent.setClass(MainActivity.this, AppActivity.class);
                startActivity(appIntent);
            }
        });
        mHeaderAndFooterWrapper.addFootView(foot);
    }

    /**
     * MAC-mode reply for one skin category, page 1. The first item's category picks the slot; the
     * OSD-movies and OSD-tv staging lists are reset, while the other slot lists are appended to.
     * Items without a screenshot are skipped.
     */
    @Override
    public void showMovieData(VodChannelResponse channelResponse, int page) {
        JsVodChannelResponse jsonResponse = channelResponse.getJs();
        String id = jsonResponse.getData().get(0).getCategory_id();

        // getBackName returns an empty string for ids not collected by getAllBackgroundResource,
        // which matches no slot.
        String name = getBackName(id);
        if (name.equalsIgnoreCase("OSD-movies")) {
            if (mVodNew != null) {
                mVodNew.clear();
            } else {
                mVodNew = new ArrayList<>();
            }
        } else if (name.equalsIgnoreCase("OSD-tv")) {
            if (mLiveNew != null) {
                mLiveNew.clear();
            } else {
                mLiveNew = new ArrayList<>();
            }
        }


        for (VodData data : jsonResponse.getData()) {
            String backID = data.getCategory_id();
            String backName = getBackName(backID);

            if (!TextUtils.isEmpty(data.getScreenshot_uri())) {
                if (backName.equalsIgnoreCase("OSD-movies")) {
                    Log.d(TAG, "vod  url = " + data.getScreenshot_uri());
                    if (!TextUtils.isEmpty(data.getScreenshot_uri())) {
                        Movie movieVod = new Movie(data.getScreenshot_uri(), data.getName(), "");
                        movieVod.setCardImageUrl(data.getScreenshot_uri());
                        movieVod.setTitle(data.getName());
                        mVodNew.add(movieVod);
                    }
                } else if (backName.equalsIgnoreCase("OSD-tv")) {
                    Log.d(TAG, "tv  url = " + data.getScreenshot_uri());
                    if (!TextUtils.isEmpty(data.getScreenshot_uri())) {
                        Movie movieLive = new Movie(data.getScreenshot_uri(), data.getName(), "");
                        movieLive.setCardImageUrl(data.getScreenshot_uri());
                        movieLive.setTitle(data.getName());
                        mLiveNew.add(movieLive);
                    }
                } else if (backName.equalsIgnoreCase("OSD-TV series")) {
                    mFocusList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("OSD-mall")) {
                    mMallList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("OSD-vip")) {
                    mVipList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("OSD-background")) {
                    mBackList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("logo-worldtv")) {
                    mLogoList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("OSD-funlife")) {
                    mLifeList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("OSD-youtobe")) {
                    mYouTubeList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("VIP-member-ordinary")) {
                    mOrdinaryMemberBackList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("VIP-member-vip")) {
                    mVIPMemberBackList.add(data.getScreenshot_uri());
                } else if (backName.equalsIgnoreCase("VIP-member-super")) {
                    mSuperMemberBackList.add(data.getScreenshot_uri());
                }
            }

        }
        // Once the replies of all requested categories are in, the staged vod and live lists are
        // committed and MSG_SUCCESS_INITBACK is posted.
        if (++mBackReplies == forBackgroundID.size()) {
            // Example: with four skin categories requested, replies one to three only fill lists
            // and the fourth commits and posts.
            if (mVodNew != null && mVodNew.size() > 0) {//替换mvod
                if (mVod != null) {
                    mVod.clear();
                } else {
                    mVod = new ArrayList<>();
                }
                mVod.addAll(mVodNew);
                Log.d(TAG, "mVod.size() = " + mVod.size());
            } else {
                Log.d(TAG, "get mVod failed");
            }

            if (mLiveNew != null && mLiveNew.size() > 0) {//替换mLive
                if (mLive != null) {
                    mLive.clear();
                } else {
                    mLive = new ArrayList<>();
                }
                mLive.addAll(mLiveNew);
                Log.d(TAG, "mLive.size() = " + mLive.size());
            } else {
                Log.d(TAG, "get mLive failed");
            }
            mHandler.obtainMessage(MSG_SUCCESS_INITBACK).sendToTarget();
        }
    }

    /**
     * Stores the getPhone() text as the account deadline, then ends the login with success.
     */
    @Override
    public void showMainInfoData(MainInfoResponse mainInfoResponse) {
        JsMainInfoResponse jsonResponse = mainInfoResponse.getJs();
        String accountValidDeadline = jsonResponse.getPhone();
        Log.d(TAG, "accountValidDeadline = " + accountValidDeadline);
        AppSingleton.getInstance().setAccountValidDeadline(accountValidDeadline);
        mHandler.obtainMessage(MSG_SUCCESS_INITFILE).sendToTarget();
    }

    /**
     * Login tries since the last success or final failure; each getLoginForMac call adds one.
     */
    private int retryTimes = 0;//retry counter
    /**
     * True until the first key press; the vertical scroll listener ignores scrolls before then.
     */
    private boolean onFirstSart = true;
    /**
     * True while a user-started login may still retry; starts true, is set by showLoginDialog and
     * cleared on success or final failure.
     */
    private boolean isLogining = true;
    /**
     * Index into server of the MAC login server in use.
     */
    private int serverPosition = 0;

    /**
     * One login try. MAC mode: path becomes the working URL and its base the portal, the
     * 12-character user is formatted as the MAC, presenters are injected, and the flow continues
     * from cached tokens and Realm genres when possible or else from a handshake. Account mode: a
     * worker thread fetches path and reads auth and expiry from the JSON. Both end in
     * MSG_SUCCESS_INITFILE or MSG_FAILURE_INITFILE.
     */
    private void getLoginForMac(final String path) {
        retryTimes++;

        if (macLogin) {
            succeedListDown = path;
            toastLoadFail = true;
            Log.d(TAG, "getLoginForMac():path = " + path);
            String urlBase = path.substring(0, path.indexOf("/", path.indexOf("/", path.indexOf("/", 0) + 1) + 1) + 1);
            AppSingleton.getInstance().setGenresType(mStalkerType);
            // Example: user abcdefghijkl becomes mac=ab:cd:ef:gh:ij:kl; other lengths leave the
            // stored MAC as it was.
            if (user.length() == 12) {
                String str = "mac=" + user.substring(0, 2) + ":" + user.substring(2, 4) + ":" + user.substring(4, 6) + ":"
                        + user.substring(6, 8) + ":" + user.substring(8, 10) + ":" + user.substring(10, 12);
                AppSingleton.getInstance().setMac(str);
            }
            mPortal = urlBase;
            AppSingleton.getInstance().setAppBaseUrl(urlBase);
            AppSingleton.getInstance().setBaseUrl(mPortal);

            initInject();

            // Tokens are reused only when the singleton's genres belong to the same portal id and
            // tokens exist; otherwise a fresh handshake starts.
            if (AppSingleton.getInstance().getGenresId() == mCurrentId && AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                Log.d(TAG, "if....");
                // An empty local list takes the singleton's list as it stands.
                if (mToken.size() == 0) {
                    mToken = AppSingleton.getInstance().getTokenList();
                }
                // Genres already in Realm skip the categories request.
                if (RealmController.getInstance().checkGenresExist(mCurrentId, mStalkerType)) {
                    switch (mStalkerType) {
                        case AppConstants.CodeIptv:

                            break;
                        case AppConstants.CodeVod:
                            // Cleared because loadApiData appends to the same list.
                            vodCategoryList.clear();

                            if (RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(), AppSingleton.getInstance().getGenresType()) != null) {
                                vodCategoryList.addAll(RealmController.getInstance().getTvGenres(AppSingleton.getInstance().getGenresId(), AppSingleton.getInstance().getGenresType()));
                                Log.d(TAG, "vodCategoryList.size()=" + vodCategoryList.size());
                                getAllBackgroundResource();
                            }

                            break;
                        case AppConstants.CodeSeries:

                            break;
                    }
                    // Every type ends with the account info, or success when it is cached.
                    if (AppSingleton.getInstance().getAccountValidDeadline() == null) {
                        mMainInfoPresenter.getMainInfoData(mPortal + "portal.php?type=account_info&action=get_main_info", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac());
                    } else {
                        mHandler.obtainMessage(MSG_SUCCESS_INITFILE).sendToTarget();
                    }


                } else {
                    // Genres not stored yet: requested with the token the index slot points at.
                    switch (mStalkerType) {
                        case AppConstants.CodeIptv:
                            mPresenter.getTvGenres(mPortal + "portal.php?type=itv&action=get_genres", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                            break;
                        case AppConstants.CodeVod:
                            mPresenter.getVodGenres(mPortal + "portal.php?type=vod&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                            break;
                        case AppConstants.CodeSeries:
                            mPresenter.getSeriesGenres(mPortal + "portal.php?type=series&action=get_categories", mToken.get(Integer.valueOf(mToken.get(0))), AppSingleton.getInstance().getMac());
                            break;
                    }
                }
            } else {
                Log.d(TAG, "else....");
                // A new handshake needs an empty list so showActivationData rebuilds the index
                // slot.
                mToken.clear();
                mPresenter.getActivationData(mPortal + "portal.php?type=stb&action=handshake", AppSingleton.getInstance().getMac());
            }
        } else {

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        InputStream inStream = null;
                        byte[] getData;
                        byte[] data = new byte[1024];
                        int len;
                        URL url = new URL(path);
                        Log.d(TAG, "path = " + path.replaceAll("password=[^&]*", "password=***"));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        // Connect and read each time out after 2 s; a timeout reaches the catch
                        // and posts a failure.
                        conn.setConnectTimeout(2000);
                        conn.setReadTimeout(2000);
                        conn.connect();
                        String msg;
                        //向URL请求，服务器是否有返回200成功
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Log.d(TAG, "1HttpURLConnection.HTTP_OK");
                            //获取网络数据流inStream
                            inStream = conn.getInputStream();
                            while ((len = inStream.read(data)) != -1) {
                                //将流对象写到输出对象
                                outStream.write(data, 0, len);
                            }

                            // The URL is recorded as working once a 200 body is read, before auth
                            // is checked.
                            succeedListDown = path;
                            inStream.close();
                        } else {
                            Log.d(TAG, "1HttpURLConnection.HTTP_FAILURE");
                        }
                        conn.disconnect();

                        // inStream is set only on a 200 reply, so null here means the server
                        // refused.
                        if (inStream != null) {
                            inStream.close();
                            getData = outStream.toByteArray();
                            msg = new String(getData);
                            Log.d(TAG, "getData length:" + msg.length());
                            org.json.JSONObject root = new org.json.JSONObject(msg);
                            org.json.JSONObject user_info = root.getJSONObject("user_info");
                            org.json.JSONObject server_info = root.getJSONObject("server_info");

                            String auth = user_info.getString("auth");
                            String status = user_info.getString("status");
                            String exp_date = user_info.getString("exp_date");
                            String timestamp_now = server_info.getString("timestamp_now");
                            Log.d(TAG, "login-msg-auth:" + auth);
                            Log.d(TAG, "login-msg-status:" + status);
                            // auth "1" is the only value taken as success; any other value posts a
                            // failure.
                            if (auth.equals("1")) {
                                Log.d(TAG, "login-obtainMessage:MSG_SUCCESS_INITFILE");
                                // Remaining time in ms from two second counts: 90061 s left gives
                                // 90061000 ms, which formatTime shows as 1 day and 1 hour.
                                Long timeExpired = (Long.parseLong(exp_date) - Long.parseLong(timestamp_now)) * 1000;
                                String accountValidDeadline = formatTime(timeExpired);

                                AppSingleton.getInstance().setAccountValidDeadline(accountValidDeadline);
                                mHandler.obtainMessage(MainActivity.MSG_SUCCESS_INITFILE).sendToTarget();
                            } else {
                                mHandler.obtainMessage(MainActivity.MSG_FAILURE_INITFILE).sendToTarget();

                            }
                        } else {
                            mHandler.obtainMessage(MainActivity.MSG_FAILURE_INITFILE).sendToTarget();
                        }
                    } catch (Exception e) {
                        // Network errors, bad JSON, missing keys and a non-numeric expiry all
                        // count as a failed try.
                        Log.d(TAG, "HttpURLConnection Exception:" + e.toString());
                        mHandler.obtainMessage(MainActivity.MSG_FAILURE_INITFILE).sendToTarget();
                    }
                }
            }.start();
        }
    }

    /**
     * Returns 0 to 4 from the RSSI through calculateSignalLevel with five levels, or -1 when the
     * active network is not a connected Wi-Fi link.
     */
    private int getWifiLevel() {
        NetworkInfo mWifi = mConnectivityManager.getActiveNetworkInfo();
        if (mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
            Log.d(TAG + "mWifi", mWifi.getTypeName());
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            int wifi = WifiManager.calculateSignalLevel(mWifiInfo.getRssi(), 5);
            return wifi;
        } else return -1;
    }

    /**
     * True only when the active network is a connected Ethernet link.
     */
    private boolean isEthernetOn() {
        NetworkInfo mEthernet = mConnectivityManager.getActiveNetworkInfo();
        if (mEthernet != null && mEthernet.isConnected() && mEthernet.getType() == ConnectivityManager.TYPE_ETHERNET) {
            Log.d(TAG + "mEthernet", mEthernet.getTypeName());
            return true;
        } else return false;
    }

    /**
     * The USB icon is removed from the layout when no USB disk is present; initSd only hides the
     * SD icon and keeps its space.
     */
    private void initUsb() {
        if (getStoreState("USB")) {
            usb_iv.setVisibility(View.VISIBLE);

        } else usb_iv.setVisibility(View.GONE);

    }

    private void initSd() {
        if (getStoreState("SD")) {
            sd_iv.setVisibility(View.VISIBLE);
        } else sd_iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Walks storage volumes by reflection through hidden platform APIs and returns true on the
     * first volume with a path whose disk is of the requested kind, USB or SD. Any reflection
     * failure, a missing method among them, gives false.
     */
    @SuppressWarnings("JavaReflectionInvocation")
    private boolean getStoreState(String mold) {
        try {
            Class<StorageManager> cls_StorageManager = StorageManager.class;
            StorageManager storageManager = (StorageManager) this.getSystemService(Context.STORAGE_SERVICE);
            Method method_getVolumes = cls_StorageManager.getMethod("getVolumes");
            // Only checks that getDisks exists; if it does not, the NoSuchMethodException leads to
            // false.
            cls_StorageManager.getMethod("getDisks");

            Class<?> cls_VolumeInfo = Class.forName("android.os.storage.VolumeInfo");
            Method method_getPath = cls_VolumeInfo.getMethod("getPath");
            Method method_getDisk = cls_VolumeInfo.getMethod("getDisk");

            Class<?> cls_DiskInfo = Class.forName("android.os.storage.DiskInfo");
            Method method_isSd = cls_DiskInfo.getMethod("isSd");
            Method method_isUsb = cls_DiskInfo.getMethod("isUsb");
            List<?> lstVolumeInfo = (List<?>) method_getVolumes.invoke(storageManager);
            for (Object volumeInfo : lstVolumeInfo) {
                File file = (File) method_getPath.invoke(volumeInfo);
                if (file == null) {
                    continue;
                }

                Object diskInfo = method_getDisk.invoke(volumeInfo);
                if (diskInfo == null) {
                    continue;
                }

                // Unknown mold values match no case, so the loop ends and false is returned.
                switch (mold) {
                    case "USB": {
                        Boolean isUsb = Boolean.valueOf(method_isUsb.invoke(diskInfo).toString());
                        if (isUsb) return true;
                    }
                    break;
                    case "SD": {
                        Boolean isSd = Boolean.valueOf(method_isSd.invoke(diskInfo).toString());
                        if (isSd) return true;

                    }
                    break;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * 网络是否可用
     */
    private static boolean isNetworkAvailable(Context context) {
        // Only checks that the active network reports available, not that any server answers.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * Scans every installed package and compares names ignoring case.
     */
    private boolean isApkAvilible(Context context, String pack) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : pinfo) {
            if (info.packageName.equalsIgnoreCase(pack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Arrow keys return false after their side effects, so the normal focus move still happens;
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first key press turns on vertical scroll tracking.
        onFirstSart = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                Log.d(KEY, "on key up");

                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                Log.d(KEY, "on key down");

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left from the first-column tiles opens the side panel and focuses its first
                // button.
                if (rl_online.hasFocus() || rl_youtube.hasFocus()) {
                    oo.setVisibility(View.VISIBLE);
                    oo_center.requestFocus();
                }
                Log.d(KEY, "on key left");

                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Returning true consumes the key, so focus does not move right from the last
                // tile.
                if (rl_activity.hasFocus()) {
                    return true;
                }
                Log.d(KEY, "on key right");

                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * While either scroll view animates every key is consumed, so focus cannot move mid-scroll;
     * the scroll listeners clear the flags at the end.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (mVScroll || mHScroll) {
            Log.d(KEY, "KeyCode--->" + keyCode + " " + mVScroll + " == " + mHScroll);
            return true;
        } else {
            return super.dispatchKeyEvent(event);

        }

    }


    /**
     * Consumes every generic motion event, such as mouse or joystick input, so none reach the
     * views.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Move events are consumed and never reach the views; down, up and other actions are
     * dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (ev.getAction() == MotionEvent.ACTION_MOVE) || super.dispatchTouchEvent(ev);
    }

    /**
     * A focused tile hides the side panel and, where it has a label, turns it white and shows its
     * marker; losing focus restores white_7 and hides the marker. rv_youtube and rv_heads have no
     * label handling.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.rv_online:
                    if (oo.isShown()) {
                        oo.setVisibility(View.GONE);
                    }
                    tv_online.setTextColor(Color.WHITE);
                    iv_online.setVisibility(View.VISIBLE);
                    break;
                case R.id.rv_youtube:
                    if (oo.isShown()) {
                        oo.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rv_heads:
                    if (oo.isShown()) {
                        oo.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rv_live:
                    if (oo.isShown()) {
                        oo.setVisibility(View.GONE);
                    }
                    tv_live.setTextColor(Color.WHITE);
                    iv_live.setVisibility(View.VISIBLE);
                    break;
                case R.id.rv_colour:
                    if (oo.isShown()) {
                        oo.setVisibility(View.GONE);
                    }
                    tv_colour.setTextColor(Color.WHITE);
                    iv_colour.setVisibility(View.VISIBLE);
                    break;
                case R.id.rv_apply:
                    if (oo.isShown()) {
                        oo.setVisibility(View.GONE);
                    }
                    tv_apply.setTextColor(Color.WHITE);
                    iv_apply.setVisibility(View.VISIBLE);
                    break;
                case R.id.rv_activity:
                    if (oo.isShown()) {
                        oo.setVisibility(View.GONE);
                    }
                    tv_activity.setTextColor(Color.WHITE);
                    iv_activity.setVisibility(View.VISIBLE);
                    break;

            }
        } else {
            switch (v.getId()) {
                case R.id.rv_online:
                    tv_online.setTextColor(ContextCompat.getColor(this, R.color.white_7));
                    iv_online.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rv_live:
                    tv_live.setTextColor(ContextCompat.getColor(this, R.color.white_7));
                    iv_live.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rv_colour:
                    tv_colour.setTextColor(ContextCompat.getColor(this, R.color.white_7));
                    iv_colour.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rv_apply:
                    tv_apply.setTextColor(ContextCompat.getColor(this, R.color.white_7));
                    iv_apply.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rv_activity:
                    tv_activity.setTextColor(ContextCompat.getColor(this, R.color.white_7));
                    iv_activity.setVisibility(View.INVISIBLE);
                    break;

            }
        }
    }

    /**
     * Opens the login dialog and resets the login state: retry counters go to zero, isLogining to
     * true, and isFirst is written back as true, so content tiles keep asking for login until
     * MSG_SUCCESS_INITFILE clears it.
     */
    private void showLoginDialog() {
        retryTimes = 0;
        reconnect = 0;
        isLogining = true;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirst", true);
        editor.apply();
        mFirst = true;
        View view = getLayoutInflater().inflate(R.layout.dialog_login, null);
        RadioGroup radioGroup = view.findViewById(R.id.center_rg_login);
        RadioButton btMac = view.findViewById(R.id.center_rb_mac_login);
        RadioButton btAccount = view.findViewById(R.id.center_rb_user_login);

        if (macLogin) {
            btMac.setChecked(true);
        } else {
            btAccount.setChecked(true);
        }

        // Switching mode persists loginMode at once and refills the fields; MAC mode hides the
        // password row.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.center_rb_mac_login:
                        Log.d(TAG, "MAC onClick");
                        macLogin = true;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("loginMode", macLogin);
                        editor.apply();
                        username.setText(mDownloadManager.dealMac(mac));
                        message.setText(getString(R.string.mac) + " " + mac);
                        ll_password.setVisibility(View.GONE);
                        break;
                    case R.id.center_rb_user_login:
                        Log.d(TAG, "USER onClick");
                        macLogin = false;
                        SharedPreferences.Editor editor2 = sharedPreferences.edit();
                        editor2.putBoolean("loginMode", macLogin);
                        editor2.apply();
                        ll_password.setVisibility(View.VISIBLE);
                        if (!macLogin) {
                            username.setText(user == null ? mDownloadManager.dealMac(mac) : user);
                            password.setText(pass == null ? mDownloadManager.dealMac(mac) : pass);
                        }
                        message.setText(getString(R.string.login_message));
                        break;
                }
            }
        });
        username = view.findViewById(R.id.login_user);
        password = view.findViewById(R.id.login_password);
        ll_password = view.findViewById(R.id.dialog_login_password);
        message = view.findViewById(R.id.login_mac);
        progressBar1 = view.findViewById(R.id.progressBar1);

        // The MAC comes from the download helper; fields are prefilled from saved credentials,
        // else from the formatted MAC, and locked until Input is pressed.
        mac = mDownloadManager.getMac();
        if (macLogin) {
            if (user != null && !user.equals("")) {
                username.setText(user);
                username.setFocusable(false);
                if (mac != null && mac.length() > 0) {
                    message.setText(getString(R.string.mac) + mac);
                }
            } else {
                if (mac != null && mac.length() > 0) {
                    message.setText(getString(R.string.mac) + mac);
                    username.setText(mDownloadManager.dealMac(mac));
                    username.setFocusable(false);
                }
            }

            ll_password.setVisibility(View.GONE);
        } else {
            if (user != null && !user.equals("") && pass != null && !pass.equals("")) {
                username.setText(user);
                password.setText(pass);
                username.setFocusable(false);
                password.setFocusable(false);
            } else {

                if (mac != null && mac.length() > 0) {
                    username.setText(mDownloadManager.dealMac(mac));
                    password.setText(mDownloadManager.dealMac(mac));
                    username.setFocusable(false);
                    password.setFocusable(false);
                }
            }
            message.setText(getString(R.string.login_message));
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.login_title));
        builder.setContentView(view);
        builder.setPositiveButton(getString(R.string.login_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Shown here and hidden again by MSG_SUCCESS_INITFILE or on empty input.
                progressBar1.setVisibility(View.VISIBLE);
                user = username.getText().toString();
                // MAC mode sends the user field as both user and password.
                if (macLogin) {
                    pass = user;
                } else {
                    pass = password.getText().toString();
                }
                if (user.equals("") || pass.equals("")) {
                    Toast.makeText(MainActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                    progressBar1.setVisibility(View.INVISIBLE);
                } else {
                    // MAC mode starts on the current server; account mode rebuilds the user URL
                    // from the entered values.
                    if (macLogin) {
                        getLoginForMac(server[serverPosition]);
                    } else {
                        userLoginUrl = "http://portal-one.example:25461/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass);
                        getLoginForMac(userLoginUrl);
                    }
                    Toast.makeText(MainActivity.this, getString(R.string.login_in), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.login_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Input clears and unlocks both fields for typing.
        builder.setInputButton(getString(R.string.login_input), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                username.setFocusable(true);
                username.setText("");
                username.requestFocus();
                password.setFocusable(true);
                password.setText("");
                // A text password field loses its text class and keeps only the password
                // variation.
                if (password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        mDialog = builder.create();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the fields use the input method, while
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the dialog opens.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Focus starts on the OK button once the dialog is shown.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button btn = mDialog.findViewById(R.id.positiveButton);
                btn.requestFocus();
            }
        });

        mDialog.show();

    }

    private void switchNoDrawBridgeVersion() {
        float density = getResources().getDisplayMetrics().density;
        RectF mRecUpRect = new RectF(getDimension(R.dimen.w_10) * density, getDimension(R.dimen.h_10) * density,
                getDimension(R.dimen.w_9) * density, getDimension(R.dimen.h_9) * density);
        EffectNoDrawBridge mRecUpEffectBridge = new EffectNoDrawBridge();

        mRecUpEffectBridge.setTranDurAnimTime(200);
    }

    /**
     * Resets reconnect and asks whether to log in again; confirm opens the login dialog, cancel
     * does nothing.
     */
    private void ShowReconnectDialog() {
        reconnect = 0;
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.title))
                .setMessage(getResources().getString(R.string.reconnect_dialog_message))
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        if (mDownloadManager != null && server[serverPosition] != null) {
                            showLoginDialog();
                        }

                    }

                }).create().show();
    }

    /**
     * Asks whether to open the mall screen; OK starts MallActivity.
     */
    private void showUpdateApkDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setTitle(R.string.title);
        dialog.setMessage(R.string.message_download_apk);
        dialog.setPositiveButton(R.string.login_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                Intent mWorldmallIntent = new Intent();
                mWorldmallIntent.setClass(MainActivity.this, MallActivity.class);
                startActivity(mWorldmallIntent);

            }
        });
        dialog.setNegativeButton(R.string.login_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * The four content tiles need a network and a finished login: first use opens the login
     * dialog, a ready list opens content through OnClick, otherwise a toast appears while
     * reconnect is at most 3 and the reconnect dialog after that. The other tiles and side buttons
     * open their screens directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_online:
                if (isNetworkAvailable(this)) {
                    if (mFirst) {
                        showLoginDialog();
                    } else {
                        if (mFInit) {
                            onClickedId = v.getId();
                            OnClick(onClickedId);
                        } else {
                            if (reconnect <= 3) {
                                Toast.makeText(this, getResources().getString(R.string.updating_list), Toast.LENGTH_SHORT).show();
                            } else {
                                ShowReconnectDialog();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_network_prompt),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rv_youtube:
                // Starts one activity of the video app and, if that throws, a second one; when the
                // package is not installed only a toast is shown.
                if (isApkAvilible(this, "com.google.android.youtube.tv")) {
                    Intent mYouTubeIntent = new Intent();
                    try {
                        mYouTubeIntent.setComponent(new ComponentName("com.google.android.youtube.tv", "com.google.android.apps.youtube.tv.activity.TvGuideActivity"));
                        startActivity(mYouTubeIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            mYouTubeIntent.setComponent(new ComponentName("com.google.android.youtube.tv", "com.google.android.apps.youtube.tv.cobalt.activity.ShellActivity"));
                            startActivity(mYouTubeIntent);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.not_install_app_prompt), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rv_live:
                if (isNetworkAvailable(this)) {
                    if (mFirst) {
                        showLoginDialog();
                    } else {
                        if (mFInit) {
                            onClickedId = v.getId();
                            OnClick(onClickedId);
                        } else {
                            if (reconnect <= 3) {
                                Toast.makeText(this, getResources().getString(R.string.updating_list), Toast.LENGTH_SHORT).show();
                            } else {
                                ShowReconnectDialog();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_network_prompt),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rv_colour:
                if (isNetworkAvailable(this)) {
                    if (mFirst) {
                        showLoginDialog();
                    } else {
                        if (mFInit) {
                            onClickedId = v.getId();
                            OnClick(onClickedId);
                        } else {
                            if (reconnect <= 3) {
                                Toast.makeText(this, getResources().getString(R.string.updating_list), Toast.LENGTH_SHORT).show();
                            } else {
                                ShowReconnectDialog();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_network_prompt),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rv_heads:
                if (isNetworkAvailable(this)) {
                    if (mFirst) {
                        showLoginDialog();
                    } else {
                        if (mFInit) {
                            onClickedId = v.getId();
                            OnClick(onClickedId);
                        } else {
                            if (reconnect <= 3) {
                                Toast.makeText(this, getResources().getString(R.string.updating_list), Toast.LENGTH_SHORT).show();
                            } else {
                                ShowReconnectDialog();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_network_prompt),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rv_activity:
                Intent vipIntent = new Intent();
                vipIntent.setClass(MainActivity.this, VIPActivity.class);
                startActivity(vipIntent);
                break;
            case R.id.rv_apply:
                Intent mWorldmallIntent = new Intent();
                mWorldmallIntent.setClass(MainActivity.this, MallActivity.class);
                startActivity(mWorldmallIntent);
                break;
            // The side panel screens are started for a result handled in onActivityResult.
            case R.id.oo_center:
                Bundle bundle = new Bundle();
                bundle.putString("index", "center");
                Intent openIntent = new Intent(this, CenterActivity.class);
                openIntent.putExtras(bundle);
                startActivityForResult(openIntent, REQUEST_CODE);
                break;
            case R.id.oo_record:
                Bundle bundle2 = new Bundle();
                bundle2.putString("index", "record");
                Intent openIntent2 = new Intent(this, CenterActivity.class);
                openIntent2.putExtras(bundle2);
                startActivityForResult(openIntent2, REQUEST_CODE);
                break;

        }
    }

    /**
     * Opens content for a tile. MAC mode first sets the content type (live gives IPTV, colour
     * gives series, others VOD) in the field, preferences and AppSingleton, then opens the portal
     * screens; account mode opens the X variants with the type unchanged.
     */
    private void OnClick(int viewId) {
        // A count above the limit is cleared so the opened screen starts with fresh retries.
        if (reconnect > 3) {
            reconnect = 0;
        }
        onClicked = true;
        if (macLogin) {
            if (viewId == R.id.rv_live) {
                mStalkerType = AppConstants.CodeIptv;
                mPreferences.setValueInt(AppConstants.Type, AppConstants.CodeIptv);
            } else if (viewId == R.id.rv_colour) {
                mStalkerType = AppConstants.CodeSeries;
                mPreferences.setValueInt(AppConstants.Type, AppConstants.CodeSeries);
            } else {
                mStalkerType = AppConstants.CodeVod;
                mPreferences.setValueInt(AppConstants.Type, AppConstants.CodeVod);
            }
            AppSingleton.getInstance().setGenresType(mStalkerType);
            if (viewId == R.id.rv_online) {
                goToActivity(PlayVodActivity.class, "allVodType", "MainActivity");
            } else if (viewId == R.id.rv_heads) {
                goToActivity(PlayVodActivity.class, "vodFunLifeType", "MainActivity");
            } else if (viewId == R.id.rv_live) {
                goToActivity(IPTVActivity2.class, "iptv", "MainActivity");
            } else if (viewId == R.id.rv_colour) {
                goToActivity(PlayVodActivity.class, "tvSeriesType", "MainActivity");
            }
        } else {
            if (viewId == R.id.rv_online) {
                goToActivity(PlayVodXActivity.class, "allVodType", "MainActivity");
            } else if (viewId == R.id.rv_heads) {
                goToActivity(PlayVodXActivity.class, "vodFunLifeType", "MainActivity");
            } else if (viewId == R.id.rv_live) {
                goToActivity(IPTVXActivity2.class, "iptv", "MainActivity");
            } else if (viewId == R.id.rv_colour) {
                goToActivity(PlayVodXActivity.class, "tvSeriesType", "MainActivity");

            }
        }

    }


    public float getDimension(int id) {
        return getResources().getDimension(id);
    }

    /**
     * MAC-mode skin fetch, once per activity through finishGetRes. It collects categories whose
     * titles contain OSD-, logo-worldtv or VIP-member- from vodCategoryList, resets the reply
     * count and requests page 1 of each through the movie presenter; showMovieData collects the
     * replies. Requests go out only when tokens are present.
     */
    private void getAllBackgroundResource() {
        Log.d(TAG, "finishGetRes = " + finishGetRes);
        if (!finishGetRes) {
            Log.d(TAG, "getAllBackgroundResource()");
            // Ids, categories and counter are reset together so the reply count matches this
            // round's ids.
            forBackgroundID.clear();
            forBackgroundCategory.clear();
            mBackReplies = 0;
            for (int i = 0; i < vodCategoryList.size(); i++) {
                if (vodCategoryList.get(i).getTitle().equalsIgnoreCase("HOT CLUB")) {
                    AppSingleton.getInstance().setVodHotTypeId(vodCategoryList.get(i).getId());
                }
                if (vodCategoryList.get(i).getTitle().contains("OSD-") ||
                        vodCategoryList.get(i).getTitle().contains("logo-worldtv") || vodCategoryList.get(i).getTitle().contains("VIP-member-")) {
                    forBackgroundID.add(vodCategoryList.get(i).getId());
                    forBackgroundCategory.add(vodCategoryList.get(i));
                }
            }

            if (forBackgroundID.size() > 0) {
                Log.d(TAG, "forBackgroundID.size() = " + forBackgroundID.size());
                for (String id : forBackgroundID) {
                    if (macLogin) {
                        if (AppSingleton.getInstance().getTokenList() != null && AppSingleton.getInstance().getTokenList().size() > 0) {
                            mMoviePresenter.getMovieData(AppSingleton.getInstance().getAppBaseUrl() + "portal.php?type=vod&action=get_ordered_list", AppSingleton.getInstance().getCurrentToken(), AppSingleton.getInstance().getMac(), id, 1);
                        }
                    }
                    // After the loop lastBackID holds the final id in the list.
                    if (id.equals(forBackgroundID.get(forBackgroundID.size() - 1))) {
                        lastBackID = id;
                    }

                }
            }
        }
    }

    /**
     * Category objects matching forBackgroundID, used by getBackName to map reply ids to titles.
     */
    private ArrayList<JSResponse> forBackgroundCategory = new ArrayList<>();
    private String lastBackID = "";
    /**
     * Replies received in the current round; showMovieData commits when it reaches
     * forBackgroundID.size().
     */
    private int mBackReplies;

    /**
     * Linear search by id; returns an empty string when the id was not collected.
     */
    private String getBackName(String id) {
        for (JSResponse jsResponse : forBackgroundCategory) {
            if (jsResponse.getId().equals(id)) {
                return jsResponse.getTitle();
            }
        }
        return "";
    }

    /**
     * Counts calls in preference number: the first 20 only increment it, and every later call
     * posts runShow after 3 s. Example: stored 19 becomes 20 and nothing is shown; stored 20 shows
     * the notice.
     */
    private void TestLock() {
        int number = sharedPreferences.getInt("number", 0);
        if (number < 20) {
            number++;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("number", number);
            editor.apply();
        } else {
            handler3.postDelayed(runShow, 3000);
        }
    }

    /**
     * Non-cancelable notice, closed by its button or by runFinish 10 s later.
     */
    private void showFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.test_title));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.test_main));
        builder.setPositiveButton(getResources().getString(R.string.fragment_center_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        mTestDialog = builder.create();
        mTestDialog.show();
        handler3.postDelayed(runFinish, 10000);
        Log.d(TAG, "builder has create");
    }

    /**
     * Fetches the update description on a worker thread and posts MSG_SUCCESS_INITOTA when it
     * parses. The second host is tried only when the first try throws; a non-200 reply from the
     * first ends the check, and errors of the second try are dropped.
     */
    private void xmlTest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    URL url = new URL("http://update-one.example:8080/worldtv/happytv/happytv.xml");

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(2000);
                    connection.connect();
                    Log.d(TAG, "xmlTest: beable to connection");
                    //向URL请求，服务器是否有返回200成功
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "xmlTest: HttpURLConnection.HTTP_OK");
                        //获取网络数据流inStream
                        InputStream inputStream = connection.getInputStream();
                        // worldtv is written on this thread and read on the main thread by initOTA
                        // after the message arrives. A description readXML cannot read (null)
                        // ends the check like a non-200 reply.
                        worldtv = readXML(inputStream);
                        if (worldtv != null) {
                            mHandler.obtainMessage(MainActivity.MSG_SUCCESS_INITOTA).sendToTarget();
                            long end = System.currentTimeMillis();
                            Log.d(TAG, "xmlTest: " + worldtv.getVersionCode() + " " + worldtv.getApkDown() + " " + (end - start));
                        }

                    }
                } catch (Exception e) {
                    try {
                        long start = System.currentTimeMillis();
                        URL url = new URL("http://update-two.example:8080/worldtv/happytv/happytv.xml");

                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(2000);
                        connection.connect();
                        Log.d(TAG, "xmlTest: beable to connection");
                        //向URL请求，服务器是否有返回200成功
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Log.d(TAG, "xmlTest: HttpURLConnection.HTTP_OK");
                            //获取网络数据流inStream
                            InputStream inputStream = connection.getInputStream();
                            worldtv = readXML(inputStream);
                            if (worldtv != null) {
                                mHandler.obtainMessage(MainActivity.MSG_SUCCESS_INITOTA).sendToTarget();
                                long end = System.currentTimeMillis();
                                Log.d(TAG, "xmlTest: " + worldtv.getVersionCode() + " " + worldtv.getApkDown() + " " + (end - start));
                            }
                        }
                    } catch (Exception e1) {

                    }
                }
            }
        }).start();
    }

    /**
     * Pull-parses the description, reading versionCode, apkDown and background in any order and
     * skipping other tags; any parse error, a non-numeric versionCode among them, returns null,
     * and missing tags leave those fields unset.
     */
    private Worldtv readXML(InputStream inputStream) {
        XmlPullParser xmlParse = Xml.newPullParser();
        Worldtv worldtv = new Worldtv();
        try {
            xmlParse.setInput(inputStream, "UTF-8");
            int event = xmlParse.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        Log.d(TAG, "readXML: START_DOCUMENT");
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlParse.getName();
                        Log.d(TAG, "readXML: " + name);
                        if (name.equalsIgnoreCase("versionCode")) {
                            worldtv.setVersionCode(Integer.valueOf(xmlParse.nextText()));
                        } else if (name.equalsIgnoreCase("apkDown")) {
                            worldtv.setApkDown(xmlParse.nextText());
                        } else if (name.equalsIgnoreCase("background")) {
                            worldtv.setBackground(xmlParse.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        Log.d(TAG, "readXML: END_TAG");
                        break;
                }
                event = xmlParse.next();
            }
            inputStream.close();
            return worldtv;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Installed versionCode of the context's package, or 0 when the lookup fails.
     */
    private int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            Log.d(TAG, versionCode + ":" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Non-cancelable prompt: confirm opens the progress dialog and downloads the package as mode
     * 0; cancel records this versionCode so initOTA stops offering it.
     */
    private void showOTA() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.main_ota_title));
        builder.setMessage(getString(R.string.main_ota_message));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.fragment_center_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                showProgressDialog(getString(R.string.main_ota_update), false);
                downloadApk(worldtv.getApkDown(), APK_NAME, 0);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("cancelVersionCode", worldtv.getVersionCode());
                editor.apply();
            }
        });
        mOTADialog = builder.create();
        mOTADialog.show();
    }

    /**
     * Replaces any open progress dialog; nHandler writes the percent into it.
     */
    private void showProgressDialog(String message, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new CustomProgressDialog(this, message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        progressDialog.show();
    }

    /**
     * mode picks the slot: 0 update package, 1 background, 2 focus, 3 mall, 4 vip, 5 life, 6
     * youtube, 7 logo, 8 to 10 member images, 11 vod banner, 12 live banner. The id and flag set here
     * are what the completion receiver checks.
     */
    private void downloadApk(String url, String fileName, int mode) {
        try {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The URL is trimmed; the file lands in the app's external Downloads folder under
            // fileName, which for images is the last URL segment with its slash.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.trim()));
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            long id = downloadManager.enqueue(request);
            switch (mode) {
                case 0:
                    mApkId = id;
                    apkDownloadFlag = true;
                    // Only the update package gets progress reporting; the observer watches all of
                    // this app's downloads and filters by id.
                    mDownloadObserver = new DownloadChangeObserver(nHandler, this, id);
                    getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);
                    break;
                case 1:
                    mBackId = id;
                    backDownloadFlag = true;
                    break;
                case 2:
                    mFocusId = id;
                    focusDownloadFlag = true;
                    break;
                case 3:
                    mMallId = id;
                    mallDownloadFlag = true;
                    break;
                case 4:
                    mVipId = id;
                    vipDownloadFlag = true;
                    break;
                case 5:
                    mLifeId = id;
                    lifeDownloadFlag = true;
                    break;
                case 6:
                    mYouTubeId = id;
                    youTubeDownloadFlag = true;
                    break;
                case 7:
                    mLogoId = id;
                    logoDownloadFlag = true;
                    break;
                case 8:
                    mOrdinaryMemberId = id;
                    ordinaryMemberDownloadFlag = true;
                    break;
                case 9:
                    mVIPMemberId = id;
                    vipMemberDownloadFlag = true;
                    break;
                case 10:
                    mSuperMemberId = id;
                    superMemberDownloadFlag = true;
                    break;
                case 11:
                    mVodId = id;
                    vodDownloadFlag = true;
                    break;
                case 12:
                    mLiveId = id;
                    liveDownloadFlag = true;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to enqueue ends here; only image slots show a toast.
            if (mode!=0) {
                Toast.makeText(this, "get background photo failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the system installer for file. From Android N on a FileProvider content URI with a
     * read grant is used, since file URIs may not be shared there; earlier versions use the file
     * URI.
     */
    public static void install_apk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.torletec.stalker.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * True only when the archive declares this app's package name and carries a non-empty
     * signature set equal, element by element, to the installed one; an unreadable archive gives
     * false.
     */
    private static boolean matchesInstalledPackage(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Deletes the file at str when it exists; otherwise only logs.
     */
    private void clearFile(String str) {
        File file = new File(str);
        if (file.exists()) {
            Log.d(TAG, "delete the update file");
            file.delete();
        } else
            Log.d(TAG, "not have update file");
    }


    /**
     * Receives progress from DownloadChangeObserver as the message code and shows it in
     * progressDialog on the UI thread.
     */
    private Handler nHandler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            runOnUiThread(new Runnable() {
                public void run() {

                    progressDialog.setProgress(msg.what + "");
                    Log.d(TAG, "handleMessage: " + msg.what);
                }
            });
        }
    };
    /**
     * Download completion: the update package is checked against the installed signature and then
     * installed; image slots store their new URL, and some show the file at once. All preference
     * edits go out in one apply at the end.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "=====download======");
            // extra_download_id is the key DownloadManager uses for the completed download's id.
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            Log.d(TAG, "id = " + downloadId);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apkDownloadFlag is cleared after handling, so a repeated broadcast for the same id
            // does nothing.
            if (downloadId == mApkId && apkDownloadFlag) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                File file = new File(mApkSave);
                if (file.exists()) {
                    // An archive for another package or with other signatures is not installed.
                    if (matchesInstalledPackage(context, file)) {
                        install_apk(context, file);
                    } else {
                        Log.d(TAG, "update file does not match the installed package");
                    }
                }
                apkDownloadFlag = false;
            }
            // Saved URLs are written only when a download completes, so initBack downloads again
            // any image whose download never finished. Each slot reacts to its own download id.
            if (mOrdinaryMemberBackList != null && mOrdinaryMemberBackList.size() > 0 && ordinaryMemberDownloadFlag && downloadId == mOrdinaryMemberId) {
                editor.putString("mOrdinaryMember", mOrdinaryMemberBackList.get(0));
                ordinaryMemberDownloadFlag = false;
            }
            if (mVIPMemberBackList != null && mVIPMemberBackList.size() > 0 && vipMemberDownloadFlag && downloadId == mVIPMemberId) {
                editor.putString("mVIPMember", mVIPMemberBackList.get(0));
                vipMemberDownloadFlag = false;
            }
            if (mSuperMemberBackList != null && mSuperMemberBackList.size() > 0 && superMemberDownloadFlag && downloadId == mSuperMemberId) {
                editor.putString("mSuperMember", mSuperMemberBackList.get(0));
                superMemberDownloadFlag = false;
            }

            // VOD and live store only URL and title; the banners already show the pages.
            if (mVodNew != null && mVodNew.size() > 0 && vodDownloadFlag && downloadId == mVodId) {
                editor.putString("vodBack", mVodNew.get(0).getCardImageUrl());
                editor.putString("vodTextBack", mVodNew.get(0).getTitle());
                vodDownloadFlag = false;
            }
            if (mLiveNew != null && mLiveNew.size() > 0 && liveDownloadFlag && downloadId == mLiveId) {
                editor.putString("liveBack", mLiveNew.get(0).getCardImageUrl());
                editor.putString("liveTextBack", mLiveNew.get(0).getTitle());
                liveDownloadFlag = false;
            }


            // Decoding the background or logo may run out of memory; the error is caught and the
            // slots after this block are still handled.
            try {
                if (mBackList != null && mBackList.size() > 0 && backDownloadFlag && downloadId == mBackId) {
                    Log.d(TAG, "r mBackList.size()=" + mBackList.size());
                    Log.d(TAG, "r mBackList.get(0)=" + mBackList.get(0));
                    main_launcher.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
                    editor.putString("background", mBackList.get(0));
                    backDownloadFlag = false;
                }
                if (mLogoList != null && mLogoList.size() > 0 && logoDownloadFlag && downloadId == mLogoId) {
                    Log.d(TAG, "r mLogoList.size()=" + mLogoList.size());
                    iv_logo.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mLogoSave)));
                    editor.putString("logo", mLogoList.get(0));
                    if (mLogoNameList != null && mLogoNameList.size() > 0) {
                        tv_logo.setText(mLogoNameList.get(0));
                        editor.putString("logoname", mLogoNameList.get(0));
                        Log.d(TAG, "r mLogoNameList.size()=" + mLogoNameList.size());
                    }
                    logoDownloadFlag = false;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // Glide loads the local file, with the built-in tile image as placeholder and error
            // image.
            if (mFocusList != null && mFocusList.size() > 0 && focusDownloadFlag && downloadId == mFocusId) {
                Log.d(TAG, "r mFocusList.size()=" + mFocusList.size());
                Glide.with(context)
                        .load(mFocusSave)
                        .placeholder(R.mipmap.focus)
                        .error(R.mipmap.focus)
                        .into(rv_iv_colour);
                editor.putString("focus", mFocusList.get(0));
                focusDownloadFlag = false;
            }
            if (mMallList != null && mMallList.size() > 0 && mallDownloadFlag && downloadId == mMallId) {
                Glide.with(context)
                        .load(mMallSave)
                        .placeholder(R.mipmap.store)
                        .error(R.mipmap.store)
                        .into(rv_iv_apply);
                editor.putString("mall", mMallList.get(0));
                mallDownloadFlag = false;
            }
            if (mVipList != null && mVipList.size() > 0 && vipDownloadFlag && downloadId == mVipId) {
                Glide.with(context)
                        .load(mVipSave)
                        .placeholder(R.mipmap.vip)
                        .error(R.mipmap.vip)
                        .into(rv_iv_activity);
                editor.putString("vip", mVipList.get(0));
                vipDownloadFlag = false;
            }

            if (mYouTubeList != null && mYouTubeList.size() > 0 && youTubeDownloadFlag && downloadId == mYouTubeId) {
                Log.d(TAG, "r mYouTubeList.size()=" + mYouTubeList.size());
                Glide.with(context)
                        .load(mYouTubeSave)
                        .placeholder(R.drawable.mainview_youtube)
                        .error(R.drawable.mainview_youtube)
                        .into(rv_iv_youtube);
                editor.putString("youtube", mYouTubeList.get(0));
                youTubeDownloadFlag = false;
            }
            if (mLifeList != null && mLifeList.size() > 0 && lifeDownloadFlag && downloadId == mLifeId) {
                Glide.with(context)
                        .load(mLifeSave)
                        .placeholder(R.drawable.mainview_type)
                        .error(R.drawable.mainview_type)
                        .into(rv_iv_heads);
                editor.putString("life", mLifeList.get(0));
                lifeDownloadFlag = false;
            }
            editor.apply();
        }
    };

    /**
     * Helper created in initData with mHandler; the login dialog takes the MAC and its formatted
     * form from it.
     */
    private FileDownloadManager mDownloadManager;

    /**
     * Saves the scroll offset and focused view, and stops banner cycling until onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIndex = vscroll_view.getScrollY();
        mNewFocus = mOldFocus;
        vod.pause();
        live.pause();
    }

    /**
     * Undoes onCreate: pending notices, all six receivers, the progress observer if an update
     * download was started, and the Realm.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler3.removeCallbacks(runFinish);
        handler3.removeCallbacks(runShow);
        unregisterReceiver(netReceiver);
        unregisterReceiver(usbReceiver);
        unregisterReceiver(sdReceiver);
        unregisterReceiver(appReceiver);
        unregisterReceiver(mBootReceiver);
        unregisterReceiver(receiver);
        // mApkId is non-zero only once an update download was enqueued, which is also when the
        // observer was registered.
        if (mApkId != 0) {
            getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
        // The Realm opened in onCreate belongs to this instance.
        realm.close();
    }

    /**
     * Splits ms into days, hours, minutes, seconds and ms, but prints only days and hours, each
     * when above zero. Example: 90061000 ms gives 1 day and 1 hour. Under one hour the result is
     * empty; whole days with zero hours print only the day part.
     */
    public String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + " " + getResources().getString(R.string.days));
        }
        if (hour > 0) {
            sb.append(" " + getResources().getString(R.string.link_words) + " " + hour + " " + getResources().getString(R.string.hours));
        }
        return sb.toString();
    }

    /**
     * Grid manager for the app rows that keeps D-pad focus inside the grid at its edges and can
     * turn vertical scrolling off; mSize is the item count given at construction, which
     * appReceiver refreshes by creating a new manager.
     */
    private class FocusGridLayoutManager extends GridLayoutManager {
        /**
         * Column count, row spacing in px and item count fixed at construction.
         */
        private int mSpanCount, mSpace, mSize;
        /**
         * Position of the focused item, recomputed on each focus search.
         */
        private int mItem;
        private int[] mMeasuredDimension = new int[2];
        private boolean isScrollEnabled = true;

        /**
         * Creates a vertical GridLayoutManager
         *
         * @param context   Current context, will be used to access resources.
         * @param spanCount The number of columns in the grid
         */
        private FocusGridLayoutManager(Context context, int spanCount, int size, int space) {
            super(context, spanCount);
            this.mSpanCount = spanCount;
            this.mSpace = space;
            this.mSize = size;
        }

        /**
         * @param context       Current context, will be used to access resources.
         * @param spanCount     The number of columns or rows in the grid
         * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link
         *                      #VERTICAL}.
         * @param reverseLayout When set to true, layouts from end to start.
         */
        private FocusGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        private void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public int getItemCount() {
            int size = super.getItemCount();
            return size;
        }

        /**
         * Vertical scrolling only when enabled; initView turns it off for both grids.
         */
        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }


        /**
         * Measures the grid from the per-item size in mMeasuredDimension: one height plus mSpace
         * per row when vertical, one width per column when horizontal. Example: vertical, span 5,
         * 7 items counts rows at items 0 and 5. An EXACTLY spec replaces the computed size.
         */
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            int width = 0;
            int height = 0;
            final int count = getItemCount();
            final int span = getSpanCount();
            for (int i = 0; i < count; i++) {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                if (getOrientation() == RecyclerView.HORIZONTAL) {
                    if (i % span == 0) {
                        width += mMeasuredDimension[0];
                    }
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    if (i % span == 0) {
                        height += mMeasuredDimension[1] + mSpace;
                    }
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            setMeasuredDimension(width, height);
        }

        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
            getItemCount();
        }

        /**
         * Keeps focus in place at grid edges: left from the first column, down from the last row,
         * right from the last column or from the last item of a short row. Example with span 5 and
         * 7 items: down stays on items 5 and 6 (7 / 5 * 5 = 5) and right stays on item 4. Other
         * moves use the default search.
         */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            mItem = getPosition(focused);
            Log.d(TAG, "onInterceptFocusSearch: " + mItem);
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (mItem == 0 || (mItem % mSpanCount == 0)) {
                        return focused;
                    }
                    break;
                case View.FOCUS_UP:
                    Log.d(TAG, "on the top");
                    break;
                case View.FOCUS_DOWN:
                    if (mSize % mSpanCount == 0) {
                        if (mItem >= mSize - mSpanCount) {
                            return focused;
                        }
                    } else {
                        if (mItem >= ((mSize / mSpanCount) * mSpanCount)) {
                            return focused;
                        }
                    }

                    break;

                case View.FOCUS_RIGHT:
                    if (mSize < mSpanCount) {
                        if (mItem == mSize - 1) {
                            return focused;
                        }
                    }
                    if ((mItem + 1) % mSpanCount == 0) {
                        return focused;
                    }

                    break;
            }
          /*
          不能去掉，
          在focused为最后一个时，需要在FOCUS_RIGHT方法里返回focused
           */
            return super.onInterceptFocusSearch(focused, direction);
        }
    }


}
