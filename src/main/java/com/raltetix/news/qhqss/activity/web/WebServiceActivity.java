package com.raltetix.news.qhqss.activity.web;

import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 服务网页 (INTENT_LINK_URL, INTENT_LINK_TITLE or title): the web page it is handed.
 */
public class WebServiceActivity extends BaseWebActivity {
}
