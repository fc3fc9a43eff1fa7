package com.raltetix.news.qhqss.weiget.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view for in-app pages: init turns on JavaScript and DOM storage and routes links through
 * a WebUrlInterceptor with the given listener, until the host sets its own WebViewClient.
 */
public class DefineWebView extends WebView {

    public DefineWebView(Context context) {
        super(context);
    }

    public DefineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call before loading; a later setWebViewClient takes the place of the interceptor.
     */
    public void init(Activity activity, WebInterceptListener listener) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        final WebUrlInterceptor urlInterceptor = new WebUrlInterceptor(activity);
        urlInterceptor.setListener(listener);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the interceptor handled the link and the page does not load it.
                return urlInterceptor.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
