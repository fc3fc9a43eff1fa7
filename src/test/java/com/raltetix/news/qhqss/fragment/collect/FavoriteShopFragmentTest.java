/*
 * Checks the favourite-shop list hosted through CollectFragmentTest.open with two stored shop
 * favourites. Both render, a tap opens the shop page with its URL and id, and the swipe menu's
 * 取消收藏 removes only the swiped favourite from the backend.
 */
package com.raltetix.news.qhqss.fragment.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 我的收藏 (shops): favourite shops, opened in the shop page, removed through the swipe menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-h1600dp") // a locale that writes a decimal comma
public class FavoriteShopFragmentTest {

    @Test
    public void listsShopsOpensThemAndRemovesThem() {
        BaseFragmentActivity activity = CollectFragmentTest.open(new FavoriteShopFragment(), "token-zhang",
                "{\"UserId\": 1, \"TypeValue\": 1, \"TypeIndex\": 9431, \"Idx\": 9431, \"Name\": \"店铺收藏一\", \"Image\": \"\", \"Url\": \"http://shop/s9431\", \"Address\": \"北街2号\", \"Grade\": 3, \"Distance\": 2345, \"ImageIco\": \"1,2\", \"PostDate\": \"2026-12-13 10:00\"}",
                "{\"UserId\": 1, \"TypeValue\": 1, \"TypeIndex\": 9432, \"Idx\": 9432, \"Name\": \"店铺收藏二\", \"Image\": \"\", \"Url\": \"http://shop/s9432\", \"Address\": \"南街3号\", \"Grade\": 5, \"Distance\": 50, \"ImageIco\": \"\", \"PostDate\": \"2026-12-13 09:00\"}");
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("店铺收藏二"));
        // Distance 2345 shows as 2.3千米 with a dot even though the German locale writes a decimal
        // comma.
        assertTrue(ScreenTexts.of(root).contains("2.3千米"));
        ScreenTexts.tap(root, "店铺收藏一");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://shop/s9431", open.getStringExtra("INTENT_LINK_URL"));
        // GoodsID carries the shop's id 9431 as a string.
        assertEquals("9431", open.getStringExtra("GoodsID"));
        // The remove action sits in the swipe menu, so the row must be swiped left before 取消收藏 can
        // be tapped.
        ScreenTexts.swipeLeft(root.findViewById(R.id.list_view), "店铺收藏二");
        ScreenTexts.tap(root, "取消收藏");
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("店铺收藏二"));
        assertTrue(ScreenTexts.of(root).contains("店铺收藏一"));
        // Only 9432 may be gone from the backend, and 9431 must still be kept.
        assertFalse(CollectFragmentTest.kept("9432"));
        assertTrue(CollectFragmentTest.kept("9431"));
    }
}
