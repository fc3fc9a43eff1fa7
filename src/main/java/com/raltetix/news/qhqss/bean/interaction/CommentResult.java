package com.raltetix.news.qhqss.bean.interaction;

/**
 * The answer to a posted comment: its code (0 done) and message.
 */
public class CommentResult {
    /**
     * An int starts at 0, the done code, so a result whose Code was never set reads as done.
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
