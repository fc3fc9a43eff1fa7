/*
 * Opens XianCityActivity directly for one seeded subject with sixteen products and checks paging
 * and taps. The first load must show the subject's Detail text and the first fifteen products
 * only. The next page is requested by calling the grid's own scroll listener with
 * SCROLL_STATE_IDLE, fetched by reflection from AbsListView's mOnScrollListener field, and the
 * sixteenth product is then appended. Tapping that product yields a DianPuUrlActivity intent
 * carrying its id and URL.
 */
package com.raltetix.news.qhqss.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;
import com.raltetix.news.qhqss.activity.shop.XianCityActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** One shop subject as TaoChengFragment opens it: its text, its products 15 a page, a tap opens the product. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class XianCityFragmentTest {

    @Test
    public void subjectShowsItsProductsPageByPageAndOpensOne() {
        JsonArray products = TestApplication.backend().store().getAsJsonArray("products");
        TestApplication.backend().store().getAsJsonArray("subjects").add(TaoChengFragmentTest.json(
                "{\"Idx\": 9201, \"Title\": \"测试秒杀\", \"Image\": \"\", \"SortyType\": 2, \"SubImage\": \"\", \"Detail\": \"测试专题说明\"}"));
        // Sixteen products share SubjectId 9201, which is one full page of fifteen plus one.
        for (int i = 1; i <= 16; i++) {
            products.add(TaoChengFragmentTest.json("{\"ProductId\": " + (9200 + i) + ", \"Title\": \"测试商品" + i + "\", \"Url\": \"http://shop/"
                    + (9200 + i) + "\", \"Image\": \"\", \"PresentPrice\": \"1.00\", \"OriginalPrice\": \"2.00\", \"SubjectId\": 9201}"));
        }
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // The intent carries the title and the subject Idx as qTitle and Idx.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), XianCityActivity.class).putExtra("qTitle", "测试秒杀").putExtra("Idx", 9201);
        XianCityActivity activity = Robolectric.buildActivity(XianCityActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试商品15"));
        assertTrue(ScreenTexts.of(root).contains("测试专题说明"));
        // Product 16 belongs to page two, so it must be absent after the first load.
        assertFalse(ScreenTexts.of(root).contains("测试商品16"));

        // the grid stops at its last row: the next page is appended
        GridView grid = root.findViewById(R.id.xian_city_gridview);
        // The listener is read from the framework field rather than produced by a real scroll;
        // without a listener set, this is null and the next line throws.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试商品16"));
        // The adapter now holds both pages, 15 + 1 = 16.
        assertEquals(16, grid.getAdapter().getCount());

        ScreenTexts.tap(root, "测试商品16");
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), product.getComponent().getClassName());
        // GoodsID is the ProductId as text, 9200 + 16 = 9216.
        assertEquals("9216", product.getStringExtra("GoodsID"));
        assertEquals("http://shop/9216", product.getStringExtra("INTENT_LINK_URL"));
    }
}
