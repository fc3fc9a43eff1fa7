/*
 * Covers AppUtils helpers: turning an article link inside a page into a started article screen,
 * reading a query parameter, the device id, and formatting durations. The link test uses a plain
 * Activity and a WebView, and reads the started Intent through the shadow.
 */
package com.raltetix.news.qhqss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device/app helpers the screens rest on: article links inside pages, URL parameters, device key, durations. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void articleLinkInAPageOpensThatArticleOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        // The path carries the article id and Title is percent-encoded UTF-8, which the helper
        // decodes into the Article it passes on.
        String link = "http://cms.example/Article/ArticleRead/7831?MediaType=0&Title=%E6%B5%8B%E8%AF%95%E6%A0%87%E9%A2%98";
        // The last argument is the id of the article already shown; 1 differs from 7831, so the
        // link opens.
        assertTrue(AppUtils.handleArticleUrl(activity, page, link, 1));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), open.getComponent().getClassName());
        // The article travels as a Serializable extra under "NEWS_DATA_LIST".
        Article article = (Article) open.getSerializableExtra("NEWS_DATA_LIST");
        assertEquals(7831, article.getId());
        assertEquals("测试标题", article.getTitle());
        // a link to the article already shown opens nothing
        AppUtils.handleArticleUrl(activity, page, link, 7831);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void urlParametersDeviceKeyAndDurations() {
        // The value is decoded twice: %25u4E2D%2520%25u6587 becomes %u4E2D%20%u6587, which becomes
        // 中 文.
        assertEquals("中 文", AppUtils.getUrlParam("a=1&Title=%25u4E2D%2520%25u6587&b=2", "Title"));
        // Keys must match whole, so xTitle does not count and a missing key gives "".
        assertEquals("", AppUtils.getUrlParam("a=1&xTitle=2", "Title"));
        // The activity is created but not set up, since the helper only needs a Context.
        assertEquals("000000000000000", AppUtils.getDeviceId(Robolectric.buildActivity(Activity.class).get()));
        // 65 seconds is 1 minute 5 seconds, and 150 is 2 minutes 30, each part padded to two
        // digits.
        assertEquals("01'05''", AppUtils.formatDuration(65));
        assertEquals("02'30''", AppUtils.formatDuration(150));
    }
}
