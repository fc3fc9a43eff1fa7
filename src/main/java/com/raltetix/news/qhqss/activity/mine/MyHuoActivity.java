/*
 * Builds a two-tab screen with PlainScreen.showTabs, taking the labels from the act_huo_tabs array
 * and the pages from the fragment list: joined activities first, collected ones second. Labels and
 * pages are paired by position, so the array's order must follow the fragment list.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.activity.CollectActivityFragment;
import com.raltetix.news.qhqss.fragment.activity.PartActivityFragment;

import java.util.Arrays;

/**
 * 我的活动: the activities I joined and those I collected, one tab each.
 */
public class MyHuoActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showTabs(this, getString(R.string.act_huo),
                Arrays.asList(getResources().getStringArray(R.array.act_huo_tabs)),
                Arrays.<Fragment>asList(new PartActivityFragment(), new CollectActivityFragment()));
    }
}
