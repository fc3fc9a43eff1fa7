/*
 * Tests the shop home fragment TaoChengFragment, hosted in BaseFragmentActivity through the static
 * AppConstants.pendingFragment. Each test seeds categories, subjects or products into the fake
 * backend and writes System.nanoTime() to the "timeStamps" entry "1". That value decides whether
 * the index is fetched from the server or read from the DAOs. The first test checks the intent
 * from each tappable region, the paging of hot products, and the cached versus the refetched
 * index. The second expands and collapses the category grid. The json helper is also used by the
 * other order tests in this package.
 */
package com.raltetix.news.qhqss.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;
import com.raltetix.news.qhqss.activity.shop.SeachItemActivity;
import com.raltetix.news.qhqss.activity.shop.SuareAct;
import com.raltetix.news.qhqss.activity.shop.TimeQiangActivity;
import com.raltetix.news.qhqss.activity.shop.XianCityActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Taocheng shop home as UrlRouter opens it: index after a new timestamp, kept in the DAOs, taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h9000dp") // the whole page on one screen
public class TaoChengFragmentTest {

    /**
     * getAsJsonObject throws if the parsed text is an array or a primitive rather than an object.
     */
    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private BaseFragmentActivity open() {
        // Each open stores the group key and parks a new fragment instance before building, so
        // every open in a test gets a fresh host.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        AppConstants.pendingFragment = TaoChengFragment.newInstance(true, "淘城", true);
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @Test
    public void shopHomeShowsTheIndexAndOpensWhatIsTapped() {
        JsonObject store = TestApplication.backend().store();
        store.getAsJsonArray("shopClassifies").add(json("{\"Idx\": 9101, \"Name\": \"测试农品\", \"Url\": \"\", \"Image\": \"/c.png\", \"MenuTypeInClassify\": 1}"));
        // The existing subjects are copied aside and the array is emptied, so that the two test
        // subjects come first and the originals are appended after them.
        JsonArray subjects = store.getAsJsonArray("subjects"), others = subjects.deepCopy(); // ours first: the big image
        while (subjects.size() > 0) subjects.remove(0);
        subjects.add(json("{\"Idx\": 9102, \"Title\": \"测试专题\", \"Image\": \"/s.png\", \"SortyType\": 2}"));
        // SortyType 1 makes this subject the flash sale that the left image opens, while 9102 with
        // type 2 opens the subject screen.
        subjects.add(json("{\"Idx\": 9104, \"Title\": \"测试限时抢\", \"Image\": \"/q.png\", \"SortyType\": 1}"));
        subjects.addAll(others);
        store.getAsJsonArray("products").add(json("{\"ProductId\": 9103, \"Title\": \"测试腊肉\", \"Url\": \"http://shop/9103\", \"Image\": \"\","
                + " \"PresentPrice\": \"58.00\", \"OriginalPrice\": \"68.00\", \"IsHot\": true, \"SubjectId\": 9102}"));
        // These twenty extra hot products fill a page of twenty. After a load-more, the wait
        // expects "测试热卖20" to appear twice on screen.
        for (int i = 1; i <= 20; i++) {
            store.getAsJsonArray("products").add(json("{\"ProductId\": " + (9110 + i) + ", \"Title\": \"测试热卖" + i + "\", \"Url\": \"\", \"Image\": \"\","
                    + " \"PresentPrice\": \"1.00\", \"OriginalPrice\": \"2.00\", \"SaledCount\": 3, \"IsHot\": true}"));
        }
        // A fresh nanoTime value differs from any stamp saved earlier, so this open fetches the
        // index from the backend.
        store.getAsJsonObject("timeStamps").addProperty("1", System.nanoTime());

        BaseFragmentActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Seeing the product shows that the index has loaded; the category check follows.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试腊肉"));
        assertTrue(ScreenTexts.of(root).contains("测试农品"));

        ScreenTexts.tap(root, "测试农品");
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuareAct.class.getName(), category.getComponent().getClassName());
        assertEquals(9101, category.getIntExtra("Idx", 0));
        // position is one more than the category's index in the names extra: if "测试农品" sits at
        // index 3, position is 4.
        assertEquals(category.getStringArrayListExtra("names").indexOf("测试农品") + 1, category.getIntExtra("position", 0));

        // first_qimage holds the first subject, 9102, and opens the subject screen with that Idx.
        root.findViewById(R.id.first_qimage).performClick();
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(XianCityActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals(9102, subject.getIntExtra("Idx", 0));

        root.findViewById(R.id.left_image).performClick(); // sort type 1: the flash sale
        Intent flash = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeQiangActivity.class.getName(), flash.getComponent().getClassName());
        assertEquals("测试限时抢", flash.getStringExtra("qTitle"));

        ScreenTexts.tap(root, "测试腊肉");
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(DianPuUrlActivity.class.getName(), product.getComponent().getClassName());
        // GoodsID carries the ProductId as a string, and INTENT_LINK_URL carries the product's
        // Url.
        assertEquals("9103", product.getStringExtra("GoodsID"));
        assertEquals("http://shop/9103", product.getStringExtra("INTENT_LINK_URL"));

        root.findViewById(R.id.rl_search).performClick();
        assertEquals(SeachItemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // loading more asks for the next page of hot products (20 a page)
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).stream().filter("测试热卖20"::equals).count() == 2);

        // same timestamp: the index comes from the DAOs, not the server; a new one fetches it again
        store.getAsJsonArray("shopClassifies").forEach(c -> {
            // Only the store is renamed, so an open with the same timestamp must still show the
            // old name.
            if (c.getAsJsonObject().get("Idx").getAsInt() == 9101) c.getAsJsonObject().addProperty("Name", "测试山货");
        });
        View again = open().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(again).contains("测试腊肉"));
        // One more second of idle time lets any late index refresh land before the test checks
        // that the new name is absent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(ScreenTexts.of(again).contains("测试农品"));
        assertFalse(ScreenTexts.of(again).contains("测试山货"));
        // A new timestamp makes the third open fetch again, so the renamed category appears.
        store.getAsJsonObject("timeStamps").addProperty("1", System.nanoTime());
        View third = open().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(third).contains("测试山货"));
    }

    @Test
    public void shrinkCellTappedAfterExpandingDoesNotCrash() {
        JsonObject store = TestApplication.backend().store();
        // Eight categories are seeded before the wait for the "展开" cell, whose image is then
        // tapped to expand the grid.
        for (int i = 1; i <= 8; i++) {
            store.getAsJsonArray("shopClassifies").add(json("{\"Idx\": " + (9200 + i) + ", \"Name\": \"测试分类" + i + "\", \"Url\": \"\", \"Image\": \"/c.png\", \"MenuTypeInClassify\": 1}"));
        }
        store.getAsJsonObject("timeStamps").addProperty("1", System.nanoTime());
        View root = open().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("展开"));
        ((View) ScreenTexts.find(root, "展开").getParent()).findViewById(R.id.iv_food).performClick();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("收起"));
        // The test passes if tapping "收起" after expanding throws nothing; it asserts nothing else.
        ScreenTexts.tap(root, "收起");
    }
}
