/*
 * Seeds seven columns of menu type 31 and six type-31 articles straight into the backend store,
 * then opens DoubleCreationActivity twice. The first opening swaps the group's PromotionalGraphics
 * for a test value and checks that the value is saved to the PrefsFile preferences. The finally
 * block puts the original back so the shared store stays as it was. The second opening checks that
 * columns are paged six at a time and that only the newest five articles show. It also checks that
 * tapping a column or an article starts the expected screen with the expected extras.
 */
package com.raltetix.news.qhqss.creation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.creation.activity.CreationColumnActivity;
import com.raltetix.news.qhqss.creation.activity.DoubleCreationActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The creation home in its host: columns of menu type 31 six a page, the latest type-31 articles five a page, the promo image kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CreationHomeFragmentTest {

    @Test
    public void showsColumnsLatestArticlesAndKeepsThePromoImage() {
        JsonObject store = TestApplication.backend().store();
        for (int i = 1; i <= 7; i++) {
            // Columns get Idx 9401 to 9407, so the seventh cannot fit on the first page of six.
            store.getAsJsonArray("menuClassifies").add(JsonParser.parseString("{\"Idx\": " + (9400 + i) + ", \"Name\": \"创作栏目" + i
                    + "\", \"Image\": \"\", \"Url\": \"\", \"MenuTypeInClassify\": 31, \"TypeValue\": 31}"));
        }
        for (int i = 1; i <= 6; i++) {
            // Articles 9411 to 9416 all belong to column 9401, and their post times increase with
            // i. The newest five are therefore 2 to 6, and 创作文章1 falls out of the home list.
            store.getAsJsonArray("articles").add(JsonParser.parseString("{\"Id\": " + (9410 + i) + ", \"Title\": \"创作文章" + i + "\", \"ClassifyIdx\": 9401,"
                    + " \"Type\": 31, \"TypeValue\": 4, \"MediaType\": 0, \"PostDateTime\": \"2099-01-0" + i + " 08:00\", \"Url\": \"\", \"ImgSrc\": \"\"}"));
        }
        JsonObject group = store.getAsJsonArray("newspaperGroups").get(0).getAsJsonObject();
        String promo = group.get("PromotionalGraphics").getAsString();
        // A known value replaces the group's promo image so that the saved preference can be
        // compared with it.
        group.addProperty("PromotionalGraphics", "http://127.0.0.1:9/creation-promo.png");
        try {
            new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
            DoubleCreationActivity activity = Robolectric.buildActivity(DoubleCreationActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("创作文章2") && ScreenTexts.of(root).contains("创作栏目1"));
            assertEquals("http://127.0.0.1:9/creation-promo.png", RuntimeEnvironment.getApplication()
                    .getSharedPreferences("PrefsFile", 0).getString("PromotionalGraphics", ""));
        } finally {
            // Restoring in finally keeps the backend's group unchanged even when an assertion
            // above fails.
            group.addProperty("PromotionalGraphics", promo);
        }
        DoubleCreationActivity activity = Robolectric.buildActivity(DoubleCreationActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("创作文章2") && pager.getAdapter() != null); // two answers
        assertFalse("newest five only", ScreenTexts.of(root).contains("创作文章1"));
        // Counts every type-31 column in the store, including any not seeded here. Pages are
        // columns divided by six, rounded up: seven columns give (7 + 5) / 6 = 2 pages.
        int columns = 0;
        for (com.google.gson.JsonElement c : store.getAsJsonArray("menuClassifies")) {
            if (c.getAsJsonObject().get("MenuTypeInClassify").getAsInt() == 31) columns++;
        }
        assertEquals((columns + 5) / 6, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dot_linear).getVisibility());
        // The first page holds columns 1 to 6 only, so the seventh is not shown yet.
        assertTrue(ScreenTexts.of(root).contains("创作栏目1") && !ScreenTexts.of(root).contains("创作栏目7"));

        ScreenTexts.tap(root, "创作栏目1");
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreationColumnActivity.class.getName(), column.getComponent().getClassName());
        // The column id is passed as a long under columngetId, together with its name and the menu
        // type 31 as flag.
        assertEquals(9401L, column.getLongExtra("columngetId", 0));
        assertEquals("创作栏目1", column.getStringExtra("titlename"));
        assertEquals(31, column.getIntExtra("flag", 0));
        // The column screen lists every article of column 9401, so 创作文章1, left out at home, shows
        // here.
        View list = Robolectric.buildActivity(CreationColumnActivity.class, column).setup().get().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(list).contains("创作文章1"));

        // Tapping the newest article opens it with its own id, 9416.
        ScreenTexts.tap(root, "创作文章6");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9416, ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }
}
