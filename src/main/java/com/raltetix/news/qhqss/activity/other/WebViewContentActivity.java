package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belratix.newssdk.progress.ProgressBarController;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 新闻 SDK 的详情页 (url): the web page it is handed, with a progress bar above it that the news
 * SDK's ProgressBarController drives while the page loads.
 */
public class WebViewContentActivity extends BaseWebActivity {
    private ProgressBarController progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the link handed as "url" is also there under
        // INTENT_LINK_URL when the base starts.
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "url");
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progress = new ProgressBarController(bar);
        progress.show();
        // super.onCreate creates webView, so the bar can only be inserted after this.
        super.onCreate(savedInstanceState);
        ViewGroup page = (ViewGroup) webView.getParent();
        // Inserted at the web view's index, so it sits just above it, full width and 6 px high.
        page.addView(bar, page.indexOfChild(webView), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
    }

    @Override
    protected void onPageProgress(int newProgress) {
        progress.updateProgress(newProgress);
    }
}
