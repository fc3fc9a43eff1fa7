/*
 * Wraps a list of this package's top-level ItemsBean in a DataBean; both levels offer getters but
 * no setters.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * A page of the user's own interactions.
 */
public class MyInteractionResult {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<ItemsBean> Items;

        public List<ItemsBean> getItems() {
            return Items;
        }
    }
}
