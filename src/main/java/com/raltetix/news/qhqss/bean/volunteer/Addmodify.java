package com.raltetix.news.qhqss.bean.volunteer;

/**
 * The answer to the claims sent.
 */
public class Addmodify {
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
