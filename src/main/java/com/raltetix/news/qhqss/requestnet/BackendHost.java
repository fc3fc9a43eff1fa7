package com.raltetix.news.qhqss.requestnet;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The one setting that points every request of the app at another server: the system property
 * news.backend, e.g. http://127.0.0.1:8080. Unset, every URL stays as the code writes it.
 */
public final class BackendHost {
    public static final String PROPERTY = "news.backend";

    private BackendHost() {
    }

    /** The setting as a URL, or null when it is unset. */
    public static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    /** The URL with scheme, host and port of the setting; unchanged when unset or not http(s). */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null || target() == null ? url : rewrite(parsed).toString();
    }

    static HttpUrl rewrite(HttpUrl url) {
        HttpUrl target = target();
        return target == null ? url
                : url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** Sends every request of an OkHttp client to the server of the setting. */
    public static Interceptor interceptor() {
        return chain -> chain.proceed(chain.request().newBuilder()
                .url(rewrite(chain.request().url())).build());
    }
}
