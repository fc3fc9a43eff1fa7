/*
 * Pairs a boolean outcome with a message string; both are set and read as they are.
 */
package com.raltetix.news.qhqss.bean;

/**
 * Answer to a follow or unfollow request.
 */
public class FollowResult {
    /**
     * False until setResult is called.
     */
    private boolean Result;
    private String Message;

    public boolean isResult() {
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
