/*
 * Adjusts the incoming intent through PlainScreen.alias with the keys INTENT_LINK_TITLE, title and
 * ActivityName, then runs the BaseWebActivity set-up unchanged.
 */
package com.raltetix.news.qhqss.activity.shop;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 报名详情页 (INTENT_LINK_URL, ActivityName): the web page it is handed.
 */
public class SignUpDetailWebActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call comes before super.onCreate, so the base class's onCreate already sees the
        // intent as alias leaves it.
        PlainScreen.alias(getIntent(), "INTENT_LINK_TITLE", "title", "ActivityName");
        super.onCreate(savedInstanceState);
    }
}
