package com.raltetix.news.qhqss.weiget.common;

/**
 * onSizeChanged passes a size together with a total; the interface adds no other rules.
 */
public interface ItemMoveListener {
    void onSizeChanged(int size, int total);
}
