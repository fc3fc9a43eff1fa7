/*
 * Holds the followed services in two levels, so the ViewClass list is read with
 * getData().getData(), and either step can return null.
 */
package com.raltetix.news.qhqss.bean;

import java.util.List;

/**
 * The user's followed services.
 */
public class MyFollowResult {
    /**
     * Null until set.
     */
    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        private List<ViewClass> Data;

        public List<ViewClass> getData() {
            return Data;
        }

        public void setData(List<ViewClass> Data) {
            this.Data = Data;
        }
    }
}
