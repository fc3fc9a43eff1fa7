package com.galnetra.analytics.report.submit;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnetra.analytics.report.ReportStorage;

/**
 * The server's rate limit: its answers carry the submissions left in the window
 * (ubd-ratelimit-remain) and the seconds until the window resets (ubd-ratelimit-reset).
 */
final class RateLimiter {
    private static final String KEY_REMAIN = "rl_remain";
    private static final String KEY_RESET_AT = "rl_reset_at";
    private final Context context;
    private final SharedPreferences prefs;

    RateLimiter(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("galnetra_analytics", Context.MODE_PRIVATE);
    }

    /**
     * @return false while a blocked time (ReportStorage) lasts, or while nothing is left in a
     *         window that has not reset yet
     */
    boolean tryAcquire() {
        long now = System.currentTimeMillis();
        // A blocked time from ReportStorage wins over the window counters.
        if (now < ReportStorage.getRateLimitReset(context)) {
            return false;
        }
        // The defaults (1 left, reset at 0) allow a submission before any server answer. At 0
        // left, sending resumes once the saved reset time has passed.
        return prefs.getInt(KEY_REMAIN, 1) > 0 || now >= prefs.getLong(KEY_RESET_AT, 0);
    }

    /**
     * @return the time (ms) the window resets
     */
    long update(long resetSeconds, int remain) {
        // For example, reset 60 at time T saves T + 60000 ms.
        long resetAt = System.currentTimeMillis() + resetSeconds * 1000;
        prefs.edit().putInt(KEY_REMAIN, remain).putLong(KEY_RESET_AT, resetAt).apply();
        return resetAt;
    }
}
