/*
 * Lists the device's installed apps that lack the system flag, leaving out this app itself, in a
 * five-column grid, and opens the platform uninstall prompt for the clicked app. onCreate builds
 * the package list first and the views second, because the adapter is constructed over that list
 * object. The package-removed receiver clears and refills the same list, then notifies the
 * adapter, so the grid follows uninstalls without a new adapter. Focus changes move and scale the
 * MainUpView highlight. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torletec.stalker.bridge.OpenEffectBridge;
import com.torletec.stalker.utils.AppInfo;
import com.torletec.stalker.utils.SpacesItemDecoration;
import com.torletec.stalker.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Activity {
    public static String TAG = "AppActivity";//class name
    private RecyclerView recyc_app;
    /**
     * Scale passed to MainUpView for the focused item: 1.05 enlarges it by 5%.
     */
    private float scale = 1.05f;
    /**
     * Position of the last clicked item, set on each click and used at once to pick the package.
     */
    private int index;
    private MainUpView mainUpView;
    private OpenEffectBridge mOpenEffectBridge;
    private AppAdapter mAdapter;
    /**
     * Filled before the adapter is created in initView; the removal receiver clears and refills
     * this same object, then notifies the adapter.
     */
    private List<PackageInfo> mList;
    private AppInfo mAppInfo;
    private UninstallManager mUninstallManager;
    private PackageManager packageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        // initData must run before initView: the adapter and the size check in initView read
        // mList, which stays null until initData creates it.
        initData();
        initView();
    }

    private void initView() {
        recyc_app = (RecyclerView) findViewById(R.id.recyc_app);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        mOpenEffectBridge = mainUpView.getEffectBridge();
        //set animation time
        mOpenEffectBridge.setTranDurAnimTime(200);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        // The 5 given to the decoration matches the GridLayoutManager's 5 columns; the spacing
        // comes from the w_70 dimension.
        recyc_app.addItemDecoration(new SpacesItemDecoration(5, (int) getResources().getDimension(R.dimen.w_70), true));
        recyc_app.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyc_app.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new AppAdapter(this, mList);
        recyc_app.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        // Checked only once: if no app was listed at creation, focus changes are not tracked for
        // the life of this activity.
        if (mList.size() != 0) {
            //listen the item focus change
            recyc_app.getViewTreeObserver().addOnGlobalFocusChangeListener(onFocusChangeListener);
        }
    }

    private void initData() {
        //read all installed apps
        mList = new ArrayList<>();
        packageManager = getPackageManager();
        // Flags 0 asks only for basic package data, which is enough for the name and application
        // flags read below.
        List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
        for (PackageInfo pakInfo : packageList) {
            //Exclude the launch item
            if (pakInfo.packageName.equals(getPackageName())) {
                continue;
            }
            //Exclude the preset item
            if ((pakInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                mList.add(pakInfo);
            }
        }
        //listen the app removed
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data, so without this scheme no removal
        // would match the filter.
        filter.addDataScheme("package");
        registerReceiver(appReceiver, filter);
    }

    /**
     * On each package removal, rebuilds the list by the same rules as initData and refreshes the
     * whole grid.
     */
    private BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Log.d(TAG, "app removed");
                // Clearing first and rereading the installed set drops the removed package rather
                // than searching for it.
                mList.clear();
                List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
                for (PackageInfo pakInfo : packageList) {
                    if (pakInfo.packageName.equals(getPackageName())) {
                        continue;
                    }
                    if ((pakInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        mList.add(pakInfo);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Fires for any focus change in the window; newFocus may be null when focus leaves all views.
     */
    ViewTreeObserver.OnGlobalFocusChangeListener onFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (newFocus != null) {
                //bring object to front
                newFocus.bringToFront();
            }
            // Called even when newFocus is null, passing both views and the 1.05 scale.
            mainUpView.setFocusView(newFocus, oldFocus, scale);
        }
    };
    AppAdapter.OnItemClickListener onItemClickListener = new AppAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.d(TAG, "OnItemClickListener: " + position);
            // The list is not changed here; it is rebuilt only when the removal broadcast arrives
            // after an uninstall completes.
            index = position;
            //open system screen to uninstall
            uninstallEnabled(mList.get(index).packageName);
        }

    };

    /**
     * Uninstall app
     */
    private void uninstallEnabled(String mPackageName) {
        // Builds a package:<name> URI; ACTION_DELETE with it opens the system uninstall prompt,
        // which the user may still cancel.
        Uri packageURI = Uri.fromParts("package",
                mPackageName, null);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData, so the receiver does not outlive the activity.
        unregisterReceiver(appReceiver);
    }
}
