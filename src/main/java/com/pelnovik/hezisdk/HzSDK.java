package com.pelnovik.hezisdk;

import android.app.Activity;
import android.content.Context;

import com.pelnovik.hezisdk.bean.HzSDKBean;

import unnamed.HzSdkManager;
import unnamed.StatisticsManager;

/**
 * The facade the app calls; the work is HzSdkManager's.
 */
public class HzSDK extends HzSdkManager {
    private static HzSDK instance;

    /**
     * Created on first use; synchronized so only one instance is made.
     */
    public static synchronized HzSDK getInstance() {
        if (instance == null) {
            instance = new HzSDK();
        }
        return instance;
    }

    /**
     * Reads the key (HEZIKEY meta-data or the saved file) and, once per process, starts the usage
     * statistics session, which also registers the page lifecycle tracking.
     */
    public void init(Context context) {
        init(context, "", "");
        // The flag keeps a second init from starting another statistics session.
        if (!StatisticsManager.sessionStarted.get()) {
            StatisticsManager.getInstance(context).startSession(userName, mobile);
        }
    }

    /** Asks the server for the activity of the bean's event and shows its floating banner. */
    public void trigger(Activity activity, HzSDKBean bean) {
        showBanner(activity, bean);
    }

    public void stopShow() {
        dismissBanner();
    }

    public void onActivityPause(Activity activity) {
        // The activity is not passed on.
        onPause();
    }

    public void onActivityResume(Activity activity) {
        // The activity is not passed on.
        onResume();
    }
}
