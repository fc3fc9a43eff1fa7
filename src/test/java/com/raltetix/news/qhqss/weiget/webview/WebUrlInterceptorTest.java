/*
 * Feeds URLs one at a time to WebUrlInterceptor.shouldOverrideUrlLoading on a plain activity. Each
 * time it checks either the activity started, read from Robolectric's started-activity queue, or
 * the WebInterceptListener callback made. The return value says whether the interceptor kept the
 * link from loading in the page. App links, newspaper links and foreign schemes return true. A
 * direct video file returns false but still starts a video viewer.
 */
package com.raltetix.news.qhqss.weiget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.qhqss.activity.other.Video;
import com.raltetix.news.qhqss.activity.shop.MyMapActivity;
import com.raltetix.news.qhqss.activity.web.WebviewNewspaper;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The web pages' link rules: app links open their screens, page commands reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class WebUrlInterceptorTest {

    @Test
    public void appLinksOpenTheirScreensAndCommandsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        WebUrlInterceptor interceptor = new WebUrlInterceptor(activity);
        List<String> calls = new ArrayList<>();
        // Each callback appends a marker, and onRequestCall appends the URL itself. The final list
        // therefore shows which links reached which callback, and in what order. onAutoLogin and
        // onAssociateUid are not expected to fire.
        interceptor.setListener(new WebInterceptListener() {
            public void onNeedLogin() { calls.add("login"); }
            public void onAutoLogin(WebView v, String url) { calls.add("auto"); }
            public void onAssociateUid(WebView v, String url) { calls.add("uid"); }
            public void onHomePageUrl() { calls.add("home"); }
            public void onAddLikeCount(String url) { calls.add("like"); }
            public void onRequestCall(String url) { calls.add(url); }
        });

        // GPS_X arrives as longitude and GPS_Y as latitude. The percent-encoded name and address
        // reach the extras decoded.
        assertTrue(interceptor.shouldOverrideUrlLoading(view, "aheading://www.newsapp.example/map?GPS_X=121.5&GPS_Y=31.25&Name=%E4%B9%A6%E5%BA%97&address=Main%20Rd%201"));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(31.25, map.getDoubleExtra("INTENT_LATITUDE", 0), 0);
        assertEquals("书店", map.getStringExtra("INTENT_SHOP_NAME"));
        assertEquals("Main Rd 1", map.getStringExtra("INTENT_SHOP_ADDRESS"));
        // a map link with only the coordinates
        assertTrue(interceptor.shouldOverrideUrlLoading(view, "aheading://www.newsapp.example/map?GPS_X=116.5&GPS_Y=39.9"));
        Intent point = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMapActivity.class.getName(), point.getComponent().getClassName());
        assertEquals(116.5, point.getDoubleExtra("INTENT_LONGITUDE", 0), 0);

        // Everything after the mediaPlayer host is passed on unchanged as the video_url extra.
        assertTrue(interceptor.shouldOverrideUrlLoading(view, "aheading://mediaPlayer/http://media.example/v1.mp4"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media.example/v1.mp4", video.getStringExtra("video_url"));

        assertTrue(interceptor.shouldOverrideUrlLoading(view, "http://www.epaper.example/paper?app=qiancheng"));
        assertEquals(WebviewNewspaper.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertFalse(interceptor.shouldOverrideUrlLoading(view, "http://media.example/clip.MP4"));
        assertEquals("video/*", shadowOf(activity).getNextStartedActivity().getType());

        // These four links are expected to start nothing checked here; each maps to one listener
        // call. The plain home-page URL maps to onHomePageUrl.
        interceptor.shouldOverrideUrlLoading(view, "aheading://needlogin");
        interceptor.shouldOverrideUrlLoading(view, "aheading://addlikecount/12");
        interceptor.shouldOverrideUrlLoading(view, "tel:10086");
        interceptor.shouldOverrideUrlLoading(view, "http://www.newsapp.example/");
        assertEquals(List.of("login", "like", "tel:10086", "home"), calls);

        // another app's scheme is swallowed, nothing opens
        assertTrue(interceptor.shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
