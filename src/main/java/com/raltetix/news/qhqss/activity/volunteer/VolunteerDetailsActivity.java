package com.raltetix.news.qhqss.activity.volunteer;

import android.os.Bundle;

import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 志愿活动详情页 (mLinkUrl): the web page it is handed.
 */
public class VolunteerDetailsActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PlainScreen.alias(getIntent(), "INTENT_LINK_URL", "mLinkUrl");
        super.onCreate(savedInstanceState);
    }
}
