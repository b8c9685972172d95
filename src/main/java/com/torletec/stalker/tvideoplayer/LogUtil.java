/*
 * Filters Android log output by the mutable static level: each method writes under one shared tag
 * only when level is at or below that method's own constant. For example, level WARN (4) lets w
 * and e through and drops v, d and i, while NOTHING (6) is above every method's constant and drops
 * all output.
 */
package com.torletec.stalker.tvideoplayer;

import android.util.Log;

public class LogUtil {

    /**
     * 通用标记
     */
    private static final String TAG = "TVideoPlayer";

    /**
     * 不输出任何log
     */
    public static final int NOTHING = 6;
    /**
     * 错误以及更小级别时输出log
     */
    public static final int ERROR = 5;
    /**
     * 警告以及更小级别时输出log
     */
    public static final int WARN = 4;
    /**
     * 概要信息以及更小级别时输出log
     */
    public static final int INFO = 3;
    /**
     * 调试信息以及更小级别时输出log
     */
    public static final int DEBUG = 2;
    /**
     * 详细信息以及更小级别显式log
     */
    public static final int VERBOSE = 1;

    /**
     * 默认log等级
     */
    public static int level = VERBOSE;

    /**
     * Logs only while level is VERBOSE, the default, because no constant is lower.
     */
    public static void v(String msg) {
        if (level <= VERBOSE) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (level <= DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (level <= INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (level <= WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (level <= ERROR) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Uses the same threshold as e(String) but also passes the throwable, so its stack trace is
     * logged.
     */
    public static void e(String msg, Throwable tr) {
        if (level <= ERROR) {
            Log.e(TAG, msg, tr);
        }
    }

}
