/*
 * Drives FileSelector through a USB volume scan without a device. A proxy storage service reports
 * one mounted public volume rooted in the cache folder. The selector scans it on its own thread
 * and shows a volume chooser there, then hands the chosen volume's videos back to the main thread
 * for the list. Picking the entry sets the result intent to the video's path, and destroying the
 * activity must stop the scan thread.
 */
package com.torletec.stalker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.storage.IStorageManager;
import android.os.storage.VolumeInfo;
import android.widget.ListView;

import com.torletec.stalker.iptv.FileSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsFileSelectorTest {

    @Test
    public void returnsVideoPickedInSubFolderOfChosenVolume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's USB volume: a folder with a video one level down and a non-video file.
        File root = new File(app.getCacheDir(), "usb");
        File video = new File(root, "movies/clip.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        new File(root, "notes.txt").createNewFile();
        final VolumeInfo vol = new VolumeInfo("public:8,1", VolumeInfo.TYPE_PUBLIC, null, null);
        vol.state = VolumeInfo.STATE_MOUNTED;
        vol.path = root.getPath();
        vol.fsLabel = "USB disk";
        // The proxy answers getVolumes with the one volume and returns null for every other call.
        IStorageManager mount = (IStorageManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStorageManager.class},
                (p, m, a) -> m.getName().equals("getVolumes") ? new VolumeInfo[]{vol} : null);
        // Registering the proxy as the mount binder makes the storage lookups inside the app read
        // this one-volume list.
        ShadowServiceManager.addBinderService("mount", IStorageManager.class, mount);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<FileSelector> controller = Robolectric.buildActivity(FileSelector.class).setup();
        FileSelector selector = controller.get();
        AlertDialog chooser = null;
        // The chooser is created on the scan thread, so the test polls up to 100 times at 50 ms,
        // about 5 seconds, for it to appear.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            chooser = ShadowAlertDialog.getLatestAlertDialog();
        }
        // The chooser lives on the scan thread's looper, and its click runs there too.
        android.os.Looper scan = chooser.getWindow().getDecorView().getHandler().getLooper();
        final AlertDialog shown = chooser;
        // The click must run on the dialog's own looper, and idling that thread's shadow looper is
        // what executes it.
        new Handler(scan).post(() -> shadowOf(shown).clickOnItem(0));
        shadowOf(scan).idle();

        // The list changes only when the main thread is told.
        ListView list = (ListView) selector.findViewById(R.id.file_list);
        assertEquals(0, list.getAdapter().getCount());
        shadowOf(selector.getMainLooper()).idle();
        // One entry: the video one folder down is found, while neither notes.txt nor the movies
        // folder is listed.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent result = shadowOf(selector).getResultIntent();
        assertEquals(video.getPath(), result.getStringExtra(FileSelector.FILE));
        // Closing the screen ends the scan thread.
        controller.destroy();
        // join waits up to 5 seconds, and the thread must have finished once destroy has run.
        scan.getThread().join(5000);
        assertFalse(scan.getThread().isAlive());
    }
}
