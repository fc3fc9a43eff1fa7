package com.raltetix.news.qhqss.recruit.bean;

/**
 * The recruit server's envelope: a code, a message and one data payload of type T.
 */
public class RecruitBaseBean<T> {
    /**
     * Code and Message have capitalised field names and getters only, with no setters.
     */
    private int Code;
    private String Message;
    private T data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
