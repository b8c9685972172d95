/*
 * Lists movies or series for a remote-controlled screen: a category list on the left, a
 * five-column grid of titles, and a genre panel that offers search, a genre/year/area filter and
 * genre shortcuts. The intent extra "str" picks one of three modes, "allVodType", "vodFunLifeType"
 * or "tvSeriesType", and most methods branch on it. Catalogues come from AppSingleton when cached.
 * Otherwise an AsyncTask downloads and parses JSON on a worker thread, merges favourites and play
 * history from Realm, and refreshes the adapters on the UI thread. The field list holds the chosen
 * category; search, filter and genre picks show copies built from it, while category picks and the
 * number-key code rebuild it.
 */
package com.torletec.stalker.iptv;

import android.app.Activity;
import android.app.Dialog;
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
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.torletec.stalker.MainActivity;
import com.torletec.stalker.R;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.iptv.entity.VodProgramTypeEntity;
import com.torletec.stalker.iptv.user.FocusGridLayoutManager;
import com.torletec.stalker.iptv.user.MyRecyclerView;
import com.torletec.stalker.iptv.user.MyVodFilterDialog;
import com.torletec.stalker.iptv.user.MyVodNameXAdapter;
import com.torletec.stalker.iptv.user.MyVodTypeGenreAdapter;
import com.torletec.stalker.iptv.user.MyVodTypeXAdapter;
import com.torletec.stalker.utils.SpacesItemDecoration;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.view.CircleProgressDialog;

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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity registers itself as the listener for number-pad button clicks and focus changes,
 * and for the filter dialog's genre, year, area and clear callbacks, so those callbacks all land
 * on this one object and share its fields.
 */
