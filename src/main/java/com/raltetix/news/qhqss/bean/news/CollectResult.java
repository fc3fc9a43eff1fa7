/*
 * Carries whether a collect or uncollect succeeded, plus its message. Result is false until set,
 * so a missing value reads as failure.
 */
package com.raltetix.news.qhqss.bean.news;

/**
 * The answer of a collect or uncollect request.
 */
public class CollectResult {
    private boolean Result;
    private String Message;

    public boolean getResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
