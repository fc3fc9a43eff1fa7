/*
 * Wraps a list of ServiceLink entries in Data, which stays null until setData is called.
 */
package com.raltetix.news.qhqss.bean;

import com.raltetix.news.qhqss.bean.news.ServiceLink;

import java.util.List;

/**
 * The links of one service type.
 */
public class LinkGridSortResult {
    private List<ServiceLink> Data;

    public List<ServiceLink> getData() {
        return Data;
    }

    public void setData(List<ServiceLink> Data) {
        this.Data = Data;
    }
}
