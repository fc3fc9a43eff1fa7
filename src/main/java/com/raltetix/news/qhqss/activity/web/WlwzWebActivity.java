/*
 * Calls PlainScreen.alias on the intent with INTENT_LINK_URL, WLWZ_URL and url, in that order,
 * before super.onCreate, so the base onCreate sees the intent after that call.
 */
package com.raltetix.news.qhqss.activity.web;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 全屏网页 (WLWZ_URL): the web page it is handed.
 */
public class WlwzWebActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "WLWZ_URL", "url");
        super.onCreate(savedInstanceState);
    }
}
