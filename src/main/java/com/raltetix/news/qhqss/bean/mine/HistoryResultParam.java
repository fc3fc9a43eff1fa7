/*
 * Wraps a list of HistoryBean entries, offered by a getter alone.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * The user's submissions.
 */
public class HistoryResultParam {
    private List<HistoryBean> Data;

    public List<HistoryBean> getData() {
        return Data;
    }
}
