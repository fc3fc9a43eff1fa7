package com.raltetix.news.qhqss.util;

import android.content.Context;

/**
 * Second name of NetworkUtil.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
