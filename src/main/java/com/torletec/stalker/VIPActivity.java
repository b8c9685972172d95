/*
 * Shows up to three member images saved on external storage, reading their URLs from the login
 * preferences. onCreate looks up each key and hands the matching ImageView and URL to showMember.
 * showMember rebuilds the saved file's path from the URL and decodes the file only when it exists.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

/**
 * The VIP / membership page, opened with no extras by the home screen's VIP tile and by the
 * detail screens. It shows the three member images (ordinary, VIP, super) that MainActivity
 * downloads from the portal; the placeholder stays where an image is not downloaded yet.
 */
public class VIPActivity extends Activity {
    /**
     * Log tag for the message about an image that is not downloaded yet.
     */
    public static String TAG = "VIPActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // MainActivity keeps each image's URL under these keys once its download has completed.
        SharedPreferences mPreferences = getSharedPreferences("login", MODE_PRIVATE);
        showMember((ImageView) findViewById(R.id.vip_ordinary), mPreferences.getString("mOrdinaryMember", null));
        showMember((ImageView) findViewById(R.id.vip_vip), mPreferences.getString("mVIPMember", null));
        showMember((ImageView) findViewById(R.id.vip_super), mPreferences.getString("mSuperMember", null));
    }

    /**
     * The file is saved under the URL's last path segment in the app's external Downloads folder,
     * as MainActivity names it.
     */
    private void showMember(ImageView imageView, String url) {
        // No URL stored yet means the download never completed, so the layout's placeholder is
        // left in place.
        if (url == null) {
            return;
        }
        // substring keeps the slash. For example, a URL ending in "images/vip.png" gives the
        // Downloads folder path plus "/vip.png".
        String mSave = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + url.substring(url.lastIndexOf("/"));
        // A missing file is only logged. The page is not refreshed when the download finishes
        // later, so the image appears on the next onCreate.
        if (new File(mSave).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(mSave));
        } else {
            Log.d(TAG, "not downloaded yet: " + mSave);
        }
    }
}
