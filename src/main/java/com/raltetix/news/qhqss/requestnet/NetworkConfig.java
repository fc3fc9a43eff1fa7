/*
 * Builds the OkHttp interceptors used by the shared client. One interceptor logs full requests and
 * responses through LogUtil; the other adds signing headers. For every URL except the
 * newspaper-group endpoint, the signing interceptor adds a timestamp, a fixed newspaperid, a
 * random nonce, and an uppercase MD5 signature that SignUtil computes from the query string, nonce
 * and timestamp.
 */
package com.raltetix.news.qhqss.requestnet;

import android.content.Context;

import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.SignUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkConfig {
    /**
     * TAG
     */
    public static String TAG = "retrofit";

    /**
     * 空字符串
     */
    private static String EMPTY = "";


    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 设置日志拦截器
     *
     * @return 拦截器
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        // Level BODY logs the headers and bodies of every request and response, each message
        // prefixed with "log: " under the retrofit tag.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.debug(TAG, "log: " + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }


    /**
     * okhttp 网络请求addInterceptor 创建签名参数
     *
     * @return 签名拦截器
     */
    public static Interceptor createSignatureInterceptor(Context pContext) {


        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                String url = request.url().toString();

                try {

                    // The URL is percent-decoded before matching and signing, so the signed query
                    // holds the decoded text; for example, name=a%20b is signed as name=a b. If
                    // decoding throws, the raw URL string is kept.
                    url = URLDecoder.decode(url, "utf-8");

                } catch (Exception e) {


                    e.printStackTrace();
                }
                // Lowercased so that the comparison with "get" below does not depend on letter
                // case.
                String method = request.method().toLowerCase();
                // GetNewspaperGroup 接口不加签名
                if(!url.contains("/api/Newspaper/GetNewspaperGroup")){
                    // The timestamp is wall-clock milliseconds as a decimal string, and the nonce
                    // is a new random UUID for each request; both go into the headers and into the
                    // signed string, so the headers carry exactly the values that were signed.
                    String timeStamp = EMPTY + System.currentTimeMillis();
                    builder.addHeader("timestamp", timeStamp);
                    builder.addHeader("newspaperid", "8850");
                    String nonce = UUID.randomUUID().toString();
                    builder.addHeader("nonce", nonce);
                    String params = EMPTY;
                    // params is everything after the first '?'; for example, /api/x?id=3&page=1
                    // gives id=3&page=1. Without a query it stays empty.
                    if (url.contains("?")) {
                        params = url.substring(url.indexOf("?") + 1, url.length());
                    }
                    // Both branches put the same uppercase MD5 into the signature header. They
                    // differ only in the debug log, which shows the digest for GET and the
                    // unsigned input string for other methods.
                    if ("get".equals(method)) {
                        String s= SignUtil.buildSignedParams(pContext, null, params, nonce, timeStamp);
                        builder.addHeader("signature", SignUtil.md5Hex(s).toUpperCase());
                        LogUtil.debug("url", SignUtil.md5Hex(SignUtil.buildSignedParams(pContext, null, params, nonce, timeStamp)));
                    } else {
                        builder.addHeader("signature", SignUtil.md5Hex(SignUtil.buildSignedParams(pContext, null, params, nonce, timeStamp)).toUpperCase());
                        LogUtil.debug("url", SignUtil.buildSignedParams(pContext, null, params, nonce, timeStamp));
                    }

                }
                return chain.proceed(builder.build());
            }
        };
    }
}
