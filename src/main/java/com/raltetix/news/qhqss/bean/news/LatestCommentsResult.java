package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * A page of the comments of an item, each with its layers.
 */
public class LatestCommentsResult {
    /**
     * No setters exist, so only reflection-based parsing can fill these fields.
     */
    private boolean Status;
    private List<BigComment> Data;

    public boolean isStatus() {
        return Status;
    }

    public List<BigComment> getData() {
        return Data;
    }
}
