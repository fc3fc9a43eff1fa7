/*
 * Splits second counts into days, hours, minutes and seconds with unit-suffixed text, and formats
 * and parses wall-clock time text. fromSeconds breaks down a given count, while sinceTime parses
 * text made by formatDateTime and measures the gap to now. Instances come only from these
 * factories, with every field defaulting to zero or empty.
 */
package com.raltetix.news.qhqss.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public long startMillis = 0;
    public long nowMillis = 0;
    public long totalSeconds = 0;
    public long days = 0;
    public long hours = 0;
    public long minutes = 0;
    public long seconds = 0;
    public String daysText = "";
    public String hoursText = "";
    public String minutesText = "";

    private TimeUtil() {
    }

    /**
     * Any negative input gives negative parts, while zero leaves every part and text field zero or
     * empty.
     */
    public static TimeUtil fromSeconds(long sec) {
        TimeUtil td = new TimeUtil();
        try {
            td.totalSeconds = sec;
            // Example: 90061 gives 1 day, leaving 3661 seconds, then 1 hour, leaving 61, then 1
            // minute and 1 second.
            td.days = td.totalSeconds / 86400;
            long remain = td.totalSeconds % 86400;
            if (remain > 0) {
                td.hours = remain / 3600;
                remain %= 3600;
            }
            if (remain > 0) {
                td.minutes = remain / 60;
            }
            td.seconds = remain % 60;
            // Text fields are filled only for non-zero parts, so an absent unit stays an empty
            // string.
            if (td.days > 0) {
                td.daysText = td.days + "天";
            }
            if (td.hours > 0) {
                td.hoursText = td.hours + "小时";
            }
            if (td.minutes > 0) {
                td.minutesText = td.minutes + "分钟";
            }
        } catch (Exception e) {
        }
        return td;
    }

    /**
     * Empty input or text that does not parse returns a result with zero totals.
     */
    public static TimeUtil sinceTime(String inputTimeString) {
        TimeUtil td = new TimeUtil();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            if (TextUtils.isEmpty(inputTimeString)) {
                return td;
            }
            td.startMillis = sdf.parse(inputTimeString).getTime();
            td.nowMillis = System.currentTimeMillis();
            // The absolute difference in whole seconds, so a future time counts the same as a past
            // one.
            td.totalSeconds = Math.abs((td.nowMillis - td.startMillis) / 1000);
            td.days = td.totalSeconds / 86400;
            long remain = td.totalSeconds % 86400;
            if (remain > 0) {
                td.hours = remain / 3600;
                remain %= 3600;
            }
            if (remain > 0) {
                td.minutes = remain / 60;
            }
            td.seconds = remain % 60;
            if (td.days > 0) {
                td.daysText = td.days + "天";
            }
            if (td.hours > 0) {
                td.hoursText = td.hours + "小时";
            }
            if (td.minutes > 0) {
                td.minutesText = td.minutes + "分钟";
            }
        } catch (Exception e) {
        }
        return td;
    }

    /**
     * Uses the same pattern sinceTime parses, and drops milliseconds, so a round trip is exact
     * only to the second.
     */
    public static String formatDateTime(long newMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(newMillis));
    }

    /**
     * A second-resolution stamp of the current time, used to name audio segment and merged files.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static String fileTimestamp() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(System.currentTimeMillis()));
    }
}
