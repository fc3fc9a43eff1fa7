package com.raltetix.news.qhqss.activity.web;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;

/**
 * 评论: the comments of an item (extras Id, TypeValue_key); shows what it is handed.
 */
public class ListCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.showExtras(this, getString(R.string.act_comments));
    }
}
