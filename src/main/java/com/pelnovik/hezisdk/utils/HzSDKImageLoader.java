package com.pelnovik.hezisdk.utils;

import android.content.Context;
import com.raltetix.news.qhqss.requestnet.BackendHost;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.DeviceUtil;
import unnamed.LogUtil;

/**
 * Fetches banner images over HTTP. Blocking: call it on a worker thread.
 */
public class HzSDKImageLoader {
    private static final int TIMEOUT_MS = 15000;

    public HzSDKImageLoader(Context context) {
    }

    /**
     * @return the image's stream, or null when it can't be fetched
     */
    public InputStream getInputStream(String url) {
        try {
            // The URL is rewritten through BackendHost before connecting, while the failure log
            // keeps the URL the caller passed.
            HttpURLConnection conn = (HttpURLConnection) new URL(BackendHost.rewrite(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any status but 200 (a redirect, 404 or 5xx) drops the connection and returns null,
            // so callers only get the body of a successful response.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            // The caller owns this stream and must close it, as loadBitmap does.
            return conn.getInputStream();
        } catch (IOException e) {
            LogUtil.logDevInfo("image " + url, "" + e);
            return null;
        }
    }

    /**
     * @param width  width in dp; 0 with height 0 keeps the image's own size
     * @param height height in dp
     */
    public Bitmap loadBitmap(String url, int width, int height) {
        InputStream in = getInputStream(url);
        if (in == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Scales only when both sizes are positive; a width without a height keeps the decoded
        // size.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, DeviceUtil.dp2px(width), DeviceUtil.dp2px(height), true);
        }
        return bitmap;
    }
}
