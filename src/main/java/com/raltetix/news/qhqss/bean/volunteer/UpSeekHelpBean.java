package com.raltetix.news.qhqss.bean.volunteer;

/**
 * The answer to a help request sent.
 */
public class UpSeekHelpBean {
    /**
     * Code reads 0 and Message null until set, and there are no setters.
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
