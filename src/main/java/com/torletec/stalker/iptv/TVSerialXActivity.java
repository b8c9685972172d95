/*
 * Shows the seasons of one TV series and starts playback of a chosen episode. onCreate reads the
 * series from the intent, fills the header views, then runs GetSeasonsAsyncTask. That task calls
 * getSeasonAndEpisodes off the main thread, which downloads the series JSON, builds
 * seasonDataList, carries over each season's stored last_played and status from Realm, and writes
 * the list back to Realm. onPostExecute then binds that same list to the ListView. Tapping a
 * season stores it in seasonData. A season never played opens the episode grid dialog; a played
 * one first shows a 20 second "continue?" dialog. Both paths launch IntroductionAndPlayXActivity
 * with the series, season, position, category and origin.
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
import com.torletec.stalker.bean.channel.SeasonData;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.iptv.user.GlideRoundTransform;
import com.torletec.stalker.iptv.user.MySeriesNumDialog;
import com.torletec.stalker.iptv.user.SeasonAdapter;
import com.torletec.stalker.utils.AutoScrollingText;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the grid dialog's listener so MySeriesNumDialog can report the tapped episode back
 * through onGridViewItemClickListener.
 */
public class TVSerialXActivity extends Activity implements MySeriesNumDialog.OnGridviewItemClickListener{
    String TAG = "TVSerialXActivity";
    private ImageView iv;
    private ListView lv;
    private TextView tv_season;
    private AutoScrollingText tv_description;
    /**电视剧名称**/
    private TextView tv_name;
    /**
     * Built on the background thread by getSeasonAndEpisodes and read on the main thread by the
     * list click and the adapter. The list's index equals the row position in the ListView.
     */
    private List<SeasonData> seasonDataList;
    /**
     * The season picked by the last list click, read by both dialogs and the intents they build.
     * It is null until the first click.
     */
    private SeasonData seasonData;
    /**
     * Taken from the "vodData" extra. onCreate dereferences it at once, so the activity cannot
     * start without that extra.
     */
    private VodProgramEntity seriesNameData;
    private SeasonAdapter adapter;
    /**电视剧集id**/
    private int seriesId;
    /**
     * Countdown timer of the dialog currently shown; each showDialog call creates a new one.
     */
    private Timer mOffTime;
    /**
     * Delivers the countdown ticks to the main thread, because it is created there.
     */
    private Handler mOffHandler;
    /**
     * The application context, used as the Glide context for the logo load.
     */
    private Context context;
    //电视剧集logo
    private String seriesLogo;
    //电视剧集中文名称
    private String seriesName;
    private SharedPreferences sharedPreferences;

    private String textPlot;

    private String category_id;

    /**
     * Base request URL from preferences. When it is null the task fetches nothing and the list
     * stays empty.
     */
    private String succeedListDown;

