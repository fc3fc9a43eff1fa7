/*
 * Opens the city-activity list through UrlRouter under Robolectric and checks its rows, the
 * recycling of a row view, the screen each activity opens, and the cache keyed by a time stamp.
 * The store gets a sign-up activity, a vote activity without an image, and a nanoTime stamp under
 * key 12. Each open() builds a new host from the router's intent, so the second and third screens
 * show what the cache or a refetch gives.
 */
package com.raltetix.news.qhqss.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.active.TouPiaoActivity;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.bean.CityResult;
import com.raltetix.news.qhqss.util.UrlRouter;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 城市活动 as UrlRouter opens it: the list of vote/sign-up activities, kept while the time stamp holds, and their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CityPlayFragmentTest {

    private BaseFragmentActivity open() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.openUrl("aheading://cityactivity/index", from, "");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BaseFragmentActivity.class, next).setup().get();
    }

    @Test
    public void listsActivitiesKeepsThemWhileTheTimeStampHoldsAndOpensThem() {
        JsonObject store = TestApplication.backend().store();
        store.getAsJsonArray("activities").add(JsonParser.parseString("{\"ActivityID\": 9501, \"ActivityName\": \"测试报名活动\", \"ActivityType\": 1,"
                + " \"Url\": \"http://vote/9501\", \"Image\": \"\", \"ActivityAddress\": \"广场\", \"SignLogCount\": 12, \"IsShowPrice\": \"1\", \"Cost\": \"0\", \"Hot\": 1}"));
        store.getAsJsonArray("activities").add(JsonParser.parseString("{\"ActivityID\": 9502, \"ActivityName\": \"测试投票活动\", \"ActivityType\": 0,"
                + " \"Url\": \"http://vote/9502\", \"ActivityAddress\": \"线上\", \"Hot\": 1}")); // no image
        // nanoTime makes the stamp differ from any value stored earlier, so the first open
        // fetches; key 12 is the stamp this list is checked against.
        store.getAsJsonObject("timeStamps").addProperty("12", System.nanoTime());

        BaseFragmentActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试投票活动"));
        // The sign-up row shows its SignLogCount as 12人已报名 and, with Cost "0" and IsShowPrice "1",
        // the 免费 label.
        assertTrue(ScreenTexts.of(root).containsAll(java.util.Arrays.asList("测试报名活动", "12人已报名", "免费")));
        ListView list = root.findViewById(R.id.citypaly_list); // a sign-up row recycled for the vote row drops its count
        int signUpAt = -1, voteAt = -1;
        // The adapter's positions are looked up by name because the order of the two rows is not
        // fixed by the data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((CityResult.Data) list.getAdapter().getItem(i)).getActivityName();
            if (name.equals("测试报名活动")) signUpAt = i;
            if (name.equals("测试投票活动")) voteAt = i;
        }
        // The sign-up row's view is passed as convertView for the vote row, so the adapter itself
        // must hide item_persion when it reuses the view.
        View voteRow = list.getAdapter().getView(voteAt, list.getAdapter().getView(signUpAt, null, list), list);
        assertEquals(View.GONE, voteRow.findViewById(R.id.item_persion).getVisibility());

        ScreenTexts.tap(root, "测试报名活动");
        // The sign-up activity (type 1) opens WebActivity with its id and Url; the vote activity
        // (type 0) opens TouPiaoActivity with its Url as INTENT_LINK_URL.
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(9501, signUp.getIntExtra("Id", 0));
        assertEquals("http://vote/9501", signUp.getStringExtra("Url"));
        ScreenTexts.tap(root, "测试投票活动");
        Intent vote = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouPiaoActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("http://vote/9502", vote.getStringExtra("INTENT_LINK_URL"));

        // same time stamp: the cached page is shown; a new one fetches again
        for (JsonElement a : store.getAsJsonArray("activities")) {
            // The name changes in the store while the stamp stays the same, so the new name can
            // appear only through a refetch.
            if (a.getAsJsonObject().get("ActivityID").getAsInt() == 9502) a.getAsJsonObject().addProperty("ActivityName", "测试投票改名");
        }
        View again = open().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(again).contains("测试报名活动"));
        assertTrue(ScreenTexts.of(again).contains("测试投票活动"));
        assertFalse(ScreenTexts.of(again).contains("测试投票改名"));
        // A new stamp makes the third open fetch again, and it shows the renamed activity.
        store.getAsJsonObject("timeStamps").addProperty("12", System.nanoTime());
        View third = open().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(third).contains("测试投票改名"));
    }
}
