package com.raltetix.news.qhqss.weiget.common;

/**
 * onItemMove passes the adapter positions a dragged item moves from and to; the interface adds no other rules.
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
