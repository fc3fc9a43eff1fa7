/*
 * Shows ServiceTypeFragment with type value "10" and the theme colour from UserManager, under a
 * title chosen from the "source" extra.
 */
package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.gov.ServiceTypeFragment;

/**
 * 招商通: the service types of the gov windows (ServiceTypeFragment, type value 10, its own
 * default), titled after the "source" its caller names.
 */
public class YingtanZSTActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = PlainScreen.extra(getIntent(), "source");
        // mobileGov maps to act_gov, mobileShop to act_business, wechat to act_wechat and webo to
        // act_weibo. Any other value, including a missing extra, keeps act_zst. Calling equals on
        // the literal makes a null source safe.
        int title = R.string.act_zst;
        if ("mobileGov".equals(source)) {
            title = R.string.act_gov;
        } else if ("mobileShop".equals(source)) {
            title = R.string.act_business;
        } else if ("wechat".equals(source)) {
            title = R.string.act_wechat;
        } else if ("webo".equals(source)) {
            title = R.string.act_weibo;
        }
        PlainScreen.showFragment(this, getString(title),
                ServiceTypeFragment.newInstance("10", UserManager.getThemeConfig().getThemeColor()));
    }
}
