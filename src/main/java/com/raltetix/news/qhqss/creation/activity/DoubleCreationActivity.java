/*
 * Builds the screen from the shared activity_tabs layout: it hides the title and the column row,
 * adds one home label to the bottom bar and puts a CreationHomeFragment in the content frame.
 * bottomVisible and bottomGone are the public switches for that bar.
 */
package com.raltetix.news.qhqss.creation.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.creation.home.CreationHomeFragment;

/**
 * 智汇双创: the creation home (CreationHomeFragment, which has its own title) over a bottom bar
 * that the fragment hides while a video plays full screen.
 */
public class DoubleCreationActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        findViewById(R.id.title_bg).setVisibility(View.GONE);
        findViewById(R.id.columnm_linear).setVisibility(View.GONE);
        TextView home = new TextView(this);
        home.setText(R.string.act_home);
        home.setGravity(Gravity.CENTER);
        // Padding is given in pixels, not dp, so the label's height changes with screen density.
        home.setPadding(0, 24, 0, 24);
        ((LinearLayout) findViewById(R.id.ll_bottom)).addView(home, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bottomVisible();
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the old one, and adding another would stack two homes in fl_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CreationHomeFragment()).commit();
        }
    }

    public void bottomVisible() {
        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
    }

    public void bottomGone() {
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
    }
}
