package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * The articles found for a keyword.
 */
public class GetSearchNewsResult {
    /**
     * There is no setter because Gson sets Data by reflection. Data is null when the key is
     * absent.
     */
    private List<Article> Data;

    public List<Article> getData() {
        return Data;
    }
}
