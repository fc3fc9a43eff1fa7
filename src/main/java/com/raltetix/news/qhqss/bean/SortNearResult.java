/*
 * Holds the Classifys list in two levels: an outer Data whose own Data field holds the list, read
 * with getData().getData().
 */
package com.raltetix.news.qhqss.bean;

import com.raltetix.news.qhqss.bean.news.Classifys;

import java.util.List;

/**
 * The classify shortcuts of the discovery page.
 */
public class SortNearResult {
    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        /**
         * A field named Data inside the class Data; null until set.
         */
        private List<Classifys> Data;

        public List<Classifys> getData() {
            return Data;
        }

        public void setData(List<Classifys> Data) {
            this.Data = Data;
        }
    }
}
