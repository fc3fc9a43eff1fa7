package com.raltetix.news.qhqss.util;

/**
 * Second name of LogUtil.
 */
public class LogUtils {
    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }
}
