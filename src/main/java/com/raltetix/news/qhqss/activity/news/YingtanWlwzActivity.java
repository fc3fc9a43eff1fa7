package com.raltetix.news.qhqss.activity.news;

import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 网络问政页 (INTENT_LINK_URL): the web page it is handed.
 */
public class YingtanWlwzActivity extends BaseWebActivity {
}
