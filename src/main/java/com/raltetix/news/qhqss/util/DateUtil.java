package com.raltetix.news.qhqss.util;

import java.text.ParseException;

/**
 * Post dates ("yyyy-MM-dd HH:mm:ss", "T" allowed) as relative text, by DateTimeUtil.
 */
public class DateUtil {
    public static String formatDate(String date) throws ParseException {
        return DateTimeUtil.formatRelativeTime(date);
    }
}
