package com.raltetix.news.qhqss.weiget.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swiped row of a SwipeMenuListView shows, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

    /**
     * Buttons show left to right in the order added, and this order gives the index a click
     * reports.
     */
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
