package com.raltetix.news.qhqss.activity.shop;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 地图: shows what it is handed.
 */
public class MyMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, PlainScreen.title(this, R.string.act_map, "INTENT_SHOP_NAME"));
    }
}