public class PlayVodXActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
        MyVodFilterDialog.onListviewGenreItemClickListener, MyVodFilterDialog.onListviewYearItemClickListener,
        MyVodFilterDialog.onListviewAreaItemClickListener, MyVodFilterDialog.onClearOnclickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or Android throws; the window is
        // full screen with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie);
        // Both HOT CLUB flags are written as hidden on every creation and read back just below, so
        // they always start true and a toggle made with the number keys lasts only until this
        // activity is created again.
        SharedPreferences preferencesHot = getSharedPreferences("isHideHOTCLUB", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencesHot.edit();
        editor.putBoolean("isHideVodHOTCLUB", true);
        editor.putBoolean("isHideSeriesHOTCLUB", true);
        editor.apply();
        // succeedListDown is the base request URL that the download tasks append an action to, and
        // user and pass go into every movie's stream URL; any of the three is null if login never
        // stored it.
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        succeedListDown = sharedPreferences.getString("succeedListDown", null);
        user = sharedPreferences.getString("user", null);
        pass = sharedPreferences.getString("pass", null);
        isHideVodHOTCLUB = preferencesHot.getBoolean("isHideVodHOTCLUB", true);
        isHideSeriesHOTCLUB = preferencesHot.getBoolean("isHideSeriesHOTCLUB", true);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must carry "str", because mode is compared with equals throughout and a
        // missing value fails at the first check; "from" may be absent.
        mode = bundle.getString("str");
        from = bundle.getString("from");
        // initViews must run before setListener and before every adapter setup below, since they
        // all use the views it looks up.
        initViews();
        setListener();
        // list starts empty; update() or the series branch fills it before the grid adapter is
        // built near the end of onCreate.
        list = new ArrayList<>();

        if (!mode.equals("tvSeriesType")) {
            // The HOT CLUB id arrives from AppSingleton as a string and must parse as an integer,
            // or onCreate throws NumberFormatException.
            hotClubTypeId = Integer.parseInt(AppSingleton.getInstance().getVodHotTypeId());
            Log.d(TAG, "hotClubTypeId = " + hotClubTypeId);
            // getAllVodTypeList also fills lifeTypeID and forBackgroundID, which the download and
            // the Life filters depend on, so it has to run before the cache check below.
            getAllVodTypeList();
            // Only the category named HOT CLUB is removed here; its titles are left out by id
            // later, in getVodProgramListExceptLife.
            if (isHideVodHOTCLUB) {
                hideHOTCLUB(allVodTypeList);
            }
            // vodFunLifeTypeList keeps the "Life " categories in allVodTypeList order; the
            // synthetic all-movies entry does not start with "Life " and is left out, so this mode
            // has no "all" row.
            vodFunLifeTypeList = new ArrayList<>();
            for (VodProgramTypeEntity entity : allVodTypeList) {
                if (entity.gettvg_type_name().startsWith("Life ")) {
                    vodFunLifeTypeList.add(entity);
                }
            }
            allVodProgramList = new ArrayList<>();
            allVodProgramList = AppSingleton.getInstance().getAllVodList();
            Log.d(TAG, "onCreate():allVodProgramList.size() = " + allVodProgramList.size());
            // With an empty cache the download runs in the background and list stays empty until
            // update() is posted back; with a cache, update() fills list at once on this thread.
            if (allVodProgramList.size() == 0) {
                showProgressDialog();
                ListVodAsyncTask mTask = new ListVodAsyncTask();
                mTask.execute(0);
            } else {
                update();
            }
            if (mode.equals("allVodType")) {
                // typeName starts as the name at index 0, which getAllVodTypeList fills with the
                // all-movies entry.
                getVodTypeListExceptLife();
                myVodTypeAdapter = new MyVodTypeXAdapter(this, allVodTypeListExceptLife);
                typeName = allVodTypeListExceptLife.get(0).gettvg_type_name();
                listType.setAdapter(myVodTypeAdapter);
            } else if (mode.equals("vodFunLifeType")) {
                myVodTypeAdapter = new MyVodTypeXAdapter(this, vodFunLifeTypeList);
                // With no Life categories the type list is empty and typeName stays null until a
                // category is chosen.
                if (vodFunLifeTypeList.size() > 0) {
                    typeName = vodFunLifeTypeList.get(0).gettvg_type_name();
                }
                listType.setAdapter(myVodTypeAdapter);
            }
        } else {
            hotClubTypeId = Integer.parseInt(AppSingleton.getInstance().getSeriesHotTypeId());
            Log.d(TAG, "hotClubTypeId = " + hotClubTypeId);
            listSeriesEntity = new ArrayList<>();
            listSeriesEntity = AppSingleton.getInstance().getAllSeriesList();
            // An empty series cache starts the download; myVodTypeAdapter stays null on this path,
            // so ListAsyncTask.onPostExecute builds it once the data is in.
            if (listSeriesEntity.size() == 0) {
                showProgressDialog();
                seriesTypeList = new ArrayList<>();
                seriesTypeList.clear();
                // MainActivity's static type list is copied only when it holds entries; otherwise
                // seriesTypeList ends up with just the all-series entry added below.
                if (MainActivity.seriesTypeList != null && MainActivity.seriesTypeList.size() > 0) {
                    hotClubTypeId = Integer.parseInt(AppSingleton.getInstance().getSeriesHotTypeId());
                    seriesTypeList.addAll(MainActivity.seriesTypeList);
                }
                // The "all series" entry sits at index 0 with id 666. changeGridView treats
                // position 0 as "show every series" (but a hidden HOT CLUB's), and the type
                // pruning in getSeriesEntity skips id 666.
                seriesTypeList.add(0, new VodProgramTypeEntity(this.getResources().getString(R.string.all_series), 666));

                // The task needs seriesTypeList built first, because getSeriesEntity prunes it and
                // onPostExecute reads its index 0.
                ListAsyncTask mTask = new ListAsyncTask();
                mTask.execute(0);
            } else {
                // On the cached path list gets every series except the HOT CLUB id, and the type
                // list is a fresh copy; HOT CLUB is removed from it without checking the flag,
                // which onCreate has just set true.
                getAllSeriesEntityExceptHot();
                getAllSeriesTypeList();
                hideHOTCLUB(seriesTypeList);
                myVodTypeAdapter = new MyVodTypeXAdapter(this, seriesTypeList);
                typeName = seriesTypeList.get(0).gettvg_type_name();
                listType.setAdapter(myVodTypeAdapter);
            }
        }
        // Coming from the main screen, focus goes to the category list at listTypePosition, which
        // is 0 on a new activity.
        if (from != null) {
            if (from.equals("MainActivity")) {
                Log.d(TAG, "FROM MainActivity");
                listType.requestFocus();
                listType.setSelection(listTypePosition);
            }
        }
        // The header and page count are set here only when list already has titles; the download
        // paths set them in onPostExecute instead.
        if (list.size() > 0) {
            updateTextView(list);
        }
        // The grid adapter is built on list, and clicks and page tracking are wired to it; later
        // screens swap its data with fillData rather than building a new adapter.
        myVodNameAdapter = new MyVodNameXAdapter(this, list);
        gridView.setAdapter(myVodNameAdapter);
        myVodNameAdapter.setOnItemClickListener(new MyVodNameXAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes the list the grid shows: search results, a genre
                // or filter pick, or list.
                gridViewItemClick(myVodNameAdapter.getData(), position);
            }
        });
        myVodNameAdapter.setOnItemSelectListener(new MyVodNameXAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                Log.d("MyVodNameXAdapter", "vod position = " + position);
                // gridViewPosition feeds the first-column test that onKeyDown uses for the left
                // key.
                gridViewPosition = position;
                // Positions 0 to 9 count as page 1; after that the page is position / 5, one row
                // of five per step, so position 23 shows page 4.
                if (position < 10) {
                    page = 1;
                } else {
                    page = position / 5;
                }
                textPage.setText((page + "/" + totalPages + getResources().getString(R.string.page)));
            }
        });
        listType.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only allVodType mode reacts to a long press: it opens the number pad, focuses
                // the "1" button and starts the five-second auto-hide timer.
                if (mode.equals("allVodType")) {
                    numtable.setVisibility(View.VISIBLE);
                    num[1].requestFocus();
                    DigitalTiming();
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds seriesTypeList from the type list published in AppSingleton; it runs on the cached
     * path and when the number-key code shows HOT CLUB again.
     */
    private void getAllSeriesTypeList() {
        // A copy: hiding HOT CLUB here leaves the published list whole.
        seriesTypeList = new ArrayList<>(AppSingleton.getInstance().getSeriesTypeList());
    }

    /**
     * Merges stored favourites and play history into the movie catalogue, saves it, and appends
     * the titles for the current mode to list. It must run on the UI thread because it changes
     * list, and list should be empty first, since this method only adds.
     */
    private void update() {
        // An empty catalogue leaves list and Realm untouched.
        if (allVodProgramList.size() > 0) {
            // On this path mode is never tvSeriesType, so getCollectionList returns non-series
            // favourites; getPlayedList returns every stored record with a non-empty playtime.
            getCollectionList();
            getPlayedList();
            // Each movie is matched by id against every favourite and every played record, so the
            // work grows as movies times stored records.
            for (VodProgramEntity data : allVodProgramList) {
                // The flag mirrors the stored favourites, so a removed one goes back to 0.
                data.setFav(0);
                if (collectionList != null && collectionList.size() > 0) {
                    for (VodProgramEntity collectionVodData : collectionList) {
                        if (data.getId() == collectionVodData.getId()) {
                            data.setFav(1);
                        }
                    }
                }
                // Play date and time are copied from the stored record so they survive when
                // copyToRealmOrUpdate replaces that record below.
                if (playedList != null && playedList.size() > 0) {
                    for (VodProgramEntity playedData : playedList) {
                        if (data.getId() == playedData.getId()) {
                            data.setVod_playdate(playedData.getVod_playdate());
                            data.setVod_playtime(playedData.getVod_playtime());
                        }
                    }
                }
            }
            // copyToRealmOrUpdate writes the merged list back, replacing any stored object with
            // the same primary key; the Realm is closed right after the commit.
            Realm realm2 = Realm.getDefaultInstance();
            realm2.beginTransaction();
            realm2.copyToRealmOrUpdate(allVodProgramList);
            Log.d(TAG, "copyToRealmOrUpdate()--------------------");
            realm2.commitTransaction();
            realm2.close();
            // allVodType shows every non-Life movie, without HOT CLUB titles while that category
            // is hidden; vodFunLifeType shows only titles of the first Life category, matching the
            // first row of its category list.
            if (mode.equals("allVodType")) {
                getVodProgramListExceptLife();
                for (VodProgramEntity entity : allVodProgramListExceptLife) {
                    list.add(entity);
                }
            } else if (mode.equals("vodFunLifeType")) {
                getAllLifeVodProgram();
                if (allLifeVodProgramList.size() > 0) {
                    for (VodProgramEntity entity : allLifeVodProgramList) {
                        if (entity.getVod_type_id() == vodFunLifeTypeList.get(0).getId()) {
                            list.add(entity);
                        }
                    }
                }
            }
        }
    }

    private ArrayList<VodProgramEntity> actionVodDataList;
    private List<VodProgramEntity> listSeriesEntity;
    private ArrayList<VodProgramTypeEntity> seriesTypeList;
    private ArrayList<VodProgramTypeEntity> vodFunLifeTypeList;

    /**
     * Downloads the movie catalogue and turns each JSON object into a VodProgramEntity. It then
     * drops background categories, caches the result in AppSingleton and posts update() to the UI
     * thread. Runs on the ListVodAsyncTask worker thread.
     */
    private void getVodEntity(String path) throws Exception {
        HttpURLConnection conn;
        StringBuilder json = new StringBuilder();
        BufferedReader in = null;
        // The list is reused and cleared when it exists, so a second download replaces the first
        // instead of appending to it.
        if (allVodProgramList == null) {
            allVodProgramList = new ArrayList<>();
        } else {
            allVodProgramList.clear();
        }
        // The action is appended with "&", so the stored URL must already carry a query string.
        URL url = new URL(path + "&action=get_vod_streams");
        // the path carries the account credentials, so it is not logged
        Log.d(TAG, "getVodEntity: action=get_vod_streams");
        conn = (HttpURLConnection) url.openConnection();
        // The request is a POST with no body and a 50-second connect timeout.
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(50000);
        conn.connect();
        // On any status other than 200 the reader stays null, and the check after disconnect
        // treats that as a failure.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Log.d(TAG, "getVodEntity: HttpURLConnection.HTTP_OK");
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                json.append(inputLine);
            }
            in.close();
        }
        conn.disconnect();
        if (in != null) {
            String msg = json.toString();
            Log.d(TAG, "getVodEntity succeed!");
            // The body must be a JSON array of objects; getString throws JSONException if any of
            // the keys read below is missing, which ends the whole parse and is caught in
            // ListVodAsyncTask.
            JSONArray jsonArray = new JSONArray(msg);
            // One Date and one formatter are reused for every row rather than created per item.
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < jsonArray.length(); i++) {
                VodProgramEntity programEntity = new VodProgramEntity();
                JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
                String vod_name = jsonObjectSon.getString("name");
                String stream_type = jsonObjectSon.getString("stream_type");
                String stream_id = jsonObjectSon.getString("stream_id");
                String stream_icon = jsonObjectSon.getString("stream_icon");
                String rating = jsonObjectSon.getString("rating");
                String added = jsonObjectSon.getString("added");
                String category_id = jsonObjectSon.getString("category_id");
                String container_extension = jsonObjectSon.getString("container_extension");
                // Empty fields get fixed placeholders so later code sees a value; an empty name
                // leaves vod_show_name unset.
                if (!TextUtils.isEmpty(vod_name)) {
                    programEntity.setVod_name(vod_name);
                    programEntity.setVod_show_name(vod_name);
                } else {
                    programEntity.setVod_name("null_vod_name");
                }
                if (!TextUtils.isEmpty(stream_type)) {
                    programEntity.setStream_type(stream_type);
                } else {
                    programEntity.setStream_type("null_stream_type");
                }
                // A non-empty stream_id must be numeric or parseInt throws and the parse ends;
                // every entry with an empty id gets the same id, 1111.
                if (!TextUtils.isEmpty(stream_id)) {
                    programEntity.setId(Integer.parseInt(stream_id));
                } else {
                    programEntity.setId(1111);
                }
                if (!TextUtils.isEmpty(stream_icon)) {
                    programEntity.setVod_logo(stream_icon);
                } else {
                    programEntity.setVod_logo("null_stream_icon");
                }
                if (!TextUtils.isEmpty(category_id)) {
                    programEntity.setVod_type_id(Integer.parseInt(category_id));
                } else {
                    programEntity.setVod_type_id(0);
                }
                if (!TextUtils.isEmpty(container_extension)) {
                    programEntity.setContainer_extension(container_extension);
                } else {
                    programEntity.setContainer_extension("mkv");
                }
                if (!TextUtils.isEmpty(rating)) {
                    programEntity.setRating(rating);
                } else {
                    programEntity.setRating("0.0");
                }
                // A value containing "-" is taken as an already formatted date. Otherwise it is
                // Unix seconds, multiplied by 1000 for Date: "60" becomes one minute past the
                // epoch in the device's time zone, in yyyy-MM-dd HH:mm:ss form.
                if (!TextUtils.isEmpty(added)) {
                    if (added.contains("-")) {
                        programEntity.setAdded(added);
                    } else {
                        date.setTime(Long.parseLong(added) * 1000);
                        String fmDate = simpleDateFormat.format(date);
                        programEntity.setAdded(fmDate);
                    }
                } else {
                    programEntity.setAdded("0");
                }

                // The stream URL keeps the request URL up to and including its last "/", then adds
                // type, user, pass and id.extension; with type movie, user u, pass p, id 7 and
                // extension mp4 the tail is movie/u/p/7.mp4.
                programEntity.setVod_streaming_url(path.substring(0, path.lastIndexOf("/") + 1)
                        + stream_type + "/" + user + "/" + pass
                        + "/" + stream_id + "." + container_extension);
                // A new movie starts as non-series, not favourite and never played; update() later
                // copies in whatever Realm has stored for the same id.
                programEntity.setTVserial(false);
                programEntity.setVod_playtime("");
                programEntity.setVod_playdate("");
                programEntity.setFav(0);
                // Inserting at 0 reverses the server's order, so the last element is the first
                // object the server sent.
                allVodProgramList.add(0, programEntity);
            }
            if (allVodProgramList.size() > 0) {
                Log.d(TAG, "111 allVodProgramList.size()=" + allVodProgramList.size());
                Log.d(TAG, "latest vod_name=" + allVodProgramList.get(allVodProgramList.size() - 1).getVod_name());
                // Background categories are dropped before caching, so neither the cache nor
                // update() sees them; forBackgroundID was filled by getAllVodTypeList in onCreate.
                removeBackgroundVodData(allVodProgramList, forBackgroundID);
                Log.d(TAG, "222 allVodProgramList.size()=" + allVodProgramList.size());
                AppSingleton.getInstance().setAllVodList(allVodProgramList);
                // update() fills list, which the grid's adapter reads, so it runs on the UI thread
                // (before onPostExecute, which is posted after it).
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                });
            } else {
                Log.d(TAG, "allVodProgramList.size()=0 ???");
            }
        } else {
            Log.d(TAG, "getVodEntity: inStream==null ???");
            // On the failure path the spinner is closed here, as onPostExecute then only shows a
            // toast.
            if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                circleProgressDialog.dismiss();
            }
            // A toast needs a looper, which this worker thread lacks.
            handler1.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PlayVodXActivity.this, getResources().getString(R.string.update_fail), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Removes in place, through the iterator, every entity whose type id appears in idList; a null
     * or empty idList leaves DataList as it was.
     */
    private void removeBackgroundVodData(List<VodProgramEntity> DataList, ArrayList<Integer> idList) {
        if (idList != null && idList.size() > 0) {
            Log.d(TAG, "remove background vod");
            Iterator<VodProgramEntity> it = DataList.iterator();
            while (it.hasNext()) {
                VodProgramEntity data = it.next();
                int dataID = data.getVod_type_id();
                for (int id : idList) {
                    if (dataID == id) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Reads stored favourites, series or non-series to match the mode, and detaches them with
     * copyFromRealm so they stay readable after the Realm is closed.
     */
    private void getCollectionList() {
        Realm realms = Realm.getDefaultInstance();
        RealmResults<VodProgramEntity> vodData;
        if (mode.equals("tvSeriesType")) {
            vodData = realms.where(VodProgramEntity.class)
                    .equalTo("fav", 1)
                    .equalTo("isTVserial", true)
                    .findAll();
        } else {
            vodData = realms.where(VodProgramEntity.class)
                    .equalTo("fav", 1)
                    .notEqualTo("isTVserial", true)
                    .findAll();
        }
        collectionList = realms.copyFromRealm(vodData);
        realms.close();
    }

    /**
     * Uses the same detach pattern and selects every stored record whose playtime is not empty,
     * series and movies alike.
     */
    private void getPlayedList() {
        Realm realms = Realm.getDefaultInstance();
        RealmResults<VodProgramEntity> vodData = realms.where(VodProgramEntity.class)
                .notEqualTo("playtime", "").findAll();
        playedList = realms.copyFromRealm(vodData);
        realms.close();
    }

    /**
     * Sorts MainActivity.listProgType by name into three groups: "Life " categories go to
     * allVodTypeList and lifeTypeID, OSD-, logo-worldtv and VIP-member- categories only to
     * forBackgroundID, and all others to allVodTypeList. lifeTypeID and forBackgroundID are
     * appended to, not reset, on each call.
     */
    private void getAllVodTypeList() {
        allVodTypeList = new ArrayList<>();
        allVodTypeList.clear();
        for (int i = 0; i < MainActivity.listProgType.size(); i++) {
            String vodTypeName = MainActivity.listProgType.get(i).gettvg_type_name();
            if (vodTypeName.startsWith("Life ")) {
                lifeTypeID.add(MainActivity.listProgType.get(i).getId());
                Log.d(TAG, "LifeNameAndID: name=" + MainActivity.listProgType.get(i).gettvg_type_name()
                        + ", id=" + MainActivity.listProgType.get(i).getId());
                allVodTypeList.add(MainActivity.listProgType.get(i));
            } else if (vodTypeName.contains("OSD-") || vodTypeName.contains("logo-worldtv")
                    || vodTypeName.contains("VIP-member-")) {
                forBackgroundID.add(MainActivity.listProgType.get(i).getId());
            } else {
                allVodTypeList.add(MainActivity.listProgType.get(i));
            }
        }
        VodProgramTypeEntity programTypeEntityAll = new VodProgramTypeEntity();
        programTypeEntityAll.settvg_type_name(getResources().getString(R.string.all_movies));
        programTypeEntityAll.setId(666);
        // The synthetic all-movies entry, id 666, goes to index 0, which changeGridView treats as
        // "every movie".
        allVodTypeList.add(0, programTypeEntityAll);
        Log.d(TAG, "getAllVodTypeList(): allVodTypeList.size()=" + allVodTypeList.size());
    }

    /**
     * Collects each movie whose type is a Life category, in catalogue order, into a list cleared
     * first; the break stops at the first matching id, so a movie is added once. With no Life ids
     * the result is empty.
     */
    private void getAllLifeVodProgram() {
        allLifeVodProgramList.clear();
        if (lifeTypeID.size() > 0) {
            for (VodProgramEntity entity : allVodProgramList) {
                for (int i : lifeTypeID) {
                    if (entity.getVod_type_id() == i) {
                        allLifeVodProgramList.add(entity);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds allVodProgramListExceptLife from the full catalogue: Life titles are skipped, and
     * so are titles of the HOT CLUB id while the stored flag says hidden. The flag is re-read from
     * preferences so that a fresh toggle from the number keys applies.
     */
    private void getVodProgramListExceptLife() {
        allVodProgramListExceptLife.clear();
        SharedPreferences preferences = getSharedPreferences("isHideHOTCLUB", MODE_PRIVATE);
        isHideVodHOTCLUB = preferences.getBoolean("isHideVodHOTCLUB", true);
        // The two branches differ only in the Life check, which is skipped when no Life ids are
        // known.
        if (lifeTypeID.size() > 0) {
            for (VodProgramEntity entity : allVodProgramList) {
                int sTypeId = entity.getVod_type_id();
                boolean isLifeType = false;
                for (int i : lifeTypeID) {
                    if (sTypeId == i) {
                        isLifeType = true;
                        break;
                    }
                }
                if (isLifeType) {
                    continue;
                }
                if (isHideVodHOTCLUB) {
                    if (sTypeId != hotClubTypeId) {
                        allVodProgramListExceptLife.add(entity);
                    }
                } else {
                    allVodProgramListExceptLife.add(entity);
                }
            }
        } else {
            for (VodProgramEntity entity : allVodProgramList) {
                int sTypeId = entity.getVod_type_id();
                if (isHideVodHOTCLUB) {
                    if (sTypeId != hotClubTypeId) {
                        allVodProgramListExceptLife.add(entity);
                    }
                } else {
                    allVodProgramListExceptLife.add(entity);
                }
            }
        }
        Log.d(TAG, "allVodProgramListExceptLife.size()=" + allVodProgramListExceptLife.size());
    }

    /**
     * Applies the same rules to the category list: Life categories are dropped always, and the
     * category with the HOT CLUB id too while it is hidden; order is kept, so the all-movies entry
     * stays first unless its id equals the HOT CLUB id.
     */
    private void getVodTypeListExceptLife() {
        allVodTypeListExceptLife.clear();
        SharedPreferences preferences = getSharedPreferences("isHideHOTCLUB", MODE_PRIVATE);
        isHideVodHOTCLUB = preferences.getBoolean("isHideVodHOTCLUB", true);
        if (isHideVodHOTCLUB) {
            for (VodProgramTypeEntity entity : allVodTypeList) {
                String typeName = entity.gettvg_type_name();
                if (typeName.startsWith("Life ")) {
                } else {
                    if (entity.getId() != hotClubTypeId) {
                        allVodTypeListExceptLife.add(entity);
                    }
                }
            }
        } else {
            for (VodProgramTypeEntity entity : allVodTypeList) {
                String typeName = entity.gettvg_type_name();
                if (!typeName.startsWith("Life ")) {
                    allVodTypeListExceptLife.add(entity);
                }
            }
        }
        Log.d(TAG, "allVodTypeListExceptLife.size()=" + allVodTypeListExceptLife.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    /**
     * Opens the clicked title: an entity marked as series goes to TVSerialXActivity, and any other
     * goes to IntroductionAndPlayXActivity with its stream URL as "pathtv". The entity travels as
     * "vodData" and its stream type as "category_id". The list parameter hides the field of the
     * same name.
     */
    private void gridViewItemClick(List<VodProgramEntity> list, int position) {
        // The clicked position is highlighted before the next screen opens, so it is still marked
        // when the user comes back.
        myVodNameAdapter.clearSelection(position);
        myVodNameAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("vodData", PG.convertParcelable(list.get(position)));
        intent.putExtra("category_id", list.get(position).getStream_type());
        if (mode.equals("tvSeriesType")) {
            if (list.get(position).getTVserial()) {
                intent.setClass(PlayVodXActivity.this, TVSerialXActivity.class);
                startActivity(intent);
            } else {
                String path = list.get(position).getVod_streaming_url();
                intent.putExtra("pathtv", path);
                intent.setClass(PlayVodXActivity.this, IntroductionAndPlayXActivity.class);
                startActivity(intent);
            }
        } else {
            String path = list.get(position).getVod_streaming_url();
            intent.putExtra("pathtv", path);
            intent.setClass(PlayVodXActivity.this, IntroductionAndPlayXActivity.class);
            startActivity(intent);
        }
    }

    private String succeedListDown;
    private String user, pass;

    /**
     * Each call replaces circleProgressDialog with a new dialog; the tasks' dismiss checks act on
     * the latest one.
     */
    private void showProgressDialog() {
        circleProgressDialog = new CircleProgressDialog(this);
        circleProgressDialog.showDialog();
    }

    /**
     * Replaces list with a new object holding every series whose type id differs from the HOT CLUB
     * id, whatever isHideSeriesHOTCLUB says; the grid adapter keeps the old object until fillData
     * is given the new one.
     */
    private void getAllSeriesEntityExceptHot() {
        list = new ArrayList<>();
        list.clear();
        for (VodProgramEntity entity : listSeriesEntity) {
            if (entity.getVod_type_id() != hotClubTypeId) {
                list.add(entity);
            }
        }
    }

    /**
     * Downloads the series catalogue on the ListAsyncTask worker thread, keeps each series' stored
     * favourite and play state, saves and publishes the list, and prunes seriesTypeList to
     * categories that have stored entries. It reads JSON the same way getVodEntity does, but it
     * posts nothing to the UI thread; ListAsyncTask.onPostExecute does the refresh.
     */
    private void getSeriesEntity(String path) throws Exception {
        HttpURLConnection conn;
        StringBuilder json = new StringBuilder();
        BufferedReader in = null;
        if (listSeriesEntity == null) {
            listSeriesEntity = new ArrayList<>();
        } else {
            listSeriesEntity.clear();
        }
        // As for movies, the action is appended with "&" to the stored URL.
        URL url = new URL(path + "&action=get_series");
        // the path carries the account credentials, so it is not logged
        Log.d(TAG, "getSeriesEntity: action=get_series");
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(50000);
        conn.connect();
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Log.d(TAG, "getSeriesEntity: HttpURLConnection.HTTP_OK");
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                json.append(inputLine);
            }
            in.close();
        }
        conn.disconnect();
        if (in != null) {
            String msg = json.toString();
            Log.d(TAG, "getSeriesEntity succeed!");
            JSONArray jsonArray = new JSONArray(msg);
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // One Realm instance, opened on this worker thread, serves every lookup in the loop
            // and is closed on the same thread after it.
            Realm realm2 = Realm.getDefaultInstance();
            for (int i = 0; i < jsonArray.length(); i++) {
                VodProgramEntity programEntity = new VodProgramEntity();
                JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
                String vod_name = jsonObjectSon.getString("name");
                String series_id = jsonObjectSon.getString("series_id");
                String stream_icon = jsonObjectSon.getString("cover");
                String plot = jsonObjectSon.getString("plot");
                String cast = jsonObjectSon.getString("cast");
                String director = jsonObjectSon.getString("director");
                String genre = jsonObjectSon.getString("genre");
                String releaseDate = jsonObjectSon.getString("releaseDate");
                String added = jsonObjectSon.getString("last_modified");
                String rating = jsonObjectSon.getString("rating");

                String category_id = jsonObjectSon.getString("category_id");
                if (!TextUtils.isEmpty(vod_name)) {
                    programEntity.setVod_name(vod_name);
                    programEntity.setVod_show_name(vod_name);
                } else {
                    programEntity.setVod_name("null_vod_name");
                }
                // A non-empty series_id must be numeric; every entry with an empty id gets the
                // same id, 9999.
                if (!TextUtils.isEmpty(series_id)) {
                    programEntity.setId(Integer.parseInt(series_id));
                } else {
                    programEntity.setId(9999);
                }
                if (!TextUtils.isEmpty(stream_icon)) {
                    programEntity.setVod_logo(stream_icon);
                } else {
                    programEntity.setVod_logo("null_stream_icon");
                }
                if (!TextUtils.isEmpty(plot)) {
                    programEntity.setPlot(plot);
                } else {
                    programEntity.setPlot("");
                }
                if (!TextUtils.isEmpty(cast)) {
                    programEntity.setCast(cast);
                } else {
                    programEntity.setCast("");
                }
                if (!TextUtils.isEmpty(director)) {
                    programEntity.setDirector(director);
                } else {
                    programEntity.setDirector("");
                }
                if (!TextUtils.isEmpty(genre)) {
                    programEntity.setGenre(genre);
                } else {
                    programEntity.setGenre("");
                }
                if (!TextUtils.isEmpty(releaseDate)) {
                    programEntity.setReleasedate(releaseDate);
                } else {
                    programEntity.setReleasedate("");
                }
                if (!TextUtils.isEmpty(category_id)) {
                    programEntity.setVod_type_id(Integer.parseInt(category_id));
                } else {
                    programEntity.setVod_type_id(0);
                }
                if (!TextUtils.isEmpty(rating)) {
                    programEntity.setRating(rating);
                } else {
                    programEntity.setRating("0.0");
                }
                if (!TextUtils.isEmpty(added)) {
                    if (added.contains("-")) {
                        programEntity.setAdded(added);
                    } else {
                        date.setTime(Long.parseLong(added) * 1000);
                        String fmDate = simpleDateFormat.format(date);
                        programEntity.setAdded(fmDate);
                    }
                } else {
                    programEntity.setAdded("0");
                }
                programEntity.setTVserial(true);
                // The stored object with the same id carries the user's favourite flag, play date
                // and time, copied only when both are set, and play number; a series with no
                // stored object starts unplayed and not favourite.
                VodProgramEntity entity = realm2.where(VodProgramEntity.class)
                        .equalTo("vod_id", programEntity.getId())
                        .findFirst();
                if (entity != null) {
                    programEntity.setFav(entity.getFav());
                    if (!TextUtils.isEmpty(entity.getVod_playdate()) && !TextUtils.isEmpty(entity.getVod_playtime())) {
                        programEntity.setVod_playdate(entity.getVod_playdate());
                        programEntity.setVod_playtime(entity.getVod_playtime());
                    } else {
                        programEntity.setVod_playdate("");
                        programEntity.setVod_playtime("");
                    }
                    if (!TextUtils.isEmpty(entity.getVod_playNum())) {
                        programEntity.setVod_playNum(entity.getVod_playNum());
                    } else {
                        programEntity.setVod_playNum("");
                    }
                } else {
                    programEntity.setFav(0);
                    programEntity.setVod_playdate("");
                    programEntity.setVod_playtime("");
                    programEntity.setVod_playNum("");
                }

                // As with movies, inserting at 0 reverses the server's order.
                listSeriesEntity.add(0, programEntity);
            }
            realm2.close();
            if (listSeriesEntity.size() > 0) {
                Log.d(TAG, "listSeriesEntity.size()=" + listSeriesEntity.size());
                Log.d(TAG, "latest vod_name=" + listSeriesEntity.get(listSeriesEntity.size() - 1).getVod_name());
                // A new list: the grid's adapter reads the old one on the UI thread until
                // onPostExecute hands it this one.
                list = new ArrayList<>();
                for (VodProgramEntity entity : listSeriesEntity) {
                    list.add(entity);
                }
                // realm3 saves the list, and its lookups in the loop below see the objects just
                // committed.
                Realm realm3 = Realm.getDefaultInstance();
                realm3.beginTransaction();
                realm3.copyToRealmOrUpdate(list);
                realm3.commitTransaction();
                AppSingleton.getInstance().setAllSeriesList(list);
                // Categories with no stored object of that type id are removed, so empty
                // categories leave the list, while the all-series entry (666) is kept. The query
                // checks all stored objects, series and movies alike.
                Iterator<VodProgramTypeEntity> it = seriesTypeList.iterator();
                while (it.hasNext()) {
                    VodProgramTypeEntity typeEntity = it.next();
                    int id = typeEntity.getId();
                    if (id != 666) {
                        VodProgramEntity entity = realm3.where(VodProgramEntity.class)
                                .equalTo("vod_type_id", id).findFirst();
                        if (entity == null) {
                            it.remove();
                        }
                    }
                }
                // A copy of the type list is published, so it keeps HOT CLUB when it is hidden below.
                AppSingleton.getInstance().setSeriesTypeList(new ArrayList<>(seriesTypeList));

                // When hidden, HOT CLUB leaves only the on-screen type list, and
                // getAllSeriesEntityExceptHot replaces list once more without its titles.
                if (isHideSeriesHOTCLUB) {
                    hideHOTCLUB(seriesTypeList);
                    getAllSeriesEntityExceptHot();
                }
                realm3.close();
            } else {
                Log.d(TAG, "listSeriesEntity.size()=0 ???");
            }
        } else {
            Log.d(TAG, "getSeriesEntity: inStream==null ???");
        }
    }

    private Chronometer chronometer;
    MyVodTypeGenreAdapter myVodTypeGenreAdapter = null;
    private ArrayList<VodProgramEntity> allVodProgramList;
    /**
     * These are derived views of the movie catalogue, rebuilt by the two ExceptLife methods and
     * filtered per category by changeGridView.
     */
    private ArrayList<VodProgramEntity> allVodProgramListExceptLife = new ArrayList<>();
    private ArrayList<VodProgramTypeEntity> allVodTypeListExceptLife = new ArrayList<>();
    /**
     * Holds the results of the last search; it is cleared when a category is chosen or the search
     * is cancelled.
     */
    private ArrayList<VodProgramEntity> searchList = null;
    private MyVodFilterDialog myVodFilterDialog;
    /**
     * Filter state read by getFilterList: which criteria are chosen and the row picked in each.
     */
    private boolean genreSelected, yearSelected, areaSelected;
    private ArrayList<VodProgramEntity> filterVodDataList;
    private int genrePosition, yearPosition, areaPosition;
    /**
     * Each table has two rows: row 0 holds English names and row 1 holds the other-language name
     * at the same index.
     */
    private String[][] arr_genre, arr_area;
    private String[] arr_year;
    private EditText etPrograme;
    private LinearLayout numtable;
    private Button num[];
    /**
     * Created with the activity on the UI thread, so every Runnable posted to it runs there; the
     * download and the number-key code use it to reach the UI.
     */
    Handler handler1 = new Handler();
    /**
     * Digits typed so far, at most four; runnable empties it when no new digit arrives within 1.5
     * seconds.
     */
    private String mKey = "";
    private Handler keyHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mKey = "";
        }
    };
    private String from;
    /**
     * Static, so every instance of this activity shares these values; onCreate sets both to true.
     */
    public static boolean isHideVodHOTCLUB;
    public static boolean isHideSeriesHOTCLUB;
    /**
     * Stays -1 until onCreate parses the id from AppSingleton.
     */
    private int hotClubTypeId = -1;
    private List<VodProgramEntity> collectionList = new ArrayList<>();
    private List<VodProgramEntity> playedList = new ArrayList<>();
    private ArrayList<VodProgramEntity> allLifeVodProgramList = new ArrayList<>();
    private ArrayList<VodProgramTypeEntity> allVodTypeList;
    /**
     * getSeriesEntity and getAllSeriesEntityExceptHot replace this with a new object, so code must
     * not keep a reference to it across those calls.
     */
    private ArrayList<VodProgramEntity> list;
    private int listTypePosition = 0;
    /**
     * Starts at 1 so a left key before any grid selection does not pass the first-column test in
     * onKeyDown.
     */
    private int gridViewPosition = 1;
    private String mode;
    private ListView listType;
    private TextView textType;
    private TextView textPage;
    private MyRecyclerView gridView;
    private ListView list_type_genre;
    private RelativeLayout rl_lvType, rl_genre;
    private ImageView iv_sign_left;
    /**
     * Row 2 of the genre panel, which setListener maps to changeGridView(0), is the default
     * selection.
     */
    private int listTypeGenrePosition = 2;
    private String[] listTypeGenre;
    private int page, totalPages;
    private CircleProgressDialog circleProgressDialog;
    private MyVodTypeXAdapter myVodTypeAdapter;
    private MyVodNameXAdapter myVodNameAdapter;
    private String typeName;
    private int typeId;
    /**
     * Type ids of Life categories and of background categories, both filled by getAllVodTypeList.
     */
    private ArrayList<Integer> lifeTypeID = new ArrayList<>();
    private ArrayList<Integer> forBackgroundID = new ArrayList<>();
    private static String TAG = "PlayVodXActivity";

    public class UpdateDbAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Loads series on a worker thread and then refreshes the category list, grid and header on the
     * UI thread.
     */
    public class ListAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Without a stored URL nothing is fetched, and onPostExecute shows whatever list and
            // seriesTypeList already hold.
            if (succeedListDown != null) {
                try {
                    getSeriesEntity(succeedListDown);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                        circleProgressDialog.dismiss();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG, "seriesTypeList.size() = " + seriesTypeList.size());
            Log.d(TAG, "list.size() = " + list.size());
            // On the download path myVodTypeAdapter is still null, so a new adapter is built on
            // seriesTypeList, whose index 0 holds the all-series entry added in onCreate.
            if (myVodTypeAdapter != null) {
                myVodTypeAdapter.notifyDataSetChanged();
            } else {
                myVodTypeAdapter = new MyVodTypeXAdapter(PlayVodXActivity.this, seriesTypeList);
                typeName = seriesTypeList.get(0).gettvg_type_name();
                listType.setAdapter(myVodTypeAdapter);
            }
            // onCreate has already built the grid adapter, so on this path the else branch runs
            // and gives it the new list.
            if (myVodNameAdapter == null) {
                myVodNameAdapter = new MyVodNameXAdapter(PlayVodXActivity.this, list);
                gridView.setAdapter(myVodNameAdapter);
            } else {
                // list is a new object once the HOT CLUB series were left out
                myVodNameAdapter.fillData(list);
                myVodNameAdapter.notifyDataSetChanged();
            }
            updateTextView(list);
            if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                circleProgressDialog.dismiss();
            }

        }

    }

    /**
     * Runs getVodEntity on a worker thread; any exception, from the network or from parsing, is
     * logged and the task still reaches onPostExecute.
     */
    public class ListVodAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                getVodEntity(succeedListDown);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "---------e----------" + e.toString());
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (circleProgressDialog != null && circleProgressDialog.isShowing()) {
                circleProgressDialog.dismiss();
            }
            // list holds titles only if the update() posted by getVodEntity ran first; otherwise a
            // failure toast is shown.
            if (list.size() > 0) {
                Log.d(TAG, "updateDB(): list.size() = " + list.size());
                Toast.makeText(PlayVodXActivity.this, "getVodEntity succeed!!!", Toast.LENGTH_SHORT).show();
                if (myVodNameAdapter == null) {
                    myVodNameAdapter = new MyVodNameXAdapter(PlayVodXActivity.this, list);
                } else {
                    myVodNameAdapter.notifyDataSetChanged();
                }
                updateTextView(list);
            } else {
                Toast.makeText(PlayVodXActivity.this, "getVodEntity failed!!!", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "-------------------zq7");
            }
        }
    }

    private void initViews() {
        RelativeLayout relatLayout = (RelativeLayout) findViewById(R.id.relatLayout);
        // The stored background value is used only for its file name, after its last "/", looked
        // up in the app's external Downloads folder; an OutOfMemoryError while decoding leaves the
        // default background.
        String mBackground = getSharedPreferences("login", MODE_PRIVATE).getString("background", null);
        if (mBackground != null) {
            try {
                String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackground.substring(mBackground.lastIndexOf("/"));
                if (new File(mBackSave).exists()) {
                    relatLayout.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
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
        // Five columns, which the /5 page arithmetic and the %5 first-column test in onKeyDown
        // rely on.
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(this, 5);
        gridView.addItemDecoration(new SpacesItemDecoration(5, 10, true));
        gridView.setLayoutManager(layoutManager);
        numtable = (LinearLayout) findViewById(R.id.table_num);
        num = new Button[12];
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
        // All twelve buttons get click and focus listeners; because focus changes restart the
        // timer, moving across the pad keeps it open.
        for (int i = 0; i < num.length; i++) {
            num[i].setOnClickListener(this);
            num[i].setOnFocusChangeListener(this);
        }
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > (5 * 1000)) {
                    // hide the number pad after 5 seconds without remote control input
                    numtable.setVisibility(View.GONE);
                    chronometer.stop();
                }
            }
        });

        // Row 0 holds lowercase English genre names, matched against lowercased genre text; row 1
        // holds the other-language name at the same index. Genre panel row n uses index n - 3, and
        // filter dialog row n uses index n.
        arr_genre = new String[][]{{"action", "comedy", "horror", "thriller", "crime", "animation", "adventure", "sci-fi", "biography", "family", "drama", "romance", "fantasy"},
                {"动作", "喜剧", "恐怖", "惊悚片", "犯罪", "动画", "冒险", "科幻", "传记", "家庭", "戏剧", "浪漫", "幻想"}};
    }

    /**
     * Each number button is fed through onKeyDown as the matching digit key, with a null event,
     * and restarts the pad's timer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_0:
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

    /**
     * Any focus change on a pad button, gained or lost, restarts the auto-hide timer.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DigitalTiming();
    }

    /**
     * Sets the chronometer base to now and starts it; the tick listener in initViews hides the pad
     * once more than five seconds pass after the last reset.
     */
    private void DigitalTiming() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * Sets the header to typeName(total N) and the page label to page 1 of totalPages. Up to 10
     * titles make one page; above that it is size / 5, one less when size is a multiple of 5, so
     * 27 titles give 5 pages and 25 give 4.
     */
    private void updateTextView(ArrayList<VodProgramEntity> list) {
        textType.setText(typeName + "(" + this.getResources().getString(R.string.total) + list.size() + ")");
        if (list.size() <= 10) {
            totalPages = 1;
        } else {
            if (list.size() % 5 == 0) {
                totalPages = list.size() / 5 - 1;
            } else {
                totalPages = list.size() / 5; //总页数
            }
        }
        textPage.setText("1/" + totalPages + getResources().getString(R.string.page));
    }

    private void setListener() {
        listType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a category swaps the category panel for the genre panel and loads that
                // category's titles into the grid.
                rl_lvType.setVisibility(View.GONE);
                iv_sign_left.setVisibility(View.VISIBLE);
                rl_genre.setVisibility(View.VISIBLE);
                // The genre names and their adapter are created once and reused on later picks.
                if (listTypeGenre == null) {
                    listTypeGenre = getResources().getStringArray(R.array.type_genre);
                }
                if (myVodTypeGenreAdapter == null) {
                    myVodTypeGenreAdapter = new MyVodTypeGenreAdapter(PlayVodXActivity.this, listTypeGenre);
                }
                list_type_genre.setAdapter(myVodTypeGenreAdapter);
                list_type_genre.setSelection(listTypeGenrePosition);
                if (searchList != null && searchList.size() != 0) {
                    searchList.clear();
                }
                listType.getChildAt(position);
                changeGridView(position);
                myVodTypeAdapter.clearSelection(position);
                myVodTypeAdapter.notifyDataSetChanged();
                // The position is kept for the left key's return to this list and for reselection
                // after the HOT CLUB toggle.
                listTypePosition = position;
            }
        });
        list_type_genre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Genre panel rows: 0 opens search and 1 opens the filter dialog. Row 2 calls
                // changeGridView(0), which shows every title in allVodType and tvSeriesType but
                // the first Life category in vodFunLifeType. Rows 3 and up pick a genre.
                if (position == 0) {
                    showProgramSearchDialog();
                } else if (position == 1) {
                    showVodFilterDialog();
                } else if (position == 2) {
                    changeGridView(0);
                } else if (position >= 3) {
                    // A genre pick filters a copy of list, so list keeps the whole category. Row 3
                    // uses arr_genre index 0, row 4 index 1, and so on. A title stays if its
                    // lowercased genre contains either name; an empty genre removes it and a null
                    // genre keeps it.
                    actionVodDataList = new ArrayList<>();
                    actionVodDataList.addAll(list);
                    Iterator<VodProgramEntity> it = actionVodDataList.iterator();
                    while (it.hasNext()) {
                        VodProgramEntity data = it.next();
                        String dataGenre = data.getGenre();
                        if (dataGenre != null) {
                            if (dataGenre.equals("")) {
                                it.remove();
                            } else {
                                dataGenre = dataGenre.toLowerCase();
                                if (!dataGenre.contains(arr_genre[0][position - 3]) && !dataGenre.contains(arr_genre[1][position - 3])) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    myVodNameAdapter.fillData(actionVodDataList);
                    myVodNameAdapter.notifyDataSetChanged();
                    updateTextView(actionVodDataList);
                }
                // The picked row is highlighted and kept, whichever action it started.
                myVodTypeGenreAdapter.clearSelection(position);
                myVodTypeGenreAdapter.notifyDataSetChanged();
                listTypeGenrePosition = position;
            }
        });
    }

    /**
     * Opens a fresh filter dialog with no criterion chosen and filterVodDataList reset to the
     * whole category, and makes this activity receive its item and clear callbacks.
     */
    private void showVodFilterDialog() {
        myVodFilterDialog = new MyVodFilterDialog(this);
        myVodFilterDialog.show();
        genreSelected = false;
        yearSelected = false;
        areaSelected = false;
        filterVodDataList = new ArrayList<>();
        filterVodDataList.addAll(list);
        myVodFilterDialog.setListviewGenreItemClickListener(this);
        myVodFilterDialog.setListviewYearItemClickListener(this);
        myVodFilterDialog.setListviewAreaItemClickListener(this);
        myVodFilterDialog.setClearOnclickListener(this);
        // The year rows count down from the current year: if that year is Y, arr_year[0] is Y and
        // arr_year[29] is Y - 29.
        int yaer = Integer.parseInt(getCurrentYear());
        arr_year = new String[30];
        for (int i = 0; i < arr_year.length; i++) {
            arr_year[i] = yaer + "";
            yaer--;
        }
        // Row 0 holds English area names and row 1 the other-language names at the same index;
        // getAreaFilterList indexes both with the dialog row.
        arr_area = new String[][]{{"China", "USA", "Netherlands", "UK", "France", "India", "Italy", "Spain", "Argentina",
                "Brazil", "Vietnam", "Canada", "Germany", "Norway", "Philippines", "Thailand", "Denmark", "Japan",
                "Russia", "South Korea", "Hungary", "Turkey", "Arab", "Israel", "Belgium", "Kuwait", "Sweden", "Indonesia",
                "Mexico", "Ireland", "Romania", "Finland", "Egypt", "Australia", "Georgia", "Bulgaria"},
                {"中国", "美国", "荷兰", "英国", "法国", "印度", "意大利", "西班牙", "阿根廷", "巴西", "越南", "加拿大", "德国", "挪威",
                        "菲律宾", "泰国", "丹麦", "日本", "俄罗斯", "韩国", "匈牙利", "土耳其", "阿拉伯", "以色列", "比利时", "科威特",
                        "瑞典", "印尼", "墨西哥", "爱尔兰", "罗马尼亚", "芬兰", "埃及", "澳大利亚", "格鲁吉亚", "保加利亚"}};
    }

    /**
     * Formats the device clock's current year as a four-digit string, which showVodFilterDialog
     * parses back to an int.
     */
    public String getCurrentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Each criterion pick highlights its row, marks it chosen and re-filters with every chosen
     * criterion, so picks combine: with a genre and a year chosen, a title must match both.
     */
    @Override
    public void onGenreItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onGenreItemClickListener: position = " + position);
        myVodFilterDialog.getAdapterGenre().filterGenreClearSelection(position);
        myVodFilterDialog.getAdapterGenre().setFlag("genre");
        myVodFilterDialog.getAdapterGenre().notifyDataSetChanged();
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
        areaSelected = true;
        areaPosition = position;
        getFilterList(genreSelected, yearSelected, true);
    }

    /**
     * Clears the highlight (-1) and flag in all three lists, turns every criterion off and shows
     * the whole category again.
     */
    @Override
    public void onClearClick(View v) {
        Log.d(TAG, "onClearClick");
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
        if (filterVodDataList == null) {
            filterVodDataList = new ArrayList<>();
        } else {
            filterVodDataList.clear();
        }
        filterVodDataList.addAll(list);
        myVodNameAdapter.fillData(filterVodDataList);
        myVodNameAdapter.notifyDataSetChanged();
        updateTextView(filterVodDataList);
    }

    /**
     * Starts from a fresh copy of list on each call, so picking another row in one criterion
     * replaces its earlier effect instead of narrowing further; each chosen criterion then removes
     * the titles that fail it, in turn.
     */
    private void getFilterList(boolean genreSelected, boolean yearSelected, boolean areaSelected) {
        filterVodDataList = new ArrayList<>();
        filterVodDataList.addAll(list);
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

    /**
     * The dialog row indexes arr_genre directly, and a title stays if its lowercased genre
     * contains either name; empty genres are removed and null ones kept.
     */
    private void getGenreFilterList() {
        Iterator<VodProgramEntity> it = filterVodDataList.iterator();
        while (it.hasNext()) {
            VodProgramEntity data = it.next();
            String dataGenre = data.getGenre();
            if (dataGenre != null) {
                if (dataGenre.equals("")) {
                    it.remove();
                } else {
                    dataGenre = dataGenre.toLowerCase();
                    if (!dataGenre.contains(arr_genre[0][genrePosition]) && !dataGenre.contains(arr_genre[1][genrePosition])) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Keeps titles whose release date contains the chosen year: with arr_year[yearPosition] equal
     * to "2015", a date "2015-03-01" stays. Empty dates are removed and null ones kept.
     */
    private void getYearFilterList() {
        Iterator<VodProgramEntity> it = filterVodDataList.iterator();
        while (it.hasNext()) {
            VodProgramEntity data = it.next();
            String dataYear = data.getReleasedate();
            if (dataYear != null) {
                if (dataYear.equals("")) {
                    it.remove();
                } else {
                    if (!dataYear.contains(arr_year[yearPosition])) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Keeps titles whose text contains the chosen area's name in either language; row 0 also
     * accepts "Hong Kong" and "Taiwan". Empty text is removed and null text kept.
     */
    private void getAreaFilterList() {
        Iterator<VodProgramEntity> it = filterVodDataList.iterator();
        while (it.hasNext()) {
            VodProgramEntity data = it.next();
            String dataArea = data.getReleasedate();
            if (dataArea != null) {
                if (dataArea.equals("")) {
                    it.remove();
                } else {
                    if (areaPosition == 0) {// china
                        if (!dataArea.contains(arr_area[0][0]) && !dataArea.contains(arr_area[1][0]) && !dataArea.contains("Hong Kong") && !dataArea.contains("Taiwan")) {
                            it.remove();
                        }
                    } else {
                        if (!dataArea.contains(arr_area[0][areaPosition]) && !dataArea.contains(arr_area[1][areaPosition])) {
                            it.remove();
                        }
                    }

                }
            }
        }
    }

    /**
     * Shows a search box that touches outside cannot close; back closes it through the overridden
     * onKeyDown. Every text change runs getSearchProgramList again, so the grid follows the
     * typing.
     */
    private void showProgramSearchDialog() {
        Dialog mDialog = new Dialog(this, R.style.MyDialog) {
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
        // The layout is set after show(), and the buttons and field are looked up in the window
        // only after that.
        mDialog.setContentView(R.layout.program_search_dialog);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // A dim amount of 0 with FLAG_DIM_BEHIND leaves the grid undimmed behind the box; x and y
        // shift the box from its gravity position.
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
        title.setText(this.getString(R.string.find));
        EditText editText = (EditText) window.findViewById(R.id.edittext_name);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                // No restores the whole category in the grid and drops the search results.
                myVodNameAdapter.fillData(list);
                myVodNameAdapter.notifyDataSetChanged();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (searchList != null && searchList.size() != 0) {
                    searchList.clear();
                }
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes closes the box and leaves the search results in the grid.
                myVodNameAdapter.notifyDataSetChanged();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        /**
         * 监听对话框是实现显示的事件
         */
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
     * Searches list by vod name without regard to case, sliding a window the length of the key
     * along each name; the key "an" finds "Batman" at offset 4. An empty key shows category 0
     * through changeGridView(0) instead.
     */
    private void getSearchProgramList(CharSequence key) {
        searchList = new ArrayList<>();
        String et_sub = key.toString();
        et_sub = et_sub.toUpperCase();
        if (key == null || key.length() == 0) {
            changeGridView(0);
        } else {
            int sub_length = et_sub.length();
            if (list != null) {
                for (VodProgramEntity entity : list) {
                    String sName = entity.getVod_name();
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
                // The page count follows the updateTextView rule, except that no results show 0/0.
                if (searchList.size() == 0) {
                    totalPages = 0;
                    textPage.setText("0/" + totalPages + getResources().getString(R.string.page));

                } else if (searchList.size() <= 10) {
                    totalPages = 1;
                    textPage.setText("1/" + totalPages + getResources().getString(R.string.page));
                } else {
                    if (searchList.size() % 5 == 0) {
                        totalPages = searchList.size() / 5 - 1;
                    } else {
                        totalPages = searchList.size() / 5; //总页数
                    }
                    textPage.setText("1/" + totalPages + getResources().getString(R.string.page));
                }
                textType.setText(getResources().getString(R.string.search) + "(" + this.getResources().getString(R.string.total) + searchList.size() + ")");
                myVodNameAdapter.fillData(searchList);
                myVodNameAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refills list in place for the given category, then updates the header, page label and grid.
     * The position must index the current mode's type list: allVodTypeListExceptLife,
     * vodFunLifeTypeList or seriesTypeList.
     */
    protected void changeGridView(int position) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (mode.equals("allVodType")) {
            // Position 0 is the "all" row in allVodType; every other row filters the non-Life
            // movies by that category's id.
            if (position != 0) {
                typeName = allVodTypeListExceptLife.get(position).gettvg_type_name();
                typeId = allVodTypeListExceptLife.get(position).getId();
                for (VodProgramEntity entity : allVodProgramListExceptLife) {
                    if (entity.getVod_type_id() == typeId) {
                        list.add(entity);
                    }
                }
            } else {
                typeName = getResources().getString(R.string.all_movies);
                list.addAll(allVodProgramListExceptLife);
            }
        } else if (mode.equals("vodFunLifeType")) {
            // Life mode has no "all" row, so every position is a Life category.
            typeName = vodFunLifeTypeList.get(position).gettvg_type_name();
            typeId = vodFunLifeTypeList.get(position).getId();
            for (VodProgramEntity entity : allLifeVodProgramList) {
                if (entity.getVod_type_id() == typeId) {
                    list.add(entity);
                }
            }
        } else if (mode.equals("tvSeriesType")) {
            if (position != 0) {
                typeName = seriesTypeList.get(position).gettvg_type_name();
                typeId = seriesTypeList.get(position).getId();
                // A series category is filtered from the full series list, so choosing the HOT
                // CLUB category, when it is shown, lists its titles.
                for (VodProgramEntity entity : listSeriesEntity) {
                    if (entity.getVod_type_id() == typeId) {
                        list.add(entity);
                    }
                }
            } else {
                typeName = getResources().getString(R.string.all_series);
                // While HOT CLUB is hidden its series stay out; re-read, as 9090 changes it.
                isHideSeriesHOTCLUB = getSharedPreferences("isHideHOTCLUB", MODE_PRIVATE).getBoolean("isHideSeriesHOTCLUB", true);
                if (isHideSeriesHOTCLUB) {
                    getAllSeriesEntityExceptHot();
                } else {
                    list.addAll(listSeriesEntity);
                }
            }
        }
        Log.d(TAG, "changeGridView():  position =" + position);
        Log.d(TAG, "changeGridView():  typeName = " + typeName + ", typeId=" + typeId);
        Log.d(TAG, "changeGridView():  List.size()=" + list.size());
        // list is never null here, and the page count uses the updateTextView rule.
        if (list != null) {
            if (list.size() <= 10) {
                totalPages = 1;
            } else {
                if (list.size() % 5 == 0) {
                    totalPages = list.size() / 5 - 1;
                } else {
                    totalPages = list.size() / 5; //总页数
                }
            }
            textPage.setText("1/" + totalPages + getResources().getString(R.string.page));
        }
        textType.setText(typeName + "(" + this.getResources().getString(R.string.total) + list.size() + ")");
        if (myVodNameAdapter == null) {
            myVodNameAdapter = new MyVodNameXAdapter(this, list);
            gridView.setAdapter(myVodNameAdapter);
        } else {
            myVodNameAdapter.fillData(list);
            myVodNameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    /**
     * Removes only the first category whose name equals HOT CLUB, ignoring case, then stops; a
     * list without one is left unchanged.
     */
    private void hideHOTCLUB(List<VodProgramTypeEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).gettvg_type_name().equalsIgnoreCase("HOT CLUB")) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * Handles D-pad moves between the panels and the grid, back closing the number pad, and digit
     * keys for the code. Every key still reaches super.onKeyDown, except a back that closed the
     * pad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // While the number pad is open, the left key gets only the default handling.
            if (numtable.getVisibility() == View.GONE) {
                if (list_type_genre.hasFocus()) {
                    rl_genre.setVisibility(View.GONE);
                    iv_sign_left.setVisibility(View.GONE);
                    rl_lvType.setVisibility(View.VISIBLE);
                    listType.setFocusable(true);
                    listType.requestFocus();
                    listType.setSelection(listTypePosition);
                } else {
                    // Left leaves the grid only from the first column: positions 0, 5, 10 and so
                    // on are multiples of 5 in a five-column grid.
                    if (gridView.hasFocus() && gridViewPosition % 5 == 0) {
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
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (numtable.getVisibility() == View.VISIBLE) {
                numtable.setVisibility(View.GONE);
                return true;
            }
        }
        // Down inside the grid makes both side lists non-focusable so focus stays in the grid; the
        // left-key handling above makes them focusable again.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (gridView.hasFocus()) {
                listType.setFocusable(false);
                list_type_genre.setFocusable(false);
            }
        }
        if ((keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9)) {
            // vodFunLifeType ignores digit keys.
            if (mode.equals("allVodType") || mode.equals("tvSeriesType")) {
                DealDigtalKey(keyCode);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a code of up to four digits from digit keys: each digit cancels the pending reset, is
     * appended to mKey and is shown in etPrograme.
     */
    private void DealDigtalKey(int value) {
        // KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_7 gives 7.
        int number_key_value = value - KeyEvent.KEYCODE_0;
        keyHandler.removeCallbacks(runnable);
        mKey = mKey + String.valueOf(number_key_value);
        etPrograme.setVisibility(View.VISIBLE);
        etPrograme.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The new code reaches etPrograme through handler1, on the UI thread.
        new Thread() {
            @Override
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

        // With fewer than four digits, mKey is emptied 1.5 seconds after the last key, so 9, 0, 9,
        // 0 must come with gaps shorter than that.
        if (mKey.length() < 4) {
            keyHandler.postDelayed(runnable, 1500);
        } else {
            // "9090" toggles whether the HOT CLUB category is shown
            if (mKey.equals("9090")) {
                mKey = "";
                SharedPreferences preferences = getSharedPreferences("isHideHOTCLUB", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // hideClub is the stored setting for the current mode, and the new setting is its
                // opposite.
                boolean hideClub;
                if (mode.equals("allVodType")) {
                    isHideVodHOTCLUB = preferences.getBoolean("isHideVodHOTCLUB", true);
                    hideClub = isHideVodHOTCLUB;
                } else {
                    isHideSeriesHOTCLUB = preferences.getBoolean("isHideSeriesHOTCLUB", true);
                    hideClub = isHideSeriesHOTCLUB;
                }
                // Showing again rebuilds the full type list: movies from MainActivity through
                // getAllVodTypeList, series from AppSingleton's copy.
                if (hideClub) {
                    if (mode.equals("allVodType")) {
                        editor.putBoolean("isHideVodHOTCLUB", false);
                        getAllVodTypeList();
                    } else {
                        editor.putBoolean("isHideSeriesHOTCLUB", false);
                        getAllSeriesTypeList();
                    }
                    Toast.makeText(this, getResources().getString(R.string.hot_club_show), Toast.LENGTH_LONG).show();
                } else {
                    // Hiding removes HOT CLUB by name from the type list in use.
                    if (mode.equals("allVodType")) {
                        editor.putBoolean("isHideVodHOTCLUB", true);
                        getAllVodTypeList();
                        hideHOTCLUB(allVodTypeList);
                    } else {
                        editor.putBoolean("isHideSeriesHOTCLUB", true);
                        hideHOTCLUB(seriesTypeList);
                    }
                    Toast.makeText(this, getResources().getString(R.string.hot_club_hidden), Toast.LENGTH_LONG).show();
                }
                // apply() updates the in-memory preferences at once, so the rebuild below, which
                // re-reads the flags, already sees the new value.
                editor.apply();
                // The movie title list follows the new flag; the series title list leaves out the
                // HOT CLUB id here, and changeGridView then refills it for the kept position.
                if (mode.equals("allVodType")) {
                    getVodTypeListExceptLife();
                    getVodProgramListExceptLife();
                    myVodTypeAdapter = new MyVodTypeXAdapter(this, allVodTypeListExceptLife);
                } else {
                    getAllSeriesEntityExceptHot();
                    myVodTypeAdapter = new MyVodTypeXAdapter(this, seriesTypeList);
                }
                listType.setAdapter(myVodTypeAdapter);
                int typeSize;
                if (mode.equals("allVodType")) {
                    typeSize = allVodTypeListExceptLife.size();
                } else {
                    typeSize = seriesTypeList.size();
                }
                // A kept position equal to the new list size is one past the end, as after hiding
                // a HOT CLUB that was last: with 9 categories and position 8 selected, hiding
                // leaves 8, so row 1 is used.
                if (typeSize == listTypePosition) {
                    myVodTypeAdapter.clearSelection(1);
                    changeGridView(1);
                } else {
                    myVodTypeAdapter.clearSelection(listTypePosition);
                    changeGridView(listTypePosition);
                }
                updateTextView(list);
            } else {
                // Any other four-digit code is shown in a toast and discarded.
                Toast.makeText(this, mKey, Toast.LENGTH_SHORT).show();
                mKey = "";
            }
            etPrograme.setText("");
            etPrograme.setVisibility(View.GONE);
            // Three seconds later the field is hidden again and the number pad is closed if it is
            // still open.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etPrograme.setVisibility(View.GONE);
                    if (numtable.getVisibility() == View.VISIBLE) {
                        numtable.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    }
}
