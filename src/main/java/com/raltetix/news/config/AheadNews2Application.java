package com.raltetix.news.config;

import android.app.Activity;
import android.app.Application;

import com.bumptech.glide.RequestManager;
import com.raltetix.news.qhqss.util.ActivityStack;
import com.raltetix.news.qhqss.util.AnalyticsManager;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

/**
 * The application: holds the state shared by the screens (main activity, selected tab, the update
 * info the launcher loads) and starts the image loader and the analytics SDK.
 */
public class AheadNews2Application extends Application {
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
        AnalyticsManager.getInstance().initAnalytics(this);
    }

    /** The Yingtan web-politics features belong to app 8673 only. */
    public boolean getYintanWlwz() {
        return "8850".equals("8673");
    }

    public void clearActivityList() {
        ActivityStack.getInstance().finishAll();
    }
}
