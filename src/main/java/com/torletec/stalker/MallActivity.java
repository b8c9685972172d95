/*
 * A storefront screen for a D-pad driven TV-style UI. A background thread downloads an XML
 * catalog, trying a primary address and then a backup. It sorts the app entries by id into five
 * category lists on the UI thread, and the focused category row decides which list fills a
 * three-column grid. Clicking an item asks for confirmation, then downloads the APK through
 * DownloadManager to one fixed file. A ContentObserver feeds percentages to a progress dialog, and
 * the file goes to the package installer once the completion broadcast carries the current
 * download id. When a package-added broadcast matches the package inside that file, the item's
 * label is stored in SQLite and in installedList, so adapters can mark it.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.torletec.stalker.utils.DBHelper;
import com.torletec.stalker.utils.SpacesItemDecoration;
import com.torletec.stalker.view.CustomProgressDialog;
import com.torletec.stalker.view.PercentLinearLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as its own focus listener for the five category rows; the field list always aliases one of
 * list0 to list4 once a row has had focus, and stays null before that.
 */
public class MallActivity extends Activity implements View.OnFocusChangeListener {

    /**
     * Every download writes to this one file name in the app's external Downloads directory, so
     * downloadApk, clearUpdateFile and the completion receiver all build the same path from it.
     */
    private static final String APK_NAME = "/Install.apk";
    private TextView mVersionName;
    private RecyclerView recyclerView;
    private MallAdapter mAdapter;
    private List<DataBean> list, list0, list1, list2, list3, list4;
    /**
     * Labels of apps installed from this screen: loaded from the mall table at startup, appended
     * on package-added, and shared by reference with every MallAdapter built in onFocusChange.
     */
    private List<String> installedList;
    private PercentLinearLayout ll_0, ll_1, ll_2, ll_3, ll_4;
    /**
     * Zero means no tracked download; the completion receiver resets it to zero so that the
     * dismiss listener does not remove a finished download.
     */
    private long downloadId; //下载ID
    private DownloadManager downloadManager;
    private DownloadChangeObserver mDownloadObserver;
    /**
     * mApkSave stays null until the first download starts, and appReceiver and onDestroy use that
     * null as "nothing downloaded yet"; mApkName is the confirmed item's label and becomes the
     * stored row.
     */
    private String mApkSave, mApkName;
    private AlertDialog mItallDialog;
    private CustomProgressDialog progressDialog;
    public static String TAG = "MallActivity";
    /**
     * Codes for the catalog handler below; download progress uses mHandler instead, with the
     * percentage itself as the message code.
     */
    public static final int MSG_SUCCESS_INITFILE = 0;
    public static final int MSG_FAILURE_INITFILE = 1;
    public static final int MSG_PROGRESS_UPDATE = 2;
    /**
     * Position, in the list shown at click time, of the last clicked item; appReceiver refreshes
     * that row after an install.
     */
    private int mIndex;
    private View mCurrentView;//记录上一次的焦点图View
    /**
     * Created on the main thread, so readXml's posted runnables and messages run there in the
     * order sent, and every category add is done before MSG_SUCCESS_INITFILE is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESS_INITFILE:
                    if (mAdapter != null) {
                        Log.d(TAG, "handleMessage: init succeed");
                        // The layout manager is rebuilt because FocusGridLayoutManager captures
                        // the item count at construction; its edge checks would otherwise use the
                        // count from before the catalog arrived. If no row has focus yet, mAdapter
                        // is null and the next focus builds a fresh adapter over the filled lists.
                        recyclerView.setLayoutManager(new FocusGridLayoutManager(MallActivity.this, 3,list.size(), mCurrentView));
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_FAILURE_INITFILE:
                    Log.d(TAG, "handleMessage: init failure");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // Must run before initView, whose queryDB reads the mall table this creates.
        initDB();
        initView();
    }

    /**
     * Creates the table once per install, guarded by the "isFirst" flag in the "appMall"
     * preferences; "if not exists" makes a repeated run harmless.
     */
    private void initDB() {
        SharedPreferences mPreferences = getSharedPreferences("appMall", MODE_PRIVATE);
        boolean isFirst = mPreferences.getBoolean("isFirst", true);
        if (isFirst) {
            String mall_sql = "create table if not exists mall(appname varchar(15))";
            DBHelper dbHelper = new DBHelper(this, "MB_DB", null, 1);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            dbHelper.onCreate(db, mall_sql);
            SharedPreferences.Editor edit = mPreferences.edit();
            edit.putBoolean("isFirst", false);
            edit.apply();
            db.close();
        }
    }

