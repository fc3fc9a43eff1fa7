/*
 * Initialises the SDK, asks it for the app push of one event and checks the intent it starts. It
 * then builds that activity from the same intent and calls the WebView's JavaScript interface the
 * way a page script would. Last it taps the share view and the back view. Every listener callback
 * is appended to one list, so the final check covers which callbacks ran, in what order and how
 * many times. The static session flag is reset before init because, per the test, the close path
 * depends on it.
 */
package com.pelnovik.hezisdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsManager;

/** The activity SDK's push: the stand-in's page for the event opens in H5; its JS share bridge and close work. */
@RunWith(RobolectricTestRunner.class)
public class H5Test {

    @Test
    public void pushOpensTheEventsPageWhoseShareBridgeAndCloseWork() {
        Application app = RuntimeEnvironment.getApplication();
        // Collects callbacks in the order they arrive; the equality check at the end fails on a
        // missing, extra or reordered entry.
        List<String> calls = new ArrayList<>();
        HzSDKBean bean = new HzSDKBean();
        // The expected url at the intent check ends in this event name, e.g. "new_year" gives
        // ".../h5/new_year".
        bean.setEvent("new_year");
        bean.setHzSDKListener(new HzSDKListener() {
            public boolean onWebViewOpen(Context context, String url) {
                return false;
            }

            public void onWebViewShareClick(Context context, String linkUrl, String title, String content, String imgUrl, String callback) {
                calls.add("share " + title + " " + linkUrl);
            }

            public void onWebViewFinish() {
                calls.add("finish");
            }
        });
        StatisticsManager.sessionStarted.set(false);  // a cold start: closing the page brings up the launcher
        // init must come before requestAppPush, which uses the initialised instance.
        HzSDK.getInstance().init(app, "", "");
        HzSDK.getInstance().requestAppPush(app, bean);
        // The push starts the activity only after work on the main looper, so this idles that
        // looper until an intent is queued, for up to ten seconds; peek leaves the intent in the
        // queue for the get below.
        ScreenTexts.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(H5.class.getName(), open.getComponent().getClassName());
        assertEquals("http://stats.example/h5/new_year", open.getStringExtra("url"));

        // Built from the pushed intent so the activity receives the url extra checked above.
        H5 page = Robolectric.buildActivity(H5.class, open).setup().get();
        // The view with id 3 starts hidden; the test expects the bridge call to reveal it and its
        // click to report the share.
        View share = page.findViewById(3);
        assertEquals(View.GONE, share.getVisibility());
        // The bridge is fetched by the name the activity registered it under, "HeziJs", on the
        // first WebView found under the decor view.
        H5.HeziJsBridge bridge = (H5.HeziJsBridge) shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("HeziJs");
        // The listener's entry uses only title and linkUrl from this JSON, so those two fields
        // must reach onWebViewShareClick.
        bridge.onShareClick("{\"title\":\"新年活动\",\"content\":\"c\",\"linkUrl\":\"http://stats.example/s/1\",\"imgUrl\":\"http://stats.example/i.png\"}");
        // Runs what the bridge posted to the main looper before the visibility check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        page.findViewById(1).performClick();  // back: the page closes and the launcher is started
        assertEquals(List.of("share 新年活动 http://stats.example/s/1", "finish"), calls);
        assertTrue(page.isFinishing());
        // The H5 intent was already taken off the queue, so the next started activity is the one
        // launched on close.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order; it returns the first WebView found or null when the tree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
