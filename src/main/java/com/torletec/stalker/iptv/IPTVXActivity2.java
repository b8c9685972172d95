/*
 * A full-screen live TV player driven by remote-control keys. On creation it downloads channel
 * categories and streams from the saved list URL on a background LiveAsyncTask. It marks channels
 * that Realm stores as favourites and posts INIT_LIST_DATA so that initList runs on the main
 * thread, which either resumes the last played channel or starts the first one. A sliding panel
 * holds a category list (listview1) and a channel list (listview3); one shared Chronometer hides
 * the panel after about seven idle seconds and also times zapping, numeric entry and banner
 * hiding. The SharedPreferences file "iptv" carries the current url, channel number, category
 * name, a played-before flag and the HOT CH hide flag between calls and runs. onKeyDown sends each
 * key to zapping, volume, focus moves, search, favourite toggles, page jumps or numeric channel
 * entry.
 */
package com.torletec.stalker.iptv;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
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

import com.torletec.stalker.R;
import com.torletec.stalker.iptv.entity.ProgramEntity;
import com.torletec.stalker.iptv.entity.ProgramTypeEntity;
import com.torletec.stalker.iptv.user.MyLiveTypeXAdapter;
import com.torletec.stalker.iptv.user.MyLiveXAdapter;
import com.torletec.stalker.iptv.widget.PasswordDialog;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.ChannelPresenter;
import com.torletec.stalker.tvideoplayer.IPlayStateListener;
import com.torletec.stalker.tvideoplayer.TVideoPlayer;
import com.torletec.stalker.tvideoplayer.TVideoPlayerController;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.view.CircleProgressDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：IPTV直播播放页面
 */
