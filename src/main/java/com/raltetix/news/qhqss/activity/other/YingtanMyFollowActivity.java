package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 我的关注 (extra titlename): shows what it is handed, and returns result 123, on which the
 * caller reloads its list.
 */
public class YingtanMyFollowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, PlainScreen.title(this, R.string.act_follow, "titlename"));
        setResult(123);
    }
}