    /**
     * The category lists are created here before getXml starts, because the parsing thread posts
     * additions into them.
     */
    private void initView() {
        list0 = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();
        installedList = new ArrayList<>();
        queryDB();
        //找控件
        recyclerView = (RecyclerView) findViewById(R.id.main_recyclerview);
        mVersionName = (TextView) findViewById(R.id.main_version);
        ll_0 = (PercentLinearLayout) findViewById(R.id.main_ll_0);
        ll_1 = (PercentLinearLayout) findViewById(R.id.main_ll_1);
        ll_2 = (PercentLinearLayout) findViewById(R.id.main_ll_2);
        ll_3 = (PercentLinearLayout) findViewById(R.id.main_ll_3);
        ll_4 = (PercentLinearLayout) findViewById(R.id.main_ll_4);
        PercentLinearLayout perLinLayout = (PercentLinearLayout) findViewById(R.id.perLinLayout);
        SharedPreferences mPreferences = getSharedPreferences("login", MODE_PRIVATE);
        String mBackground = mPreferences.getString("background", null);
        // The saved background value names a file by its last path segment inside the Downloads
        // directory, e.g. "a/b/bg.png" gives Downloads + "/bg.png". It is applied only if that
        // file exists, and an OutOfMemoryError while decoding leaves the layout's own background.
        if(mBackground!=null)
        try {
            String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackground.substring(mBackground.lastIndexOf("/"));
            if(new File(mBackSave).exists())
            perLinLayout.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }


        //初始化控件
        ll_0.setOnFocusChangeListener(this);
        ll_1.setOnFocusChangeListener(this);
        ll_2.setOnFocusChangeListener(this);
        ll_3.setOnFocusChangeListener(this);
        ll_4.setOnFocusChangeListener(this);

        // The spacing decoration is built for three columns, matching the span count passed to
        // every FocusGridLayoutManager.
        recyclerView.addItemDecoration(new SpacesItemDecoration(3, (int) getResources().getDimension(R.dimen.w_50), true));

        //下载管理器
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //设置版本号
        mVersionName.setText("Version: " + getVersionName(this));
        //注册下载广播
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Receives every download completion on the device for this app; onReceive filters by
        // downloadId.
        registerReceiver(receiver, downloadFilter);
        //注册安装广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        registerReceiver(appReceiver, intentFilter);

        //解析xml
        getXml();
    }

    /**
     * Each call attaches a new layout manager carrying the current list size and the category row
     * that left-edge focus returns to.
     */
    private void setAdapter(View view) {
        Log.d(TAG, "setAdapter: " + list.size());
        recyclerView.setLayoutManager(new FocusGridLayoutManager(MallActivity.this, 3,list.size(), view));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLstener(onClick);
    }

