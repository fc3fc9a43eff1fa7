/*
 * Wraps a list of ServiceArticleType entries in Data, which stays null until setData is called, so
 * check it before use.
 */
package com.raltetix.news.qhqss.bean;

import com.raltetix.news.qhqss.bean.news.ServiceArticleType;

import java.util.List;

/**
 * The service types of one service page.
 */
public class LinkListDataResult {
    private List<ServiceArticleType> Data;

    public List<ServiceArticleType> getData() {
        return Data;
    }

    public void setData(List<ServiceArticleType> Data) {
        this.Data = Data;
    }
}
