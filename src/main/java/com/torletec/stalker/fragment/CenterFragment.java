/*
 * Runs the account panel: it shows whether the device is activated and lets the user log in either
 * by MAC address against a portal or by user name and password against a player API. A MAC login
 * goes through the injected presenters: two handshakes collect tokens, VOD genres are fetched and
 * stored by InsertingDataAsync, then main info supplies the deadline that is shown. An account
 * login is a plain HTTP GET on a worker thread, and its JSON reply is parsed here. Both paths end
 * by sending MSG_SUCCESS_LOGIN or MSG_ERRO_LOGIN to mHandler, which either notifies the host
 * activity or retries with the next entry of server. Login state is shared through the "login"
 * SharedPreferences and AppSingleton.
 */
package com.torletec.stalker.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torletec.stalker.FileDownloadManager;
import com.torletec.stalker.MallActivity;
import com.torletec.stalker.R;
import com.torletec.stalker.StalkerApplication;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.JsMainInfoResponse;
import com.torletec.stalker.bean.channel.MainInfoResponse;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.constants.AppConstants;
import com.torletec.stalker.dagger.component.DaggerActivityComponent;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.interfaces.IAsyncResponse;
import com.torletec.stalker.iptv.user.AlwaysMarqueeTextView;
import com.torletec.stalker.mvp.contract.ActivationContract;
import com.torletec.stalker.mvp.contract.MainInfoContract;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.MainInfoPresenter;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.utils.InsertingDataAsync;
import com.torletec.stalker.view.LastInputEditText;
import com.torletec.stalker.view.PercentLinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The host activity must implement OnNotifyListener, which onAttach enforces. The presenters stay
 * null until initInject runs, and that happens only on a MAC login attempt.
 */
