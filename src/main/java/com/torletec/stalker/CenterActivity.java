/*
 * Hosts the user-centre screen: a left column of five focusable entries (user, record, order,
 * collect, topic) and a container that shows the fragment for the focused entry. Login data (user,
 * pass, loginMode) comes from the "login" SharedPreferences, and loginMode decides between the
 * Record and Collection fragments and their X variants. When an entry takes focus, dealFragment
 * hides the current fragment and shows or adds the chosen one, reusing an instance found by its
 * class-name tag. mHasFocus and hasFocusLayout record the last active entry, so focus returning
 * from the right panel lands there. CenterFragment reports a new login through onNotify.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletec.stalker.fragment.CenterFragment;
import com.torletec.stalker.fragment.CollectionFragment;
import com.torletec.stalker.fragment.CollectionXFragment;
import com.torletec.stalker.fragment.FavoriteFragment;
import com.torletec.stalker.fragment.OrderFragment;
import com.torletec.stalker.fragment.RecordFragment;
import com.torletec.stalker.fragment.RecordXFragment;

import java.io.File;

public class CenterActivity extends Activity implements View.OnFocusChangeListener, CenterFragment.OnNotifyListener {
    public static String TAG = "CenterActivity";
    /**
     * Set false when DPAD_RIGHT is pressed; the next entry focus is then redirected to the entry
     * in hasFocusLayout instead of switching fragments.
     */
    private boolean mHasFocus = true;
    /**
     * False after onStop and true again in onResume; while false, entry focus changes are ignored,
     * so no fragment transaction starts while the activity is stopped.
     */
    private boolean activityIsOnLive = true;
    private CenterFragment centerFragment;
    private RecordFragment recordFragment;
    private RecordXFragment recordXFragment;
    private OrderFragment orderFragment;
    private CollectionFragment collectionFragment;
    private CollectionXFragment collectionXFragment;
    private FavoriteFragment favoriteFragment;
    private SharedPreferences sharedPreferences;
    LinearLayout center_user, center_record, center_order, center_collect, center_topic;
    private LinearLayout perLinLayout;
    /**
     * Read from loginMode: true picks RecordFragment and CollectionFragment, false picks their X
     * variants. Reread in onNotify.
     */
    private boolean macLogin;
    /**
     * Active entry: 1 user, 2 record, 3 order, 4 collect, 5 topic. Starts at 1, and BACK consults
     * CenterFragment only while it is 1.
     */
    private int hasFocusLayout = 1;
    private ImageView iv_icon;
    private TextView tv_label;
    /**
     * The "index" extra from the launching intent, defaulting to "center"; the value "record"
     * makes onResume focus the record entry.
     */
    private String index;
    private String user;
    private String pass;
    /**
     * Entry whose fragment is shown; null until an entry first takes focus.
     */
    private View mCurrentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        // user and pass stay null when no login was saved; initData then leaves the layout's
        // default icon and label.
        user = sharedPreferences.getString("user", null);
        pass = sharedPreferences.getString("pass", null);
        macLogin = sharedPreferences.getBoolean("loginMode", false);
        initView();
        initData();
    }

    private void initView() {
        iv_icon = findViewById(R.id.center_icon);
        tv_label = findViewById(R.id.center_label);
        center_user = findViewById(R.id.center_user);
        center_record = findViewById(R.id.center_record);
        center_order = findViewById(R.id.center_order);
        center_collect = findViewById(R.id.center_collect);
        center_topic = findViewById(R.id.center_topic);
        perLinLayout = findViewById(R.id.perLinLayout);
        String mBackground = sharedPreferences.getString("background", null);
        if (mBackground != null) {
            try {
                // Only the part of the saved value from its last slash onward is appended to the
                // app's external Downloads directory, so "img/bg.jpg" becomes that directory's
                // path plus "/bg.jpg".
                String mBackSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + mBackground.substring(mBackground.lastIndexOf("/"));
                if (new File(mBackSave).exists()) {
                    // The file is decoded only if it exists; an image too large to decode throws
                    // OutOfMemoryError, which is caught so the layout's own background stays.
                    perLinLayout.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(mBackSave)));
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        center_user.setOnFocusChangeListener(this);
        center_record.setOnFocusChangeListener(this);
        center_order.setOnFocusChangeListener(this);
        center_collect.setOnFocusChangeListener(this);
        center_topic.setOnFocusChangeListener(this);
        index = getIntent().getExtras().getString("index", "center");
    }

    /**
     * Shows the saved user name with the worldtv icon; with no saved user the layout defaults
     * stay.
     */
    public void initData() {
        if (user != null) {
            iv_icon.setImageResource(R.mipmap.worldtv);
            tv_label.setText(user);
        }
    }


    @Override
    public void onNotify(String newUser) {
        // Label and icon switch to the new user at once, without rereading preferences.
        tv_label.setText(newUser);
        iv_icon.setImageResource(R.mipmap.worldtv);
        // The login may have been made in the other mode; the record and collection pages follow it.
        macLogin = sharedPreferences.getBoolean("loginMode", false);
        // REQUEST_CODE as the result tells the launching activity that the logged-in user changed.
        setResult(MainActivity.REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityIsOnLive = true;
        // Runs on every resume, so an activity opened with "record" refocuses that entry each time
        // it returns; hasFocusLayout is set to match so a later redirect lands there too.
        if (index.equals("record")) {
            center_record.requestFocus();
            hasFocusLayout = 2;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key only logs or changes state; all keys, BACK included, reach super unless
        // CenterFragment consumes BACK.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.d(TAG, "onKeyDown: left");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Focus is leaving for the right panel; clearing mHasFocus makes the next focus on
                // a left entry return to the last active entry.
                mHasFocus = false;
                Log.d(TAG, "onKeyDown: right");
                break;
            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "onKeyDown: back");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // BACK goes to CenterFragment first only while the user entry is active; if
                    // cancleSelect returns true it has handled the key and the activity stays
                    // open.
                    if (hasFocusLayout == 1) {
                        //第一层Fragment如果能被取消，则直接返回，否则执行Activity的返回
                        CenterFragment fragment = (CenterFragment) getFragmentManager()
                                .findFragmentByTag(CenterFragment.class.getName());
                        if (fragment != null && fragment.cancleSelect()) {
                            return true;
                        }
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fragment now shown in center_fragment; dealFragment hides it on its next call.
     */
    private Fragment mCurrentFragment;

    /**
     * Hides the shown fragment, then adds the given one tagged with its class name, or shows the
     * instance already added under that tag. The tag lookup reuses a fragment the manager already
     * holds instead of adding a second copy. All steps go into one committed transaction.
     */
    private void dealFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        Fragment newFragment = getFragmentManager()
                .findFragmentByTag(fragment.getClass().getName());// 检查该fragment是否已经存在
        if (newFragment == null) {
            newFragment = fragment;
        }
        mCurrentFragment = newFragment;
        if (!mCurrentFragment.isAdded()) {
            ft.add(R.id.center_fragment, mCurrentFragment,
                    mCurrentFragment.getClass().getName());
        } else {
            ft.show(mCurrentFragment);
        }
        // commit is asynchronous; the change takes effect on a later pass of the main thread.
        ft.commit();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Log.d(TAG, "activityIsOnLive = " + activityIsOnLive);
            if (activityIsOnLive) {
                // Focus came back to an entry after DPAD_RIGHT: it is moved to the entry in
                // hasFocusLayout, and the shown fragment stays.
                if (!mHasFocus) {
                    switch (hasFocusLayout) {
                        case 1:
                            center_user.requestFocus();
                            break;
                        case 2:
                            center_record.requestFocus();
                            break;
                        case 3:
                            center_order.requestFocus();
                            break;
                        case 4:
                            center_collect.requestFocus();
                            break;
                        case 5:
                            center_topic.requestFocus();
                            break;
                    }
                    mHasFocus = true;
                } else {
                    // Normal case: the focused entry's fragment is created on first use, reused on
                    // later visits, and its entry becomes the active one.
                    switch (view.getId()) {
                        case R.id.center_user:
                            if (centerFragment == null) {
                                // Built once, with the user and pass read in onCreate.
                                centerFragment = CenterFragment.newInstance(user, pass);
                            }
                            dealFragment(centerFragment);
                            mCurrentView = center_user;
                            hasFocusLayout = 1;
                            break;
                        case R.id.center_record:
                            // Chosen on each focus by the current macLogin, so after onNotify
                            // changes the mode the other fragment is shown; the one created
                            // earlier stays hidden in the manager.
                            if (macLogin) {
                                if (recordFragment == null) {
                                    recordFragment = new RecordFragment();
                                }
                                dealFragment(recordFragment);
                            } else {
                                if (recordXFragment == null) {
                                    recordXFragment = new RecordXFragment();
                                }
                                dealFragment(recordXFragment);
                            }
                            mCurrentView = center_record;
                            hasFocusLayout = 2;
                            break;
                        case R.id.center_order:
                            if (orderFragment == null) {
                                orderFragment = new OrderFragment();
                            }
                            dealFragment(orderFragment);
                            mCurrentView = center_order;
                            hasFocusLayout = 3;
                            break;
                        case R.id.center_collect:
                            if (macLogin) {
                                if (collectionFragment == null) {
                                    collectionFragment = new CollectionFragment();
                                }
                                dealFragment(collectionFragment);
                            } else {
                                if (collectionXFragment == null) {
                                    collectionXFragment = new CollectionXFragment();
                                }
                                dealFragment(collectionXFragment);
                            }
                            mCurrentView = center_collect;
                            hasFocusLayout = 4;
                            break;
                        case R.id.center_topic:
                            if (favoriteFragment == null) {
                                favoriteFragment = new FavoriteFragment();
                            }
                            dealFragment(favoriteFragment);
                            mCurrentView = center_topic;
                            hasFocusLayout = 5;
                            break;
                    }
                }
                mHasFocus = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!mHasFocus) {
            mCurrentView.requestFocus();
            finish();
            Log.d(TAG, "onBackPressed: move");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps entry focus from switching fragments until onResume sets it back.
        activityIsOnLive = false;
        Log.d(TAG, "onStop: stop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: back");
    }
}
