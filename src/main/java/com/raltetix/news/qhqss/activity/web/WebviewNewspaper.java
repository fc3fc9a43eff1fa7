/*
 * Hands off to BaseWebActivity after PlainScreen.alias runs on the intent with INTENT_LINK_URL and
 * url, so that call's effect is in place before the base onCreate.
 */
package com.raltetix.news.qhqss.activity.web;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 数字报页 (url): the web page it is handed.
 */
public class WebviewNewspaper extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "url");
        super.onCreate(savedInstanceState);
    }
}
