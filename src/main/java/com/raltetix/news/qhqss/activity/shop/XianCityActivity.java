/*
 * Works out a title from act_subject and the qTitle extra, then hands that title and a new
 * XianCityFragment to PlainScreen.showFragment.
 */
package com.raltetix.news.qhqss.activity.shop;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.order.XianCityFragment;

/**
 * One shop subject (extras qTitle, Idx), shown by XianCityFragment.
 */
public class XianCityActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = PlainScreen.title(this, R.string.act_subject, "qTitle");
        // The same title goes to both the screen and the fragment; a missing Idx extra becomes 0.
        PlainScreen.showFragment(this, title, XianCityFragment.newInstance(title, getIntent().getIntExtra("Idx", 0)));
    }
}
