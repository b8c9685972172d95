/*
 * Shows one TV series' seasons, loads them page by page from a portal through the presenter, and
 * passes a chosen episode to IntroductionAndPlayActivity. onCreate reads the series from the
 * intent and then either runs a handshake or asks for page 1 at once. showActivationData gathers
 * tokens until three entries exist, then requests the page. Each reply reaches showSeasonData,
 * which merges stored play progress from Realm, stores the page in the background, refreshes the
 * list and calls searchNextPage to request the following page. Clicking a season opens either the
 * episode grid or a 20-second continue prompt that falls back to the grid. showError either
 * retries the current page or starts a new handshake.
 */
package com.torletec.stalker.iptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.pg.PG;
import com.bumptech.glide.Glide;
import com.torletec.stalker.R;
import com.torletec.stalker.StalkerApplication;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.JsSeasonRespone;
import com.torletec.stalker.bean.channel.SeasonData;
import com.torletec.stalker.bean.channel.SeasonResponse;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.dagger.component.DaggerActivityComponent;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.interfaces.IAsyncResponse;
import com.torletec.stalker.iptv.user.GlideRoundTransform;
import com.torletec.stalker.iptv.user.MySeriesNumDialog;
import com.torletec.stalker.iptv.user.SeasonAdapter;
import com.torletec.stalker.mvp.contract.SeasonContract;
import com.torletec.stalker.mvp.presenter.SeasonPresenter;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.AutoScrollingText;
import com.torletec.stalker.utils.InsertingSeasonDataAsync;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Receives presenter callbacks (tokens, pages, errors) through SeasonContract.View and episode
 * picks from MySeriesNumDialog through its grid listener.
 */
