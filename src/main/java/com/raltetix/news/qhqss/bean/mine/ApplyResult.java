package com.raltetix.news.qhqss.bean.mine;

/**
 * The answer to a submitted report: a code (0 when kept) and a message.
 */
public class ApplyResult {
    /**
     * Stays 0 when never filled, which reads the same as a kept report.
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
