package com.raltetix.news.config;

import com.raltetix.news.qhqss.requestnet.BackendHost;

import backend.BackendServer;

/**
 * The app as the tests run it: before the app starts, the backend stand-in runs on this machine
 * (one per test JVM) and the app's setting points every request at it.
 */
public class TestApplication extends AheadNews2Application {
    private static BackendServer backend;

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_DATA, 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BackendHost.PROPERTY, backend.url());
        return backend;
    }

    @Override
    public void onCreate() {
        backend();
        super.onCreate();
    }
}
