/*
 * Hosts CollectActivityFragment in BaseFragmentActivity with a session token and checks it against
 * the backend store. Collections with TypeValue 12 point at seeded activity rows, and the fragment
 * lists those rows. Tapping a row opens it in WebActivity with its Url, and the swipe menu removes
 * one row, which must delete only that collection. With an empty token the screen starts
 * LoginActivity instead. The tall screen qualifier gives the list room for both rows, so they can
 * be found by text.
 */
package com.raltetix.news.qhqss.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 我的活动 / collected: the user's collected activities, opened and uncollected through the swipe menu; signed out → login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollectActivityFragmentTest {

    /**
     * Shared with PartActivityFragmentTest. It resets the login and sets the token, where an empty
     * token means signed out, then appends each activity JSON to the store.
     * AppConstants.pendingFragment is set before the activity is built, so it is already in place
     * when setup() runs the activity's creation.
     */
    static BaseFragmentActivity open(Fragment fragment, String token, String... activities) {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().clearLoginInfo();
        UserManager.getInstance().setSessionId(token);
        for (String a : activities) TestApplication.backend().store().getAsJsonArray("activities").add(JsonParser.parseString(a));
        AppConstants.pendingFragment = fragment;
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    /**
     * True when the store still holds a collection of TypeValue 12 for this activity id. Both
     * fields are compared as strings, so the JSON number 12 matches "12".
     */
    private static boolean collected(String id) {
        for (JsonElement c : TestApplication.backend().store().getAsJsonArray("collections")) {
            JsonObject o = c.getAsJsonObject();
            if ("12".equals(o.get("TypeValue").getAsString()) && id.equals(o.get("TypeIndex").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void listsCollectedActivitiesOpensAndUncollectsThem() {
        // Two collections with TypeValue 12, whose TypeIndex values are the activity ids seeded
        // below.
        for (int id : new int[] {9511, 9512}) {
            TestApplication.backend().store().getAsJsonArray("collections").add(JsonParser.parseString(
                    "{\"UserId\": 1, \"TypeValue\": 12, \"TypeIndex\": " + id + ", \"PostDate\": \"2026-12-13\"}"));
        }
        BaseFragmentActivity activity = open(new CollectActivityFragment(), "token-zhang",
                "{\"ActivityID\": 9511, \"ActivityName\": \"收藏的报名\", \"ActivityType\": 1, \"Url\": \"http://vote/9511\", \"Image\": \"\", \"ActivityAddress\": \"\"}",
                "{\"ActivityID\": 9512, \"ActivityName\": \"收藏的投票\", \"ActivityType\": 0, \"Url\": \"http://vote/9512\", \"Image\": \"\", \"ActivityAddress\": \"\"}");
        View root = activity.getWindow().getDecorView();
        // The second title appearing means the list has loaded.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("收藏的投票"));

        // Tapping a row opens its Url in WebActivity.
        ScreenTexts.tap(root, "收藏的报名");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://vote/9511", web.getStringExtra("Url"));

        // Swiping the row left reveals its menu; tapping 取消收藏 then removes both the row and the
        // collection.
        ScreenTexts.swipeLeft(root.findViewById(R.id.resh_list), "收藏的投票");
        ScreenTexts.tap(root, "取消收藏");
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("收藏的投票"));
        assertTrue(ScreenTexts.of(root).contains("收藏的报名"));
        // Only the collection for 9512 is gone from the store, and the one for 9511 is kept.
        assertFalse(collected("9512"));
        assertTrue(collected("9511"));
    }

    @Test
    public void signedOutUsersAreSentToLogIn() {
        // Empty token and no rows, so the user is signed out.
        BaseFragmentActivity activity = open(new CollectActivityFragment(), "");
        // Login is started with startActivity, not for a result, so peekNextStartedActivity sees
        // it; peek leaves the intent queued for the assert.
        ScreenTexts.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
