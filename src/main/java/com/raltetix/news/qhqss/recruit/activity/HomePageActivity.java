/*
 * Opens the recruiting screen as tabs under the act_recruit title: the recruiting home page, the
 * job release form, the job seeker's menu and the employer's menu, each a fresh fragment built by
 * PlainScreen.showTabs.
 */
package com.raltetix.news.qhqss.recruit.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.recruit.fragment.RecruitHomeFragment;
import com.raltetix.news.qhqss.recruit.fragment.mine.MineEnterpriseFragment;
import com.raltetix.news.qhqss.recruit.fragment.mine.MineJobFragment;
import com.raltetix.news.qhqss.recruit.release.ReleaseJobFragment;

import java.util.Arrays;

/**
 * 人才招聘: the recruiting home page, the job release form, the job seeker's and the employer's
 * menus, one tab each.
 */
public class HomePageActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PlainScreen.showTabs pairs each title from act_recruit_tabs with the fragment at the
        // same position, so the array has to follow this order.
        PlainScreen.showTabs(this, getString(R.string.act_recruit),
                Arrays.asList(getResources().getStringArray(R.array.act_recruit_tabs)),
                Arrays.<Fragment>asList(new RecruitHomeFragment(), new ReleaseJobFragment(),
                        new MineJobFragment(), new MineEnterpriseFragment()));
    }
}
