/*
 * Runs the base onCreate, then hands this screen to PlainScreen.showExtras, with the title that
 * PlainScreen.title gives for act_user_setting and the extra key REALNAME.
 */
package com.raltetix.news.qhqss.activity.usersetting;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 个人资料: shows what it is handed.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, PlainScreen.title(this, R.string.act_user_setting, "REALNAME"));
    }
}