    private ArrayList<String> mToken = new ArrayList<>();
    private String user;
    private String pass;
    /**
     * Main-thread Realm opened in onCreate and closed in onDestroy; only getPlayedList queries it.
     */
    private Realm realm;
    private List<SeasonData> playedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvserial);

        // Paired with realm.close() in onDestroy.
        realm = Realm.getDefaultInstance();
        context = getApplication();
        // Must be assigned before initView, which reads the "background" key from these
        // preferences.
        sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);

        // A missing key yields null, which makes doInBackground skip the download entirely.
        succeedListDown = sharedPreferences.getString("succeedListDown",null);

        user = sharedPreferences.getString("user",null);
        pass = sharedPreferences.getString("pass",null);

        initView();
        Intent intent = getIntent();
        seriesNameData = intent.getParcelableExtra("vodData");
        category_id = intent.getStringExtra("category_id");

        seriesId = seriesNameData.getId();
        seriesLogo = seriesNameData.getVod_logo();
        seriesName = seriesNameData.getVod_name();


        // The localized label is prefixed to the plot. String concatenation turns a null plot into
        // the text "null".
        textPlot = getResources().getString(R.string.plot)+seriesNameData.getPlot();

        tv_name.setText(seriesName);
        tv_description.setText(textPlot);

        // Posted so the line count is read after the view has been laid out; before layout a
        // TextView reports 0 lines. Text shorter than 11 lines does not need the continuous
        // scroll, so it is switched off.
        tv_description.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "LineCount = "+tv_description.getLineCount());
                if (tv_description.getLineCount()<11){
                    tv_description.setContinuousScrolling(false);
                }

            }
        });

        // The same drawable is shown while the logo loads and when the load fails.
        Glide.with(context)
                .load(seriesLogo)
                .placeholder(R.drawable.happytv_vod)
                .error(R.drawable.happytv_vod)
                .transform(new GlideRoundTransform(context, 8))
                .into(iv);
        GetSeasonsAsyncTask getSeasonsAsyncTask
                = new GetSeasonsAsyncTask();
        // The Integer argument is ignored by doInBackground.
        getSeasonsAsyncTask.execute(0);

    }

    /**
     *   获取季和季集
     * @param url
     * @throws Exception
     */
    private void getSeasonAndEpisodes(String url) throws Exception{
        // Requests get_series_info for seriesId and fills seasonDataList from the JSON. When
        // "seasons" has entries, each entry becomes a season and gets its episode numbers from
        // "episodes". When "seasons" is "[]", seasons are made from the keys of "episodes"
        // instead. Any network, JSON or number error propagates to doInBackground, so the list may
        // be left partly filled.
        StringBuilder json = new StringBuilder();
        // The same list object is reused and cleared, so the adapter's reference stays valid and a
        // repeated load does not duplicate rows.
        if (seasonDataList == null){
            seasonDataList = new ArrayList<>();
        }else {
            seasonDataList.clear();
        }
        try {
            // get data from URL
            URL url1 = new URL(url+"&action=get_series_info&series_id=" + seriesId);
            Log.d(TAG, "getSeasonAndEpisodes: path = "+url+"&action=get_series_info&series_id=" + seriesId);
            HttpURLConnection conn = (HttpURLConnection)url1.openConnection();
            conn.setRequestMethod("GET");
            //设置连接超时为50s
            conn.setConnectTimeout(50000);
            conn.connect();
            BufferedReader in = null;
            // A status other than 200 leaves in as null. Nothing is parsed and no exception is
            // thrown, so the task returns null and no error toast appears.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "getSeasonAndEpisodes: HttpURLConnection.HTTP_OK");
                in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String inputLine;
                try {
                    while ((inputLine = in.readLine()) != null) {
                        json.append(inputLine);
                    }
                } finally {
                    // Closing the reader also releases the connection when a read fails.
                    in.close();
                }
            }
            conn.disconnect();

            // in is non-null only when the status was 200, so it serves as the success flag.
            if (in != null){
                String msg = json.toString();
                Log.d(TAG, "getSeasonAndEpisodes succeed!");
                //STRAT PARSING=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=

                JSONObject jsonObject = new JSONObject(msg);
                // getString throws JSONException when a key is missing. That aborts the load, and
                // the caller then shows the connection error toast.
                String msgSeason = jsonObject.getString("seasons");
                Log.d(TAG, "msgSeason:" + msgSeason);
                // Every key read from info must be present, or the whole parse fails. Only plot,
                // cast, director, genre, releaseDate and rating are copied into seasons.
                String info = jsonObject.getString("info");
                //将该电视剧信息存入info
                JSONObject jsonObjectInfo = new JSONObject(info);
                String infoName = jsonObjectInfo.getString("name");
                String infoCover = jsonObjectInfo.getString("cover");
                String infoPlot = jsonObjectInfo.getString("plot");
                String infoCast = jsonObjectInfo.getString("cast");
                String infoDirector = jsonObjectInfo.getString("director");
                String infoGenre = jsonObjectInfo.getString("genre");
                String infoReleaseDate = jsonObjectInfo.getString("releaseDate");
                String infoLast_modified = jsonObjectInfo.getString("last_modified");
                String infoRating = jsonObjectInfo.getString("rating");
                String infoRating_5based = jsonObjectInfo.getString("rating_5based");
                String infoBackdrop_path = jsonObjectInfo.getString("backdrop_path");

                // Must be a JSON object whose keys are season numbers written as strings, such as
                // "1", each mapping to an array of episodes.
                String msgEpisodes = jsonObject.getString("episodes");
                JSONObject jsonObjectEpisodes = new JSONObject(msgEpisodes);
                // Compares the raw text, so only an empty seasons array written exactly as "[]"
                // selects the fallback branch.
                if (!msgSeason.equals("[]")) {
                    JSONArray jsonArray = new JSONArray(msgSeason);
                    // A Realm instance is confined to the thread that opened it, so this
                    // background thread opens its own instead of using the activity's realm.
                    Realm realmLocal = Realm.getDefaultInstance();
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SeasonData seasonData = new SeasonData();
                            JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
                            String air_date = jsonObjectSon.getString("air_date");
                            String episode_count = jsonObjectSon.getString("episode_count");
                            String id = jsonObjectSon.getString("id");
                            String name = jsonObjectSon.getString("name");
                            String overview = jsonObjectSon.getString("overview");
                            String season_number = jsonObjectSon.getString("season_number");
                            String cover = jsonObjectSon.getString("cover");
                            String cover_big = jsonObjectSon.getString("cover_big");

                            Log.d(TAG, "name = "+name);

                            // org.json's getString returns the text "null" for a JSON null, hence
                            // the string comparison rather than a null check alone.
                            if (air_date != null && !air_date.equals("null")) {
                                seasonData.setAir_date(air_date);
                            } else {
                                seasonData.setAir_date("null_vod_name");
                            }
                            if (episode_count != null && !episode_count.equals("null")) {
                                // parseInt throws NumberFormatException on a non-numeric count,
                                // which ends the whole load.
                                seasonData.setEpisode_count(Integer.parseInt(episode_count));
                                // The fill below sizes the episode number array again from the
                                // season's episode list, which this count may not match.
                                seasonData.setSeries(new byte[Integer.parseInt(episode_count)]);
                            } else {
                                seasonData.setEpisode_count(0);
                            }
                            if (id != null && !id.equals("null")) {
                                seasonData.setId(id);
                            } else {
                                seasonData.setId("");
                            }
                            if (name != null && !name.equals("null")) {
                                seasonData.setName(name);
                            } else {
                                seasonData.setName("Season 1");
                            }
                            if (overview != null && !overview.equals("null")) {
                                seasonData.setOverview(overview);
                            } else {
                                seasonData.setOverview("");
                            }
                            if (season_number != null && !season_number.equals("null")) {
                                seasonData.setSeason_number(Integer.parseInt(season_number));
                            } else {
                                seasonData.setSeason_number(1);
                            }
                            if (cover != null && !cover.equals("null")) {
                                seasonData.setCover(cover);
                            } else {
                                seasonData.setCover("");
                            }
                            if (cover_big != null && !cover_big.equals("null")) {
                                seasonData.setCover_big(cover_big);
                            } else {
                                seasonData.setCover_big("");
                            }
                            // The stored row is matched by the server's season id. This lets
                            // progress recorded earlier survive the copyToRealmOrUpdate below,
                            // which would otherwise replace last_played and status with the fresh
                            // defaults.
                            SeasonData entity = realmLocal.where(SeasonData.class).equalTo("id", id).findFirst();
                            if (entity != null && entity.getLast_played() != null) {
                                seasonData.setLast_played(entity.getLast_played());
                                Log.d(TAG, "entity.getLast_played() = " + entity.getLast_played());
                            }else {
                                seasonData.setLast_played("");
                            }
                            // A status of 0 counts as unset and becomes 1. The continue path sends
                            // status minus 1 as the position, so 1 maps to position 0.
                            if (entity != null && entity.getStatus() != 0) {
                                seasonData.setStatus(entity.getStatus());
                                Log.d(TAG, "entity.getStatus() = " + entity.getStatus());
                            } else {
                                seasonData.setStatus(1);
                            }
                            // The series-level info is copied into every season, so each row
                            // carries its own description, cast and rating.
                            seasonData.setDescription(infoPlot==null?"":infoPlot);
                            seasonData.setActors(infoCast==null?"":infoCast);
                            seasonData.setDirector(infoDirector==null?"":infoDirector);
                            seasonData.setGenres_str(infoGenre==null?"":infoGenre);
                            seasonData.setYear(infoReleaseDate==null?"":infoReleaseDate);
                            seasonData.setRating_imdb(infoRating==null?"":infoRating);
                            seasonDataList.add(seasonData);

                        }
                    } finally {
                        realmLocal.close();
                    }
                    if (seasonDataList.size() > 0) {
                        Log.d(TAG, "seasonDataList.size()=" + seasonDataList.size());
                        Log.d(TAG, "latest season_name=" + seasonDataList.get(seasonDataList.size()-1).getName());

                        // Episode numbers are filled in before the Realm write below, one per entry
                        // of the season's key in "episodes". A season without that key gets no
                        // episodes.
                        for (SeasonData data : seasonDataList) {
                            // Season number 1 gives the key "1". A season missing from "episodes"
                            // gets the default "[]" and so an empty episode array.
                            String key = ""+data.getSeason_number();
                            String episodes = jsonObjectEpisodes.optString(key, "[]");
                            Log.d(TAG, "data.getSeason_number():  "+data.getSeason_number());
                            JSONArray jsonArray1 = new JSONArray(episodes);
                            // Replaces the array sized from episode_count with one sized by the
                            // actual episode list.
                            data.setSeries(new byte[jsonArray1.length()]);
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject json1 = (JSONObject) jsonArray1.opt(j);
                                String episdoNum = json1.getString("episode_num");
                                // Kept in a byte: a number above 127 keeps its low 8 bits rather
                                // than aborting the parse. One that is not a number still throws.
                                byte convertNum = (byte) Integer.parseInt(episdoNum);
                                data.getSeries()[j] = convertNum;
                            }
                        }
                        // A separate instance is opened for the write and closed in finally, even
                        // when the transaction fails.
                        Realm realmWriter = Realm.getDefaultInstance();
                        try {
                            realmWriter.beginTransaction();
                            // Rows with a matching primary key are updated and the others are
                            // inserted.
                            realmWriter.copyToRealmOrUpdate(seasonDataList);
                            realmWriter.commitTransaction();
                        } finally {
                            realmWriter.close();
                        }

                    } else {
                        Log.d(TAG, "listSeriesEntity.size()=0 ???");
                    }
                }else {
                    // Fallback when the server lists no seasons: each key of "episodes" becomes
                    // one season.
                    String key = "";
                    Iterator iterator = jsonObjectEpisodes.keys();
                    Realm realmLocal = Realm.getDefaultInstance();
                    try {
                        while (iterator.hasNext()){
                            key = iterator.next().toString();
                            Log.d(TAG, "key = "+key);
                            // A key that is not a number throws NumberFormatException. The finally
                            // block below still closes the Realm.
                            int seasonNumber = Integer.parseInt(key);
                            SeasonData seasonData = new SeasonData();
                            // A synthetic id is built with integer arithmetic. For seriesId 12 and
                            // season 2 it is 120000/3 - 2 = "39998"; for seriesId 7 and season 1
                            // it is 70000/3 = 23333, minus 1 = "23332". The lookup below uses the
                            // same formula, so stored progress is found again on the next load.
                            seasonData.setId((seriesId*10000/3-seasonNumber)+"");
                            SeasonData entity = realmLocal.where(SeasonData.class).equalTo("id", ""+(seriesId*10000/3-seasonNumber)).findFirst();
                            if (entity != null && entity.getLast_played() != null) {
                                seasonData.setLast_played(entity.getLast_played());
                                Log.d(TAG, "entity.getLast_played() = " + entity.getLast_played());
                            }else {
                                seasonData.setLast_played("");
                            }
                            if (entity != null && entity.getStatus() != 0) {
                                seasonData.setStatus(entity.getStatus());
                                Log.d(TAG, "entity.getStatus() = " + entity.getStatus());
                            } else {
                                seasonData.setStatus(1);
                            }
                            seasonData.setSeason_number(Integer.parseInt(key));
                            seasonData.setName("Season "+key);
                            seasonData.setDescription(infoPlot==null?"":infoPlot);
                            seasonData.setActors(infoCast==null?"":infoCast);
                            seasonData.setDirector(infoDirector==null?"":infoDirector);
                            seasonData.setGenres_str(infoGenre==null?"":infoGenre);
                            seasonData.setYear(infoReleaseDate==null?"":infoReleaseDate);
                            seasonData.setRating_imdb(infoRating==null?"":infoRating);
                            // The season is added before its episodes are filled. It is the same
                            // object, so the fill below still reaches the list entry.
                            seasonDataList.add(seasonData);
                            Object object = jsonObjectEpisodes.get(key);
                            // A value that is not an array leaves this season's episode count and
                            // episode array unset.
                            if (object instanceof JSONArray){
                                JSONArray jsonArray1 = (JSONArray) object;
                                seasonData.setEpisode_count(jsonArray1.length());
                                seasonData.setSeries(new byte[jsonArray1.length()]);
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject json1 = (JSONObject) jsonArray1.opt(j);
                                    String episdoNum = json1.getString("episode_num");
                                    byte convertNum = (byte) Integer.parseInt(episdoNum);
                                    seasonData.getSeries()[j] = convertNum;
                                }

                            }
                        }

                        // Writes only when at least one key produced a season.
                        if (seasonDataList.size() > 0) {
                            realmLocal.beginTransaction();
                            realmLocal.copyToRealmOrUpdate(seasonDataList);
                            realmLocal.commitTransaction();
                        }
                    } finally {
                        // Also when a key, a number or the write fails, so no instance or
                        // transaction is left open on this thread.
                        realmLocal.close();
                    }
                }
                //STOP PARSING--------------------------------------------------------------------

            }else {
                Log.d(TAG, "getSeasonAndEpisodes: inStream==null ???");
            }



        } catch (Exception e) {
            // Rethrown unchanged so doInBackground can return its text as the error result.
            throw e;
        }
    }

    private void initView() {

        /**资源对象获取**/
        lv = (ListView) findViewById(R.id.listView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // textLine is a static shared by every AutoScrollingText, so it is set before the view is
        // looked up. onResume sets it again whenever this screen returns.
        AutoScrollingText.textLine = 10;
        tv_description = (AutoScrollingText) findViewById(R.id.tv_introduce);

        tv_season = (TextView) findViewById(R.id.tv_season);
        iv = (ImageView) findViewById(R.id.imageView1);

        tv_season.setText(R.string.episodes);

        RelativeLayout relatLayout_info = (RelativeLayout) findViewById(R.id.relatLayout_info);
        String mBackground = sharedPreferences.getString("background", null);
        if (mBackground != null){
            try {
                // The file name is the last "/" segment of the stored background URL, slash
                // included, appended to the app's external Downloads directory. For example,
                // ".../img/bg.png" maps to "<downloads>/bg.png".
                String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+mBackground.substring(mBackground.lastIndexOf("/"));
                // 使用已下载到外部存储的背景图片
                if (new File(mBackSave).exists()){
                    relatLayout_info.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
                }
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }

        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes seasonDataList directly because the adapter was built from
                // that same list.
                seasonData = seasonDataList.get(position);
                Log.d(TAG,"onItemClick(): position = "+position);
                Log.d(TAG,"onItemClick(): seasonData.getSeason_number() = "+seasonData.getSeason_number());
                // An empty last_played means the season was never played, so the episode grid
                // opens directly. Otherwise the user is first asked whether to continue.
                if (seasonData.getLast_played().equals("")){
                    showEpisodeSelectNumDia();
                }else {
                    showDialog();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoScrollingText.textLine = 10;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the main-thread Realm opened in onCreate; the background loads close their own
        // instances.
        realm.close();
    }

    private void getPlayedList(){
        // Copies every season with a non-empty last_played out of Realm into a detached list, so
        // playedList can be read after realm is closed.
        RealmResults<SeasonData> playedSeasonData = realm.where(SeasonData.class).notEqualTo("last_played", "").findAll();
        playedList = realm.copyFromRealm(playedSeasonData);
    }

    /**
     * Asks whether to continue the last played episode; falls back to episode selection on timeout
     */
    private void showDialog() {
        // Overrides onKeyDown so Back also stops the countdown; without this the timer would later
        // open the episode grid anyway.
        final Dialog mDialog = new Dialog(this,R.style.MyDialog){
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    this.dismiss();
                    mOffTime.cancel();
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        // Back is handled only by the onKeyDown override above, which dismisses the dialog and
        // stops the countdown. Touches outside it do nothing.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        // The content view is set after show(), and the buttons are then looked up through the
        // dialog's window.
        mDialog.show();
        mDialog.setContentView(R.layout.sure_dialog);
        Window mWindow = mDialog.getWindow();
        final Button no = (Button) mWindow.findViewById(R.id.no);
        no.setText(R.string.no);
        Button yes = (Button) mWindow.findViewById(R.id.yes);
        yes.setText(R.string.yes);

        TextView title = (TextView) mWindow.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getResources().getString(R.string.title));
        final TextView tv = (TextView) mWindow.findViewById(R.id.tv_name);
        no.setFocusable(true);
        no.setFocusableInTouchMode(true);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialog != null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
                // Stops the countdown so it cannot dismiss the dialog or open a second episode
                // grid later.
                mOffTime.cancel();
                showEpisodeSelectNumDia();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialog != null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
                mOffTime.cancel();
                Intent intent = new Intent();
                intent.putExtra("vodData", PG.convertParcelable(seriesNameData));
                intent.putExtra("season", PG.convertParcelable(seasonData));
                // Converts the stored status to a zero-based position sent as a String; status 3
                // gives "2". The grid path sends its position the same way.
                intent.putExtra("pos",""+(seasonData.getStatus()-1));
                intent.putExtra("category_id",category_id);
                // "continue" here and "gridViewItem" in the grid path tell the next activity which
                // way it was opened.
                intent.putExtra("from", "continue");
                intent.setClass(TVSerialXActivity.this, IntroductionAndPlayXActivity.class);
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
        //时间控制，20s消失
        mOffTime = new Timer(true);
        // Each tick first decrements and then sends, so the first message is 19. After about 19.1
        // seconds it sends 0, and it keeps sending 0 until cancelled.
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
        // First tick after 100 ms, then one every 1000 ms.
        mOffTime.schedule(tt, 100, 1000);
        /* 退出计时 */
        mOffHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what > 0) {
                    String text = getResources().getString(R.string.dialog_message);
                    // The remaining seconds are substituted into the localized message format.
                    String timeTip = String.format(text,msg.what);
                    tv.setText(timeTip);
                } else {
                    // When the count reaches 0, the dialog behaves as if "No" was pressed: it is
                    // dismissed, the timer is stopped and the episode grid opens.
                    if (mDialog!=null ) {
                        mDialog.dismiss();
                    }
                    mOffTime.cancel();
                    showEpisodeSelectNumDia();
                }
                super.handleMessage(msg);
            }
        };
    }

    private void showEpisodeSelectNumDia(){
        // Builds the grid for the season in seasonData; the listener is attached after show().
        MySeriesNumDialog mySeriesNumDialog = new MySeriesNumDialog(this, seasonData);
        mySeriesNumDialog.show();
        mySeriesNumDialog.setGridviewItemClickListener(TVSerialXActivity.this);

    }
    @Override
    public void onGridViewItemClickListener(android.widget.AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("vodData", PG.convertParcelable(seriesNameData));
        intent.putExtra("season", PG.convertParcelable(seasonData));
        intent.putExtra("pos",""+position);
        intent.putExtra("category_id",category_id);
        intent.putExtra("from", "gridViewItem");
        intent.setClass(TVSerialXActivity.this, IntroductionAndPlayXActivity.class);
        startActivity(intent);
    }

    /**
     * Runs the download on a background thread. doInBackground returns null on success or when no
     * URL is stored, and the exception text on failure.
     */
    public class GetSeasonsAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // With no stored URL nothing is fetched, null is returned and no error toast appears.
            if (succeedListDown != null) {
                try {
                    getSeasonAndEpisodes(succeedListDown);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "E: "+e.toString());
                    return e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after the background parse. The first result creates the
            // adapter, and later results refill it. A failed load, which returns its error, also
            // shows the connection error.
            if (result != null) {
                Toast.makeText(TVSerialXActivity.this, R.string.connect_error, Toast.LENGTH_LONG).show();
            }
            // Rows that were parsed before a failure are still shown, because the list is filled
            // entry by entry.
            if (seasonDataList != null && seasonDataList.size() > 0) {
                if (adapter == null) {
                    adapter = new SeasonAdapter(TVSerialXActivity.this, seasonDataList);
                    lv.setAdapter(adapter);
                } else {
                    // fillData receives the same list object the adapter already holds, and
                    // notifyDataSetChanged redraws the rows.
                    adapter.fillData(seasonDataList);
                    adapter.notifyDataSetChanged();
                }
            }


        }
    }

}
