package com.raltetix.news.qhqss.listener;

/**
 * Like FragmentInteractionListener, for the report (interaction) fragments: true asks the host
 * to hide its bars for full screen, false to show them again.
 */
public interface FragmentInteractionListener2 {
    /**
     * Called for both directions; the host handles true and false.
     */
    void onFragmentReportListener(boolean fullScreen);
}
