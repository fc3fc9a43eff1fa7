/*
 * Holds a page of ReportItemsBean entries under Data.Items; only getters are declared, so this
 * code can read them but not set them.
 */
package com.raltetix.news.qhqss.bean;

import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;
import java.util.List;

/**
 * A page of the user's own reports.
 */
public class MyReportResult {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<ReportItemsBean> Items;

        public List<ReportItemsBean> getItems() {
            return Items;
        }
    }
}
