/*
 * Generic holder like BaseBean, but its payload is a list of T beside the token, integer code and
 * message. The same list object is stored and returned, and it is null until set.
 */
package com.raltetix.news.qhqss.bean;

import java.util.List;

public class BaseListBean<T> {

    private String Token;
    private int Code;
    private String Message;
    private List<T> Data;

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

    public List<T> getData() {
        return Data;
    }

    public void setData(List<T> Data) {
        this.Data = Data;
    }

}