public class TVSerialActivity extends Activity
        implements SeasonContract.View, MySeriesNumDialog.OnGridviewItemClickListener {
    private TextView tv_name, tv_season;
    private AutoScrollingText tv_description;
    private ListView lv;
    /**
     * The season last clicked in the list; both dialogs and both intent builders read it, so it
     * must be set before either dialog opens.
     */
    private SeasonData seasonData;
    private VodData seriesNameData;
    private String seriesName, seriesLogo;
    private Context context;
    private ImageView iv;

    @Inject
    SeasonPresenter mPresenter;
    String TAG = "TVSerialActivity";
    private SeasonAdapter adapter;
    /**
     * Page count from the latest reply; searchNextPage stops once searchPage passes it.
     */
    private int channelPages;
    /**
     * Holds the seasons of every page loaded so far; it is recreated only when a reply for page 1
     * arrives.
     */
    private List<SeasonData> seasonList;
    /**
     * Items of the current page after progress is merged; they are written back into the reply
     * before it is stored.
     */
    private RealmList<SeasonData> addPlayedDataResponse;
    /**
     * Built up during a handshake: index 0 is a retry marker ("1" when fresh, "2" after one retry)
     * and the later entries are tokens. It is handed to AppSingleton once it holds three entries.
     */
    private ArrayList<String> mToken = new ArrayList<>();
    /**
     * Detached copies of stored seasons whose last_played is not empty; refreshed on every page.
     */
    private List<SeasonData> playedList = new ArrayList<>();
    /**
     * Page to request next; starts at 1 and only searchNextPage advances it.
     */
    private int searchPage = 1;
    /**
     * Set when page 1 is requested again, so that request happens at most once per screen.
     */
    private boolean seasonRetried;
    /**
     * Opened in onCreate and closed in onDestroy; showSeasonData queries it on every page.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvserial);
        // Realm is opened before any request goes out, because showSeasonData queries it on every
        // reply.
        realm = Realm.getDefaultInstance();
        context = getApplication();
        initView();
        // Injection has to come before the first mPresenter call below; otherwise mPresenter would
        // still be null.
        initInject();
        Intent intent = getIntent();
        // The caller must supply the "vodData" extra, because the name, logo and id all come from
        // it.
        seriesNameData = intent.getParcelableExtra("vodData");
        category_id = intent.getStringExtra("category_id");
        seriesLogo = seriesNameData.getScreenshot_uri();
        seriesName = seriesNameData.getName();
        tv_name.setText(seriesName);
        // Loads the series screenshot with corners rounded to 8 and uses the same placeholder
        // image while loading and on failure.
        Glide.with(context)
                .load(seriesLogo)
                .placeholder(R.drawable.happytv_vod)
                .error(R.drawable.happytv_vod)
                .transform(new GlideRoundTransform(context, 8))
                .into(iv);
        // With no stored tokens, a handshake runs first and showActivationData requests the current
        // page (1 here) once tokens exist. Otherwise page 1 is requested directly.
        if ((AppSingleton.getInstance().getTokenList() == null)
                || (AppSingleton.getInstance().getTokenList().size() <= 0))
            getToken();
        else
            mPresenter.getSeasonData(AppSingleton.getInstance().getAppBaseUrl() +
                            "portal.php?type=series&action=get_ordered_list",
                    AppSingleton.getInstance().getCurrentToken(),
                    AppSingleton.getInstance().getMac(),
                    seriesNameData.getId(), 1);

    }

    /**
     * Builds the activity's Dagger component from the application-wide component, which fills
     * mPresenter. attachView then lets the presenter call back into this activity.
     */
    private void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(StalkerApplication.getInstance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        mPresenter.attachView(this);
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.listView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // textLine is a static field shared by every AutoScrollingText, so it is set before the
        // view is used and set again in onResume.
        AutoScrollingText.textLine = 10;
        tv_description = (AutoScrollingText) findViewById(R.id.tv_introduce);
        tv_season = (TextView) findViewById(R.id.tv_season);
        iv = (ImageView) findViewById(R.id.imageView1);
        tv_season.setText(R.string.episodes);

        RelativeLayout relatLayout_info = (RelativeLayout) findViewById(R.id.relatLayout_info);
        // Only the part of the stored background address from its last "/" on is kept and appended
        // to the app's downloads folder. For example, "a/b/bg.jpg" gives the downloads folder plus
        // "/bg.jpg". The background is set only if that file exists.
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        String mBackground = preferences.getString("background", null);
        if (mBackground != null) {
            try {
                String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + mBackground.substring(mBackground.lastIndexOf("/"));
                File file = new File(mBackSave);
                if (file.exists()) {
                    relatLayout_info.setBackground(new BitmapDrawable(
                            getResources(), BitmapFactory.decodeFile(mBackSave)));
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the shared line setting each time the screen returns.
        AutoScrollingText.textLine = 10;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies first, since showSeasonData reads the Realm closed here.
        mPresenter.detachView();
        realm.close();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showActivationData(ActivationResponse activationResponse) {
        // Each handshake reply gives one token. A null token ends the chain, and no page is
        // requested.
        String token = activationResponse.js.token;
        Log.i(TAG, "showActivationData(): " + "token = " + token);
        if (token != null){
            // The first token of a handshake is preceded by the marker "1", which showError later
            // reads.
            if(mToken.size() == 0) mToken.add(String.valueOf(1));
            mToken.add(token);
            // With only the marker and one token there are two entries, so a second handshake
            // runs. The second token brings the list to three, for example ["1", t1, t2].
            if (mToken.size() < 3){
                mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() +
                                "portal.php?type=stb&action=handshake",
                        AppSingleton.getInstance().getMac());
            }else{
                // The finished list becomes the shared token list, and the page in searchPage is
                // requested with the current token.
                AppSingleton.getInstance().setTokenList(mToken);
                mPresenter.getSeasonData(AppSingleton.getInstance().getBaseUrl() +
                                "portal.php?type=series&action=get_ordered_list",
                        AppSingleton.getInstance().getCurrentToken(),
                        AppSingleton.getInstance().getMac(),
                        seriesNameData.getId(), searchPage);
            }
        }
    }

    private void getPlayedList() {
        // Finds every stored season that has a last_played value. copyFromRealm returns unmanaged
        // copies, which can be read outside the Realm.
        RealmResults<SeasonData> playedSeasonData = realm.where(SeasonData.class)
                .notEqualTo("last_played", "").findAll();
        playedList = realm.copyFromRealm(playedSeasonData);
    }

    @Override
    public void showSeasonData(SeasonResponse channelResponse) {
        JsSeasonRespone seasonResponse = channelResponse.getJs();
        int maxPageItems = seasonResponse.getMaxPageItems();
        int totalItems = seasonResponse.getTotalItems();
        // Rounds up: 25 items at 10 per page gives 25 / 10 + 1 = 3 pages, while 20 items gives
        // exactly 2. maxPageItems must be above zero.
        channelPages = (totalItems % maxPageItems == 0) ? (totalItems / maxPageItems)
                : (totalItems / maxPageItems + 1);
        Log.d(TAG, "maxPageItems = " + maxPageItems
                + ", totalItems = "+ totalItems
                + ", channelPages = " + channelPages);
        // A reply for page 1 starts the list again, and later pages append to it.
        if(searchPage == 1) {
            seasonList = new ArrayList<>();
            seasonList.clear();
        }
        getPlayedList();
        addPlayedDataResponse = new RealmList<>();
        addPlayedDataResponse.clear();
        // Every item in the reply takes last_played and status from a stored season with the same
        // id, if one exists. It is then added both to the full list and to this page's list.
        for(SeasonData data : seasonResponse.getData()) {
            if (playedList.size() > 0) {
                for (SeasonData playedData : playedList) {
                    if (data.getId().equals(playedData.getId())){
                        data.setLast_played(playedData.getLast_played());
                        data.setStatus(playedData.getStatus());
                    }
                }
            }
            seasonList.add(data);
            addPlayedDataResponse.add(data);
        }
        // The reply now carries the merged items, so the copy stored in the background keeps the
        // play progress.
        seasonResponse.setData(addPlayedDataResponse);
        Log.d(TAG, "seasonList.size() = " + seasonList.size());

        // Stores the page on the thread pool. The completion callback does nothing, so the screen
        // never waits for it.
        InsertingSeasonDataAsync insertingSeasonDataAsync = new InsertingSeasonDataAsync(this,
                channelResponse, new IAsyncResponse() {
            @Override
            public void onTaskCompleted() {

            }
        });
        insertingSeasonDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // An empty list shows nothing and stops paging.
        if (seasonList.size() > 0) {
            // When the first name's first word is not "Season", ignoring case, page 1 is requested
            // once more. For example, "Episode 1" or "Pilot" (no space) asks again; the second
            // reply is shown whatever its names, since the same request gives the same reply.
            if (!seasonRetried && (!seasonList.get(0).getName().contains(" ") ||
                    !seasonList.get(0).getName().substring(0, seasonList.get(0).getName()
                            .indexOf(" ")).equalsIgnoreCase("Season"))) {
                seasonRetried = true;
                if (AppSingleton.getInstance().getTokenList() == null
                        || AppSingleton.getInstance().getTokenList().size() <= 0)
                    getToken();
                else
                    mPresenter.getSeasonData(AppSingleton.getInstance().getAppBaseUrl()
                                    + "portal.php?type=series&action=get_ordered_list",
                            AppSingleton.getInstance().getCurrentToken(),
                            AppSingleton.getInstance().getMac(), seriesNameData.getId(), 1);
            } else {
                // The plot of the first season is shown by default.
                String description = getResources().getString(R.string.plot) + seasonList.get(0).getDescription();
                tv_description.setText(description);
                // The line count is read in a posted runnable, after the text has been laid out.
                // Text shorter than 11 lines does not need continuous scrolling.
                tv_description.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "LineCount = " + tv_description.getLineCount());
                        if (tv_description.getLineCount() < 11) {
                            tv_description.setContinuousScrolling(false);
                        }
                    }
                });
                // The adapter is created once; later pages refill it with the whole accumulated
                // list.
                if (adapter == null) {
                    adapter = new SeasonAdapter(this, seasonList);
                    lv.setAdapter(adapter);
                } else {
                    adapter.fillData(seasonList);
                    adapter.notifyDataSetChanged();
                }

                //listview item点击回调事件
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        seasonData = seasonList.get(position);
                        Log.d(TAG, "onItemClick(): position = " + position);
                        Log.d(TAG, "onItemClick(): seasonData.getSeries().length = "
                                + seasonData.getSeries().length);

                        String description = getResources().getString(R.string.plot) +
                                seasonList.get(position).getDescription();
                        tv_description.setText(description);
                        tv_description.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "LineCount = " + tv_description.getLineCount());
                                if (tv_description.getLineCount() < 11)
                                    tv_description.setContinuousScrolling(false);
                            }
                        });
                        // A season never played goes straight to the episode grid; one with saved
                        // progress first asks whether to continue.
                        if (seasonData.getLast_played().equals(""))
                            showEpisodeSelectNumDia();
                        else
                            showDialog();
                    }
                });
                // Each displayed page requests the next one, so pages load one after another until
                // all have arrived.
                searchNextPage();
            }
        }
    }

    //**********************************continue play
    private Handler mOffHandler;
    private Timer mOffTime;

    /**
     * Opens a yes/no prompt to continue the clicked season. It counts down from 20 seconds and
     * opens the episode grid if nobody answers.
     */
    private void showDialog(){
        final Dialog mDialog = new Dialog(this, R.style.MyDialog){
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event){
                switch (keyCode) {
                    // Back is handled here because setCancelable(false) below stops the default
                    // cancel. The countdown stops with it, so the grid does not open later.
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        mOffTime.cancel();
                        break;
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
        // The layout is set after show(), and the buttons and texts below are then looked up
        // through the dialog's window.
        mDialog.setContentView(R.layout.sure_dialog);
        Window window = mDialog.getWindow();
        Button no = (Button)window.findViewById(R.id.no);
        no.setText(R.string.no);
        Button yes = (Button)window.findViewById(R.id.yes);
        yes.setText(R.string.yes);
        String title = getResources().getString(R.string.title);
        TextView tv_title = (TextView)window.findViewById(R.id.title);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setText(title);
        final TextView tv = (TextView)window.findViewById(R.id.tv_name);

        // No is made focusable so it can take focus when the prompt is used with a remote.
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                mOffTime.cancel();
                showEpisodeSelectNumDia();
            }
        });

        // Yes resumes from the saved status, which counts episodes from 1. For example, status 3
        // gives "pos" "2" and "num" from the value at series[2] cast to int.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
                mOffTime.cancel();
                Intent intent = new Intent();
                intent.putExtra("vodData", PG.convertParcelable(seriesNameData));
                intent.putExtra("season", PG.convertParcelable(seasonData));
                intent.putExtra("pos", "" + (seasonData.getStatus() - 1));
                intent.putExtra("num", "" + (int) seasonData.getSeries()[seasonData.getStatus() - 1]);
                intent.putExtra("category_id", category_id);
                intent.putExtra("from", "continue");
                intent.setClass(TVSerialActivity.this, IntroductionAndPlayActivity.class);
                startActivity(intent);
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
        // The timer runs on a daemon thread. Its task first fires after 100 ms and then once a
        // second. It posts 19, 18, down to 0, and keeps posting 0 until it is cancelled.
        mOffTime = new Timer(true);
        TimerTask tt = new TimerTask() {
            int countTime = 20;
            @Override
            public void run() {
                if(countTime > 0) {
                    countTime--;
                }
                Message msg = new Message();
                msg.what = countTime;
                mOffHandler.sendMessage(msg);
            }
        };

        mOffTime.schedule(tt,100,1000);
        // The Handler is created on the thread that calls showDialog, which is the list's click
        // thread, so handleMessage can update the dialog's views.
        mOffHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                // A positive count fills the dialog_message template with the seconds left. At
                // zero the prompt closes, the timer stops and the grid opens.
                if (msg.what > 0){
                    String text = getResources().getString(R.string.dialog_message);
                    String timeTip = String.format(text, msg.what);
                    tv.setText(timeTip);
                }else {
                    if(mDialog != null){
                        mDialog.dismiss();
                    }
                    mOffTime.cancel();
                    showEpisodeSelectNumDia();
                }
                super.handleMessage(msg);
            }
        };

    }

    /**
     * With 3 pages, the reply to page 1 raises searchPage to 2, the reply to page 2 raises it to
     * 3, and after page 3 it becomes 4 and nothing more is requested.
     */
    private void searchNextPage() {
        if (channelPages > 1){
            searchPage = searchPage + 1;
            if (searchPage <= channelPages){
                // Without tokens it returns quietly, but searchPage has already been advanced.
                if ((AppSingleton.getInstance().getTokenList() == null)
                        || (AppSingleton.getInstance().getTokenList().size() <= 0))
                    return;
                mPresenter.getSeasonData(AppSingleton.getInstance().getAppBaseUrl() +
                                "portal.php?type=series&action=get_ordered_list",
                        AppSingleton.getInstance().getCurrentToken(),
                        AppSingleton.getInstance().getMac(), seriesNameData.getId(), searchPage);
            }
        }
    }

    /**
     * Shows the episode grid for seasonData. This activity is the listener, so a pick arrives in
     * onGridViewItemClickListener.
     */
    private void showEpisodeSelectNumDia() {
        MySeriesNumDialog mySeriesNumDialog = new MySeriesNumDialog(this, seasonData);
        mySeriesNumDialog.show();
        mySeriesNumDialog.setGridviewItemClickListener(this);
    }

    /**
     * Read from the intent in onCreate and passed on to the play screen.
     */
    private String category_id;
    @Override
    public void onGridViewItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("vodData", PG.convertParcelable(seriesNameData));
        intent.putExtra("season", PG.convertParcelable(seasonData));
        intent.putExtra("pos", "" + position);
        intent.putExtra("num", "" + (int) seasonData.getSeries()[position]);
        intent.putExtra("category_id", category_id);
        intent.putExtra("from", "gridViewItem");
        intent.setClass(TVSerialActivity.this, IntroductionAndPlayActivity.class);
        startActivity(intent);
    }

    @Override
    public void showError(String string) {
        Log.i(TAG, "showError " + string);
        // Errors starting with "End" are treated as an expired token. The first time, the marker
        // changes from "1" to "2" and the page being loaded is retried. A marker already at "2", or
        // a list of any other shape, leads to a fresh handshake.
        if(string.startsWith("End")){
            if (AppSingleton.getInstance().getTokenList() != null
                    && AppSingleton.getInstance().getTokenList().size() == 3
                    && AppSingleton.getInstance().getTokenList().get(0).equals("1")){
                AppSingleton.getInstance().getTokenList().set(0, String.valueOf(2));
                mPresenter.getSeasonData(AppSingleton.getInstance().getAppBaseUrl() +
                                "portal.php?type=series&action=get_ordered_list",
                        AppSingleton.getInstance().getCurrentToken(),
                        AppSingleton.getInstance().getMac(), seriesNameData.getId(), searchPage);
            }else{
                getToken();
            }
        }else {
            // Any other error only shows a long toast and requests nothing more.
            String connectError = getResources().getString(R.string.connect_error);
            Toast.makeText(this, connectError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empties both the shared token list and the local one, so the handshake chain in
     * showActivationData starts again from the "1" marker.
     */
    private void getToken() {
        Log.i(TAG, "token is expire");
        if (AppSingleton.getInstance().getTokenList() != null)
            AppSingleton.getInstance().getTokenList().clear();
        mToken.clear();
        mPresenter.getActivationData(AppSingleton.getInstance().getBaseUrl() +
                        "portal.php?type=stb&action=handshake",
                AppSingleton.getInstance().getMac());
    }
}