    //RecyclerView item点击
    MallAdapter.OnItemClickListener onClick = new MallAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            final DataBean bean = list.get(position);
            showInstall(bean);
            clearUpdateFile();
            mIndex = position;
            Log.d(TAG, "onItemClick: " + position + " " + bean.getApk());
        }
    };

    /**
     * The dialog has only a confirm button; back or a tap outside cancels it. On confirm the
     * progress dialog opens before the download starts, and mApkName is set right after
     * downloadApk, on the same thread.
     */
    private void showInstall(final DataBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.main_dialog_title));
        builder.setMessage(getString(R.string.main_dialog_message) + " " + bean.getLabel() + " ?");
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.main_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                showProgressDialog(getString(R.string.main_dialog_progress), true);
                downloadApk(bean.getApk());
                mApkName = bean.getLabel();
            }
        });
        mItallDialog = builder.create();
        mItallDialog.show();
    }

    /**
     * Created on the main thread; msg.what is the percentage (0 to 99) sent by
     * DownloadChangeObserver and is shown as plain text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setProgress(msg.what + "");
                    Log.d(TAG, "handleMessage: " + msg.what);
                }
            });

        }
    };

    /**
     * 显示带数字百分比progress的Dialog
     *
     * @param cancelable 是否可后退
     */
    private void showProgressDialog(String message, boolean cancelable) {
        // Only one progress dialog lives at a time. Cancelling the old one fires its dismiss
        // listener while downloadId still holds the previous id, so a still-running earlier
        // download is removed before the new one is queued.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new CustomProgressDialog(this, message);
        progressDialog.setCancelable(cancelable);
        // The dialog is cancelable, so backing out removes the running download; after completion
        // downloadId is already zero and nothing is removed.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downloadId != 0)
                    downloadManager.remove(downloadId);
            }
        });
        progressDialog.show();
    }

    /**
     * 下载apk
     */
    private void downloadApk(final String url) {
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.trim()));
        //设置下载路径
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //下载
        downloadId = downloadManager.enqueue(request);
        //监听下载进度
        if (mDownloadObserver != null)
            getContentResolver().unregisterContentObserver(mDownloadObserver);
        mDownloadObserver = new DownloadChangeObserver(mHandler, MallActivity.this, downloadId);
        // Watches the app's whole downloads tree (descendants included); the observer narrows to
        // its own id with the query built in its constructor.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);
        //下载apk保存路径
        mApkSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + APK_NAME;
    }


    /**
     * 下载进度监听器
     */
    class DownloadChangeObserver extends ContentObserver {
        private Handler mHander;
        /**
         * Starts at -1 so that a first reading of 0% is still reported.
         */
        private int mProgress = -1;
        private Context mContext;
        private DownloadManager mDownloadManager;
        private Cursor cursor;
        private DownloadManager.Query query;
        private int progress;

        public DownloadChangeObserver(Handler handler, Context context, long downId) {
            super(handler);
            this.mHander = handler;
            this.mContext = context;
            mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            query = new DownloadManager.Query().setFilterById(downId);//分辨下载项
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //当前下载的字节数
                int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //总字节数
                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The 100L makes the multiplication long; in int, bytes times 100 would overflow
                // past about 21 million bytes. Example: 3,000,000 of 12,000,000 bytes gives
                // 300,000,000 / 12,000,000 = 25.
                progress = (int) (bytes_downloaded * 100L / bytes_total);
                //判断下载进度
                if (progress != 100 && progress > mProgress) {
                    mHander.obtainMessage(progress).sendToTarget();
                    mProgress = progress;
                }
            }
            if (cursor != null)
                cursor.close();
        }
    }

    //接收下载广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "=====download======" + intent.getAction());
            // The -1 default covers a missing extra; completions of other downloads are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
                return;//其他下载（如首页图片）
            // Cleared before the dismiss below, so the dismiss listener does not call remove,
            // which would delete the file just downloaded.
            downloadId = 0;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            //下载好的文件
            File file = new File(mApkSave);
            // Install is attempted only if the file is still at the saved path.
            if (file.exists())
                install_apk(context, file);
            else
                Log.d(TAG, "hava not install_apk");
        }
    };

    public static void install_apk(Context context, File file) {
        //7.0兼容,清单文件需要修改！
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            contentUri = FileProvider.getUriForFile(context, "com.torletec.stalker.fileprovider", file);
            //临时添加了读的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(file);
        }
        // The APK MIME type routes the intent to the package installer.
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Only an install whose package name equals the one inside the downloaded archive is recorded,
     * so installs from elsewhere are ignored; ACTION_PACKAGE_CHANGED reaches here but never
     * matches. There is no duplicate check, so reinstalling adds the label again to both the table
     * and the list.
     */
    private BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, action);
            if (action != null) {
                //只记录商城下载的那个包
                PackageInfo apk = mApkSave == null ? null : getPackageManager().getPackageArchiveInfo(mApkSave, 0);
                if (Intent.ACTION_PACKAGE_ADDED.equals(action) && apk != null
                        && apk.packageName.equals(intent.getData().getSchemeSpecificPart())) {  //安装
                    insertDB();
                    installedList.add(mApkName);
                    mAdapter.notifyItemChanged(mIndex);
                }
            }
        }
    };

    /**
     * 清理文件夹
     */
    private void clearUpdateFile() {
        // Same path as the download destination, so this deletes whatever the last download left
        // behind.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + APK_NAME);
        if (file.exists()) {
            Log.d(TAG, "delete the update file");
            file.delete();
        } else {
            Log.d(TAG, "not have update file");
        }
    }

    /**
     * 获取版本号
     */
    private String getVersionName(Context context) {
        //获取包的管理者
        PackageManager pm = context.getPackageManager();
        //获取包的基本信息, 版本名称
        String appVersionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            //获取包的基本信息,版本号
            int versionCode = packageInfo.versionCode;
            Log.d(TAG, versionCode + ":" + appVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * 下载并解析xml，主地址失败时使用备用地址
     */
    private void getXml() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long stime = System.currentTimeMillis();
                    URL url = new URL("http://mall-primary.example:8080/mall/mall.xml");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Only the read timeout is set, at 2000 ms; no connect timeout is set.
                    connection.setReadTimeout(2000);
                    Log.d(TAG, "getXml: beable to connection");
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "getXml: HttpURLConnection.HTTP_OK");
                        InputStream inputStream = connection.getInputStream();
                        readXml(inputStream);
                    }else{
                        // Thrown on purpose so that the catch block retries with the backup
                        // address.
                        throw new IOException("getXml: " + connection.getResponseCode());//改用备用地址
                    }
                    long atime = System.currentTimeMillis();
                    Log.d(TAG, "getXml: used time " + (atime - stime));
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        long stime = System.currentTimeMillis();
                        URL url = new URL("http://mall-backup.example:8080/mall/mall.xml");
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setReadTimeout(2000);
                        Log.d(TAG, "getXml: beable to connection");
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Log.d(TAG, "getXml: HttpURLConnection.HTTP_OK");
                            InputStream inputStream = connection.getInputStream();
                            readXml(inputStream);
                        }else{
                            handler.obtainMessage(MSG_FAILURE_INITFILE).sendToTarget();
                        }
                        long atime = System.currentTimeMillis();
                        Log.d(TAG, "getXml: used time " + (atime - stime));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 解析应用列表xml，按id分到各分类列表
     */
    private void readXml(InputStream inputStream) {
        XmlPullParser parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(inputStream, "UTF-8");//设置输入流 并指明编码方式

            DataBean dataBean = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("app")) {
                            dataBean = new DataBean();
                            dataBean.setId(Integer.valueOf(parser.getAttributeValue(null, "id")));
                        } else if (dataBean != null) {
                            if (name.equalsIgnoreCase("label")) {
                                // nextText returns the element's text and leaves the parser on the
                                // matching end tag, so the next() at the loop's end continues
                                // after it.
                                dataBean.setLabel(parser.nextText());
                            } else if (name.equalsIgnoreCase("icon")) {
                                dataBean.setIcon(parser.nextText());
                            } else if (name.equalsIgnoreCase("apk")) {
                                dataBean.setApk(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("app") && dataBean != null) {
                            // A final copy is needed for the runnable; dataBean is reset right
                            // after so stray child tags cannot change a queued entry.
                            final DataBean bean = dataBean;
                            //分类列表可能已在适配器里显示，在UI线程添加
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    switch (bean.getId()) {
                                        case 0:
                                            list0.add(bean);
                                            break;
                                        case 1:
                                            list1.add(bean);
                                            break;
                                        case 2:
                                            list2.add(bean);
                                            break;
                                        case 3:
                                            list3.add(bean);
                                            break;
                                        case 4:
                                            list4.add(bean);
                                            break;
                                    }
                                }
                            });
                            dataBean = null;
                        }
                        break;
                }

                eventType = parser.next();//进入下一个元素并触发相应事件
            }
            // The stream is closed only when parsing finishes without an exception.
            inputStream.close();//关闭输入流
            // Queued after every posted add from this thread, so all lists are complete when the
            // handler rebuilds the grid.
            handler.obtainMessage(MSG_SUCCESS_INITFILE).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询
     */
    private void queryDB() {
        DBHelper dbHelper = new DBHelper(MallActivity.this, "MB_DB", null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("mall", new String[]{"appname"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            installedList.add(cursor.getString(cursor.getColumnIndex("appname")));
        }
        cursor.close();
        db.close();
    }

    /**
     * 插数据
     */
    private void insertDB() {
        //app插入数据库
        DBHelper dbHelper = new DBHelper(this, "MB_DB", null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("appname", mApkName);
        db.insert("mall", null, cv);
        db.close();
    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.main_ll_0:
                    Log.d(TAG, "onFocusChange: main_ll_0 get focus");
                    if (list != list0) {
                        mAdapter = new MallAdapter(this, list0,installedList);
                        list = list0;
                        mCurrentView = ll_0;
                        setAdapter(ll_0);
                    }
                    break;
                case R.id.main_ll_1:
                    if (list != list1) {
                        mAdapter = new MallAdapter(this, list1,installedList);
                        list = list1;
                        mCurrentView = ll_1;
                        setAdapter(ll_1);
                    }
                    break;
                case R.id.main_ll_2:
                    if (list != list2) {
                        mAdapter = new MallAdapter(this, list2,installedList);
                        list = list2;
                        mCurrentView = ll_2;
                        setAdapter(ll_2);
                    }
                    break;
                case R.id.main_ll_3:
                    if (list != list3) {
                        mAdapter = new MallAdapter(this, list3,installedList);
                        list = list3;
                        mCurrentView = ll_3;
                        setAdapter(ll_3);
                    }
                    break;
                case R.id.main_ll_4:
                    if (list != list4) {
                        mAdapter = new MallAdapter(this, list4,installedList);
                        list = list4;
                        mCurrentView = ll_4;
                        setAdapter(ll_4);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(appReceiver);
        if(mApkSave!=null)
        getContentResolver().unregisterContentObserver(mDownloadObserver);
    }

    /**
     * Grid layout manager for D-pad navigation. onInterceptFocusSearch keeps focus inside the grid
     * at its top, right and bottom edges and hands it to the category row at the left edge;
     * onFocusSearchFailed works out the neighbour by grid arithmetic. The overrides that only call
     * super change nothing.
     */
    public static class FocusGridLayoutManager extends GridLayoutManager {

        /**
         * view is the category row given focus at the left edge; mSize is the item count at
         * construction, which is why callers rebuild the manager when the list changes.
         */
        private View view = null;
        private int mSpanCount;
        private int mSize;

        public FocusGridLayoutManager(Context context, int spanCount,int size, View current) {
            super(context, spanCount);
            mSpanCount = spanCount;
            mSize = size;
            view = current;
        }

        public FocusGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        public View getChildAt(int index) {
            return super.getChildAt(index);
        }

        @Override
        public int getChildCount() {
            return super.getChildCount();
        }

        @Override
        public View getFocusedChild() {
            return super.getFocusedChild();
        }

        @Override
        public int getPosition(View view) {
            return super.getPosition(view);
        }

        @Override
        public int getSpanCount() {
            return super.getSpanCount();
        }

        private int[] mMeasuredDimension = new int[2];

        /**
         * Called when the normal search finds no target among laid-out children. It returns null
         * if super found nothing too; otherwise it returns the view at the computed neighbour
         * position, or null if that position is not laid out.
         */
        @Override
        public View onFocusSearchFailed(View focused, int focusDirection,RecyclerView.Recycler recycler, RecyclerView.State state) {
            Log.d(TAG, "onFocusSearchFailed: +++++++++++");
            View view = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            if (view == null)
                return null;
            final int focusPos = getPosition(focused);
            final int nextPos = getNextViewPos(focusPos, focusDirection);

            return findViewByPosition(nextPos);
        }

        /**
         * 根据传过来的方向找到下一个位置
         *
         * @param focusPos       当前位置
         * @param focusDirection 焦点移动方向
         */
        protected int getNextViewPos(final int focusPos, int focusDirection) {
            // Returns the current position when the move would cross a row edge or leave the item
            // range.
            final int offset = calcOffsetToNextView(focusDirection);
            if (hitBorder(focusPos, offset)) {
                return focusPos;
            } else {
                return focusPos + offset;
            }
        }

        /**
         * In a vertical grid, left and right step by 1 and up and down by a whole row; a
         * horizontal grid swaps the two. Other directions give 0. Example with 3 spans, vertical:
         * down from 4 gives offset 3, position 7.
         */
        protected int calcOffsetToNextView(int focusDirection) {
            int spanCount = getSpanCount();
            int ret = 0;
            if (getOrientation() == VERTICAL) {
                if (focusDirection == View.FOCUS_RIGHT) {
                    ret = +1;
                } else if (focusDirection == View.FOCUS_LEFT) {
                    ret = -1;
                } else if (focusDirection == View.FOCUS_UP) {
                    ret = -1 * spanCount;
                } else if (focusDirection == View.FOCUS_DOWN) {
                    ret = +1 * spanCount;
                }
            } else if (getOrientation() == HORIZONTAL) {
                if (focusDirection == View.FOCUS_RIGHT) {
                    ret = +1 * spanCount;
                } else if (focusDirection == View.FOCUS_LEFT) {
                    ret = -1 * spanCount;
                } else if (focusDirection == View.FOCUS_UP) {
                    ret = -1;
                } else if (focusDirection == View.FOCUS_DOWN) {
                    ret = +1;
                }
            }
            return ret;
        }

        /**
         * For a step of 1, row holds focusPos % spanCount, which in a vertical grid is the column:
         * position 5 with 3 spans is column 2, and +1 gives 3 >= 3, a border. Larger offsets, and
         * 0, are checked against the item count.
         */
        private boolean hitBorder(int focusPos, int offset) {
            int spanCount = getSpanCount();
            boolean ret = false;
            if (Math.abs(offset) == 1) {
                int row = focusPos % spanCount;
                if (row + offset < 0 || row + offset >= spanCount) {
                    ret = true;
                }
            } else {
                ret = focusPos + offset < 0 || focusPos + offset >= getItemCount();
            }
            return ret;
        }

        /**
         * Returning focused keeps focus where it is, returning view moves it to the category row,
         * and anything else is left to the default search.
         */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            int mItem = getPosition(focused);
            Log.d(TAG, "onInterceptFocusSearch: " + mItem + " " + mSize / mSpanCount * mSpanCount);
            switch (direction) {
                // With 6 items in 3 columns (no remainder) items 3 to 5 keep focus; with 7 items,
                // 7 / 3 * 3 = 6, so only item 6 does.
                case View.FOCUS_DOWN:
                    if (mSize % mSpanCount == 0) {//没有多余
                        if (mItem >= mSize - mSpanCount) {
                            return focused;
                        }
                    } else {
                        if (mItem >= mSize / mSpanCount * mSpanCount) {//还有多余
                            return focused;
                        }
                    }
                    break;
                // Any item in the first column sends focus back to the category row.
                case View.FOCUS_LEFT:
                    if (mItem == 0 || mItem % mSpanCount == 0)
                        return view;
                    break;
                // With fewer items than columns, e.g. 2, only the last item (1) keeps focus;
                // otherwise items at a row's end (2, 5, 8 with 3 columns) do.
                case View.FOCUS_RIGHT:
                    if (mSize < mSpanCount) {
                        if(mItem==mSize - 1){
                            return focused;
                        }
                    } else if ((mItem + 1) % mSpanCount == 0) {
                        return focused;
                    }
                    break;

                // Items in the first row (0 to 2 with 3 columns) keep focus instead of leaving the
                // grid upward.
                case View.FOCUS_UP:
                    if (mItem < mSpanCount) {
                        return focused;
                    }
                    break;
            }

            return super.onInterceptFocusSearch(focused, direction);
        }
    }
}
