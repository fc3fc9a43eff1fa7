/*
 * Opens a web page through BaseWebActivity, first calling PlainScreen.alias on the launching
 * intent with INTENT_LINK_URL and url, so the intent is changed before the base onCreate runs.
 */
package com.raltetix.news.qhqss.activity.web;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 旅游页 (url): the web page it is handed.
 */
public class AllTravelActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "url");
        super.onCreate(savedInstanceState);
    }
}
