/*
 * Activity that lets the user pick a video file from a mounted storage volume and returns its
 * path. Once read-storage permission is held, a background thread with its own looper lists
 * volumes by reflection into two parallel lists, root paths in files and names in mDevStrs and
 * mDeviceStrs, then shows a chooser. Picking volume n walks files.get(n) recursively through
 * FileAdapter. The adapter posts a copy of the found files to mHandler, which runs on the main
 * thread, replaces mFiles and refreshes the list. Clicking a listed file returns its path under
 * the FILE extra and finishes, and cancelling the chooser also finishes.
 */
package com.torletec.stalker.iptv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.storage.StorageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torletec.stalker.R;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FileSelector extends Activity implements AdapterView.OnItemClickListener{
    /**
     * Volume root paths from getMainStorageList, in the same order as mDeviceStrs, so a chooser
     * position selects its root; written on the scan thread.
     */
    private ArrayList<File> files;
    private static final String TAG = "FileSelector";
    /**
     * Intent extra key under which onItemClick returns the chosen file's path.
     */
    public static final String FILE = "file";
    private FileAdapter mAdapter = new FileAdapter();
    private ListView mListView;
    private LayoutInflater mInflater;
    /**
     * The list the adapter displays. It is replaced only in the MSG_NOTIFY_DATACHANGE case and is
     * null until the first scan result arrives.
     */
    private ArrayList<File> mFiles;
    private File mCurrentDirectory;
    private TextView tv_dev_name;
    /**
     * Name of the volume chosen last, shown in tv_dev_name when its results arrive.
     */
    private String text;
    private List<String> mDevStrs;
    /**
     * Array copy of mDevStrs for the chooser dialog; rebuilt only when at least one volume was
     * found, so it stays null if none ever was.
     */
    private String[] mDeviceStrs;
    private ProgressDialog mPdWatingScan = null;
    /**
     * The scan thread's looper, quit when the activity is destroyed.
     */
    private volatile Looper mScanLooper;
    private static final int MSG_HIDE_SHOW_DIALOG = 1;
    private static final int MSG_SHOW_WAIT_DIALOG = 2;
    private static final int MSG_NOTIFY_DATACHANGE = 3;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 6;
    /**
     * Delay in milliseconds before the wait dialog appears; if MSG_HIDE_SHOW_DIALOG arrives
     * sooner, the queued show message is removed and no dialog is seen.
     */
    private static final int WAITDIALOG_DISPALY_TIME = 500;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and every case below touches views on that thread, whichever thread sent the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_HIDE_SHOW_DIALOG:
                    // Removing the pending show first covers a scan that ends within the delay:
                    // volumes listed after 200 ms cancel the show queued for 500 ms.
                    removeMessages(MSG_SHOW_WAIT_DIALOG);
                    if (mPdWatingScan != null) {
                        mPdWatingScan.dismiss();
                        mPdWatingScan = null;
                    }
                    break;
                case MSG_SHOW_WAIT_DIALOG:
                    mPdWatingScan = ProgressDialog.show(FileSelector.this,
                            getResources().getString(R.string.scan_title),
                            getResources().getString(R.string.scan_tip));
                    break;
                case MSG_NOTIFY_DATACHANGE:
                    Log.d(TAG, "MSG_NOTIFY_DATACHANGE");
                    // msg.obj is the ArrayList built in FileAdapter.getList; it is assigned before
                    // notifyDataSetChanged so that getCount reports the new size.
                    mFiles = (ArrayList<File>) msg.obj;
                    if (tv_dev_name.getVisibility() == View.GONE) {
                        tv_dev_name.setVisibility(View.VISIBLE);
                    }
                    tv_dev_name.setText(text);
                    mAdapter.notifyDataSetChanged();
                    // An empty result still clears the visible list, and only the toast explains
                    // it.
                    if (mFiles == null || mFiles.size() == 0) {
                        Toast.makeText(FileSelector.this,
                                getResources().getString(R.string.toast_no_data),
                                Toast.LENGTH_LONG).show();
                    } else {
                        mListView.requestFocus();
                        mListView.setSelection(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    private void startScanThread() {
        // The wait dialog is queued before the thread starts, so a slow scan shows it once the
        // delay has passed.
        Message nmsg = mHandler.obtainMessage(MSG_SHOW_WAIT_DIALOG);
        mHandler.sendMessageDelayed(nmsg, WAITDIALOG_DISPALY_TIME);
        new Thread() {
            public void run() {
                // The thread needs a looper because showChooseDev builds and shows a dialog from
                // it; loop() then blocks, dispatching that dialog's events on this thread, until
                // onDestroy quits it.
                Looper.prepare();
                mScanLooper = Looper.myLooper();
                // Volume listing runs here, off the main thread. The chooser is shown only when at
                // least one volume was found; otherwise the screen stays empty once the wait
                // dialog is hidden.
                files = getMainStorageList();
                if (mDevStrs != null && mDevStrs.size() > 0) {
                    showChooseDev();
                }
                // Sent as soon as show() returns rather than after a choice, so the wait dialog
                // covers only the volume listing and not the folder walk.
                mHandler.sendEmptyMessage(MSG_HIDE_SHOW_DIALOG);
                Looper.loop();
            }
        }.start();
    }
    
    /**
     * The clicked index picks both the label from mDeviceStrs and the root from files, which
     * relies on both being filled in the same order. The listeners run on the looper of the thread
     * that showed the dialog, so the folder walk in getList runs on the scan thread at start-up
     * and on the main thread when the chooser is reopened from tv_dev_name.
     */
    public void showChooseDev() {
        new AlertDialog.Builder(FileSelector.this)
                .setTitle(R.string.alertdialog_title)
                .setSingleChoiceItems(mDeviceStrs, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                text = mDeviceStrs[which];
                                mAdapter.getList(files.get(which));
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        // Backing out of the chooser closes the whole activity without setting a
                        // result.
                        finish();
                    }
                }).show();
    }
    
    // Collects mounted readable volumes through the hidden VolumeInfo API.
    public ArrayList<File> getMainStorageList() {
        StorageManager mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        ArrayList<File> devList = new ArrayList<File>();
        // Reset on every call so that names never pile up across scans; devList is local and is
        // the return value.
        mDevStrs = new ArrayList<String>();
        try {
            @SuppressLint("PrivateApi") Class<?> volumeInfoC = Class.forName("android.os.storage.VolumeInfo");
            Method getvolume = StorageManager.class.getMethod("getVolumes");
            Method isMount = volumeInfoC.getMethod("isMountedReadable");
            Method getType = volumeInfoC.getMethod("getType");
            // Paths are taken for user 0.
            Method getPath = volumeInfoC.getMethod("getPathForUser", Integer.TYPE);
            Method getBestVolumeDescription = StorageManager.class.getMethod("getBestVolumeDescription", volumeInfoC);
            List<?> mVolumes = (List<?>) getvolume.invoke(mStorageManager);
            for (Object vol : mVolumes) {
                // Keeps only non-null volumes that are mounted readable and whose getType is 0 or
                // 2; every other volume is skipped.
                if (vol != null && (boolean) isMount.invoke(vol) && ((int) getType.invoke(vol) == 0 || (int) getType.invoke(vol) == 2)) {
                    // The path and the description are appended in the same iteration, which keeps
                    // devList and mDevStrs in step by index.
                    devList.add((File) getPath.invoke(vol, 0));
                    Log.d(TAG, "path.getPath():" + getPath.invoke(vol, 0));
                    String description = (String) getBestVolumeDescription.invoke(mStorageManager, vol);
                    mDevStrs.add(description);
                    Log.d(TAG, "name():" + description);
                }
            }
            // If no volume qualified, mDeviceStrs keeps its previous value.
            if (mDevStrs.size() > 0) {
                mDeviceStrs = new String[mDevStrs.size()];
                for (int i = 0; i < mDevStrs.size(); i++) {
                    mDeviceStrs[i] = mDevStrs.get(i);
                }
            }
        } catch (Exception ex) {
            // A reflection failure ends the loop early, and the volumes gathered up to that point
            // are still returned.
            ex.printStackTrace();
        } catch (Throwable e) {
        }
        return devList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getView uses mInflater, so it is set before the adapter can draw any rows.
        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.file_list);
        mListView = (ListView) findViewById(R.id.file_list);
        mListView.setAdapter(mAdapter);
        tv_dev_name = (TextView) findViewById(R.id.tv_dev_name);
        mListView.setOnItemClickListener(this);
        // Tapping the volume name reopens the chooser, but only after a scan has found volumes.
        tv_dev_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeviceStrs != null && mDeviceStrs.length > 0) {
                    showChooseDev();
                }
            }
        });
        // Scanning needs read access to external storage. When that access must first be
        // requested, the scan starts later from doNext instead of here.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_EXTERNAL_STORAGE_REQUEST_CODE);
            Log.d(TAG, "apply permission");
        } else {
            Log.d(TAG, "permission granted");
            startScanThread();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the scan thread once the messages already queued on it have run.
        if (mScanLooper != null) {
            mScanLooper.quitSafely();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grantResults means the request was interrupted. Either that or a denial
            // leaves the list empty with no scan started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Permission Granted");
                startScanThread();
            } else {
                Log.d(TAG, "Permission Denied");
            }
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only files are ever added to the list, and isFile is also false for a file deleted since
        // the scan, so clicking such an entry does nothing.
        File selectFile = (File) adapterView.getItemAtPosition(position);
        if (selectFile.isFile()) {
            Intent intent = new Intent();
            intent.putExtra(FILE, selectFile.getPath());
            // The result code is RESULT_CANCELED, so callers must look for the FILE extra rather
            // than RESULT_OK.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    // Replaces the mount path prefix of a public volume with its display name.
    public String getTransPath(String inPath) {
        // Defaults to the input, so any reflection failure or a path that matches no volume
        // returns it unchanged.
        String outPath = inPath;
        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> volumeInfoC = Class.forName("android.os.storage.VolumeInfo");
            Method getVolumes = StorageManager.class.getMethod("getVolumes");
            List<?> volumes = (List<?>) getVolumes.invoke(storageManager);
            Method isMount = volumeInfoC.getMethod("isMountedReadable");
            Method getType = volumeInfoC.getMethod("getType");
            // Uses getPath here rather than getPathForUser as getMainStorageList does, and only
            // volumes of type 0 are matched.
            Method getPath = volumeInfoC.getMethod("getPath");
            for (Object vol : volumes) {
                if (vol != null && (boolean) isMount.invoke(vol)) {
                    if ((int) getType.invoke(vol) == 0) {
                        String pathVol = ((File) getPath.invoke(vol)).getAbsolutePath();
                        // Matches anywhere in the string, not only at the start, and any text
                        // before the match is dropped. For example, inPath
                        // /storage/ABCD/Movies/a.mkv with volume path /storage/ABCD and
                        // description USB disk gives USB disk/Movies/a.mkv.
                        int idx = inPath.indexOf(pathVol);
                        if (idx != -1) {
                            int len = pathVol.length();
                            String pathLast = inPath.substring(idx + len);
                            Method getBestVolumeDescription = StorageManager.class.getMethod("getBestVolumeDescription", volumeInfoC);
                            // Each later matching volume rebuilds outPath from the original
                            // inPath, so the last match wins.
                            outPath = (String) getBestVolumeDescription.invoke(storageManager, vol) + pathLast;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return outPath;
        } catch (Throwable e) {
            return outPath;
        }
        return outPath;
    }

    /**
     * Accepts directories, so that setCurrentList can descend into them, and files whose
     * lower-cased name ends in one of the listed video extensions; file contents are not checked.
     */
    class VideoFileFilter implements FilenameFilter {
        public boolean accept(File directory, String file) {
            boolean filter = false;
            File tempFile = new File(directory, file);
            if (tempFile.isDirectory()) {
                filter = true;
            } else if (file.toLowerCase().endsWith(".avi") || file.toLowerCase().endsWith(".wmv") || file.toLowerCase().endsWith(".mpeg") || file.toLowerCase().endsWith(".mp4")
                    || file.toLowerCase().endsWith(".mov") || file.toLowerCase().endsWith(".mkv") || file.toLowerCase().endsWith(".flv") || file.toLowerCase().endsWith(".f4v")
                    || file.toLowerCase().endsWith(".m4v") || file.toLowerCase().endsWith(".rmvb") || file.toLowerCase().endsWith(".rm") || file.toLowerCase().endsWith(".3gp")
                    || file.toLowerCase().endsWith(".dat") || file.toLowerCase().endsWith(".ts") || file.toLowerCase().endsWith(".mts") || file.toLowerCase().endsWith(".vob")) {
                filter = true;
            }
            return filter;
        }
    }

    private class FileAdapter extends BaseAdapter {
        /**
         * The working list that setCurrentList appends to. It shadows the activity's files field,
         * so inside the adapter files means this list and not the volume roots.
         */
        private ArrayList<File> files = new ArrayList<File>();

        /**
         * Walks depth-first. Subfolders are recursed into but never added themselves, so the
         * result is a flat list of matching files in listFiles order. listFiles returns null for
         * an unreadable or non-directory path, and such a path is skipped.
         */
        private void setCurrentList(File directory) {
            Log.d(TAG, "directory = " + directory);
            File[] tempFiles = directory.listFiles(new VideoFileFilter());
            if (tempFiles != null) {
                Log.d(TAG, "tempFiles.length = " + tempFiles.length);
            } else {
                Log.d(TAG, "tempFiles = null");
            }
            for (int i = 0; tempFiles != null && i < tempFiles.length; i++) {
                if (tempFiles[i].isDirectory()) {
                    setCurrentList(tempFiles[i]);
                } else {
                    files.add(tempFiles[i]);
                }
            }
        }

        public void getList(File dir) {
            // Cleared first because setCurrentList only appends. A null dir therefore leaves this
            // list empty and posts nothing, so the display keeps its previous contents.
            files.clear();
            if (dir == null) {
                Log.d(TAG, "getList() dir == null");
                return;
            }
            setCurrentList(dir);
            // getCount, getItem and getView read mFiles, a fresh copy of files. It is replaced
            // through the handler, on the main thread, before the UI is told.
            ArrayList<File> newFiles = new ArrayList<File>();
            newFiles.clear();
            for (int i = 0; i < files.size(); i++) {
                newFiles.add(files.get(i));
            }
            Log.d(TAG, "getList() mFiles.size() = " + newFiles.size());
            mHandler.obtainMessage(MSG_NOTIFY_DATACHANGE, newFiles).sendToTarget();
        }

        public int getCount() {
            // Returns zero until the first result arrives, so the ListView shows no rows.
            return mFiles == null ? 0 : mFiles.size();
        }

        @Override
        public File getItem(int position) {
            return mFiles == null ? null : mFiles.get(position);
        }

        public long getItemId(int position) {
            // Row ids are positions, so they change whenever mFiles is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Reuses a recycled row when one is given; each row is a TextView inflated from
            // R.layout.large_text.
            if (convertView == null) {
                tv = (TextView) mInflater.inflate(R.layout.large_text, null);
            } else {
                tv = (TextView) convertView;
            }
            File file = mFiles.get(position);
            String name = file.getPath();
            // Shows the volume description in place of the mount path through getTransPath, which
            // repeats the reflection lookup for every row it binds.
            tv.setText(getTransPath(name));
            return tv;
        }
    }
}
