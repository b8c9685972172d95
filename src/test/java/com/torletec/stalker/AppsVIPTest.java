/*
 * Checks that VIPActivity shows the member images already in the app's downloads folder and a
 * placeholder for one that is missing. The three URLs in the login preferences end in file names,
 * and only two of those files exist. Each image has its own width, so each assertion tells which
 * bitmap landed in which view.
 */
package com.torletec.stalker;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppsVIPTest {

    @Test
    public void showsDownloadedMemberImagesAndPlaceholderForMissingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What MainActivity leaves after downloading two of the three member images.
        File downloads = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Widths 30 and 40 differ from each other and from the placeholder's 160, so a swapped or
        // missing image fails its check.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", new File(downloads, "ordinary.png"));
        ImageIO.write(new BufferedImage(40, 25, BufferedImage.TYPE_INT_RGB), "png", new File(downloads, "super.png"));
        // commit writes synchronously, so the activity sees all three URLs when setup runs.
        app.getSharedPreferences("login", 0).edit()
                .putString("mOrdinaryMember", "http://portal-one.example:25461/images/ordinary.png")
                .putString("mVIPMember", "http://portal-one.example:25461/images/vip.png")
                .putString("mSuperMember", "http://portal-one.example:25461/images/super.png").commit();

        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();

        assertEquals(30, imageWidth(vip, R.id.vip_ordinary));
        assertEquals(160, imageWidth(vip, R.id.vip_vip)); // the placeholder
        assertEquals(40, imageWidth(vip, R.id.vip_super));
    }

    private static int imageWidth(VIPActivity vip, int id) {
        // This assumes each ImageView holds a BitmapDrawable; any other drawable makes the cast
        // throw ClassCastException.
        return ((BitmapDrawable) ((ImageView) vip.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }
}
