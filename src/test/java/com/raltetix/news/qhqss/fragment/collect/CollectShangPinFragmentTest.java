/*
 * Runs CollectShangPinFragment through CollectFragmentTest.open with two product collections of
 * TypeValue 2. Tapping a product must open DianPuUrlActivity with the product's Url and Idx. The
 * swipe menu then removes one product from the list and the store, while the other stays.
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

/** 我的收藏 (products): collected products, opened in the shop page, uncollected through the swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class CollectShangPinFragmentTest {

    @Test
    public void listsProductsOpensThemAndUncollects() {
        // Each row carries Idx, the product id that the opened page receives.
        BaseFragmentActivity activity = CollectFragmentTest.open(new CollectShangPinFragment(), "token-zhang",
                "{\"UserId\": 1, \"TypeValue\": 2, \"TypeIndex\": 9421, \"Idx\": 9421, \"Title\": \"商品收藏一\", \"Image\": \"\", \"Url\": \"http://shop/9421\", \"MerchantsTitle\": \"测试店\", \"PresentPrice\": \"9.90\", \"PostDate\": \"2026-12-13 10:00\"}",
                "{\"UserId\": 1, \"TypeValue\": 2, \"TypeIndex\": 9422, \"Idx\": 9422, \"Title\": \"商品收藏二\", \"Image\": \"\", \"Url\": \"http://shop/9422\", \"MerchantsTitle\": \"测试店\", \"PresentPrice\": \"19.90\", \"PostDate\": \"2026-12-13 09:00\"}");
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("商品收藏二"));
        // Tapping the first product starts the shop page.
        ScreenTexts.tap(root, "商品收藏一");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://shop/9421", open.getStringExtra("INTENT_LINK_URL"));
        // Idx is a number in the JSON but arrives as a String extra.
        assertEquals("9421", open.getStringExtra("GoodsID"));
        // This fragment's list has the id list_view, not create_newlist as in the other collection
        // lists.
        ScreenTexts.swipeLeft(root.findViewById(R.id.list_view), "商品收藏二");
        ScreenTexts.tap(root, "取消收藏");
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("商品收藏二"));
        assertTrue(ScreenTexts.of(root).contains("商品收藏一"));
        // 9422 is gone from the store and 9421 is kept.
        assertFalse(CollectFragmentTest.kept("9422"));
        assertTrue(CollectFragmentTest.kept("9421"));
    }
}
