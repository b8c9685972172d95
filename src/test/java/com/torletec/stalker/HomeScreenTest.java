package com.torletec.stalker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torletec.stalker.HomeTests.app;
import static com.torletec.stalker.HomeTests.installApp;
import static com.torletec.stalker.HomeTests.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeShowsTilesAndGridsWhoseItemsStartApps() throws Exception {
        installApp("com.example.game", "com.example.game.Main", "Game", 0);
        installApp("com.android.settings", "com.android.settings.Settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        MainActivity home = launch(false);
        assertEquals("VOD", ((TextView) home.findViewById(R.id.banner_vod).findViewById(R.id.banner_tv)).getText());
        assertEquals("TV", ((TextView) home.findViewById(R.id.banner_live).findViewById(R.id.banner_tv)).getText());

        RecyclerView third = home.findViewById(R.id.third_app);
        RecyclerView system = home.findViewById(R.id.system_app);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rml_third).getVisibility());
        assertEquals(1, third.getAdapter().getItemCount());
        assertEquals(2, system.getAdapter().getItemCount());
        View game = third.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Game", ((TextView) game.findViewById(R.id.item_tv)).getText());
        game.performClick();
        assertEquals(new ComponentName("com.example.game", "com.example.game.Main"),
                shadowOf(home).getNextStartedActivity().getComponent());
        // The phone settings open the TV settings.
        View settings = system.findViewHolderForAdapterPosition(0).itemView;
        settings.performClick();
        assertEquals(new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings"),
                shadowOf(home).getNextStartedActivity().getComponent());
        // Right from the last app reaches the "App management" footer, which opens the apps list.
        assertNotSame(settings, system.getLayoutManager().onInterceptFocusSearch(settings, View.FOCUS_RIGHT));
        View footer = system.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("App management", ((TextView) footer.findViewById(R.id.item_tv)).getText());
        footer.performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sidePanelOpensFromTheSignAndLeftAndClosesOnTheTiles() throws Exception {
        MainActivity home = launch(false);
        View panel = home.findViewById(R.id.oo);
        View vod = home.findViewById(R.id.rv_online);
        home.findViewById(R.id.iv_sign).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(home.findViewById(R.id.oo_center).isFocused());
        vod.requestFocus();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_online).getVisibility());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's entries open the user centre on its account and records pages.
        home.findViewById(R.id.oo_record).performClick();
        Intent centre = shadowOf(home).getNextStartedActivity();
        assertEquals(CenterActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("record", centre.getStringExtra("index"));
    }

    @Test
    public void youTubeTileOpensYouTubeOrSaysItIsMissing() throws Exception {
        MainActivity home = launch(false);
        home.findViewById(R.id.rv_youtube).performClick();
        assertTrue(ShadowToast.showedToast("The app is not installed"));

        // Installed later: the tile opens it, and the rebuilt app grid still leaves it out.
        installApp("com.google.android.youtube.tv", "com.google.android.apps.youtube.tv.activity.ShellActivity", "YouTube", 0);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.google.android.youtube.tv", null)));
        shadowOf(home.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.third_app)).getAdapter().getItemCount());
        home.findViewById(R.id.rv_youtube).performClick();
        assertEquals(new ComponentName("com.google.android.youtube.tv", "com.google.android.apps.youtube.tv.activity.TvGuideActivity"),
                shadowOf(home).getNextStartedActivity().getComponent());
    }
}
