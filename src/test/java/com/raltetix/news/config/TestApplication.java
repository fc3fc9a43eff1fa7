package com.raltetix.news.config;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.qhqss.requestnet.BackendHost;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.io.IOException;
import java.lang.reflect.Field;

import backend.BackendServer;

/**
 * The app as the tests run it: before the app starts, the backend stand-in runs on this machine
 * (one per test JVM, its store loaded anew from the data file for each test) and the app's setting
 * points every request at it.
 */
public class TestApplication extends AheadNews2Application {
    private static BackendServer backend;

    /**
     * Synchronized, so the JVM gets one server even if two threads ask first at the same time.
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_DATA, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set before returning, so a caller that reads BackendHost next gets this server's
        // address.
        System.setProperty(BackendHost.PROPERTY, backend.url());
        return backend;
    }

    @Override
    public void onCreate() {
        try {
            // The store is reloaded before super.onCreate, so the app's first requests see fresh
            // data and nothing a previous test added.
            backend().reload();
            // RetrofitClient keeps the Context of its first use for the life of the process; each
            // test is a new app (with its own preferences), so each gets a new client.
            Field client = RetrofitClient.class.getDeclaredField("instance");
            client.setAccessible(true);
            // Clearing the static field makes the next getInstance build a new client.
            client.set(null, null);
            RetrofitClient.getInstance(this); // bound now, before a late call of the last test can bind it
            OpenHelperManager.setHelper(null); // and its own database, not the last test's
            // and its own Glide, whose disk cache sits in this app's cache folder; the last one is left to finish its loads
            for (Field glide : new Field[]{com.bumptech.glide.Glide.class.getDeclaredField("glide"), ImageDisplayUtils.class.getDeclaredField("requestManager")}) {
                glide.setAccessible(true);
                glide.set(null, null);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // This runs last, after every reset, so the app's own start-up uses the fresh backend,
        // client, database helper and Glide.
        super.onCreate();
    }
}
