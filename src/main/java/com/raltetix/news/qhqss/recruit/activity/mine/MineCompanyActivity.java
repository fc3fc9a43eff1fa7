package com.raltetix.news.qhqss.recruit.activity.mine;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 我的公司: shows what it is handed.
 */
public class MineCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, getString(R.string.act_mine_company));
    }
}
