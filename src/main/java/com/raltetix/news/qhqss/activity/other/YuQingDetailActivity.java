/*
 * Web detail screen whose URL arrives as YUQING_DETIAL. It is aliased to INTENT_LINK_URL before
 * the base web setup runs.
 */
package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 舆情详情页 (YUQING_DETIAL): the web page it is handed.
 */
public class YuQingDetailActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the alias is already in place when the base class sets
        // up.
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "YUQING_DETIAL");
        super.onCreate(savedInstanceState);
    }
}
