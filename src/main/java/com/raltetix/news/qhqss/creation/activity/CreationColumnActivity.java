package com.raltetix.news.qhqss.creation.activity;

import android.os.Bundle;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.ReNewFragment;

/**
 * The article list of one creation column: ReNewFragment with the extras as its arguments
 * (columngetId, titlename, flag).
 */
public class CreationColumnActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReNewFragment fragment = new ReNewFragment();
        // An intent without extras still gives the fragment an empty Bundle, so its arguments are
        // never null. Otherwise the intent's extras are passed on whole.
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        PlainScreen.showFragment(this, PlainScreen.extra(getIntent(), "titlename"), fragment);
    }

    /** Shows the title again when a list video leaves full screen. */
    public void titleVisible() {
        // This needs title_bg in the current content, or findViewById returns null and the call
        // throws.
        findViewById(R.id.title_bg).setVisibility(View.VISIBLE);
    }

    /** Hides the title while a list video plays full screen. */
    public void titleGone() {
        findViewById(R.id.title_bg).setVisibility(View.GONE);
    }
}
