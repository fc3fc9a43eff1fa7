/*
 * Holds the code, message and integral value of one sign-in answer; it has no logic beyond paired
 * getters and setters.
 */
package com.raltetix.news.qhqss.bean.mine;

/**
 * The answer of the daily sign-in.
 */
public class UserInResult {
    /**
     * Stays 0 if no code is ever set, since Java zeroes int fields and nothing here gives another
     * default.
     */
    private int Code;
    private String Message;
    private int Integral;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }
}
