package com.raltetix.news.qhqss.weiget.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * Callbacks of WebUrlInterceptor for the app links that its host has to handle.
 */
public interface WebInterceptListener {

    void onNeedLogin();

    /**
     * Gets the view and URL so the host can act on that page.
     */
    void onAutoLogin(WebView view, String url);

    void onAssociateUid(WebView view, String url);

    void onHomePageUrl();

    void onAddLikeCount(String url);

    void onRequestCall(String url);
}
