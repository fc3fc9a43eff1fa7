/*
 * Builds the comments screen with no layout of its own by handing a title, the tab names from a
 * string array and two fragments to PlainScreen.showTabs.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.comment.MyCommentFragment;
import com.raltetix.news.qhqss.fragment.comment.MyCommentFragment2;

import java.util.Arrays;

/**
 * 我的评论: the comments about me and my own comments, one tab each.
 */
public class TalkaboutActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab names and the fragments are passed in the same order, so a tab change needs both
        // the act_talkabout_tabs array and this list.
        PlainScreen.showTabs(this, getString(R.string.act_talkabout),
                Arrays.asList(getResources().getStringArray(R.array.act_talkabout_tabs)),
                Arrays.<Fragment>asList(new MyCommentFragment(), new MyCommentFragment2()));
    }
}
