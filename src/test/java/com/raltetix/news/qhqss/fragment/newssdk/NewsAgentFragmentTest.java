/*
 * Drives the news-agent fragment through Robolectric from feed to detail page to share dialog. It
 * seeds one item into the fake backend's "sdkNews" array and hosts the fragment in
 * BaseFragmentActivity through the static AppConstants.fragmentToShow. It then waits for the feed
 * to render, taps the new row and builds the detail page from the captured intent, and feeds
 * progress values into the web view's chrome client to watch the bar. Finally it taps a share
 * button on the same host and picks a platform in the dialog. The steps must run in this order,
 * because each reads the intent or dialog that the previous tap produced.
 */
package com.raltetix.news.qhqss.fragment.newssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.other.WebViewContentActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** 党媒 (the news SDK's page, as the home grid opens it): its feed rows come from the store, a row opens the detail page whose progress bar fades out when loaded; share reaches the chosen platform. */
@RunWith(RobolectricTestRunner.class)
public class NewsAgentFragmentTest {

    @Test
    public void feedRowsOpenTheDetailWithItsProgressAndShareReachesThePlatform() {
        // The seeded Title is the text that the later waits and taps look for, and Source plus
        // PublishTime make up the row's subtitle.
        TestApplication.backend().store().getAsJsonArray("sdkNews").add(JsonParser.parseString("{Id: 'pm9001', App: 'zhangshangeerduosi', Title: '测试：党媒新稿',"
                + " Source: '测试源', PublishTime: '2026-12-14 07:00', Url: 'http://partymedia.example/a/pm9001', Img: ''}"));
        // This is assigned before buildActivity, which is the only point in this test where the
        // host is created.
        AppConstants.fragmentToShow = new NewsAgentFragment();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra(AppConstants.EXTRA_TITLE, "党媒");
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        View root = host.getWindow().getDecorView();
        // Loading is asynchronous, so the looper is idled until the seeded title is on screen
        // before any text is read.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试：党媒新稿"));
        List<String> shown = ScreenTexts.of(root);
        // The first text comes from data already in the store; the second is Source and
        // PublishTime joined by two spaces.
        assertTrue(shown.containsAll(List.of("乡村振兴示范村建设稳步推进", "测试源  2026-12-14 07:00")));
        // Neither the recommendation heading nor the empty placeholder may show while the feed has
        // items.
        assertFalse(shown.contains("其他应用的推荐") || shown.contains("暂无推荐内容"));
        // Order is checked through indexes in the flattened list of on-screen texts, so the seeded
        // row must come before a preexisting one.
        assertTrue(shown.indexOf("测试：党媒新稿") < shown.indexOf("全市冬季供暖保障工作会议召开")); // newest first

        ScreenTexts.tap(root, "测试：党媒新稿");
        // getNextStartedActivity pops the intent that the tap recorded; nothing is launched, so
        // the detail page is built from that intent by hand.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewContentActivity.class.getName(), detail.getComponent().getClassName());
        WebViewContentActivity page = Robolectric.buildActivity(WebViewContentActivity.class, detail).setup().get();
        WebView web = page.findViewById(R.id.foundation_webview);
        // The SDK WebView wraps a system WebView, and Robolectric's shadow of that inner view
        // records the loaded URL and the chrome client.
        android.webkit.WebView system = (android.webkit.WebView) web.getView();
        assertEquals("http://partymedia.example/a/pm9001", shadowOf(system).getLastLoadedUrl());
        ViewGroup content = (ViewGroup) web.getParent();
        // The progress bar is found as the sibling directly before the web view in their shared
        // parent, so a layout that moves it breaks this lookup.
        ProgressBar bar = (ProgressBar) content.getChildAt(content.indexOfChild(web) - 1);
        shadowOf(system).getWebChromeClient().onProgressChanged(system, 40);
        // A second of idle main-looper time lets posted updates reach the bar before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(system).getWebChromeClient().onProgressChanged(system, 100);
        // At 100 the bar is expected to hide, and three seconds of idle time cover the fade before
        // its visibility is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());

        // This taps the host root again, and the first "分享" found belongs to the topmost row.
        ScreenTexts.tap(root, "分享"); // the newest row's
        View platforms = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenTexts.settle(platforms);
        ScreenTexts.tap(platforms, "微信");
        // The expected toast is the platform name followed by the share_fail string, because the
        // platform's client is absent here.
        assertEquals("WEIXIN" + host.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());  // no WeChat here
    }
}
