/*
 * Adjusts the incoming intent through PlainScreen.alias with the keys INTENT_LINK_TITLE, title and
 * Title, then runs the BaseWebActivity set-up unchanged.
 */
package com.raltetix.news.qhqss.activity.shop;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 商品或店铺页 (INTENT_LINK_URL, Title): the web page it is handed.
 */
public class DianPuUrlActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call comes before super.onCreate, so whatever the base class reads from the intent
        // during its onCreate already sees the extras as alias leaves them.
        PlainScreen.alias(getIntent(), "INTENT_LINK_TITLE", "title", "Title");
        super.onCreate(savedInstanceState);
    }
}
