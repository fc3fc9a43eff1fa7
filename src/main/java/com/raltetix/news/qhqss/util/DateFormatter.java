package com.raltetix.news.qhqss.util;

import android.content.Context;

import java.text.ParseException;

/**
 * Comment times ("yyyy-MM-dd HH:mm:ss", "T" allowed) as relative text, by DateTimeUtil; an empty
 * time gives "".
 */
public class DateFormatter {
    public static String format(Context context, String time) throws ParseException {
        if (time == null || time.length() == 0) {
            return "";
        }
        return DateTimeUtil.formatRelativeTime(time);
    }
}
