package com.raltetix.news.qhqss.bean.news;

/**
 * The answer to a posted comment.
 */
public class NewsCommentResult {
    /**
     * No setters exist; only reflection-based parsing can fill Code and Message.
     */
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
