/*
 * Holds one page of feed rows, typed as the shared ItemsBean from the mine package, with a code
 * and message. Nothing here has a setter, so every field stays 0 or null unless reflection fills
 * it.
 */
package com.raltetix.news.qhqss.bean.interaction;

import com.raltetix.news.qhqss.bean.mine.ItemsBean;

import java.util.List;

/**
 * One page of the interaction feed: the rows InteractionAdapter reads.
 */
public class InteractionResult {
    private int Code;
    private String Message;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Null until filled, so test Data and Items before iterating.
         */
        private List<ItemsBean> Items;

        public List<ItemsBean> getItems() {
            return Items;
        }
    }
}
