package com.raltetix.news.qhqss.bean.volunteer;

/**
 * The answer to the claims sent.
 */
public class Addmodify {
    /**
     * The answer's Message is all this class keeps, and it has no setter.
     */
    private String Message;

    public String getMessage() {
        return Message;
    }
}
