package com.raltetix.news.qhqss.bean.news;

/**
 * The answer of a praise request. Result and Message are read directly as well.
 */
public class PraiseJsonResult {
    /**
     * Result has no getter, so read the public field. Integral has no setter.
     */
    public boolean Result;
    public String Message;
    private int Integral;

    public String getMessage() {
        return Message;
    }

    public int getIntegral() {
        return Integral;
    }
}
