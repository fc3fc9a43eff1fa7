package com.raltetix.news.qhqss.activity.web;

import com.raltetix.news.qhqss.activity.base.BaseWebActivity;

/**
 * 网页 (INTENT_LINK_URL, title): the web page it is handed.
 */
public class DefaultWeb extends BaseWebActivity {
}
