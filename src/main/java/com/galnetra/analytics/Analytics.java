package com.galnetra.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.galnetra.analytics.report.ReportStorage;
import com.galnetra.analytics.report.submit.ReportUploader;
import com.galnetra.analytics.util.Log2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade of the analytics SDK. Calls block on the network: make them off the main thread.
 */
public final class Analytics {
    /**
     * Holds the application context, not the caller's, so an Activity passed to init is not kept
     * alive.
     */
    private static Context appContext;
    private static ReportUploader uploader;

    private Analytics() {
    }

    /**
     * Points the SDK at the options' host and uploads the reports queued by earlier runs.
     */
    public static synchronized void init(Context context, AnalyticsOptions options) {
        Context app = context.getApplicationContext();
        // getApplicationContext can return null for some contexts; then the given one is used.
        appContext = app != null ? app : context;
        // Logging stays off unless the options ask for debug, since the Builder defaults debug to
        // false.
        Log2.enabled = options.isDebug();
        // A null or empty host keeps the default collector host of AppConstants.Urls.
        if (!TextUtils.isEmpty(options.getHost())) {
            AppConstants.Urls.setHost(options.getHost());
        }
        // Must run before the uploader starts, or ReportQueue.getBatches sees no context and
        // returns empty batches.
        ReportQueue.init(appContext);
        uploader = new ReportUploader(appContext);
        uploader.upload(false);
    }

    /**
     * Reports one event: {"event", "time" (ms), "params"}. An immediate report is sent at once and
     * queued as prioritized when that fails; others are queued for the next upload. Ignored before
     * init.
     */
    public static void track(String event, Map<String, String> params, boolean immediate) {
        // uploader is set only by init, so events tracked before it are lost, not queued.
        if (uploader == null) {
            Log2.w("Analytics", "not initialised, event dropped: " + event);
            return;
        }
        String content;
        try {
            JSONObject report = new JSONObject();
            report.put("event", event);
            report.put("time", System.currentTimeMillis());
            report.put("params", new JSONObject(params));
            content = report.toString();
        } catch (JSONException e) {
            Log2.e("Analytics", "bad event " + event, e);
            return;
        }
        // An immediate send that fails falls through and is queued as PRIORITIZED.
        if (immediate && uploader.sendReport(content)) {
            return;
        }
        ReportStorage.save(appContext, content,
                immediate ? ReportQueue.ReportPriority.PRIORITIZED : ReportQueue.ReportPriority.NORMAL);
    }
}
