package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.gov.ZwhDetailFragment;

/**
 * One gov window (政务号), shown by ZwhDetailFragment with the extras SERVICEID, CURRENTID,
 * EXTRA_ALBUM_INDEX, ISSHOW and ISFOLLOW. Its callers that wait with request code 123 reload their
 * follow states on result 123.
 */
public class YingtanZWHActivity extends BaseNewActivity {

    /**
     * Header views titleGone hides and titleVisible restores, in this order.
     */
    private static final int[] HEADER_IDS = {R.id.title_bg, R.id.linear_detail, R.id.tablayout};
    /**
     * Maps a hidden header view's id to the visibility it had before titleGone. It is empty while
     * nothing is hidden.
     */
    private final SparseIntArray hidden = new SparseIntArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingtan_zwh);
        // Set at once, so the caller gets 123 however this screen is left, the back key included.
        setResult(123);
        // Only on a first start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("SERVICEID", PlainScreen.extra(getIntent(), "SERVICEID"));
            args.putInt("CURRENTID", getIntent().getIntExtra("CURRENTID", 0));
            args.putString("EXTRA_ALBUM_INDEX", PlainScreen.extra(getIntent(), "EXTRA_ALBUM_INDEX"));
            args.putBoolean("ISSHOW", getIntent().getBooleanExtra("ISSHOW", true));
            args.putBoolean("ISFOLLOW", getIntent().getBooleanExtra("ISFOLLOW", true));
            ZwhDetailFragment fragment = new ZwhDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }

    /** Hides the page header while a list video plays full screen. */
    public void titleGone() {
        for (int id : HEADER_IDS) {
            View view = findViewById(id);
            // Views already GONE are skipped, so a second titleGone keeps the visibility saved by
            // the first.
            if (view != null && view.getVisibility() != View.GONE) {
                hidden.put(id, view.getVisibility());
                view.setVisibility(View.GONE);
            }
        }
    }

    /** Shows again what titleGone hid. */
    public void titleVisible() {
        for (int i = 0; i < hidden.size(); i++) {
            View view = findViewById(hidden.keyAt(i));
            if (view != null) {
                view.setVisibility(hidden.valueAt(i));
            }
        }
        // Cleared so that a later titleVisible without a titleGone before it restores nothing.
        hidden.clear();
    }
}
