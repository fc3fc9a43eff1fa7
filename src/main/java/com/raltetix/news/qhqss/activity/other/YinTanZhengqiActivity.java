/*
 * Hosts GovWindowFragment under this activity's own title bar, attached through
 * PlainScreen.showFragment.
 */
package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.gov.GovWindowFragment;

/**
 * 政企: the government window, GovWindowFragment under this screen's title bar.
 */
public class YinTanZhengqiActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GovWindowFragment fragment = new GovWindowFragment();
        Bundle args = new Bundle();
        // The fragment gets isShowTitle=false, and the title is supplied by
        // PlainScreen.showFragment instead.
        args.putBoolean("isShowTitle", false);
        fragment.setArguments(args);
        PlainScreen.showFragment(this, getString(R.string.act_zhengqi), fragment);
    }
}
