/*
 * Runs CollectNewsFragment through CollectFragmentTest.open and kept. The fragment lists two
 * collections with TypeValue 4, and the swipe menu removes one of them, leaving the other in both
 * the list and the store.
 */
package com.raltetix.news.qhqss.fragment.collect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的收藏 (news): collected news of TypeValue 4, uncollected through the swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class CollectNewsFragmentTest {

    @Test
    public void listsTheCollectedNewsAndUncollectsThem() {
        BaseFragmentActivity activity = CollectFragmentTest.open(new CollectNewsFragment(), "token-zhang",
                "{\"UserId\": 1, \"TypeValue\": 4, \"TypeIndex\": 9411, \"Id\": 9411, \"Title\": \"新闻收藏一\", \"PostDateTime\": \"2026-12-13 10:00\", \"Url\": \"\", \"ImgSrc\": \"\"}",
                "{\"UserId\": 1, \"TypeValue\": 4, \"TypeIndex\": 9412, \"Id\": 9412, \"Title\": \"新闻收藏二\", \"PostDateTime\": \"2026-12-13 09:00\", \"Url\": \"\", \"ImgSrc\": \"\"}");
        View root = activity.getWindow().getDecorView();
        // The second title shows once the list has loaded.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("新闻收藏二"));
        assertTrue(ScreenTexts.of(root).contains("新闻收藏一"));
        // Swiping the row left reveals the menu, and tapping 取消收藏 removes the row.
        ScreenTexts.swipeLeft(root.findViewById(R.id.create_newlist), "新闻收藏二");
        ScreenTexts.tap(root, "取消收藏");
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("新闻收藏二"));
        assertTrue(ScreenTexts.of(root).contains("新闻收藏一"));
        // The store is checked by TypeIndex: 9412 is removed and 9411 is kept.
        assertFalse(CollectFragmentTest.kept("9412"));
        assertTrue(CollectFragmentTest.kept("9411"));
    }
}
