/*
 * Opens BaseWebActivity's web page after PlainScreen.alias runs on the link URL and title keys,
 * here with "Title" as one more title name. Both calls precede super.onCreate, so the base class
 * sees their result.
 */
package com.raltetix.news.qhqss.activity.active;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 报名活动页 (Url, ActivityName): the web page it is handed.
 */
public class WebActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "Url");
        PlainScreen.alias(getIntent(), "INTENT_LINK_TITLE", "title", "ActivityName", "Title");
        super.onCreate(savedInstanceState);
    }
}
