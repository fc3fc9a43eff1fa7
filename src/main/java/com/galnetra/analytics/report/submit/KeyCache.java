package com.galnetra.analytics.report.submit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The submit key last fetched from the server, kept across runs.
 */
final class KeyCache {
    private static final String KEY = "submit_key";
    private final SharedPreferences prefs;

    KeyCache(Context context) {
        // The same preference file as RateLimiter, ReportStorage and DeviceIdProvider, so key
        // names must stay distinct.
        prefs = context.getSharedPreferences("galnetra_analytics", Context.MODE_PRIVATE);
    }

    String get() {
        // null until a key has been fetched once.
        return prefs.getString(KEY, null);
    }

    void put(String key) {
        prefs.edit().putString(KEY, key).apply();
    }
}
