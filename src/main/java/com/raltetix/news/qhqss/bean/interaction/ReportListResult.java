/*
 * Holds one page of report rows, typed as ReportItemsBean from the mine package, with a code and
 * message. With no setters, fields stay 0 or null unless reflection fills them.
 */
package com.raltetix.news.qhqss.bean.interaction;

import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;

import java.util.List;

/**
 * One page of the report (爆料) list.
 */
public class ReportListResult {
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
        private List<ReportItemsBean> Items;

        public List<ReportItemsBean> getItems() {
            return Items;
        }
    }
}
