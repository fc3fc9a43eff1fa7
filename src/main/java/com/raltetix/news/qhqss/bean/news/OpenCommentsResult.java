/*
 * Holds a parsed reply answer with a success flag in Status and the replies in Data as
 * LayerComment entries.
 */
package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * The replies of one comment.
 */
public class OpenCommentsResult {
    private boolean Status;
    /**
     * setData keeps the caller's list reference, with no copy.
     */
    private List<LayerComment> Data;

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public List<LayerComment> getData() {
        return Data;
    }

    public void setData(List<LayerComment> Data) {
        this.Data = Data;
    }
}
