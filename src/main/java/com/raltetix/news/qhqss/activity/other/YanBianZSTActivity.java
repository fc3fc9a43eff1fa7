package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.gov.ServiceLinkFragment;

/**
 * 招商通 of this app (8850): the searchable list of gov windows, ServiceLinkFragment for type
 * value 10.
 */
public class YanBianZSTActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ServiceLinkFragment gets type value "10" and is shown under the act_zst title.
        PlainScreen.showFragment(this, getString(R.string.act_zst), ServiceLinkFragment.newInstance("10"));
    }
}
