package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 专家讲座详情: shows what it is handed.
 */
public class ExpertlectureDetailChangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, getString(R.string.act_expert_detail));
    }
}
