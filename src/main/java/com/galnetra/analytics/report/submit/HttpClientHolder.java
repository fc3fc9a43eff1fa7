/*
 * Builds one OkHttp client when the class loads and hands that same instance to every caller, so
 * the analytics requests share its connections and settings.
 */
package com.galnetra.analytics.report.submit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import com.raltetix.news.qhqss.requestnet.BackendHost;

/**
 * The one OkHttp client of the analytics SDK.
 */
final class HttpClientHolder {
    private static final HttpClientHolder instance = new HttpClientHolder();
    /**
     * Connecting and reading each give up after 15 seconds, and BackendHost's interceptor runs on
     * every request.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(BackendHost.interceptor())
            .build();

    private HttpClientHolder() {
    }

    static HttpClientHolder getInstance() {
        return instance;
    }

    OkHttpClient getClient() {
        return client;
    }
}
