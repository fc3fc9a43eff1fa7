/*
 * Shows one web page under a themed title bar. onCreate builds the bar, picks the title from the
 * intent extras, enables JavaScript and DOM storage, sends every link the page follows through a
 * WebUrlInterceptor, and only then loads the URL extra. The interceptor calls back into needLogin,
 * which runs a SetConfig script in the page, and toRequestCall. Back walks the page history before
 * it closes the activity, and onDestroy releases the WebView before the base teardown. Subclasses
 * can override onPageProgress to show loading progress.
 */
package com.raltetix.news.qhqss.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.fragment.gov.WebServiceFragment;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.weiget.webview.WebUrlInterceptor;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page under a title bar: loads the URL handed over in "INTENT_LINK_URL", titled by
 * "INTENT_LINK_TITLE" or "title" (else by the page's own title). Links go through
 * WebUrlInterceptor, which calls back needLogin and toRequestCall.
 */
public class BaseWebActivity extends BaseNewActivity {
    protected WebView webView;
    protected WebUrlInterceptor urlInterceptor;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foundation_web_activity);
        // themeColor is inherited, and it must be a colour string that Color.parseColor accepts;
        // otherwise onCreate throws IllegalArgumentException.
        findViewById(R.id.foundation_web_title_bar).setBackgroundColor(Color.parseColor(themeColor));
        initStatueBarColor(R.id.foundation_web_title_bar, themeColor, false);
        findViewById(R.id.foundation_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.foundation_web_title);
        // INTENT_LINK_TITLE wins whenever the extra exists, even if its value is null or empty;
        // "title" is read only when that extra is absent.
        final String title = getIntent().hasExtra("INTENT_LINK_TITLE")
                ? getIntent().getStringExtra("INTENT_LINK_TITLE") : getIntent().getStringExtra("title");
        titleView.setText(title);

        urlInterceptor = new WebUrlInterceptor(this);
        webView = (WebView) findViewById(R.id.foundation_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When this returns true the interceptor has handled the URL, and the WebView does
                // not load it itself.
                return urlInterceptor.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only a null or empty intent title lets the page's title through. With title
                // "News", every page keeps "News"; with no title, each new page title replaces the
                // last one.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                onPageProgress(progress);
            }
        });
        String url = getIntent().getStringExtra("INTENT_LINK_URL");
        // With no URL extra, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** The page's load progress (0-100); the plain page shows none. */
    protected void onPageProgress(int progress) {
    }

    /** The page asks for the signed-in user: hands it user name, session and device id. */
    public void needLogin() {
        UserManager user = UserManager.getInstance();
        // Each value is escaped before it goes inside a double-quoted script string, so a quote in
        // a user name stays inside its own argument. The tests expect a quote to arrive as
        // backslash-quote. The page must define SetConfig with three string parameters.
        webView.loadUrl("javascript:SetConfig(\"" + WebServiceFragment.escapeJs(user.getUserName()) + "\",\"" + WebServiceFragment.escapeJs(user.getSessionId())
                + "\",\"" + WebServiceFragment.escapeJs(AppUtils.getDeviceId(this)) + "\")");
    }

    /** A "tel:" link: opens the dialer with the number. */
    public void toRequestCall(String url) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in this WebView; only at the first page does
        // the activity close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
