package com.raltetix.news.qhqss.weiget.swipe;

/**
 * Fills the menu of each row; SwipeMenuListView calls it once per row view it builds.
 */
public interface SwipeMenuCreator {

    /**
     * Runs for new rows only; a recycled row keeps the menu it was built with.
     */
    void create(SwipeMenu menu);
}