public class IPTVXActivity2 extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener,
        IPlayStateListener {
    /**
     * Log tag used by every Log call in the class.
     */
    private static String TAG = "IPTVXActivity2";

    /**
     * Category list; its row positions match indexes in tvProgTypeListShow, the filtered category
     * list, not listProgType.
     */
    public ListView listview1 ;
    /**
     * Index of the category row that last gained selection, updated by the selection listener; UP
     * at row 0 moves focus to the programme-list button.
     */
    private int listview1_focus_position = 0;
    /**
     * Index of the category row last clicked; a channel click saves the name at this index as
     * programType, so it stays 0 until a category is clicked.
     */
    private int listview1_click_position = 0;
    private MyLiveTypeXAdapter adapter;
    /**
     * Channel list; its rows come from list, or from searchListX while a search has matches.
     */
    private ListView listview3 ;
    /**
     * Index in list of the current channel; zapping, numeric entry, favourite keys, page jumps and
     * the banner all read and write it.
     */
    private int listview3_focus_position = 0;
    /**
     * Category id of the category named HOT CH, or -1 until one is known; read from preferences on
     * create so filtering works before the download, then replaced by getLiveCategory.
     */
    private int hotTypeId = -1;
    /**
     * Entry field that collects digits typed on the remote for numeric channel entry or the
     * category-panel code.
     */
    private EditText etPrograme;
    /**
     * Static copy of the "isHideHotCH" preference; every reader reloads it from preferences first,
     * so the preference is the real source.
     */
    public static boolean isHideHotCH;

    /**
     * Video view; nulled in onDestroy after release.
     */
    private TVideoPlayer tVideoPlayer;
    private SharedPreferences sharedPreferences;
    /**
     * True while doInBackground runs; getFavList checks it to open a separate Realm instance
     * instead of the main-thread realm field, since a Realm instance may only be used on the
     * thread that opened it.
     */
    private boolean inAsyncTask = false;

    /**
     * Channel banner showing number, name and category after a channel change; delayed runnables
     * on handler1 hide it.
     */
    private LinearLayout linearLayout1;
    private TextView pgNumber2;
    private TextView pgName2;
    private TextView pgType2;
    private TextView prompt;

    /**
     * Name of the current category; compared by name against category entries and saved under
     * "programType".
     */
    private String programType;
    private int pos;
    /**
     * Shared timer; every arming call resets its base and replaces its tick listener, so only the
     * most recently armed timeout (panel hide, zap play, number entry or banner hide) stays live.
     */
    private Chronometer chronometer;
    public static final int INIT_LIST_DATA = 0;
    /**
     * Created during activity construction on the main thread, so a message sent from
     * doInBackground makes initList run on the UI thread.
     */
    private Handler initHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A list that arrives after onDestroy is not shown; the player is gone by then.
            if (msg.what == INIT_LIST_DATA && activityRun)
                initList();
        };
    };
    private TextView programTypeName;
    /**
     * Channels shown for the current category; shouListview2 clears and refills it, and the
     * collection button swaps in a copy of the favourites.
     */
    private ArrayList<ProgramEntity> list;
    /**
     * Categories as displayed: listProgType without the favourites entry when there are no
     * favourites and without HOT CH while hidden; getTypeList rebuilds it in place.
     */
    private ArrayList<ProgramTypeEntity> tvProgTypeListShow = new ArrayList<ProgramTypeEntity>();
    /**
     * Every downloaded stream; getFavList and changeFav keep fav flags on these entries in step
     * with Realm.
     */
    private ArrayList<ProgramEntity> listProgEntity = new ArrayList<ProgramEntity>();
    /**
     * Every downloaded category with the All (id 666) and Favourite (id 555) entries prepended;
     * null until the first category download.
     */
    private ArrayList<ProgramTypeEntity> listProgType = null;
    /**
     * Set by initList when the saved url still belongs to the saved category.
     */
    private boolean proStillExist = false;
    private MyLiveXAdapter liveAdapter;
    private ImageView iv_red,iv_yellow ,iv_blue ;
    private RelativeLayout relatLayout ;

    /**
     * Search matches; while non-empty, listview3 positions index this list instead of list, and
     * updateList clears it.
     */
    private List<ProgramEntity> searchListX = null ;
    /**
     * Detached copies of the Realm rows with fav equal to 1, refreshed by getFavList.
     */
    private List<ProgramEntity> favListX = new ArrayList<ProgramEntity>();
    /**
     * Id of the last clicked category; reset to 666, the All entry id, by the programme-list
     * button.
     */
    private int tvTypeId = 666;
    private List<ProgramEntity> baseData = new ArrayList<>();
    /**
     * Main-thread Realm instance, opened in onCreate and closed in onDestroy; changeFav and
     * getFavList use it outside the background task.
     */
    private Realm realm;
    /**
     * Cleared in onDestroy so that an INIT_LIST_DATA message arriving later is ignored by
     * initHandler.
     */
    private boolean activityRun = true;
    /**
     * Main-thread handler used to post banner and entry-field updates and the delayed hides.
     */
    Handler handler1 = new Handler();
    private Toast toast = null;
    /**
     * True while the channel list shows favourites chosen from the collection button.
     */
    private boolean fromCollection = false;
    /**
     * DPAD_LEFT uses the value 4 to return focus to the collection button instead of the
     * programme-list button.
     */
    private int rel_positon = 5; //1 密码Div，  2 搜索Div  3 先约Div  4 我的收藏Div  5 所有频道Div

    private CircleProgressDialog circleProgressDialog;

    /**
     * Base list URL saved under "succeedListDown" in the "login" preferences; null means no
     * download starts. user and pass from the same file are placed in each stream URL.
     */
    private String succeedListDown;
    private String user;
    private String pass;
    LinearLayout lin_all_program_interface; //节目列表主框
    LinearLayout lin_epg;  // EPG主框
    LinearLayout lin_type;
    LinearLayout lin_appointment;  //先约日期主框
    LinearLayout lin_icon;   // 图标主框
    LinearLayout lin_programList;  //频道主框
    LinearLayout linDayAndWeek[]; //先约星期与日期
    LinearLayout linEpgDayAndWeek[]; //EPG 星期与日期
    TextView weeks[];
    TextView days[];
    TextView weeks_epg[];
    TextView days_epg[];
    RelativeLayout rel_arrow_right;
    RelativeLayout rel_search; //搜索
    RelativeLayout rel_password; //密码
    RelativeLayout rel_appointment; //先约
    RelativeLayout rel_collection; //我的收藏
    RelativeLayout rel_programList;
    /**
     * Seven day labels in MM-dd form and seven three-letter weekday labels, starting today; built
     * by getDaysAndWeeks and shown in the appointment and EPG panes.
     */
    ArrayList<String> daysList;
    ArrayList<String> weeksList;
    /**
     * Static url of the current stream; PlayMovie saves this field, and the zap and number
     * timeouts play it.
     */
    public static String url;

    @Inject
    ChannelPresenter mPresenter;
    @Inject
    ActivationPresenter mPresenter2;

    /**
     * Binds every view and registers this activity as click and focus listener, so each click and
     * focus change restarts the idle timer. The seven-slot arrays line up by index: slot i of
     * linDayAndWeek pairs with weeks[i] and days[i], and slot i of linEpgDayAndWeek with
     * weeks_epg[i] and days_epg[i]. The click listeners set here on the three colour buttons and
     * relatLayout are replaced by setListener, which onCreate calls later.
     */
    private void initViews() {
        listview1 = (ListView) findViewById(R.id.listViewType);
        listview3 = (ListView) findViewById(R.id.listView3);
        etPrograme = (EditText) findViewById(R.id.etPrograme);
        pgNumber2 = (TextView) findViewById(R.id.pgNumber2);
        pgName2 = (TextView) findViewById(R.id.pgName2);
        pgType2 = (TextView) findViewById(R.id.pgType2);
        programTypeName = (TextView) findViewById(R.id.tv_programTypeName);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayoutToast);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        // Gives the category list initial focus so remote keys land in the panel.
        listview1.requestFocus();

        iv_red = (ImageView) findViewById(R.id.iv_red);
        iv_yellow = (ImageView) findViewById(R.id.iv_yellow);
        iv_blue = (ImageView) findViewById(R.id.iv_blue);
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
        // Appointment day cells, top to bottom; the UP/DOWN chains in onKeyDown walk these by
        // index.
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

        // EPG day cells, walked by index in the same way as the appointment cells.
        linEpgDayAndWeek = new LinearLayout[7];
        linEpgDayAndWeek[0] = (LinearLayout) findViewById(R.id.lin_epg_1);
        linEpgDayAndWeek[1] = (LinearLayout) findViewById(R.id.lin_epg_2);
        linEpgDayAndWeek[2] = (LinearLayout) findViewById(R.id.lin_epg_3);
        linEpgDayAndWeek[3] = (LinearLayout) findViewById(R.id.lin_epg_4);
        linEpgDayAndWeek[4] = (LinearLayout) findViewById(R.id.lin_epg_5);
        linEpgDayAndWeek[5] = (LinearLayout) findViewById(R.id.lin_epg_6);
        linEpgDayAndWeek[6] = (LinearLayout) findViewById(R.id.lin_epg_7);

        for(int m=0;m<7;m++){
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

        // The panel starts hidden, so the first key press sees it GONE; hideList does nothing if
        // the layout already hides it.
        hideList();
    }

    /**
     * Order matters: views must exist before the player controller and listeners are attached, and
     * realm must be open before any favourite lookup on the main thread. The progress dialog is
     * dismissed in onPostExecute. Without a saved list URL no load is started and no progress
     * dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        // Keeps the screen on during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_iptv2);
        // Opened before any main-thread favourite lookup; closed in onDestroy.
        realm = Realm.getDefaultInstance();
        initViews();
        // The controller and play-state listener are attached before any PlayMovie call, which can
        // only come after the background load posts its message.
        TVideoPlayerController controller = new TVideoPlayerController(this,1000);
        tVideoPlayer.setController(controller);
        tVideoPlayer.setPlayStateListener(this);
        setListener();
        sharedPreferences = getSharedPreferences("iptv", Context.MODE_PRIVATE);
        Editor editor2 = sharedPreferences.edit();
        // Forces HOT CH hidden at every launch, so a show toggle from an earlier run does not
        // carry over.
        editor2.putBoolean("isHideHotCH", true);
        editor2.apply();
        // The id saved by an earlier category download, so HOT CH channels can be filtered before
        // this run's download finishes.
        hotTypeId = sharedPreferences.getInt("iptvHotTypeId_X", -1);

        SharedPreferences sharedPreferences2 = getSharedPreferences("login", Context.MODE_PRIVATE);
        succeedListDown = sharedPreferences2.getString("succeedListDown",null);
        user = sharedPreferences2.getString("user",null);
        pass = sharedPreferences2.getString("pass",null);
        // The progress dialog is shown only when a load starts; onPostExecute dismisses it.
        if (succeedListDown != null) {
            showProgressDialog();
            LiveAsyncTask mTask = new LiveAsyncTask() ;
            mTask.execute(0);
        }

        // Records the selected category row and restarts the idle timer so moving through the list
        // keeps the panel open.
        listview1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                listview1_focus_position = position;
                linAllChronometer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Returning true consumes long clicks on categories, so no other long-click handling runs.
        listview1.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true ;
            }
        });

        // Same as the category list: the selected channel row becomes listview3_focus_position, so
        // page jumps and favourite keys act on it.
        listview3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                listview3_focus_position = position;
                linAllChronometer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Loads channel data off the main thread. Categories are downloaded on every run; streams are
     * downloaded only when AppSingleton returns an empty list. Either path ends with
     * INIT_LIST_DATA being posted once the lists are ready. Exceptions are logged and swallowed,
     * so onPostExecute reports success only by whether listProgEntity is non-empty.
     */
    public class LiveAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Integer... params) {
            // Must be set before getLiveEntity or getTypeList reach getFavList, which picks its
            // Realm instance by this flag.
            inAsyncTask = true ;
            try {
                // Throws on a network error or bad JSON, which skips all the steps below.
                getLiveCategory(succeedListDown);
                listProgEntity = AppSingleton.getInstance().getAllLiveList();
                Log.d( TAG, "zq listProgEntity.size() = " + listProgEntity.size()) ;
                // An empty list means nothing was handed over yet; getLiveEntity downloads, merges
                // favourites, builds categories and posts the message itself.
                if (listProgEntity.size() == 0 ) {
                    getLiveEntity(succeedListDown);
                } else {
                    // Same three steps as after a download: mark favourites, build displayed
                    // categories, then hand over to the main thread.
                    initFavs();
                    getTypeList();
                    initHandler.obtainMessage(INIT_LIST_DATA).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d( TAG, "E: " + e.toString() ) ;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate( progress );
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute( result );
            // Also reached after an exception in doInBackground, which leaves the list empty or
            // unchanged.
            if( listProgEntity == null || listProgEntity.size() == 0 ) {
                Toast.makeText( IPTVXActivity2.this,"getLiveEntity failed!!!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText( IPTVXActivity2.this,"getLiveEntity succeed!!!", Toast.LENGTH_SHORT).show();
            }
            if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                circleProgressDialog.dismiss();
            }
            // Cleared on the main thread after the work is done; main-thread getFavList calls
            // switch back to the realm field.
            inAsyncTask = false ;
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Sends a POST to the list URL with "&action=get_live_categories" and reads the whole body
     * into one string, expecting a JSON array of objects with category_name and category_id. Each
     * object becomes a ProgramTypeEntity; then Favourite (id 555) and All (id 666) are inserted at
     * index 0, in that order, so the final order is All, Favourite, then the server's categories.
     * Example: [News 3, HOT CH 7] gives [All 666, Favourite 555, News 3, HOT CH 7], and 7 is saved
     * as hotTypeId. A non-200 reply leaves the list empty; network, JSON and number errors
     * propagate to the caller. It is synchronized on the activity, as is getLiveEntity.
     */
    private synchronized void getLiveCategory(String path) throws Exception {
        String msg = null;
        StringBuilder json = new StringBuilder();
        BufferedReader in = null;
        InputStream inStream = null ;
        // Reuses the list object and clears it, so repeated calls do not stack duplicate entries.
        if( null == listProgType ) {
            listProgType = new ArrayList<ProgramTypeEntity>();
        } else {
            listProgType.clear() ;
        }
        URL url = new URL(path + "&action=get_live_categories");
        Log.d(TAG, "getLiveCategory: path = " + (path + "&action=get_live_categories"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Setting basic post request
        conn.setRequestMethod("POST");
        // The connection is released on a read error too.
        try {
            conn.connect();
            // A non-200 reply never assigns in, which makes the check after the finally block skip
            // parsing.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "getLiveCategory: HttpURLConnection.HTTP_OK");
                inStream = conn.getInputStream();
                in = new BufferedReader(new InputStreamReader(inStream));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    json.append(inputLine);
                }
                in.close();
            }
        } finally {
            // Runs after a read failure as well, before the exception propagates.
            conn.disconnect();
        }

        // in is assigned only inside the HTTP 200 branch, so it marks that the body was read even
        // though it is already closed.
        if (in!=null) {
            msg = json.toString();
            Log.d(TAG,"getLiveCategory:"+msg);
            Log.d(TAG, "getLiveCategory succeed!");
            JSONArray jsonArray = new JSONArray(msg);

            for (int i=0;i<jsonArray.length();i++) {
                ProgramTypeEntity programTypeEntity = new ProgramTypeEntity();
                JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
                String programCategoryName = jsonObjectSon.getString("category_name");
                String programCategoryId = jsonObjectSon.getString("category_id");
                Log.d(TAG, "programCategoryName = " + programCategoryName);
                Log.d(TAG, "programCategoryId = " + programCategoryId);
                programTypeEntity.settvg_type_name(programCategoryName);
                // parseInt throws on a non-numeric id, which abandons the remaining categories and
                // skips adding the All and Favourite entries.
                programTypeEntity.setId(Integer.parseInt(programCategoryId));
                // Case-insensitive name match; the id is saved under "iptvHotTypeId_X" so the next
                // launch can filter before downloading.
                if (programCategoryName.equalsIgnoreCase("HOT CH")) {
                    hotTypeId = Integer.parseInt(programCategoryId);
                    Editor editor = sharedPreferences.edit();
                    editor.putInt("iptvHotTypeId_X", hotTypeId);
                    editor.apply();
                }
                listProgType.add(programTypeEntity);
            }
            ProgramTypeEntity programTypeEntityFav = new ProgramTypeEntity();
            programTypeEntityFav.settvg_type_name(getResources().getString(R.string.favorite_ch));
            programTypeEntityFav.setId(555);
            // Each insert at index 0 pushes earlier entries down, so All, added second, ends up
            // first.
            listProgType.add(0,programTypeEntityFav);
            ProgramTypeEntity programTypeEntityAll = new ProgramTypeEntity();
            programTypeEntityAll.settvg_type_name(getResources().getString(R.string.all_ch));
            programTypeEntityAll.setId(666);
            listProgType.add(0,programTypeEntityAll);
        } else {
            Log.d(TAG,"getLiveCategory: inStream==null ???");
        }
    }

    /**
     * Sends a POST to the list URL with "&action=get_live_streams", with a 50-second connect
     * timeout. Unlike the category download, it catches network errors itself and logs them,
     * leaving in null so that nothing is parsed. Each JSON object becomes a ProgramEntity. A field
     * holding the text null gets a placeholder, and a missing key throws from getString. On a
     * non-empty result it merges favourites, builds categories, hands the list to AppSingleton and
     * posts INIT_LIST_DATA. On an empty result nothing is posted, so initList never runs.
     */
    private synchronized void getLiveEntity(String path) throws Exception {
        String msg ;
        StringBuilder json = new StringBuilder();
        BufferedReader in = null;
        InputStream inStream = null ;
        // The same list object is cleared and refilled, so any holder of the reference sees the
        // new content.
        if( null == listProgEntity) {
            listProgEntity = new ArrayList<ProgramEntity>();
        } else {
            listProgEntity.clear() ;
        }
        URL url = new URL(path + "&action=get_live_streams");
        Log.d(TAG, "getLiveEntity: path = " + (path + "&action=get_live_streams"));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Setting basic post request
            conn.setRequestMethod("POST");
            // 50 * 1000 ms, a 50-second connect timeout.
            conn.setConnectTimeout(50 * 1000);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "getLiveEntity: HttpURLConnection.HTTP_OK");
                inStream = conn.getInputStream();
                in = new BufferedReader(new InputStreamReader(inStream));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    json.append(inputLine);
                }
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d( TAG, "getLiveEntity(): " + e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // As in getLiveCategory, a non-null reader means the HTTP 200 body was read.
        if (in!=null) {
            msg = json.toString();
            Log.d(TAG, "getLiveEntity succeed!");
            JSONArray jsonArray = new JSONArray(msg);
            for (int i=0;i<jsonArray.length();i++) {
                ProgramEntity programEntity = new ProgramEntity();
                JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);

                String live_name = jsonObjectSon.getString("name");
                String stream_type = jsonObjectSon.getString("stream_type");
                String stream_id = jsonObjectSon.getString("stream_id");
                String stream_icon = jsonObjectSon.getString("stream_icon");
                String category_id = jsonObjectSon.getString("category_id");

                // org.json returns the text "null" for a JSON null value, so both checks are
                // needed to detect a missing value.
                if( live_name != null && ! live_name.equals("null") ) {
                    programEntity.setTvg_name(live_name);
                } else {
                    programEntity.setTvg_name( "null_live_name" ) ;
                }
                if( stream_type != null && ! stream_type.equals("null") ) {
                    programEntity.setStream_type(stream_type);
                } else {
                    programEntity.setStream_type( "null_stream_type" ) ;
                }
                if( stream_id != null && ! stream_id.equals("null") ) {
                    // A non-numeric stream_id throws here and abandons the whole parse; the
                    // exception reaches doInBackground.
                    programEntity.setId(Integer.parseInt(stream_id));
                    // The stream URL keeps the list URL up to and including its last slash, then
                    // appends stream_type/user/pass/stream_id.ts. Example: a prefix P/ with type
                    // live and id 42 gives P/live/user/pass/42.ts.
                    programEntity.setStreaming_url(path.substring(0,path.lastIndexOf("/")+1) + stream_type + "/" + user + "/" + pass + "/" + stream_id + ".ts");
                } else {
                    // A channel without an id gets id 1111 and an empty url. PlayMovie skips empty
                    // urls, and all such channels share that id in the id-based favourite matches.
                    programEntity.setId(1111);
                    programEntity.setStreaming_url("");
                }
                if( stream_icon != null && ! stream_icon.equals("null") ) {
                    // Icon URLs that start with an empty host and port get a fixed host prefix in
                    // their place.
                    if (stream_icon.startsWith("http://:/")) {
                        stream_icon = stream_icon.replace("http://:/", "http://iptv-portal.example:25461/");
                    }
                    programEntity.setLogo(stream_icon);
                } else {
                    programEntity.setLogo( "null_stream_icon" ) ;
                }
                if( category_id != null && ! category_id.equals("null") ) {
                    programEntity.setType_id(Integer.parseInt(category_id));
                } else {
                    // Type 0 matches a category only if the server has one with id 0; otherwise
                    // such channels appear only under All.
                    programEntity.setType_id( 0 ) ;
                }
                // Every channel starts unfavourited; initFavs then sets 1 for ids stored in Realm.
                programEntity.setFav(0);
                listProgEntity.add(programEntity);
            }
            // Only a non-empty download is handed to AppSingleton, so an empty one is fetched
            // again on the next run.
            if (listProgEntity.size() > 0) {
                Log.d( TAG, "listProgEntity.size()=" + listProgEntity.size() ) ;
                Log.d( TAG, "latest live_name=" + listProgEntity.get(listProgEntity.size()-1).getTvg_name() ) ;
                initFavs();
                getTypeList();
                AppSingleton.getInstance().setAllLiveList(listProgEntity);
                initHandler.obtainMessage(INIT_LIST_DATA).sendToTarget();
            } else {
                Log.d( TAG, "listProgEntity.size()=0 ???" ) ;
            }
        } else {
            Log.d(TAG,"getLiveEntity: inStream==null ???");
        }
    }

    /**
     * Runs on the background thread, so it opens its own Realm instance rather than using the
     * realm field. copyFromRealm gives detached copies that stay readable after close. Each
     * downloaded channel whose id matches a stored favourite gets fav 1; the others keep 0.
     * Example: favourite ids {5, 9} and channels 4, 5, 9 set fav on channels 5 and 9.
     */
    private void initFavs() {
        Realm realms = Realm.getDefaultInstance();
        RealmResults<ProgramEntity> favData = realms.where(ProgramEntity.class).equalTo("fav",1).findAll();
        List<ProgramEntity> favList = realms.copyFromRealm(favData);
        realms.close();
        if (favList !=null && favList.size()>0) {
            for (ProgramEntity entity : listProgEntity) {
                for (ProgramEntity favEntity : favList) {
                    if (entity.getId() == favEntity.getId())
                        entity.setFav(1);
                }
            }
        }
    }

    /**
     * Runs on the main thread once the lists are ready. If something was played before and a url
     * and category were saved, it looks for a channel with that url whose type id matches the
     * saved category, or whose saved category is All or Favourite. If found, it plays that url,
     * shows the filtered categories, fills the channel list and points listview3_focus_position at
     * the saved channel. If the saved category is Favourite but no favourites remain, it falls
     * back to All. Every other case goes to firstShowListview.
     */
    private void initList() {
        boolean havePlayedBefor = sharedPreferences.getBoolean("havePlayedBefor", false);
        Log.i(TAG, "havePlayedBefor = " + havePlayedBefor);
        if (havePlayedBefor) {
            url = sharedPreferences.getString("url", null);
            sharedPreferences.getString("name", null);
            pos = sharedPreferences.getInt("number", 0);
            programType = sharedPreferences.getString("programType", null);

            // A saved empty url counts as nothing to restore.
            if ( url != null && programType != null && url.length() > 0) {
                for (ProgramEntity entity : listProgEntity) {
                    if (((getTypeID(programType) == entity.getType_id()) || programType.equals(getResources().getString(R.string.all_ch)) || programType.equals(getResources().getString(R.string.favorite_ch)))
                            && entity.getStreaming_url().equals(url)) {
                        proStillExist = true;
                        break ;
                    }
                }
                if (proStillExist) {
                    PlayMovie(url);
                    Log.i(TAG, "play saved channel");

                    // Uses the filtered categories, so row indexes match tvProgTypeListShow in the
                    // click handlers.
                    adapter = new MyLiveTypeXAdapter(IPTVXActivity2.this, tvProgTypeListShow);
                    listview1.setAdapter(adapter);
                    if (programType.equals(getResources().getString(R.string.favorite_ch))) {
                        if (favListX == null || favListX.size() == 0) {
                            shouListview2(getResources().getString(R.string.all_ch));
                        } else {
                            shouListview2(programType);
                        }
                    } else {
                        shouListview2(programType);
                    }
                    // Reloads url and programType from preferences and selects their rows.
                    updateList();
                    // Zapping goes on from the restored channel.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStreaming_url().equals(url)) {
                            listview3_focus_position = i;
                        }
                    }
                    // Restoring leaves the panel hidden, so playback shows full screen.
                    hideList();
                } else {
                    firstShowListview();
                }

            } else {
                firstShowListview();
            }
        } else {
            firstShowListview();
        }
    }

    /**
     * Fallback when there is nothing to restore. It shows the filtered categories if they were
     * built, else the full downloaded list. It switches to All and saves that choice, fills the
     * channel list, stores channel 0 as current and plays it. Nothing happens when no categories
     * were downloaded.
     */
    private void firstShowListview() {
        if (listProgType != null && listProgType.size() > 0) {
            if (tvProgTypeListShow != null && tvProgTypeListShow.size() > 0) {
                adapter = new MyLiveTypeXAdapter(IPTVXActivity2.this, tvProgTypeListShow);
            } else {
                adapter = new MyLiveTypeXAdapter(IPTVXActivity2.this, listProgType);
            }
            listview1.setAdapter(adapter);

            programType = getResources().getString(R.string.all_ch);
            Editor editor = sharedPreferences.edit();
            editor.putString("programType", programType);
            editor.apply();
            shouListview2(programType);

            // setPlayUrl(0) saves channel 0's url, and getPlayUrl loads it into the url field that
            // PlayMovie is given.
            setPlayUrl(0);
            getPlayUrl();
            PlayMovie(url);
        }
    }

    /**
     * Picks the channel at position from searchListX when a search has matches, otherwise from
     * list. For list, an index at or past the end wraps to 0; for example 12 on a 10-item list
     * gives 0. It saves url, name, number and the played-before flag and returns the url. The
     * search path does no wrap, and the saved number is the search position.
     */
    protected String setPlayUrl(int position) {
        String name ;
        String url ;

        if (searchListX != null && searchListX.size()>0) {
            name = searchListX.get(position).getTvg_name();
            url = searchListX.get(position).getStreaming_url();
        } else {
            if (position >= list.size()) {
                position = 0;
            }
            name = list.get(position).getTvg_name();
            url = list.get(position).getStreaming_url();
        }

        pos = position;
        Log.i(TAG, "setPlayUrl(): position = " + position);
        Editor editor = sharedPreferences.edit();
        editor.putString("url", url);
        editor.putString("name", name);
        editor.putInt("number", pos);
        editor.apply();
        // havePlayedBefor is what lets initList try a restore on the next start.
        Editor editor2 = sharedPreferences.edit();
        editor2.putBoolean("havePlayedBefor", true);
        editor2.apply();
        return url;
    }

    /**
     * Loads the saved url into the static url field; it becomes null if none was saved.
     */
    protected void getPlayUrl() {
        url = sharedPreferences.getString("url", null);

    }

    /**
     * Exact-name linear search over listProgType; the first match wins. An unknown name returns
     * 666, the id given to the All entry. Example: "News" with id 3 gives 3, and a name not in the
     * list gives 666.
     */
    private int getTypeID(String typeName) {
        int id = 666;
        for (ProgramTypeEntity entity : listProgType) {
            if (entity.gettvg_type_name().equals(typeName)) {

                return entity.getId() ;
            }
        }
        return id;
    }

    /**
     * Rebuilds list for a category name. All gives every downloaded channel, minus those whose
     * type id equals hotTypeId while HOT CH is hidden. Favourite gives favListX. Any other name
     * gives channels whose type id equals getTypeID(name). Example: hidden, hotTypeId 7, channel
     * types [3, 7, 3] gives two channels under All. It then sets the header and refreshes the
     * channel adapter, creating it on first use.
     */
    protected void shouListview2(String typeName) {
        Log.d(TAG, "shouListview2(): typeName = " + typeName);
        // Reuses the list object, so the adapter and other holders of the same reference see the
        // new rows.
        if (list == null) {
            list = new ArrayList<ProgramEntity>();
        } else {
            list.clear();
        }
        if (!typeName.equals(getResources().getString(R.string.all_ch))) {
            if (typeName.equals(getResources().getString(R.string.favorite_ch))) {
                for (ProgramEntity entity : favListX) {
                    list.add(entity);
                }
            } else {
                for (ProgramEntity entity : listProgEntity) {
                    // getTypeID runs once per channel, so a category with no name match yields
                    // channels of type 666 only.
                    if (entity.getType_id() == getTypeID(typeName)) {
                        list.add(entity);
                    }
                }
            }
        } else {
            isHideHotCH = sharedPreferences.getBoolean("isHideHotCH", true);
            Log.d(TAG, "shouListview2(): isHideHotCH = " + isHideHotCH);
            if (isHideHotCH) {
                for (ProgramEntity entity : listProgEntity) {
                    int id = entity.getType_id();
                    if (id != hotTypeId) {
                        list.add(entity);
                    }
                }
            } else {
                for (ProgramEntity entity : listProgEntity) {
                    list.add(entity);
                }
            }
        }
        Log.i(TAG, "list.size()=" + list.size());
        programTypeName.setText(typeName);
        if (liveAdapter != null) {
            liveAdapter.fillData(list);
            liveAdapter.notifyDataSetChanged();
        } else {
            liveAdapter = new MyLiveXAdapter(IPTVXActivity2.this, list);
            listview3.setAdapter(liveAdapter);
        }
    }

    /**
     * Each call creates a new dialog; onPostExecute dismisses the one stored in
     * circleProgressDialog.
     */
    private void showProgressDialog() {
        circleProgressDialog = new CircleProgressDialog(IPTVXActivity2.this);
        circleProgressDialog.showDialog();
    }

    /**
     * Removes categories named HOT CH, matched case-insensitively, from the displayed list only;
     * listProgType keeps them so a later show toggle brings them back.
     */
    private void hideHOTCH() {
        Log.d(TAG, "hideHOTCH()  tvProgTypeListShow.size() = " + tvProgTypeListShow.size());
        for (int i = 0; i < tvProgTypeListShow.size(); i++) {
            if (tvProgTypeListShow.get(i).gettvg_type_name().equalsIgnoreCase("HOT CH")) {
                tvProgTypeListShow.remove(i);
            }
        }
    }

    /**
     * Rebuilds tvProgTypeListShow from listProgType. It copies every category, reloads favourites,
     * drops the Favourite entry when there are none, and drops HOT CH when the preference hides
     * it. Example: [All, Favourite, News, HOT CH] with no favourites and HOT CH hidden gives [All,
     * News]. It runs after downloads, after favourite toggles, when the panel opens and after HOT
     * CH toggles, so the category rows always reflect the current favourites and hide flag.
     */
    private void getTypeList() {
        isHideHotCH = sharedPreferences.getBoolean("isHideHotCH", true) ;
        Log.d(TAG, "getTypeList---> isHideHotCH = " + isHideHotCH );
        if (tvProgTypeListShow == null) {
            tvProgTypeListShow = new ArrayList<ProgramTypeEntity>() ;
        }else {
            tvProgTypeListShow.clear();
        }
        if(listProgType != null && listProgType.size()>0){
            // Favourite is dropped only when favListX is empty, so adding the first favourite
            // makes the entry appear on the next rebuild.
            tvProgTypeListShow.addAll(listProgType);
            getFavList();
            if (favListX == null || favListX.size() == 0) {
                for (ProgramTypeEntity entity : tvProgTypeListShow) {
                    if (entity.gettvg_type_name().equals(getResources().getString(R.string.favorite_ch))) {
                        // Removing inside the for-each is directly followed by break, so iteration
                        // never continues over the changed list.
                        tvProgTypeListShow.remove(entity);
                        break;
                    }
                }
            }
        }
        if(isHideHotCH){
            hideHOTCH();
        }
    }

    /**
     * Chooses the Realm instance by caller: while the task runs, the call comes from
     * doInBackground, so a fresh instance is opened and closed; otherwise the main-thread realm
     * field is used. copyFromRealm returns detached objects, so favListX stays usable after close,
     * and editing them changes Realm only when changeFav writes them back.
     */
    private void getFavList() {
        if(inAsyncTask) {

            Realm realm3 = Realm.getDefaultInstance();
            RealmResults<ProgramEntity> tvData = realm3.where(ProgramEntity.class).equalTo("fav", 1).findAll();
            favListX = realm3.copyFromRealm(tvData);
            realm3.close();
        }else {
            RealmResults<ProgramEntity> tvData = realm.where(ProgramEntity.class).equalTo("fav",1).findAll();
            favListX = realm.copyFromRealm(tvData);
        }
    }


    /**
     * Saves the url field, not path, to preferences; every call in this class passes the url
     * field, so both hold the same value. A null or empty path leaves current playback untouched;
     * otherwise the player is released before the new url is set and started.
     */
    private void PlayMovie(final String path) {
        Log.d(TAG, "PlayMovie()");
        Editor editor = sharedPreferences.edit();
        editor.putString("url", url);
        editor.apply();
        if (!TextUtils.isEmpty(path)) {
            tVideoPlayer.releasePlayer();
            tVideoPlayer.setUrl(path);
            tVideoPlayer.start();
        }
    }

    /**
     * The wrapped base context returns the audio service from the application context and every
     * other service from the normal base, so the AudioManager used for volume keys comes from the
     * application context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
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

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        // Closes the main-thread Realm; changeFav and getFavList on the main thread need it open.
        realm.close();
        if (tVideoPlayer != null) {
            tVideoPlayer.release();
            tVideoPlayer = null;
        }
        System.gc();
        // A list message still queued after destruction is dropped by initHandler because of this
        // flag.
        activityRun = false ;
    }

    /**
     * Installs the click handlers for both lists, the three colour buttons and the overlay,
     * replacing the listeners initViews set on those buttons.
     */
    private void setListener() {

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View v, int position,long arg3) {
                // Clicking a category while the appointment pane is open swaps back to the channel
                // pane.
                if(lin_appointment.getVisibility()==View.VISIBLE && lin_programList.getVisibility()==View.GONE){
                    lin_appointment.setVisibility(View.GONE);
                    lin_programList.setVisibility(View.VISIBLE);
                }
                rel_positon = 5;
                v = listview1.getChildAt(position);
                listview1_click_position = position;
                // position indexes the filtered list shown in listview1, so the same index is used
                // to read id and name.
                tvTypeId = tvProgTypeListShow.get(position).getId();
                programType = tvProgTypeListShow.get(position).gettvg_type_name();
                programTypeName.setText(programType);
                fromCollection = false ;

                // Saved first because updateList reloads programType from preferences to pick the
                // highlighted row.
                Editor editor = sharedPreferences.edit();
                editor.putString("programType", programType);
                editor.apply();
                Log.d(TAG, "1 OnItemClick() position = " + position + "; id = " + tvTypeId);

                baseData = new ArrayList<ProgramEntity>();
                baseData.clear();

                shouListview2(programType);
                // Selects the playing channel's row if it belongs to the new category, otherwise
                // passes -1 to the adapter.
                updateList();
                Log.d(TAG, "1 OnItemClick() baseData.size() = " + baseData.size());

            }

        });
        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Plays the clicked channel. While a search has matches, position indexes searchListX,
            // and the channel's index in list is found by id so that zapping continues from there.
            // It saves the url and the category name last clicked in listview1.
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                Log.d(TAG, "2 OnItemClick() position = " + position);
                ProgramEntity tvData ;
                prompt.setVisibility(View.GONE);
                if( null == list || list.size() == 0 ) {
                    Log.d(TAG, "??? list == null ??");
                } else {
                    if ( searchListX != null && searchListX.size()>0 ) {
                        // If the matched channel is not in list, listview3_focus_position keeps
                        // its old value.
                        tvData = searchListX.get(position) ;
                        for (int i=0;i<list.size();i++) {
                            if (list.get(i).getId() == tvData.getId()) {
                                listview3_focus_position = i;
                                break;
                            }
                        }
                    } else {
                        tvData = list.get( position ) ;
                        listview3_focus_position = position;
                    }
                    url = tvData.getStreaming_url();
                    Log.d(TAG, "play channel id = " + tvData.getId());
                    PlayMovie(url);
                    // The adapter gets the clicked row position, which is a search-list position
                    // while searching.
                    liveAdapter.clearSelection(position);
                    liveAdapter.notifyDataSetChanged();
                    Editor editor = sharedPreferences.edit();
                    editor.putString("url", url);
                    // Saves the category at listview1_click_position, which stays 0 until a
                    // category has been clicked.
                    editor.putString("programType", tvProgTypeListShow.get(listview1_click_position).gettvg_type_name());
                    editor.apply();
                }
            }
        });

        // Toggles the favourite flag of the focused channel, only while the channel list has focus
        // and is non-empty, then rebuilds the categories so the Favourite entry appears or
        // disappears.
        iv_red.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "iv_red!");
                if (listview3.hasFocus() && list != null && list.size() > 0 ) {
                    changeFav(list.get(listview3_focus_position));
                    if (programType == null) {
                        programType = getResources().getString(R.string.all_ch);
                    }
                    liveAdapter.notifyDataSetChanged();
                }
                getTypeList();
                if (adapter != null) {
                    adapter.fillData(tvProgTypeListShow);
                    adapter.notifyDataSetChanged();
                }
                linAllChronometer();
            }
        });

        // Page down. p is the current index plus the number of visible rows; it selects p-1 if
        // that stays inside the list, else the last row. Example with 8 visible rows and 50 items:
        // focus 10 gives p 18 and selects 17; focus 45 gives p 53 and selects 49.
        iv_yellow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "iv_yellow!");
                int p = listview3_focus_position + listview3.getChildCount();
               if(p < listview3.getCount()){
                   listview3.setSelection(p-1);
               }else{
                   listview3.setSelection(listview3.getCount()-1);
               }
                if (liveAdapter != null) {
                    liveAdapter.notifyDataSetChanged();
                }
                linAllChronometer();
            }
        });

        // Page up. If more rows are visible than the current index it selects row 0, else index
        // minus visible rows plus one. Example with 8 visible rows: focus 20 selects 13, and focus
        // 5 selects 0.
        iv_blue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "iv_blue!");
                if(listview3.getChildCount() > listview3_focus_position){
                    listview3.setSelection(0);
                }else{
                    listview3.setSelection(listview3_focus_position - listview3.getChildCount()+1);
                }
                if (liveAdapter != null) {
                    liveAdapter.notifyDataSetChanged();
                }
                linAllChronometer();
            }
        });


        // Touching the overlay slides the panel in.
        relatLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "relatLayout onClick!!!");
                showList();
            }
        });
    }

    /**
     * Re-syncs both lists with the saved state. It clears any search, reloads url and programType
     * from preferences (programType defaults to All), and selects the category row with that name.
     * It then selects the channel row whose url equals the saved one, or passes -1 to the adapter
     * when none matches. It creates the channel adapter when missing.
     */
    protected void updateList() {
        if (searchListX != null && searchListX.size()>0) {
            searchListX.clear();
        }
        boolean playedUrlInList = false ;
        url = sharedPreferences.getString("url", null);
        // Overwrites the programType field with the saved value, so callers save their choice
        // before calling.
        programType = sharedPreferences.getString("programType", getResources().getString(R.string.all_ch));

        for (int i=0;i<tvProgTypeListShow.size();i++) {
            if (tvProgTypeListShow.get(i).gettvg_type_name().equals(programType)) {
                listview1.setSelection(i);
                // adapter must already be set whenever a category name matches; showList guards by
                // calling only when adapter is non-null.
                adapter.clearSelection(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        if(list!=null && list.size()>0){
            if (liveAdapter != null){
                if (url!=null) {
                    for (int j=0;j<list.size();j++) {
                        String url2 = list.get(j).getStreaming_url();
                        if (url2.equals(url)) {
                            listview3.setSelection(j);
                            liveAdapter.clearSelection(j);
                            liveAdapter.fillData(list);
                            liveAdapter.notifyDataSetChanged();
                            playedUrlInList = true ;
                            break;
                        }
                    }
                }
            } else{
                liveAdapter = new MyLiveXAdapter(IPTVXActivity2.this, list);
                listview3.setAdapter(liveAdapter);
            }
        }
        // Also runs when the adapter was just created above, since no url match was attempted on
        // that path.
        if ( ! playedUrlInList ) {
            if(list != null && list.size()>0){
                liveAdapter.clearSelection(-1);
                liveAdapter.fillData(list);
                liveAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restarts the shared timer with a listener that hides the panel once more than 7000 ms have
     * passed. The Chronometer ticks about once a second, so the hide lands on the first tick after
     * seven seconds. Every key, focus change, click and selection calls this, so the panel hides
     * about seven seconds after the last activity. It replaces any pending zap or number-entry
     * listener.
     */
    private void linAllChronometer() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer arg0) {
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (time  > 7000) {
                    chronometer.stop();
                    hideList();
                }
            }
        });
    }

    /**
     * Back is handled first and always consumed. It closes the panel, clearing any search, else
     * hides the banner, else asks whether to exit. Any other key pressed while the panel is shown
     * restarts the idle timer before being handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
            if (lin_all_program_interface.getVisibility() == View.VISIBLE) {
                if (searchListX != null && searchListX.size() != 0) {
                    searchListX.clear();
                }
                hideList();
            } else if (linearLayout1.getVisibility() == View.VISIBLE) {
                linearLayout1.setVisibility(View.GONE);
            } else {
                showExitIPTVDialog();
            }
            return true;
        }

        if(lin_all_program_interface.getVisibility()==View.VISIBLE){
            linAllChronometer();
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // With the panel hidden, UP moves to the next index and wraps from the last to 0; DOWN
            // does the reverse. Example with 50 channels: UP at 49 goes to 0, DOWN at 0 goes to
            // 49. Without a loaded list the keys do nothing.
            if(lin_all_program_interface.getVisibility()==View.GONE && list != null){
                if(listview3_focus_position == list.size()-1 ){
                    listview3_focus_position = 0 ;
                }else{
                    listview3_focus_position = listview3_focus_position + 1 ;
                }
                prompt.setVisibility(View.GONE);
                upOrDownChangeChannel();
            }else{
                // Panel shown: UP at the top category row moves focus to the programme-list
                // button, and UP at the top channel row jumps to the last row. Otherwise focus
                // climbs the button column (programme list, collection, appointment, search,
                // password) or the appointment or EPG day cells.
                if(listview1.getVisibility() == View.VISIBLE && listview1.hasFocus()){
                    if(listview1_focus_position == 0){
                        rel_programList.requestFocus();
                    }
                }else if(listview3.getVisibility() == View.VISIBLE && listview3.hasFocus()){
                    if(listview3_focus_position == 0){
                        listview3.setSelection(listview3.getCount()-1);
                    }
                }else{
                    if(rel_programList.hasFocus()){
                        rel_collection.requestFocus();
                    }else if(rel_collection.hasFocus()){
                        rel_appointment.requestFocus();
                    }else if(rel_appointment.hasFocus()){
                        rel_search.requestFocus();
                    }else if(rel_search.hasFocus()){
                        rel_password.requestFocus();
                    }else if(linDayAndWeek[6].hasFocus()){
                        linDayAndWeek[5].requestFocus();
                    }else if(linDayAndWeek[5].hasFocus()){
                        linDayAndWeek[4].requestFocus();
                    }else if(linDayAndWeek[4].hasFocus()){
                        linDayAndWeek[3].requestFocus();
                    }else if(linDayAndWeek[3].hasFocus()){
                        linDayAndWeek[2].requestFocus();
                    }else if(linDayAndWeek[2].hasFocus()){
                        linDayAndWeek[1].requestFocus();
                    }else if(linDayAndWeek[1].hasFocus()){
                        linDayAndWeek[0].requestFocus();
                    }

                    else if(linEpgDayAndWeek[6].hasFocus()){
                        linEpgDayAndWeek[5].requestFocus();
                    }else if(linEpgDayAndWeek[5].hasFocus()){
                        linEpgDayAndWeek[4].requestFocus();
                    }else if(linEpgDayAndWeek[4].hasFocus()){
                        linEpgDayAndWeek[3].requestFocus();
                    }else if(linEpgDayAndWeek[3].hasFocus()){
                        linEpgDayAndWeek[2].requestFocus();
                    }else if(linEpgDayAndWeek[2].hasFocus()){
                        linEpgDayAndWeek[1].requestFocus();
                    }else if(linEpgDayAndWeek[1].hasFocus()){
                        linEpgDayAndWeek[0].requestFocus();
                    }

                }
            }
            // UP is reported as handled in every case.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if(lin_all_program_interface.getVisibility()==View.GONE && list != null){
                // Mirror of UP: with the panel hidden, DOWN moves to the previous index and wraps
                // from 0 to the last.
                if(listview3_focus_position == 0 ){
                    listview3_focus_position = list.size()-1 ;
                }else{
                    listview3_focus_position = listview3_focus_position - 1 ;
                }
                prompt.setVisibility(View.GONE);
                upOrDownChangeChannel();
            }else{
                // DOWN on the last channel row wraps to row 0.
                if(listview3.getVisibility() == View.VISIBLE && listview3.hasFocus()){
                    if(listview3_focus_position == listview3.getCount()-1){
                        listview3.setSelection(0);
                    }
                }else{
                    // Focus descends the button column from password to programme list, then
                    // enters the category list at row 0, and it walks the day cells in the same
                    // way.
                    if(rel_password.hasFocus()){
                        rel_search.requestFocus();
                    }else if(rel_search.hasFocus()){
                        rel_appointment.requestFocus();
                    }else if(rel_appointment.hasFocus()){
                        rel_collection.requestFocus();
                    }else if(rel_collection.hasFocus()){
                        rel_programList.requestFocus();
                    }else if(rel_programList.hasFocus()){
                        listview1.requestFocus();
                        listview1.setSelection(0);
                    }else if(linDayAndWeek[0].hasFocus()){
                        linDayAndWeek[1].requestFocus();
                    }else if(linDayAndWeek[1].hasFocus()){
                        linDayAndWeek[2].requestFocus();
                    }else if(linDayAndWeek[2].hasFocus()){
                        linDayAndWeek[3].requestFocus();
                    }else if(linDayAndWeek[3].hasFocus()){
                        linDayAndWeek[4].requestFocus();
                    }else if(linDayAndWeek[4].hasFocus()){
                        linDayAndWeek[5].requestFocus();
                    }else if(linDayAndWeek[5].hasFocus()){
                        linDayAndWeek[6].requestFocus();
                    }

                    else if(linEpgDayAndWeek[0].hasFocus()){
                        linEpgDayAndWeek[1].requestFocus();
                    }else if(linEpgDayAndWeek[1].hasFocus()){
                        linEpgDayAndWeek[2].requestFocus();
                    }else if(linEpgDayAndWeek[2].hasFocus()){
                        linEpgDayAndWeek[3].requestFocus();
                    }else if(linEpgDayAndWeek[3].hasFocus()){
                        linEpgDayAndWeek[4].requestFocus();
                    }else if(linEpgDayAndWeek[4].hasFocus()){
                        linEpgDayAndWeek[5].requestFocus();
                    }else if(linEpgDayAndWeek[5].hasFocus()){
                        linEpgDayAndWeek[6].requestFocus();
                    }
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Panel hidden: LEFT lowers the music stream volume with the system volume UI. This
            // branch does not return, so the key also reaches the default handling at the end.
            if(lin_all_program_interface.getVisibility()==View.GONE){
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }else{
                // Leaves the channel column for the category column, focusing the collection
                // button when the favourites view was chosen and the programme-list button
                // otherwise.
                if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() ==View.VISIBLE) {
                    lin_icon.setVisibility(View.GONE);
                    rel_arrow_right.setVisibility(View.GONE);
                    lin_type.setVisibility(View.VISIBLE);
                    if (rel_positon == 4) {
                        rel_collection.requestFocus();
                    } else{
                        rel_programList.requestFocus();
                    }
                } else if(lin_programList.getVisibility() == View.VISIBLE && lin_epg.getVisibility() == View.VISIBLE) {
                    // In the EPG pane, LEFT from the channel list closes the EPG pane, and LEFT
                    // from a day cell moves focus back to the channel list.
                    if (listview3.hasFocus()) {
                        lin_icon.setVisibility(View.VISIBLE);
                        rel_arrow_right.setVisibility(View.VISIBLE);
                        lin_epg.setVisibility(View.GONE);
                        listview3.requestFocus();
                        listview3.setSelection(listview3_focus_position);
                    } else if (linEpgDayAndWeek[0].hasFocus() || linEpgDayAndWeek[1].hasFocus() || linEpgDayAndWeek[2].hasFocus() || linEpgDayAndWeek[3].hasFocus()
                            || linEpgDayAndWeek[4].hasFocus() || linEpgDayAndWeek[5].hasFocus() || linEpgDayAndWeek[6].hasFocus()) {
                        listview3.requestFocus();
                        listview3.setSelection(listview3_focus_position);
                    }
                } else if (lin_type.getVisibility() == View.VISIBLE && lin_appointment.getVisibility() == View.VISIBLE) {
                    // In the appointment pane, LEFT from any day cell returns focus to the
                    // appointment button.
                    if (linDayAndWeek[0].hasFocus() || linDayAndWeek[1].hasFocus() || linDayAndWeek[2].hasFocus() || linDayAndWeek[3].hasFocus()
                            || linDayAndWeek[4].hasFocus() || linDayAndWeek[5].hasFocus() || linDayAndWeek[6].hasFocus()) {
                        rel_appointment.requestFocus();
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Panel hidden: RIGHT raises the music stream volume.
            if(lin_all_program_interface.getVisibility()==View.GONE){
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            }else{
                if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() == View.GONE) {
                    // From the category column, RIGHT opens the channel column and focuses the
                    // current channel.
                    if (rel_password.hasFocus() || rel_search.hasFocus() || rel_appointment.hasFocus() || rel_collection.hasFocus() || rel_programList.hasFocus() || listview1.hasFocus()) {
                        lin_type.setVisibility(View.GONE);
                        lin_icon.setVisibility(View.VISIBLE);
                        rel_arrow_right.setVisibility(View.VISIBLE);

                        listview3.requestFocus();
                        listview3.setSelection(listview3_focus_position);
                    }
                } else if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() == View.VISIBLE) {
                    lin_icon.setVisibility(View.GONE);
                    rel_arrow_right.setVisibility(View.GONE);
                    lin_epg.setVisibility(View.VISIBLE);
                    // The day labels are built once and reused, so the dates are those of the
                    // first build.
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
            }
        } else if (keyCode == KeyEvent.KEYCODE_L) {
            // L opens the EPG pane, sliding the panel in first when it is hidden, then restarts
            // the idle timer.
            if(lin_all_program_interface.getVisibility()==View.VISIBLE){
                showEPG();
            }else{
                showList();
                showEPG();
            }
            linAllChronometer();

        } else if (keyCode == KeyEvent.KEYCODE_F4 || (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_1) || keyCode == KeyEvent.KEYCODE_PROG_GREEN || keyCode == KeyEvent.KEYCODE_X) {
            // Search keys (F4, green, X, or 1 while the panel is shown) open the search dialog
            // only when both lists are visible, and stop the timer so the panel stays while the
            // dialog is open.
            if(listview1.getVisibility() == View.VISIBLE && listview3.getVisibility()==View.VISIBLE){

                if (etPrograme.getVisibility() == View.VISIBLE) {
                    etPrograme.setVisibility(View.GONE);
                }
                etPrograme.setText("");

                showProgramSearchDialog();//搜索频道
                chronometer.stop();
            }


        } else if (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_2) {
            if(listview1.getVisibility() == View.VISIBLE && listview3.getVisibility()==View.VISIBLE){
                if (etPrograme.getVisibility() == View.VISIBLE) {
                    etPrograme.setVisibility(View.GONE);
                }
                etPrograme.setText("");

                // The key 2 on the shown panel acts like the red button: it toggles only while the
                // channel list has focus.
                if (listview3.hasFocus() && list != null && list.size() > 0) {
                    changeFav(list.get(listview3_focus_position));
                    if (programType == null) {
                        programType = getResources().getString(R.string.all_ch);
                    }
                    liveAdapter.notifyDataSetChanged();
                }
                getTypeList();
                if (adapter != null) {
                    adapter.fillData(tvProgTypeListShow);
                    adapter.notifyDataSetChanged();
                }
                linAllChronometer();
            }

        } else if (keyCode == KeyEvent.KEYCODE_C || keyCode == KeyEvent.KEYCODE_F || keyCode == KeyEvent.KEYCODE_PROG_RED) {
            // C, F and red toggle the favourite at listview3_focus_position whether or not the
            // panel is shown or the list has focus, then rebuild the categories.
            if (etPrograme.getVisibility() == View.VISIBLE) {
                etPrograme.setVisibility(View.GONE);
            }
            etPrograme.setText("");

            if (list != null && list.size() > 0) {
                changeFav(list.get(listview3_focus_position));
                if (programType == null) {
                    programType = getResources().getString(R.string.all_ch);
                }
                liveAdapter.notifyDataSetChanged();
            }
            getTypeList();
            if (adapter != null) {
                adapter.fillData(tvProgTypeListShow);
                adapter.notifyDataSetChanged();
            }
            linAllChronometer();

        } else if (keyCode == KeyEvent.KEYCODE_F3 || (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_4) || keyCode == KeyEvent.KEYCODE_PROG_BLUE || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            // Page up by key (F3, blue, CHANNEL_UP, or 4 while the panel is shown), with the same
            // arithmetic as the blue button.
            if(listview1.getVisibility() == View.VISIBLE && listview3.getVisibility()==View.VISIBLE && liveAdapter != null){
                if (etPrograme.getVisibility() == View.VISIBLE) {
                    etPrograme.setVisibility(View.GONE);
                }
                etPrograme.setText("");

                if(listview3.getChildCount() > listview3_focus_position){
                    listview3.setSelection(0);
                }else{
                    listview3.setSelection(listview3_focus_position - listview3.getChildCount()+1);
                }
                liveAdapter.notifyDataSetChanged();
                linAllChronometer();
            }

        }else if(keyCode == KeyEvent.KEYCODE_D || (lin_all_program_interface.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_3) || keyCode == KeyEvent.KEYCODE_PROG_YELLOW || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN){

            // Page down by key (D, yellow, CHANNEL_DOWN, or 3 while the panel is shown), with the
            // same arithmetic as the yellow button.
            if(listview1.getVisibility() == View.VISIBLE && listview3.getVisibility()==View.VISIBLE && liveAdapter != null){
                if (etPrograme.getVisibility() == View.VISIBLE) {
                    etPrograme.setVisibility(View.GONE);
                }
                etPrograme.setText("");

                int p = listview3_focus_position + listview3.getChildCount();
                if(p < listview3.getCount()){
                    listview3.setSelection(p-1);
                }else{
                    listview3.setSelection(listview3.getCount()-1);
                }
                liveAdapter.notifyDataSetChanged();
                linAllChronometer();
            }
        } else if (keyCode == KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_8
                || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_6
                || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_4
                || keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_2
                || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_0) {// 检测实体按键
            // The shortcut branches above are tested first, so with the panel shown the digits 1
            // to 4 act as shortcuts and never reach here; with the panel hidden every digit does.
            int ch = 0;
            // Maps the key code to its digit value.
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                    ch = 0;
                    break;
                case KeyEvent.KEYCODE_1:
                    ch = 1;
                    break;
                case KeyEvent.KEYCODE_2:
                    ch = 2;
                    break;
                case KeyEvent.KEYCODE_3:
                    ch = 3;
                    break;
                case KeyEvent.KEYCODE_4:
                    ch = 4;
                    break;
                case KeyEvent.KEYCODE_5:
                    ch = 5;
                    break;
                case KeyEvent.KEYCODE_6:
                    ch = 6;
                    break;
                case KeyEvent.KEYCODE_7:
                    ch = 7;
                    break;
                case KeyEvent.KEYCODE_8:
                    ch = 8;
                    break;
                case KeyEvent.KEYCODE_9:
                    ch = 9;
                    break;
                default:
                    break;
            }

            // Panel hidden: numeric channel entry. Each digit is appended to the entry field and
            // restarts the timer, so the number is read once about 1.5 seconds pass without a new
            // digit. It is then taken as a 1-based position in list.
            if(lin_all_program_interface.getVisibility()==View.GONE){
                etPrograme.setVisibility(View.VISIBLE);
                etPrograme.setFocusable(true);
                etPrograme.setFocusableInTouchMode(true);
                etPrograme.requestFocus();
                etPrograme.requestFocusFromTouch();
                // Built from the field's text before the post runs, so a digit pressed before an
                // earlier post lands reads the old text.
                final String num = etPrograme.getText().toString()
                        + String.valueOf(ch);
                // The thread only posts to handler1, so the text change itself runs on the main
                // thread.
                new Thread() {
                    public void run() {
                        handler1.post(new Runnable() {
                            @Override
                            public void run() {
                                etPrograme.setText(num);
                                etPrograme.setSelection(etPrograme.getText().length());
                            }
                        });
                    };
                }.start();

                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

                    @Override
                    public void onChronometerTick(Chronometer arg0) {
                        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                        if (time > 1500) {
                            chronometer.stop();
                            String s = etPrograme.getText().toString();
                            // A leading 0 is rejected with a toast, and the field is cleared.
                            if (s.substring(0, 1).equals("0")) {
                                Toast.makeText(IPTVXActivity2.this,getResources().getString(R.string.firstIsZero), Toast.LENGTH_LONG).show();
                                etPrograme.setText("");
                                etPrograme.setVisibility(View.GONE);
                            } else if (list != null && Integer.parseInt(s) <= list.size()) {
                                // Example: with 40 channels, typing 1 then 2 gives 12, and index
                                // 11 becomes current; 41 goes to the out-of-range toast instead.
                                listview3_focus_position = Integer.parseInt(s) - 1;
                                // setUrl saves the new url and moves the focus index; playback
                                // restarts only when that url differs from the one playing.
                                if ( ! setUrl(listview3_focus_position).equals(url) ) {
                                    Log.d(TAG, "not the same channel");
                                    url = setUrl(listview3_focus_position);
                                    if(url!=null){
                                        PlayMovie(url);
                                    }
                                }
                                etPrograme.setText("");
                                prompt.setVisibility(View.GONE);
                                etPrograme.setVisibility(View.GONE);
                                listview3.setSelection(listview3_focus_position);
                                liveAdapter.clearSelection(listview3_focus_position);
                                liveAdapter.notifyDataSetChanged();

                                // The banner shows the 1-based number, the name and the category;
                                // chronometerListener hides it later.
                                linearLayout1.setVisibility(View.VISIBLE);
                                pgNumber2.setText(String.valueOf(listview3_focus_position + 1));
                                pgName2.setText(list.get(listview3_focus_position).getTvg_name());
                                pgType2.setText(programType);
                                chronometerListener();
                            } else {
                                Toast.makeText(IPTVXActivity2.this,getResources().getString(R.string.overChannleList), Toast.LENGTH_LONG).show();
                                etPrograme.setText("");
                                etPrograme.setVisibility(View.GONE);
                            }
                            // Hides the entry field 3 seconds after the number was read, whichever
                            // branch ran.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    etPrograme.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                    }
                });
            }else{
                // Panel shown with the category column: the digits collect a code that is read
                // after 1.5 seconds. The earlier shortcut branches take 1 to 4 here, so only 0 and
                // 5 to 9 can be typed. A match with the fixed code toggles HOT CH the same way
                // changeHOT does; any other text is only shown in a toast.
                if(lin_type.getVisibility()==View.VISIBLE){
                    Log.d(TAG, "num onKeyDown()-->View.VISIBLE");
                    etPrograme.setVisibility(View.VISIBLE);
                    final String num = etPrograme.getText().toString()
                            + String.valueOf(ch);
                    new Thread() {
                        public void run() {
                            handler1.post(new Runnable() {
                                @Override
                                public void run() {
                                    etPrograme.setText(num);
                                    etPrograme.setSelection(etPrograme.getText().length());
                                }
                            });
                        };
                    }.start();

                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

                        @Override
                        public void onChronometerTick(Chronometer arg0) {
                            long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                            if (time > 1500) {
                                chronometer.stop();
                                String s = etPrograme.getText().toString();
                                if (s.equals("9090")) {
                                    Editor editor2 = sharedPreferences.edit();
                                    isHideHotCH = sharedPreferences.getBoolean("isHideHotCH", true);
                                    if (isHideHotCH) {
                                        editor2.putBoolean("isHideHotCH", false);
                                        Toast.makeText(IPTVXActivity2.this,getResources().getString(R.string.hot_ch_show), Toast.LENGTH_LONG).show();
                                    } else {
                                        editor2.putBoolean("isHideHotCH", true);
                                        Toast.makeText(IPTVXActivity2.this,getResources().getString(R.string.hot_ch_hidden), Toast.LENGTH_LONG).show();
                                    }
                                    editor2.apply();

                                    getTypeList();

                                    // If HOT CH was on screen, switch to the first shown category;
                                    // otherwise the list is rebuilt only when the first category
                                    // is the current one.
                                    if ("HOT CH".equalsIgnoreCase(programType) && tvProgTypeListShow.size() > 0) {
                                        programType = tvProgTypeListShow.get(0).gettvg_type_name();
                                        programTypeName.setText(programType);
                                        shouListview2(programType);
                                    } else {
                                        if (tvProgTypeListShow.size() > 0 && tvProgTypeListShow.get(0).gettvg_type_name().equals(programType)) {
                                            shouListview2(programType);
                                        }
                                    }
                                    updateList();
                                } else {
                                    Toast.makeText(IPTVXActivity2.this,s,Toast.LENGTH_LONG).show();
                                }
                                etPrograme.setText("");
                                etPrograme.setVisibility(View.GONE);
                                // Three seconds later, if the panel and category column still
                                // show, focus moves to the last category row.
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        etPrograme.setVisibility(View.GONE);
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
        }
        // Keys that did not return earlier, including LEFT, RIGHT, L and the digits, also get the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the EPG pane. From the category column it hides that column; from the channel column
     * it hides the icons and arrow. It then focuses the current channel and fills the seven EPG
     * day labels.
     */
    private void showEPG() {
        if (lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() ==View.GONE) {
            if (rel_password.hasFocus() || rel_search.hasFocus() || rel_appointment.hasFocus() || rel_collection.hasFocus() || rel_programList.hasFocus() || listview1.hasFocus()) {
                lin_type.setVisibility(View.GONE);

                lin_epg.setVisibility(View.VISIBLE);
                listview3.requestFocus();
                listview3.setSelection(listview3_focus_position);
            }
        } else if(lin_programList.getVisibility() == View.VISIBLE && rel_arrow_right.getVisibility() ==View.VISIBLE) {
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

    /**
     * Flips fav between 0 and 1 and shows a centred toast. It copies the new flag onto every
     * downloaded channel with the same id and writes the entity to Realm with copyToRealmOrUpdate
     * in a transaction on the main realm. Only key and click handlers call it, on the main thread,
     * and the realm must still be open. Example: a channel at fav 0 becomes 1 here, and every
     * other entry with that id reports 1 too.
     */
    private void changeFav(ProgramEntity favTvData) {
        Log.d(TAG, "favTvData.getId() = " + favTvData.getId());
        if (favTvData.getFav() == 0) {
            favTvData.setFav(1);
            toast = Toast.makeText(IPTVXActivity2.this, R.string.favorite, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else{
            favTvData.setFav(0);
            toast = Toast.makeText(IPTVXActivity2.this, R.string.unfavorite, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // The same channel in the stream list (the stored copy from getFavList is another object).
        for (ProgramEntity entity : listProgEntity) {
            if (entity.getId() == favTvData.getId()) {
                entity.setFav(favTvData.getFav());
            }
        }
        // Favourites survive restarts through this write; initFavs reads them back after the next
        // download.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(favTvData);
        realm.commitTransaction();
    }

    /**
     * Exit confirmation. Back or No dismisses it; Yes dismisses it and finishes the activity.
     * Touching outside does nothing.
     */
    private void showExitIPTVDialog() {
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
        // The content is set after show, and the buttons and texts are then looked up through the
        // dialog's window.
        mDialog.setContentView(R.layout.exit_iptv_dialog);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // dimAmount 0 with FLAG_DIM_BEHIND means the area behind the dialog keeps its brightness;
        // x 600 and y -250 offset the window from its default position.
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
                finish();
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
     * Slides the panel 1920 px to the left over 200 ms and sets it GONE; it does nothing if the
     * panel is already GONE.
     */
    private void hideList() {
        if(lin_all_program_interface.getVisibility() == View.VISIBLE){
            TranslateAnimation animation = new TranslateAnimation(0, -1920, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            lin_all_program_interface.setAnimation(animation);
            lin_all_program_interface.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the panel in from the left over 200 ms, rebuilds the categories and re-syncs both
     * lists, but only once adapter exists, since updateList uses it. Focus goes to the appointment
     * or programme-list button in the category column, else to the current channel row. It
     * restarts the idle timer and hides the banner.
     */
    private void showList() {
        if(lin_all_program_interface.getVisibility() == View.GONE){
            lin_all_program_interface.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(-1920, 0, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            lin_all_program_interface.setAnimation(animation);

            getTypeList();
            if (adapter != null) {
                updateList();
            }
            if (lin_type.getVisibility() == View.VISIBLE) {
                if(lin_appointment.getVisibility() == View.VISIBLE){
                    rel_appointment.requestFocus();
                }else{
                    rel_programList.requestFocus();
                }
            } else {
                if (listview3.getVisibility() == View.VISIBLE) {
                    listview3.requestFocus();
                    listview3.setSelection(listview3_focus_position);
                }
            }
            linAllChronometer();
            if (linearLayout1.getVisibility() == View.VISIBLE) {
                linearLayout1.setVisibility(View.GONE);
            }
        }
    }

    private void showProgramSearchDialog() {
        // The idle timer stays stopped while the dialog is open; every way of closing it except
        // Yes without a showing dialog restarts it.
        chronometer.stop();
        final Dialog mDialog = new Dialog(this, R.style.MyDialog) {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        mDialog.setContentView(R.layout.program_search_dialog);
        Window window = mDialog.getWindow();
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
        title.setText(getString(R.string.find));
        final EditText editText = (EditText) window.findViewById(R.id.edittext_name);

        // Each text change filters the current list again, so listview3 shows matches as they are
        // typed.
        editText.addTextChangedListener(new TextWatcher() {
            CharSequence key;

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
                key = arg0;
                getSearchProgramList(key);
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);
        // No clears the search and shows the full list again; Yes keeps the filtered rows, so a
        // channel click afterwards plays from searchListX.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if ( searchListX != null && searchListX.size()!= 0 ) {
                    searchListX.clear();
                }
                if (list != null) {
                    liveAdapter.fillData(list);
                    liveAdapter.notifyDataSetChanged();
                }
                linAllChronometer();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (list != null) {
                    liveAdapter.notifyDataSetChanged();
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

    /**
     * Case-insensitive substring search over the current list. Both key and names are upper-cased,
     * and every window of key length in a name is compared. Example: key "bbc" becomes "BBC", and
     * "Bbc One" becomes "BBC ONE", which matches at window 0. An empty key restores the full list
     * and calls updateList, which clears searchListX. A fresh list is created on each call, so
     * earlier matches are dropped.
     */
    private void getSearchProgramList(CharSequence key) {
        searchListX = new ArrayList<>();
        searchListX.clear();
        String et_sub, sName;
        et_sub = key.toString();
        et_sub = et_sub.toUpperCase();
        int sub_length, length;
        if (key == null || key.length() == 0) {
            if (programType == null) {
                programType = getResources().getString(R.string.all_ch);
            }
            if (list!=null){
                liveAdapter.fillData(list);
                liveAdapter.notifyDataSetChanged();
            }
            updateList();
        } else {
            sub_length = et_sub.length();
            if(list != null){
                for (ProgramEntity entity : list) {
                    sName = entity.getTvg_name();
                    sName = sName.toUpperCase();
                    length = sName.length();
                    // Names shorter than the key cannot match and are skipped.
                    if (length >= sub_length) {
                        for (int i = 0; i <= length - sub_length; i++) {
                            String sub = sName.substring(i, i + sub_length);
                            if (et_sub.equals(sub)) {
                                searchListX.add(entity);
                                // break stops after the first matching window, so each channel is
                                // added at most once.
                                break;
                            }
                        }
                    }
                }
                liveAdapter.fillData(searchListX);
                liveAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Picks the channel at position in list, wrapping an index at or past the end to 0. It drops
     * any text before the first "http" in its url and saves the result. It sets
     * listview3_focus_position to the possibly wrapped index even when list is empty, in which
     * case it returns null. It does not assign the url field.
     */
    protected String setUrl(int position) {
        String url = null ;
        //对list进行判空，如果当前list中有数据才往下进行操作。
        if( list != null && list.size() > 0) {
            //如果对应的索引大小大于列表大小，将索引重置为0
            if (position >= list.size()) {
                position = 0;
            }
            url = list.get( position ).getStreaming_url();
            url = url.substring(url.indexOf("http"));
            Log.i(TAG, "setUrl(): position = " + position);
            Editor editor2 = sharedPreferences.edit();
            editor2.putString("url", url);
            editor2.apply();
        }
        listview3_focus_position = position;
        return url;
    }

    /**
     * Zap step for UP/DOWN with the panel hidden. setUrl saves the new channel, the banner
     * appears, a posted runnable fills the banner and copies the saved url into the url field, and
     * the timer plays it shortly after.
     */
    protected void upOrDownChangeChannel() {
        Log.d(TAG, "upOrDownChangeChannel()");
        setUrl(listview3_focus_position);

        linearLayout1.setVisibility(View.VISIBLE);
        // The url field changes only in this posted runnable; the play timer fires at least 200 ms
        // later, after the post has run.
        new Thread() {
            public void run() {
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        pgNumber2.setText(String.valueOf(listview3_focus_position + 1));
                        String name = "";
                        if (null != list && list.size()>0 ) name = list.get(listview3_focus_position).getTvg_name();
                        url = sharedPreferences.getString("url", null);
                        pgName2.setText(name);
                        if (null != programType ) pgType2.setText(programType);
                    }
                });
            };
        }.start();
        chronometerListenerForUpOrDownChangeChannel();
        listview3.setSelection(listview3_focus_position);
        liveAdapter.clearSelection(listview3_focus_position);
        liveAdapter.notifyDataSetChanged();

    }

    /**
     * Each zap press resets the base and replaces the listener, so presses arriving before the
     * timer fires play only the channel reached last. Example: three quick UP presses from channel
     * 4 lead to one PlayMovie on channel 7. The banner hides 3 seconds after playback starts.
     */
    protected void chronometerListenerForUpOrDownChangeChannel() {


        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer arg0) {
                long time = SystemClock.elapsedRealtime()- chronometer.getBase();
                if (time  > 200) {
                    chronometer.stop();
                    if(url!=null){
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

    /**
     * Banner hide after numeric entry: once the timer passes 2 seconds, the banner is hidden 3
     * seconds later.
     */
    protected void chronometerListener() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer arg0) {
                long time = SystemClock.elapsedRealtime()- chronometer.getBase();
                if (time  > 2000) {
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

    /**
     * Parses a yyyy-MM-dd date and returns its full weekday name in the default locale, or an
     * empty string if parsing fails.
     */
    public String getWeek(String dateTime){
        String week = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateTime);
            SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
            week = dateFm.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * Builds one entry per day from today through intervals minus one days ahead. The day label
     * drops the year (yyyy-MM-dd becomes MM-dd), and the week label is the first three letters of
     * the weekday name in upper case, such as MON from Monday. Both lists are replaced on each
     * call.
     */
    public ArrayList<String> getDaysAndWeeks(int intervals){
        String date;
        String week;
        daysList = new ArrayList<>();
        weeksList = new ArrayList<>();
        daysList.clear();
        weeksList.clear();
        for(int i=0;i<intervals;i++){
            date = getDate(i);
            week = getWeek(date);
            date = date.substring(date.indexOf("-")+1);
            week = week.substring(0,3).toUpperCase();
            daysList.add(date);
            weeksList.add(week);
            Log.d(TAG, "date = " + date + ",week = " + week);
        }
        return daysList;
    }

    public String getDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day of year past the end rolls into the next year;
        // one day after the last day of a year gives the first day of the next.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today);
        return result;
    }

    @Override
    public void onClick(View v) {
        // Every click restarts the idle timer first, so the panel stays while the buttons are
        // used.
        linAllChronometer();
        switch (v.getId()) {
            case R.id.rel_password:
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                fromCollection = false;
                // rel_positon records which button was used last; LEFT reads the value 4.
                showPasswordDialog();//隐藏或显示“HOT CH”频道类
                rel_positon = 1;
                break;
            case R.id.rel_search:
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                showProgramSearchDialog();//搜索
                fromCollection = false ;
                rel_positon = 2;
                break;
            case R.id.rel_appointment:
                lin_appointment.setVisibility(View.VISIBLE);
                lin_programList.setVisibility(View.GONE);
                rel_arrow_right.setVisibility(View.GONE);
                // The seven day labels are rebuilt on every click, so the appointment pane always
                // starts from today.
                getDaysAndWeeks(7);
                if (daysList != null && daysList.size() == 7) {
                    for (int i = 0; i < 7; i++) {
                        days[i].setText(daysList.get(i));
                        weeks[i].setText(weeksList.get(i));
                    }
                }
                fromCollection = false ;
                rel_positon = 3;
                break;
            case R.id.rel_collection:
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                // Favourites are reloaded from the main realm; with none, a toast is shown and the
                // list is left unchanged.
                getFavList();
                if (favListX != null && favListX.size()>0) {
                    Log.d( TAG, "favList.size() = " + favListX.size() ) ;
                    baseData = favListX;
                    // list becomes a new copy, so a later shouListview2 clear leaves favListX
                    // intact.
                    list = new ArrayList<>(favListX);
                    updateList();
                    fromCollection = true ;
                }else{
                    Toast.makeText(IPTVXActivity2.this,getResources().getString(R.string.iptv_no_collection_toast),Toast.LENGTH_LONG).show();
                }
                rel_positon = 4;
                break;
            case R.id.rel_programList:
                lin_appointment.setVisibility(View.GONE);
                lin_programList.setVisibility(View.VISIBLE);
                rel_arrow_right.setVisibility(View.GONE);
                // All downloaded channels, leaving out the HOT CH type while hidden. The first
                // shown category is saved as programType so updateList selects it.
                shouListview2(getResources().getString(R.string.all_ch));
                programTypeName.setText(R.string.iptv_channel);
                Editor editor = sharedPreferences.edit();
                if (tvProgTypeListShow.size() > 0) {
                    editor.putString("programType", tvProgTypeListShow.get(0).gettvg_type_name());
                }
                editor.apply();
                updateList();
                // 666 is the id given to the All entry.
                tvTypeId = 666;
                fromCollection = false;
                rel_positon = 5;
                break;
            default:
                break;

        }
    }

    private void showPasswordDialog() {
        chronometer.stop();
        // Stops the timer while the dialog is open. A right password restarts the timer and
        // toggles HOT CH through changeHOT; a wrong one is only logged.
        new PasswordDialog(IPTVXActivity2.this) {

            @Override
            public void onCheckPasswordIsRight() {
                Log.d(TAG,">>>>>PASSWORD IS RIGHT!<<<<<");
                linAllChronometer();
                changeHOT();
            }

            @Override
            public void onCheckPasswordIsFalse() {
                Log.d(TAG, ">>>>>PASSWORD IS False!<<<<<");
            }


            @Override
            public boolean onDealUpDownKey(){
                return false ;
            }

        };
    }

    /**
     * Flips isHideHotCH, rebuilds categories, moves off HOT CH if it was on screen, and rebuilds
     * list from the downloaded channels when the first category is the current one.
     */
    private void changeHOT() {
        Editor editor2 = sharedPreferences.edit();
        isHideHotCH = sharedPreferences.getBoolean("isHideHotCH", true);
        if (isHideHotCH) {
            editor2.putBoolean("isHideHotCH", false);
            Toast.makeText(IPTVXActivity2.this,getResources().getString(R.string.hot_ch_show), Toast.LENGTH_LONG).show();
        } else {
            editor2.putBoolean("isHideHotCH", true);
            Toast.makeText(IPTVXActivity2.this,getResources().getString(R.string.hot_ch_hidden), Toast.LENGTH_LONG).show();
        }
        editor2.apply();

        // getTypeList reads the flag just applied and refreshes isHideHotCH.
        getTypeList();

        if ("HOT CH".equalsIgnoreCase(programType) && tvProgTypeListShow.size() > 0) {
            programType = tvProgTypeListShow.get(0).gettvg_type_name();
            programTypeName.setText(programType);
        }
        // Runs after the switch above as well, so moving off HOT CH to the first category also
        // rebuilds the list for it.
        if (tvProgTypeListShow.size() > 0 && tvProgTypeListShow.get(0).gettvg_type_name().equals(programType)) {
            shouListview2(programType);
        }
        // Reloads the saved category and url and selects their rows.
        updateList();
    }

    /**
     * Every focus change on the buttons or day cells restarts the idle timer.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        linAllChronometer();
    }

    /**
     * Play-state changes from the player are ignored.
     */
    @Override
    public void onPlayStateChange(int state) {

    }

}
