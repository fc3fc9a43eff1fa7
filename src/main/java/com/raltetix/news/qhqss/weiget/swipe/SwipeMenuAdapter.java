package com.raltetix.news.qhqss.weiget.swipe;

import android.widget.BaseAdapter;

/**
 * Row adapter for SwipeMenuListView that decides per row whether it can be swiped open.
 */
public abstract class SwipeMenuAdapter extends BaseAdapter {

    /**
     * Returning false keeps that row shut; asked again each time the row is bound.
     */
    public boolean isSwipeEnabled(int position) {
        return true;
    }
}
