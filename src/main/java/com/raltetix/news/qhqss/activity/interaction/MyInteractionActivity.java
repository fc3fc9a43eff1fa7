package com.raltetix.news.qhqss.activity.interaction;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 我的互动: shows what it is handed.
 */
public class MyInteractionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, PlainScreen.title(this, R.string.act_interaction, "title"));
    }
}
