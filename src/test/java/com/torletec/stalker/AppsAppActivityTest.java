/*
 * Checks that AppActivity keeps its installed-apps grid in step with uninstalls. Three packages go
 * into Robolectric's package manager and the grid shows only the two non-system ones. A click asks
 * for the uninstall of one, and once the package manager loses it and the removal broadcast is
 * delivered, the grid holds one.
 */
package com.torletec.stalker;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsAppActivityTest {

    @Test
    public void removedAppLeavesTheList() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(pkg("com.example.game", 0));
        pm.installPackage(pkg("com.example.player", 0));
        // FLAG_SYSTEM is set here, and the expected count of 2 below shows that such packages stay
        // out of the grid.
        pm.installPackage(pkg("com.example.system", ApplicationInfo.FLAG_SYSTEM));

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyc_app);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Clicking an app opens the system uninstall prompt for it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, prompt.getAction());
        // The DELETE intent's data is a package: URI, so its scheme-specific part is the package
        // name to remove.
        String removed = prompt.getData().getSchemeSpecificPart();

        // The uninstaller removes it and the system announces the removal.
        pm.deletePackage(removed);
        // The broadcast carries the same package: URI form a receiver gets for a removal on a
        // device.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", removed, null)));
        // Registered receivers run on the main looper, so the count is read only after that looper
        // is idled.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /**
     * The ApplicationInfo needs its own packageName and flags, because the flags are what sets the
     * system package apart in the count above.
     */
    private static PackageInfo pkg(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }
}
