package com.pelnovik.hezisdk.listener;

import android.content.Context;

/**
 * App callbacks of the SDK web page (H5).
 */
public interface HzSDKListener {
    /**
     * @return true to open the page, false to stop it
     */
    boolean onWebViewOpen(Context context, String url);

    void onWebViewShareClick(Context context, String linkUrl, String title, String content, String imgUrl, String shareCallback);

    void onWebViewFinish();
}
