package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 新闻 SDK 的详情页 (url): the web page it is handed.
 */
public class WebViewContentActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "url");
        super.onCreate(savedInstanceState);
    }
}
