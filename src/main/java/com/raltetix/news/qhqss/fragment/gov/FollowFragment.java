package com.raltetix.news.qhqss.fragment.gov;

import android.os.Bundle;

/**
 * The "follow" channel (aheading://follow/index): the gov window list of ServiceLinkFragment,
 * where each window can be followed, for this app's window type unless the arguments name one.
 */
public class FollowFragment extends ServiceLinkFragment {

    private static final String WINDOW_TYPE = "10";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments already set are filled in place; a new bundle is made only when the fragment
        // has none.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getString("EXTRA_ALBUM_INDEX") == null) {
            args.putString("EXTRA_ALBUM_INDEX", WINDOW_TYPE);
        }
        // A new bundle is attached only in the no-arguments case, and before super.onCreate runs.
        if (getArguments() == null) {
            setArguments(args);
        }
        super.onCreate(savedInstanceState);
    }
}
