/*
 * Turns any value into an OkHttp multipart form part or a plain-text request body by converting it
 * with string concatenation.
 */
package com.raltetix.news.qhqss.requestnet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyFactory {

    /**
     * 创建post的请求参数
     *
     * @param pName 参数的key
     * @param pDate 参数的值
     * @return 请求参数
     */

    public static MultipartBody.Part createFormPart(String pName, Object pDate) {
        // The part's value is "" + pDate, so null is sent as the text null, and other objects use
        // toString.
        RequestBody
                body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "" + pDate);
        return MultipartBody.Part.createFormData(pName, "" + pDate);
    }

    public static RequestBody createTextBody(Object pDate) {
        RequestBody
                body = RequestBody.create(MediaType.parse("text/plain"), "" + pDate);
        return body;

    }
}
