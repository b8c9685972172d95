/*
 * Stores getApplicationContext() rather than the passed context, so an Activity passed in is not
 * the one held.
 */
package com.torletec.stalker.utils;

import android.content.Context;

/**
 * Holds the application context, set once by StalkerApplication.
 */
public class AppUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
