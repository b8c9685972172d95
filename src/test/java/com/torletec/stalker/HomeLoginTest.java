package com.torletec.stalker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.torletec.stalker.iptv.IPTVActivity2;
import com.torletec.stalker.iptv.IPTVXActivity2;
import com.torletec.stalker.iptv.PlayVodActivity;
import com.torletec.stalker.iptv.PlayVodXActivity;
import com.torletec.stalker.utils.AppSingleton;
import com.torletec.stalker.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.torletec.stalker.HomeTests.app;
import static com.torletec.stalker.HomeTests.await;
import static com.torletec.stalker.HomeTests.launch;
import static com.torletec.stalker.HomeTests.loginPrefs;
import static com.torletec.stalker.HomeTests.networkUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeLoginTest {

    @Test
    public void accountLoginRefusesAnEmptyUserThenOpensTheAccountScreens() throws Exception {
        MainActivity home = launch(true);
        home.findViewById(R.id.rv_online).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_user)).setText("");
        login.findViewById(R.id.positiveButton).performClick();
        assertTrue(ShadowToast.showedToast("The user name is empty or wrong"));
        assertTrue(login.isShowing());

        ((EditText) login.findViewById(R.id.login_user)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo1234");
        login.findViewById(R.id.positiveButton).performClick();
        await(() -> ShadowToast.showedToast("Login successful"));
        assertFalse(login.isShowing());
        SharedPreferences prefs = app().getSharedPreferences("login", 0);
        assertFalse(prefs.getBoolean("isFirst", true));
        assertEquals("demo", prefs.getString("user", null));

        assertOpens(home, R.id.rv_online, PlayVodXActivity.class, "allVodType");
        assertOpens(home, R.id.rv_heads, PlayVodXActivity.class, "vodFunLifeType");
        assertOpens(home, R.id.rv_live, IPTVXActivity2.class, "iptv");
        assertOpens(home, R.id.rv_colour, PlayVodXActivity.class, "tvSeriesType");
        assertOpens(home, R.id.rv_apply, MallActivity.class, null);
        assertOpens(home, R.id.rv_activity, VIPActivity.class, null);
    }

    @Test
    public void macLoginThroughThePortalOpensThePortalScreens() throws Exception {
        loginPrefs().putBoolean("loginMode", true).commit();
        // An account login earlier in this process left its deadline behind.
        AppSingleton.getInstance().setAccountValidDeadline("30 days");
        MainActivity home = launch(true);
        home.findViewById(R.id.rv_live).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // An expired MAC: the portal refuses each handshake; a few retries, then one message.
        ((EditText) login.findViewById(R.id.login_user)).setText("001A79000099");
        login.findViewById(R.id.positiveButton).performClick();
        ShadowToast.reset();
        await(() -> ShadowToast.showedToast("Update failed"));
        long settled = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream()
                .filter(log -> log.msg.equals("showActivationError()")).count() <= 8);

        home.findViewById(R.id.rv_live).performClick();
        login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_user)).setText(HomeTests.MAC_USER);
        login.findViewById(R.id.positiveButton).performClick();
        await(() -> ShadowToast.showedToast("Login successful"));
        // The refused login's retries alternated the servers and ended on the second one.
        assertEquals(HomeTests.MAIN_INFO,
                app().getSharedPreferences("login", 0).getString("succeedListDown", null));

        assertEquals(2002, assertOpens(home, R.id.rv_online, PlayVodActivity.class, "allVodType").getIntExtra("mStalkerType", 0));
        assertEquals(2002, assertOpens(home, R.id.rv_heads, PlayVodActivity.class, "vodFunLifeType").getIntExtra("mStalkerType", 0));
        assertEquals(2001, assertOpens(home, R.id.rv_live, IPTVActivity2.class, "iptv").getIntExtra("mStalkerType", 0));
        assertEquals(2003, assertOpens(home, R.id.rv_colour, PlayVodActivity.class, "tvSeriesType").getIntExtra("mStalkerType", 0));
    }

    @Test
    public void failedLoginsLeadToTheReconnectDialog() throws Exception {
        loginPrefs().putBoolean("isFirst", false).putString("user", "demo").putString("pass", "wrong")
                .putString("succeedListDown", "http://portal-one.example:25461/player_api.php?username=demo&password=wrong")
                .putInt("cancelVersionCode", 2).commit();
        MainActivity home = launch(true);
        networkUp();
        await(() -> ShadowToast.showedToast("Update failed"));
        home.findViewById(R.id.rv_live).performClick();
        AlertDialog reconnect = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection failed. Log in again?", shadowOf(reconnect).getMessage());
        reconnect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent assertOpens(MainActivity home, int tile, Class<?> screen, String str) {
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(str, intent.getStringExtra("str"));
        return intent;
    }
}
