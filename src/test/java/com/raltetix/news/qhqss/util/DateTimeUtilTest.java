/*
 * Checks that DateTimeUtil turns server timestamps, written with a space or a "T" between date and
 * time, into relative ages or short dates. It also checks that TimeUtil splits a count of seconds
 * into day, hour and minute texts. Each age is built from the current clock by ago.
 */
package com.raltetix.news.qhqss.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The times the lists show: relative ages of server times (with or without "T"), and durations. */
public class DateTimeUtilTest {

    /**
     * Formats the moment millis before now in local time; with iso the single space becomes "T",
     * so both server spellings get tested.
     */
    private static String ago(long millis, boolean iso) {
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
        return iso ? text.replace(" ", "T") : text;
    }

    @Test
    public void relativeAgesAndDurations() throws Exception {
        assertEquals("刚刚", DateTimeUtil.formatRelativeTime(ago(10_000, true)));
        assertEquals("5分钟前", DateTimeUtil.formatRelativeTime(ago(5 * 60_000 + 5_000, false)));
        // 45 minutes is expected to read as the half-hour text, and 18 hours as the 12-hour text,
        // not as 18.
        assertEquals("半小时前", DateTimeUtil.formatRelativeTime(ago(45 * 60_000, false)));
        assertEquals("3小时前", DateTimeUtil.formatRelativeTime(ago(3 * 3_600_000 + 60_000, false)));
        assertEquals("12小时前", DateTimeUtil.formatRelativeTime(ago(18 * 3_600_000, false)));
        assertEquals("2019-03-01", DateTimeUtil.formatRelativeTime("2019-03-01T08:30:00").trim());
        assertEquals("2019-03-01 08:30", DateTimeUtil.formatShortTime("2019-03-01T08:30:00"));

        // 86400 + 3600 + 61 seconds is 1 day, 1 hour, 1 minute and 1 second. The leftover second
        // appears only in the seconds field, and 59 seconds gives an empty minutes text.
        TimeUtil span = TimeUtil.fromSeconds(86400 + 3600 + 61);
        assertEquals("1天1小时1分钟", span.daysText + span.hoursText + span.minutesText);
        assertEquals(1, span.seconds);
        assertEquals("", TimeUtil.fromSeconds(59).minutesText);
    }
}
