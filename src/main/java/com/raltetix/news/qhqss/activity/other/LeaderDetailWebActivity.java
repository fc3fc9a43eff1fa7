package com.raltetix.news.qhqss.activity.other;

import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 领导详情页 (INTENT_LINK_URL): the web page it is handed.
 */
public class LeaderDetailWebActivity extends BaseWebActivity {
}
