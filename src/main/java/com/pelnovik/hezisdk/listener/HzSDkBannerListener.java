package com.pelnovik.hezisdk.listener;

import android.view.View;

/**
 * Callbacks of HzSDKBannerView.
 */
public interface HzSDkBannerListener {
    /**
     * @return true to open the banner's page
     */
    boolean onBannerClick(View view, int position, String targetUrl);

    /**
     * Called with true when the banner has no activity to show.
     */
    void bannerDataIsEmpty(View bannerView, boolean empty);
}
