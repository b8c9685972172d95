/*
 * Walks MallActivity through one app's download-and-install cycle against StandInServers. Focus on
 * a category loads its apps, and a click plus confirmation queues a DownloadManager request. The
 * completion broadcast then opens the package installer through the FileProvider. The
 * package-added broadcast for that app records it in the mall table and marks its tile installed.
 * Unrelated completions and installs, sent before and during the cycle, must leave no trace, as
 * the single database row at the end confirms.
 */
package com.torletec.stalker;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torletec.stalker.utils.DBHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.StandInServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsMallTest {

    /**
     * The servers run once for the whole class; they serve what the mall loads and the apk the
     * test fetches below.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void down() throws Exception {
        StandInServers.stop();
    }

    @Test
    public void downloadsInstallsAndMarksAnApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Before any category has focus: the home screen's own download completes, another app is installed.
        complete(app, mall, 99);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(mall.getMainLooper()).idle();
        mall.findViewById(R.id.main_ll_0).requestFocus();
        RecyclerView grid = (RecyclerView) mall.findViewById(R.id.main_recyclerview);
        // Focus starts the category load off the main thread. The loop runs up to 400 rounds of 50
        // ms, about 20 seconds, and idles the main looper each time so posted results reach the
        // adapter.
        for (int i = 0; i < 400 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(mall.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getItemCount()); // mall.xml's id 0: "Weather Now"

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tile's click opens a confirmation dialog, and its positive button queues the
        // download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(mall.getMainLooper()).idle();

        // DownloadManager does not download here: do its part, then announce the completion.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request: the single confirmed click queued one download.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            // The apk is written where the request told DownloadManager to put it, replacing any
            // earlier file, so the completion handler finds it.
            Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The request's own id is the one the activity queued, so this completion is the one
        // expected to start the installer.
        complete(app, mall, request.getId());

        // The installer is handed a content URI from the app's FileProvider with read permission
        // granted, because the package installer is a separate app and cannot open this app's
        // files by path.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.torletec.stalker.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Another app is installed meanwhile; then the package installer is done with the mall's apk.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        // This is sent after the unrelated install, so only the mall app's own package name can be
        // what marks the tile.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mallapp")));
        shadowOf(mall.getMainLooper()).idle();
        // The test reads MB_DB's mall table directly through DBHelper. Exactly one row, named
        // after the tile, shows that neither stray broadcast added one.
        Cursor cursor = new DBHelper(app, "MB_DB", null, 1).getReadableDatabase().query("mall", null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals("Weather Now", cursor.getString(0));
        cursor.close();
        // The rebound tile reports its installed state in item_tv_state.
        TextView state = (TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_state);
        assertEquals("Installed", state.getText().toString());
    }

    /** DownloadManager's completion broadcast for download id. Android hands a receiver registered by an
     *  activity that activity as its context; Robolectric's sendBroadcast would hand it a ContextImpl,
     *  so deliver it the device's way. */
    private static void complete(Application app, MallActivity mall, long id) {
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(complete.getAction())) {
                receiver.getBroadcastReceiver().onReceive(mall, complete);
            }
        }
    }
}
