/*
 * Generic data holder that pairs a token, an integer code and a message with one payload of type
 * T. Getters and setters store values as given, and Data stays null until set.
 */
package com.raltetix.news.qhqss.bean;

public class BaseBean<T> {
    private String Token;
    private int Code;
    private String Message;
    private T Data;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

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

    public T getData() {
        return Data;
    }

    public void setData(T Data) {
        this.Data = Data;
    }


}
