/*
 * Formats date strings relative to the current time, and extracts a single frame from a video
 * file. Both formatters accept "yyyy-MM-dd HH:mm:ss" text with either a space or a "T" between
 * date and time, and throw ParseException for anything else.
 */
package com.raltetix.news.qhqss.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateTimeUtil {

    public static String formatRelativeTime(String date)
            throws ParseException {

        date = date.replace("T", " ");
        // Parsing reads from the start and ignores trailing text, so a suffix such as fractional
        // seconds is accepted. The local default time zone is assumed.
        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        Date date2 = new Date();

        long a = date1.getTime();
        long b = date2.getTime();
        long c = b - a;

        // Thresholds are in milliseconds. Under 60,000, including any future time, gives "刚刚". 45
        // minutes is 2,700,000: past 1,800,000 but under 3,600,000, so "半小时前". 5 hours is
        // 18,000,000, divided down to 5, so "5小时前".
        if (c < 60000) {
            return "刚刚";
        } else if (c < 60000 * 30) {
            return Long.toString(c / 1000 / 60) + "分钟前";
        } else if (c < 60 * 60000) {
            return "半小时前";
        } else if (c < 60 * 60000 * 12) {
            return Long.toString(c / 1000 / 60 / 60) + "小时前";
        } else if (c < 24 * 60 * 60000) {
            return "12小时前";
        } else {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);

            boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2
                    .get(Calendar.YEAR);
            // Past a day, a date in the same year gives month and day from characters 5..10.
            // Otherwise the full date comes from characters 0..10. Both keep the trailing space.
            if (isSameYear) {
                return date.substring(5, 11);
            } else {
                return date.substring(0, 11);
            }
        }
    }

    public static String formatShortTime(String date)
            throws ParseException {
        date = date.replace("T", " ");
        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        Date date2 = new Date();

        long a = date1.getTime();
        long b = date2.getTime();

        // Characters 0..15 keep the date, hours and minutes and drop the seconds. The parse above
        // still runs, so a malformed string throws.
        return date.substring(0, 16);
    }
    public static Bitmap getVideoFrame(String videoPath) throws Throwable
    {
        MediaMetadataRetriever retriever = null;
        try
        {
            retriever = new MediaMetadataRetriever();
            // API 14 and above use the overload that takes request headers, passed here as an
            // empty map. Older versions use the plain path overload.
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Failures are logged and rethrown as a Throwable with the cause's message appended.
            // The finally block releases the retriever on success and failure alike.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ ex.getMessage());
        }
        finally
        {
            if (retriever != null)
                retriever.release();
        }
    }
}
