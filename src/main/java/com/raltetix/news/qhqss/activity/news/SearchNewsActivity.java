package com.raltetix.news.qhqss.activity.news;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 搜索: shows what it is handed.
 */
public class SearchNewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, getString(R.string.act_search));
    }
}