public class CenterFragment extends Fragment implements
        ActivationContract.View,
        MainInfoContract.View,
        View.OnClickListener {
    private static String TAG = "CenterFragment";
    private String user;
    private String pass;
    public static final String ARGUMENT = "argument";
    public static final String PASSWORD = "password";

    TextView center_info;
    Button center_renew;
    TextView center_code_info;

    LastInputEditText et_user;
    LastInputEditText et_pass;
    AlwaysMarqueeTextView message;
    Button center_login;
    Button center_input;
    PercentLinearLayout ll_renew;
    PercentLinearLayout ll_confirm;
    LinearLayout ll_password;
    private FileDownloadManager mDownloadManager;
    /**
     * succeedListDown holds the last path tried in MAC mode, or the last path that answered 200 in
     * account mode. userLoginUrl is the account-mode request, built from the arguments in onCreate
     * and rebuilt in toLogin.
     */
    private String mListDown, mListDown2, succeedListDown, userLoginUrl;
    private SharedPreferences sharedPreferences;
    private String mac;
    private String mPortal;
    private ProgressBar progressBar1;
    /**
     * Index into server of the portal now being tried. toLogin resets it to 0, and so does a
     * failure on the last server; any other MSG_ERRO_LOGIN advances it.
     */
    private int serverPosition = 0;
    private String server[];
    /**
     * True for MAC login and false for account login. It is loaded from and written back to the
     * loginMode preference.
     */
    private boolean macLogin;

    @Inject
    ActivationPresenter mPresenter;
    @Inject
    MainInfoPresenter mMainInfoPresenter;

    @Override
    public void showActivationData(ActivationResponse activationResponse) {
        // A null token stops the chain without posting anything to mHandler, so no retry follows.
        String token = activationResponse.js.token;
        Log.d(TAG, "showActivationData(): token = " + token);
        if (token != null) {
            // Index 0 stores which token later calls use. On the first reply the list is empty and
            // becomes ["1", tokenA], so a second handshake is sent. On the second reply it becomes
            // ["1", tokenA, tokenB], and get(Integer.valueOf("1")) passes tokenA to getVodGenres.
            if (mToken.size() == 0) {
                mToken.add(String.valueOf(1));
            }
            mToken.add(token);
            if (mToken.size() < 3) {
                mPresenter.getActivationData(mPortal + "portal.php?type=stb&action=handshake",
                        AppSingleton.getInstance().getMac());
            } else {
                mPresenter.getVodGenres(mPortal + "portal.php?type=vod&action=get_categories",
                        mToken.get(Integer.valueOf(mToken.get(0))),
                        AppSingleton.getInstance().getMac());
            }
        }
    }

    @Override
    public void showTvGenresData(GenresResponse genresResponse) {

    }

    @Override
    public void showVodGenresData(GenresResponse genresResponse) {
        Log.d(TAG, "showVodGenresData");
        // The genre id and token list stored here are what getLoginForMac checks later to skip the
        // handshake on the next MAC login.
        AppSingleton.getInstance().setGenresResponse(genresResponse);
        AppSingleton.getInstance().setGenresId(AppConstants.Portal_id1);
        AppSingleton.getInstance().setTokenList(mToken);
        // The VOD data is inserted before main info is requested, because main info is asked for
        // from loadApiData's completion callback.
        loadApiData(AppConstants.Portal_id1, AppConstants.CodeVod);
    }

    @Override
    public void showSeriesGenresData(GenresResponse genresResponse) {

    }

    /**
     * These error callbacks do nothing. Only showError feeds the server retry in mHandler.
     */
    @Override
    public void showActivationError() {

    }

    @Override
    public void showTvGenresError(String message) {

    }

    @Override
    public void showVodGenresError(String message) {

    }

    @Override
    public void showSeriesGenresError(String message) {

    }

    @Override
    public void showMainInfoData(MainInfoResponse mainInfoResponse) {
        JsMainInfoResponse js = mainInfoResponse.getJs();
        // The phone field of the main-info reply is what is shown as the account deadline.
        String accountValidDeadline = js.getPhone();
        Log.d(TAG, "accountValidDeadline = " + accountValidDeadline);
        dealLogin(accountValidDeadline);
        // This is sent after dealLogin, so the activated state is already on screen when the
        // activity is notified.
        mHandler.obtainMessage(MSG_SUCCESS_LOGIN).sendToTarget();
    }

    @Override
    public void showError(String msg) {
        Log.d(TAG, "showError(): " + msg);
        // The message goes through mHandler, so the retry or the failure toast runs on the
        // handler's thread.
        mHandler.obtainMessage(MSG_ERRO_LOGIN).sendToTarget();
    }

    @Override
    public void complete() {

    }

    /**
     * The host activity implements this. It receives the user name once per successful login that
     * was started from this fragment.
     */
    public interface OnNotifyListener {
        public void onNotify(String user);
    }

    private OnNotifyListener onNotifyListener;
    /**
     * toLogin sets this and the first MSG_SUCCESS_LOGIN clears it, so the listener is called and
     * the preferences are rewritten once per login the user starts.
     */
    private boolean loginInCenter;

    /**
     * This list is filled by showActivationData and cleared before each fresh handshake. Element 0
     * is the index of the token to use.
     */
    private List<String> mToken = new ArrayList<>();

    public CenterFragment() {
    }


    /**
     * Runs InsertingDataAsync on the shared thread pool rather than the serial executor, so it
     * does not wait behind other AsyncTasks.
     */
    public void loadApiData(final int genresId, final int genresType) {
        InsertingDataAsync insertingDataAsync = new InsertingDataAsync(getActivity(),
                genresId, genresType, new IAsyncResponse() {
            @Override
            public void onTaskCompleted() {
                // Asked even when a deadline is cached: only the main info finishes this login.
                mMainInfoPresenter.getMainInfoData(mPortal + "portal.php?type=account_info&action=get_main_info",
                        AppSingleton.getInstance().getCurrentToken(),
                        AppSingleton.getInstance().getMac());
            }
        });
        insertingDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Credentials are URL-encoded so that special characters cannot alter the query
    private static String buildUserLoginUrl(String user, String pass) {
        // UTF-8 is always supported by the JVM, so this catch only turns a checked exception into
        // an unchecked one.
        try {
            return "http://media-host.example:25461/player_api.php?username=" + URLEncoder.encode(user, "UTF-8")
                    + "&password=" + URLEncoder.encode(pass, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are optional. Without them user stays null, and initView shows the
        // not-activated state.
        if (args != null) {
            user = args.getString(ARGUMENT);
            pass = args.getString(PASSWORD);
            // The URL is built only when both values exist, because URLEncoder.encode throws on
            // null.
            if (user != null && pass != null) {
                userLoginUrl = buildUserLoginUrl(user, pass);
            }
        }
        sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        succeedListDown = sharedPreferences.getString("succeedListDown", null);
        macLogin = sharedPreferences.getBoolean("loginMode", false);
        // mHandler is already set here, because field initializers run before onCreate.
        mDownloadManager = new FileDownloadManager(getActivity(), mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_center, container, false);
        center_info = (TextView) view.findViewById(R.id.center_login_info);
        center_renew = (Button) view.findViewById(R.id.center_renew);
        center_code_info = (TextView) view.findViewById(R.id.center_code_info);

        et_user = (LastInputEditText) view.findViewById(R.id.center_user);
        et_pass = (LastInputEditText) view.findViewById(R.id.center_password);
        message = (AlwaysMarqueeTextView) view.findViewById(R.id.center_mac);
        center_login = (Button) view.findViewById(R.id.center_login);
        center_input = (Button) view.findViewById(R.id.center_input);
        ll_renew = (PercentLinearLayout) view.findViewById(R.id.center_ll_renew);
        ll_confirm = (PercentLinearLayout) view.findViewById(R.id.center_ll_confirm);
        ll_password = (LinearLayout) view.findViewById(R.id.center_login_password);
        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.center_rg_login);
        RadioButton btMac = (RadioButton) view.findViewById(R.id.center_rb_mac_login);
        RadioButton btAccount = (RadioButton) view.findViewById(R.id.center_rb_user_login);
        // The saved mode is checked before the listener is attached, so restoring it does not run
        // the listener or rewrite the preference.
        if (macLogin) {
            btMac.setChecked(true);
        } else {
            btAccount.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.center_rb_mac_login:
                        Log.d(TAG, "MAC onClick");
                        macLogin = true;
                        // The mode is saved at once, so onCreate restores it on the next start.
                        SharedPreferences.Editor macEditor = sharedPreferences.edit();
                        macEditor.putBoolean("loginMode", macLogin);
                        macEditor.apply();
                        et_user.setText(mDownloadManager.dealMac(mac));
                        message.setText(getString(R.string.mac) + " " + mac);
                        ll_password.setVisibility(View.GONE);
                        break;
                    case R.id.center_rb_user_login:
                        Log.d(TAG, "USER onClick");
                        macLogin = false;
                        SharedPreferences.Editor userEditor = sharedPreferences.edit();
                        userEditor.putBoolean("loginMode", macLogin);
                        userEditor.apply();

                        ll_password.setVisibility(View.VISIBLE);
                        if (!macLogin) {
                            // When no account was passed in, both fields fall back to the
                            // formatted MAC.
                            et_user.setText(user == null ? mDownloadManager.dealMac(mac) : user);
                            et_pass.setText(pass == null ? mDownloadManager.dealMac(mac) : pass);
                        }
                        message.setText(getString(R.string.login_message));
                        break;
                }
            }
        });

        center_renew.setOnClickListener(this);
        center_login.setOnClickListener(this);
        center_input.setOnClickListener(this);

        mListDown = "http://media-host-alt.example:25461/portal.php?type=account_info&action=get_main_info";
        mListDown2 = "http://media-host.example:25461/portal.php?type=account_info&action=get_main_info";

        // The order matters: MAC login tries server[0] first, and MSG_ERRO_LOGIN moves it to
        // server[1].
        server = new String[]{mListDown, mListDown2};

        // This runs after the views are found, and mDownloadManager already exists from onCreate.
        initView();
        return view;
    }

    /**
     * The values go into the fragment's arguments, so onCreate reads them back even if the system
     * recreates the fragment.
     */
    public static CenterFragment newInstance(String userName, String pass) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, userName);
        args.putString(PASSWORD, pass);
        CenterFragment centerFragment = new CenterFragment();
        centerFragment.setArguments(args);
        return centerFragment;
    }

    private void initView() {

        // A null or empty user means not activated. Only then is the device MAC read and formatted
        // for later prefill.
        if (user == null || user.equals("")) {// 未激活
            center_code_info.setVisibility(View.INVISIBLE);
            center_info.setText(getString(R.string.fragment_center_active_off));
            center_renew.setText(getString(R.string.fragment_center_active));
            sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);

            // mac is set only when the download manager reports one. onClick checks it for null
            // before prefilling.
            if (mDownloadManager.getMac() != null) {
                mac = mDownloadManager.dealMac(mDownloadManager.getMac());
            }
        } else {// 已激活
            center_info.setText(getString(R.string.fragment_center_active_on) + user);
            center_renew.setText(getString(R.string.fragment_center_active_switch));

            Log.d(TAG, "user = " + user);

            // The deadline cached in AppSingleton, if there is one, is shown without any network
            // call.
            String accountValidDeadline = AppSingleton.getInstance().getAccountValidDeadline();
            if (accountValidDeadline != null) {
                center_code_info.setVisibility(View.VISIBLE);
                String message = getString(R.string.fragment_code_info) + accountValidDeadline;
                center_code_info.setText(message);
            }

        }

    }


    private void toLogin() {
        // Every login starts again from the first server.
        serverPosition = 0;
        Log.d(TAG, "toLogin(): mListDown = " + mListDown);
        loginInCenter = true;
        progressBar1.setVisibility(View.VISIBLE);
        user = et_user.getText().toString();
        // In MAC mode the user field doubles as the password.
        if (macLogin) {//mac login
            pass = user;
            ll_password.setVisibility(View.GONE);
        } else {
            pass = et_pass.getText().toString();
            ll_password.setVisibility(View.VISIBLE);
        }

        // An empty user stops here before any request is made. The progress bar is hidden again,
        // and no handler message is sent.
        if (user.equals("")) {
            et_user.requestFocus();
            progressBar1.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), getString(R.string.login_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (macLogin) {//mac login
            getLoginForMac(server[serverPosition]);
        } else {
            // The URL is rebuilt from the typed fields so that edits made since onCreate are used.
            // The retry in mHandler reuses this same URL.
            userLoginUrl = buildUserLoginUrl(user, pass);
            getLoginForMac(userLoginUrl);
        }
        Toast.makeText(getActivity(), getString(R.string.login_in), Toast.LENGTH_SHORT).show();
    }

    private void dealLogin(String accountValidDeadline) {
        // This must run on the main thread because it changes views. The account path reaches it
        // through mHandler.post.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("succeedListDown", succeedListDown);
        editor.putString("user", user);
        editor.putString("pass", pass);
        editor.putBoolean("isFirst", false);
        //必须提交，数据才会被保存
        editor.apply();

        // The confirm panel is hidden and the renew panel is shown, leaving the screen in the
        // activated layout that initView also builds.
        ll_renew.setVisibility(View.VISIBLE);
        ll_confirm.setVisibility(View.INVISIBLE);
        center_info.setText(getString(R.string.fragment_center_active_on) + user);
        center_renew.setText(getString(R.string.fragment_center_active_switch));
        center_code_info.setVisibility(View.VISIBLE);
        String message = getString(R.string.fragment_code_info) + accountValidDeadline;
        center_code_info.setText(message);
        progressBar1.setVisibility(View.INVISIBLE);
    }

    public static final int MSG_SUCCESS_LOGIN = 0;
    private static final int MSG_ERRO_LOGIN = 1;

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     * All results and retries are funnelled through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS_LOGIN:

                    // Without loginInCenter set, a success message changes nothing here.
                    if (loginInCenter) {
                        onNotifyListener.onNotify(user);
                        loginInCenter = false;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // This also saves the first server as "down", whichever server actually
                        // answered. succeedListDown carries the path that was used.
                        editor.putString("down", mListDown);
                        editor.putString("succeedListDown", succeedListDown);
                        editor.putString("user", user);
                        editor.putString("pass", pass);
                        editor.putBoolean("isFirst", false);
                        //必须提交，数据才会被保存
                        editor.apply();
                    }
                    break;
                case MSG_ERRO_LOGIN:
                    // With two servers, the first failure has position 0, so it moves to 1 and
                    // retries. The second failure has position 1 >= 1, so it resets to 0, hides
                    // progress and shows the toast. A login therefore makes at most two attempts;
                    // in account mode, both attempts use userLoginUrl.
                    if (server.length > 1 && serverPosition >= server.length - 1) {
                        serverPosition = 0;
                        progressBar1.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Login failed, the user name or password error..", Toast.LENGTH_SHORT).show();
                    } else {
                        serverPosition++;
                        getLoginForMac(macLogin ? server[serverPosition] : userLoginUrl);

                    }
                    Log.d(TAG, "serverPosition = " + serverPosition);
                    break;
            }
        }
    };


    /**
     * this check the Internet connectivity
     */
    private static boolean isNetworkAvailable(Context ct) {
        // Returns true only when there is an active network and it reports itself as available.
        ConnectivityManager connectivity = (ConnectivityManager) ct
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails as soon as it attaches, not later
            // at login.
            onNotifyListener = (OnNotifyListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNotifyListener");
        }
    }

    /**
     * Returns true only when it closed an open confirm panel, so a caller can tell whether
     * anything was dismissed.
     */
    public boolean cancleSelect() {
        if (ll_confirm.getVisibility() == View.VISIBLE) {
            ll_confirm.setVisibility(View.GONE);
            ll_renew.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }


    /**
     * The positive button opens MallActivity. Both buttons dismiss the dialog first.
     */
    private void showUpdateApkDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        dialog.setIcon(R.mipmap.ic_launcher);

        dialog.setTitle(R.string.title);

        dialog.setMessage(R.string.message_download_apk);

        dialog.setPositiveButton(R.string.login_ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        Intent mWorldmallIntent = new Intent();
                        mWorldmallIntent.setClass(getActivity(), MallActivity.class);
                        startActivity(mWorldmallIntent);

                    }
                });
        dialog.setNegativeButton(R.string.login_cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_renew:
                // user is non-null when it came from the arguments or after any toLogin call. So
                // the confirm panel opens only before either of these.
                if (user != null) {
                    Toast.makeText(getActivity(), "You have already activated...", Toast.LENGTH_SHORT).show();
                } else {
                    ll_confirm.setVisibility(View.VISIBLE);

                    // The fields are made unfocusable so the prefilled MAC stays in place and
                    // focus goes to the login button. center_input undoes this.
                    et_user.setFocusable(false);
                    if (macLogin) {
                        if (mac != null) {
                            et_user.setText(mac);
                            message.setText(getString(R.string.mac) + " " + mac);
                        }
                        ll_password.setVisibility(View.GONE);
                    } else {
                        if (mac != null) {
                            et_user.setText(mac);
                            et_pass.setText(mac);
                            message.setText(getString(R.string.login_message));
                        }
                        ll_password.setVisibility(View.VISIBLE);
                        et_pass.setFocusable(false);
                    }
                    center_login.requestFocus();
                    ll_renew.setVisibility(View.INVISIBLE);

                }
                break;
            case R.id.center_login:

                // Without a network no request is made and no retry state is touched.
                if (isNetworkAvailable(getActivity())) {
                    toLogin();
                } else {
                    Toast.makeText(getActivity(), "Please make sure network is available..", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.center_input:
                // The fields are cleared and made focusable again so the user can type their own
                // credentials instead of the prefilled MAC.
                et_user.setFocusable(true);
                et_user.setText("");
                et_user.requestFocus();

                et_pass.setFocusable(true);
                et_pass.setText("");
                if (et_pass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    et_pass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }


                break;
        }

    }

    private void initInject() {

        // Each call builds a new component, replaces both presenters and attaches this fragment as
        // their view. It runs on every MAC attempt before either presenter is used.
        DaggerActivityComponent.builder()
                .appComponent(StalkerApplication.getInstance().getAppComponent())
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .inject(CenterFragment.this);
        mPresenter.attachView(this);
        mMainInfoPresenter.attachView(this);
    }

    private void getLoginForMac(String path) {
        Log.d(TAG, "getLoginForMac():path = " + path);
        if (macLogin) {//mac login
            // portal base is everything up to and including the third '/'
            int index;
            index = path.indexOf("/", 0);
            index = path.indexOf("/", index + 1);
            index = path.indexOf("/", index + 1);
            mPortal = path.substring(0, index + 1);
            // As in MainActivity, the portal URL tried is the one saved on success.
            succeedListDown = path;

            AppSingleton.getInstance().setGenresType(AppConstants.CodeVod);

            // Only a 12-character user is turned into a MAC value. For example, 001A2B3C4D5E
            // becomes mac=00:1A:2B:3C:4D:5E. Any other length leaves the MAC already in
            // AppSingleton in place.
            if (user.length() == 12) {
                String preMac = "mac="+user.substring(0,2)+":"+user.substring(2,4)
                        +":"+ user.substring(4,6) +":"+user.substring(6,8)
                        +":"+ user.substring(8,10)+":"+user.substring(10,12);
                AppSingleton.getInstance().setMac(preMac);
            }

            AppSingleton.getInstance().setAppBaseUrl(mPortal);
            AppSingleton.getInstance().setBaseUrl(mPortal);
            initInject();
            // When an earlier VOD load left tokens for this genre id, the handshake is skipped and
            // main info is requested directly with the current token.
            if (AppSingleton.getInstance().getGenresId() == AppConstants.Portal_id1
                    && AppSingleton.getInstance().getTokenList() != null
                    && AppSingleton.getInstance().getTokenList().size() > 0) {
                Log.d(TAG, "if....");
                mMainInfoPresenter.getMainInfoData(mPortal + "portal.php?type=account_info&action=get_main_info",
                        AppSingleton.getInstance().getCurrentToken(),
                        AppSingleton.getInstance().getMac());
            } else {
                Log.d(TAG, "else....");
                // Clearing the list makes the next handshake reply insert the index entry again.
                mToken.clear();
                mPresenter.getActivationData(mPortal + "portal.php?type=stb&action=handshake",
                        AppSingleton.getInstance().getMac());
            }

        } else {
            // Account mode runs the request on a separate thread, because network I/O is not
            // allowed on the main thread.
            new Thread() {
                public void run() {
                    super.run();
                    HttpURLConnection conn = null;
                    try {
                        InputStream inStream = null;
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        byte[] data = new byte[1024];
                        int len;
                        URL url = new URL(path);
                        Log.d(TAG, "path = " + path);
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.setRequestMethod("GET");
                        // The two-second limits keep a dead server from holding up the retry for
                        // long. A timeout ends in the catch, which posts MSG_ERRO_LOGIN.
                        conn.setConnectTimeout(2000);
                        conn.setReadTimeout(2000);
                        conn.connect();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Log.d(TAG, "1"
                                    + "HttpURLConnection.HTTP_OK");
                            inStream = conn.getInputStream();
                            while ((len = inStream.read(data)) != -1) {
                                outStream.write(data, 0, len);
                            }
                            succeedListDown = path;
                            inStream.close();
                        } else {
                            Log.d(TAG, "1"
                                    + "HttpURLConnection.HTTP_FAILURE");
                        }
                        conn.disconnect();
                        // inStream is non-null only after a 200 reply, so any other status posts
                        // MSG_ERRO_LOGIN.
                        if (inStream != null) {
                            inStream.close();
                            byte[] getData = outStream.toByteArray();
                            String msg = new String(getData);
                            Log.d(TAG, "getData:"
                                    + msg);
                            // The reply must contain user_info with auth, status and exp_date, and
                            // server_info with timestamp_now. A missing key throws into the catch.
                            JSONObject jsonObject = new JSONObject(msg);
                            JSONObject user = jsonObject.getJSONObject("user_info");
                            JSONObject server = jsonObject.getJSONObject("server_info");
                            String auth = user.getString("auth");
                            String status = user.getString("status");
                            String exp_date = user.getString("exp_date");
                            String timestamp_now = server.getString("timestamp_now");
                            Log.d(TAG, "login-msg-auth:"
                                    + auth);
                            Log.d(TAG, "login-msg-status:"
                                    + status);

                            // auth must be exactly the string 1. Any other value counts as a
                            // failed login.
                            if (auth.equals("1")) {
                                Log.d(TAG, "login-obtainMessage:"
                                        + "MSG_SUCCESS_INITFILE");
                                // Both values are in seconds. For example, exp_date 1090000 with
                                // timestamp_now 1000000 gives 90000 s, which is 90,000,000 ms, and
                                // formatTime renders that as 1 day and 1 hour.
                                final String accountValidDeadline = formatTime((Long.parseLong(exp_date) - Long
                                        .parseLong(timestamp_now)) * 1000);

                                // dealLogin touches views, so it runs on the main thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealLogin(accountValidDeadline);
                                        mHandler.obtainMessage(MSG_SUCCESS_LOGIN).sendToTarget();
                                    }
                                });
                            } else {
                                mHandler.obtainMessage(MSG_ERRO_LOGIN).sendToTarget();
                            }
                        } else {
                            mHandler.obtainMessage(MSG_ERRO_LOGIN).sendToTarget();
                        }
                    } catch (Exception e) {
                        // Any failure, including malformed JSON or dates that are not numbers, is
                        // reported as MSG_ERRO_LOGIN so the retry runs.
                        Log.d(TAG, "HttpURLConnection Exception:" + e.toString());
                        mHandler.obtainMessage(MSG_ERRO_LOGIN).sendToTarget();
                    } finally {
                        // Also on a failed read: disconnecting closes the response stream too.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Splits a duration in milliseconds into whole days and hours and joins them with localized
     * words from the activity's resources.
     */
    private String formatTime(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Each unit subtracts the larger units first. For 90,000,000 ms, day = 1, and the
        // remaining 3,600,000 gives hour = 1.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        // Only days and hours are appended, so a duration under one hour returns an empty string.
        if (day > 0) {
            sb.append(day + " " + getActivity().getResources().getString(R.string.days));
        }
        if (hour > 0) {
            // The leading space separates the hours from a preceding day part. With no days, the
            // result starts with that space.
            sb.append(" " + getActivity().getResources().getString(R.string.link_words) + " " + hour + " " + getActivity().getResources().getString(R.string.hours));
        }
        return sb.toString();

    }
}
