package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.volunteer.MyParticipateFragment;
import com.raltetix.news.qhqss.fragment.volunteer.SeekHelpFragment;
import com.raltetix.news.qhqss.fragment.volunteer.VolunteerCollectionFragment;
import com.raltetix.news.qhqss.fragment.volunteer.VolunteerFragment;

import java.util.Arrays;

/**
 * 我的志愿: the volunteer activities, those I joined, my volunteer list and my help requests, one
 * tab each. The layout's root is the RelativeLayout all_layout that VolunteerFragment anchors its
 * filter popups to.
 */
public class MyVolunteerActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen sets its own layout before PlainScreen.tabs builds the tabs. That way the
        // root all_layout exists when VolunteerFragment anchors its filter popups. The titles of
        // act_volunteer_tabs and the four fragments share one order.
        setContentView(R.layout.activity_my_volunteer);
        PlainScreen.tabs(this, getString(R.string.act_volunteer),
                Arrays.asList(getResources().getStringArray(R.array.act_volunteer_tabs)),
                Arrays.<Fragment>asList(new VolunteerFragment(), new MyParticipateFragment(),
                        new VolunteerCollectionFragment(), new SeekHelpFragment()));
    }
}
