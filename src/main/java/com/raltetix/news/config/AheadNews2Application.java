/*
 * Application start-up shares one object with the rest of the app through getInstance, which
 * returns null before onCreate runs. onCreate sets that instance and takes a Glide RequestManager.
 * It then points ApiConfig.cachePath at Glide's photo cache directory. When BackendHost has a
 * target, it replaces Glide's loader for URL streams with one that passes every URL through
 * BackendHost.rewrite before the standard HTTP loader fetches it. Analytics start last.
 */
package com.raltetix.news.config;

import android.app.Activity;
import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.raltetix.news.qhqss.requestnet.BackendHost;
import com.raltetix.news.qhqss.util.ActivityStack;
import com.raltetix.news.qhqss.util.AnalyticsManager;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.io.InputStream;

/**
 * The application: holds the state shared by the screens (main activity, selected tab, the update
 * info the launcher loads) and starts the image loader and the analytics SDK.
 */
public class AheadNews2Application extends Application {
    /**
     * Assigned at the start of onCreate.
     */
    private static AheadNews2Application instance;

    public Activity mainActivity;
    public int tabHostId;
    public String appVersion = "";
    public String appUpdateInfo = "";
    public String appUrl = "";
    public int logcode;
    public RequestManager glideManager;

    public static AheadNews2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        glideManager = ImageDisplayUtils.getRequestManager(this);
        // Replaces the ROOT/cache default; ApiConfig.imageCacheDir was initialised from that
        // default and keeps it.
        ApiConfig.cachePath = Glide.getPhotoCacheDir(this).getPath(); // the images sit in Glide's disk cache
        if (BackendHost.target() != null) {  // the backend setting covers image loads too
            // replace drops the loaders already registered for GlideUrl to InputStream, so every
            // Glide URL load goes through this factory.
            Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
                @Override
                public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
                    // Glide's standard HTTP stream loader; this wrapper only changes the URL it
                    // receives.
                    final ModelLoader<GlideUrl, InputStream> http = new HttpGlideUrlLoader.Factory().build(factories);
                    return new ModelLoader<GlideUrl, InputStream>() {
                        @Override
                        public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                            // The rewritten string also becomes the GlideUrl's cache key, so the
                            // cache stores the image under the rewritten address.
                            return http.buildLoadData(new GlideUrl(BackendHost.rewrite(url.toStringUrl())), width, height, options);
                        }

                        // Claims every URL, so Glide uses no other loader for these loads.
                        @Override
                        public boolean handles(GlideUrl url) {
                            return true;
                        }
                    };
                }

                // The factory holds no resources, so there is nothing to release.
                @Override
                public void teardown() {
                }
            });
        }
        AnalyticsManager.getInstance().initAnalytics(this);
    }

    /** The Yingtan web-politics features belong to app 8673 only. */
    public boolean getYintanWlwz() {
        return "8850".equals("8673");
    }

    public void clearActivityList() {
        // Finishes every activity tracked by ActivityStack.
        ActivityStack.getInstance().finishAll();
    }
}
