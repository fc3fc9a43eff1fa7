/*
 * Returns an id for this device: the Android id when the system gives a non-empty one, otherwise a
 * random UUID saved in preferences on first use and returned from then on.
 */
package com.galnetra.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Id of this device: the Android id, else a random id made once and kept.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    /**
     * synchronized so that two first calls can't each make and save a different UUID.
     */
    public static synchronized String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("galnetra_analytics", Context.MODE_PRIVATE);
        String id = prefs.getString("device_uid", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_uid", id).apply();
        }
        return id;
    }
}
