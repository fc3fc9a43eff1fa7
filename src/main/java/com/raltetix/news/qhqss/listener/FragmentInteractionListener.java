package com.raltetix.news.qhqss.listener;

/**
 * Implemented by the host activity; a fragment calls it with true when it goes full screen (e.g.
 * a video) so the host hides its bars, and with false to bring them back.
 */
public interface FragmentInteractionListener {
    /**
     * Called for both directions; the host handles true and false.
     */
    void onFragmentInteraction(boolean fullScreen);
}
