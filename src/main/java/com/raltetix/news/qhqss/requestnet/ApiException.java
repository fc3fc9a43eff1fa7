/*
 * Unchecked exception for network request errors, with the four usual constructor forms that pass
 * message and cause to RuntimeException.
 */
package com.raltetix.news.qhqss.requestnet;

/**
 * 自定义网络请求异常的处理
 */
public class ApiException extends RuntimeException{

    private static final long serialVersionUID = 1L;

    public ApiException() {
    }

    public ApiException(String message,Throwable cause) {
        super(message, cause);
    }

    public ApiException(String message){
        super(message);
    }

    public ApiException(Throwable cause){
        super(cause);
    }

}
