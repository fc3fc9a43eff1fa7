package com.raltetix.news.qhqss.bean;

/**
 * A plain answer: its code (0 done) and message.
 */
public class CommonResults {
    /**
     * Code stays 0 when the answer omits it, which reads as done.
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
