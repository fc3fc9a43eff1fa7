package com.pelnovik.hezisdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's icons from the app's assets.
 */
public class HzSDKAssetsUtil {
    private final Context context;

    public HzSDKAssetsUtil(Context context) {
        this.context = context;
    }

    /**
     * @return the asset decoded, or null when it is missing
     */
    public Bitmap loadBitmap(String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                // decodeStream returns null for data it cannot decode, so null also means an
                // unreadable asset.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
