/*
 * Groups a main comment with a list of its layered LayerComment replies and a LayerCount kept
 * beside the list.
 */
package com.raltetix.news.qhqss.bean.news;

import java.util.List;

/**
 * A comment with its layered replies, as the comment lists show it.
 */
public class BigComment {
    private LayerComment MainComment;
    private List<LayerComment> LayerCommentList;
    /**
     * LayerCount is a separate number. Nothing here ties it to LayerCommentList.size(), so the two
     * can differ, and the list itself may be null.
     */
    private int LayerCount;

    public LayerComment getMainComment() {
        return MainComment;
    }

    public void setMainComment(LayerComment MainComment) {
        this.MainComment = MainComment;
    }

    public List<LayerComment> getLayerCommentList() {
        return LayerCommentList;
    }

    public void setLayerCommentList(List<LayerComment> LayerCommentList) {
        this.LayerCommentList = LayerCommentList;
    }

    public int getLayerCount() {
        return LayerCount;
    }

    public void setLayerCount(int LayerCount) {
        this.LayerCount = LayerCount;
    }
}
