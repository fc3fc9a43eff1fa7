/*
 * Wraps android.util.Log so that info, warning and error lines are written only while enabled is
 * true.
 */
package com.galnetra.analytics.util;

import android.util.Log;

/**
 * Log of the analytics SDK, on while enabled (AnalyticsOptions' debug).
 */
public final class Log2 {
    /**
     * Starts true, so lines before Analytics.init are logged; init then sets it from the options'
     * debug flag.
     */
    public static boolean enabled = true;

    private Log2() {
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, msg, t);
        }
    }
}
