package com.raltetix.news.qhqss.activity.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseNewActivity;
import com.raltetix.news.qhqss.fragment.ReNewFragment;
import com.raltetix.news.qhqss.fragment.web.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a classify as tabs (extras title, flag, namelist, ColumnIdlist, mUrls): a column
 * without url is the article list ReNewFragment, one with a url is that web page.
 */
public class ModeNewActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag extra counts as 0.
        PlainScreen.showTabs(this, PlainScreen.extra(getIntent(), "title"), columnNames(this),
                columnFragments(this, getIntent().getIntExtra("flag", 0)));
    }

    static List<String> columnNames(android.app.Activity activity) {
        List<String> names = activity.getIntent().getStringArrayListExtra("namelist");
        // A missing namelist gives an empty list, so no tabs and no fragments.
        return names == null ? new ArrayList<String>() : names;
    }

    /** One fragment per column named in the extras namelist, ColumnIdlist and mUrls. */
    static List<Fragment> columnFragments(android.app.Activity activity, int flag) {
        List<String> names = columnNames(activity);
        List<Integer> ids = activity.getIntent().getIntegerArrayListExtra("ColumnIdlist");
        List<String> urls = activity.getIntent().getStringArrayListExtra("mUrls");
        List<Fragment> fragments = new ArrayList<>();
        // namelist alone decides the number of tabs. Extra ids or urls past its end are ignored.
        for (int i = 0; i < names.size(); i++) {
            // A missing id list, a shorter one or a null entry gives 0. E.g. three names with ids
            // [5, 8] give ids 5, 8 and 0.
            long id = ids != null && i < ids.size() && ids.get(i) != null ? ids.get(i) : 0;
            // A missing or shorter url list gives null, which makes that column an article list.
            String url = urls != null && i < urls.size() ? urls.get(i) : null;
            Bundle args = new Bundle();
            args.putLong("columngetId", id);
            Fragment fragment;
            // Every fragment gets columngetId. Only ReNewFragment gets titlename and flag, and
            // only WebViewFragment gets the url.
            if (TextUtils.isEmpty(url)) {
                args.putString("titlename", names.get(i));
                args.putInt("flag", flag);
                fragment = new ReNewFragment();
            } else {
                args.putString("INTENT_LINK_URL", url);
                fragment = new WebViewFragment();
            }
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    /** Shows the title and the column tabs again when a list video leaves full screen. */
    public void titleVisible() {
        findViewById(R.id.title_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.columnm_linear).setVisibility(View.VISIBLE);
    }

    /** Hides the title and the column tabs while a list video plays full screen. */
    public void titleGone() {
        findViewById(R.id.title_bg).setVisibility(View.GONE);
        findViewById(R.id.columnm_linear).setVisibility(View.GONE);
    }
}
