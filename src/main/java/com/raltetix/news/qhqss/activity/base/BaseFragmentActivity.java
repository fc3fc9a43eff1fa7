package com.raltetix.news.qhqss.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;

/**
 * Shows the fragment that its caller put into one of AppConstants' slots (pendingFragment,
 * targetFragment, fragmentToShow, govWindowFragment) before starting it; the slot is emptied.
 * Extras: EXTRA_TITLE (title text), EXTRA_HAS_TITLE (title bar shown, default true),
 * EXTRA_SHOW_BACK (back button shown, default true), "themeColor" (bar colour, default the
 * theme colour). AppConstants.targetFragmentType 1 asks for dark status bar icons.
 */
public class BaseFragmentActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foundation_fragment_activity);
        Intent intent = getIntent();
        String color = intent.getStringExtra("themeColor");
        if (color == null) {
            color = themeColor;
        }
        // targetFragmentType is read once and reset to 0, so the next screen opened does not also
        // get dark icons.
        boolean darkFont = AppConstants.targetFragmentType == 1;
        AppConstants.targetFragmentType = 0;

        View titleBar = findViewById(R.id.foundation_title_bar);
        // The extra or theme colour must be a string Color.parseColor accepts, such as "#RRGGBB";
        // anything else throws.
        titleBar.setBackgroundColor(Color.parseColor(color));
        boolean hasTitle = intent.getBooleanExtra(AppConstants.EXTRA_HAS_TITLE, true);
        titleBar.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.foundation_title)).setText(intent.getStringExtra(AppConstants.EXTRA_TITLE));
        View back = findViewById(R.id.foundation_back);
        back.setVisibility(intent.getBooleanExtra(AppConstants.EXTRA_SHOW_BACK, true) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a title bar the status bar is styled against view id 0, that is, no view.
        initStatueBarColor(hasTitle ? R.id.foundation_title_bar : 0, color, darkFont);

        // The slots are not read on recreation, since they were emptied on the first create.
        if (savedInstanceState != null) {
            return; // the fragment manager brings the fragment back
        }
        Fragment fragment = takeFragment();
        if (fragment == null) {
            // With nothing to show the activity closes instead of staying empty.
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.foundation_fragment_container, fragment).commit();
    }

    /**
     * Takes the first non-null slot in the order pendingFragment, targetFragment, fragmentToShow,
     * govWindowFragment. All four are cleared, so the other filled slots are dropped.
     */
    private static Fragment takeFragment() {
        Fragment fragment;
        if (AppConstants.pendingFragment != null) {
            fragment = AppConstants.pendingFragment;
        } else if (AppConstants.targetFragment != null) {
            fragment = AppConstants.targetFragment;
        } else if (AppConstants.fragmentToShow != null) {
            fragment = AppConstants.fragmentToShow;
        } else {
            fragment = AppConstants.govWindowFragment;
        }
        AppConstants.pendingFragment = null;
        AppConstants.targetFragment = null;
        AppConstants.fragmentToShow = null;
        AppConstants.govWindowFragment = null;
        return fragment;
    }
}
