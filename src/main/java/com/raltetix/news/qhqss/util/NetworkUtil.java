package com.raltetix.news.qhqss.util;

import android.content.Context;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.net.SocketException;

/**
 * Network state checks, all answered by CacheUtil.isNetworkAvailable.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        try {
            return CacheUtil.isNetworkAvailable(context);
        } catch (SocketException e) {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showNetworkError(Context context) {
        ToastUtil.makeText(context, R.string.bad_net).show();
    }
}
