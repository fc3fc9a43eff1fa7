/*
 * Tests the subscription fragment in BaseFragmentActivity with a session token set and IsTemp 0 in
 * UserManager. It seeds a column, a follow of that column by user 1, one article in the column and
 * one elsewhere. It checks that only the followed article is listed and that tapping it records
 * its id among the read ids. The header links are tried next, and the last part switches
 * UserManager state to show what the my-subscriptions link does for a guest and for an empty
 * session. UserManager is reached through getInstance, so each change carries into the steps after
 * it.
 */
package com.raltetix.news.qhqss.fragment.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZSTActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.subscribe.MySubscribeActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The subscription tab: the feed of the followed columns, the recommended grid and its links. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeFragmentTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void feedOfFollowedColumnsAndTheHeaderLinks() {
        JsonObject store = TestApplication.backend().store();
        // Id and Idx are both 92301: the follow names the column by the string "92301" and the
        // followed article names it by ClassifyIdx.
        store.getAsJsonArray("channels").add(json("{\"Id\": 92301, \"Idx\": 92301, \"Name\": \"测试订阅号\", \"ImageUrl\": \"\", \"TypeValue\": 4}"));
        store.getAsJsonArray("follows").add(json("{\"UserId\": 1, \"Kind\": \"service\", \"Id\": \"92301\"}"));
        store.getAsJsonArray("articles").add(json("{\"Id\": 92302, \"Title\": \"测试：订阅的文章\", \"ClassifyIdx\": 92301, \"ImgSrc\": \"\","
                + " \"Type\": 1, \"TypeValue\": 4, \"PostDateTime\": \"2026-12-14 09:00\", \"Url\": \"\"}"));
        // This article's ClassifyIdx matches no followed column, so it must stay out of the feed.
        store.getAsJsonArray("articles").add(json("{\"Id\": 92303, \"Title\": \"测试：未订阅的文章\", \"ClassifyIdx\": 92399, \"ImgSrc\": \"\","
                + " \"PostDateTime\": \"2026-12-14 09:00\"}"));
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        UserManager.getInstance().setIsTemp(0);

        AppConstants.pendingFragment = new SubscribeFragment();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Both the article and the column name must render before any tap.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试：订阅的文章") && ScreenTexts.of(root).contains("测试订阅号"));
        assertFalse(ScreenTexts.of(root).contains("测试：未订阅的文章"));
        ShadowActivity shadow = shadowOf(activity);

        ScreenTexts.tap(root, "测试：订阅的文章");
        assertNotNull(shadow.getNextStartedActivity());
        // Read ids are kept in one string with a comma after each id, hence the check for
        // "92302,".
        assertTrue(UserManager.getSettings().getNewsIsreadIds().contains("92302,"));

        ScreenTexts.tap(root, "测试订阅号");
        // The column screen receives the column id under SERVICEID.
        Intent column = shadow.getNextStartedActivity();
        assertEquals(YingtanZWHActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(92301, column.getIntExtra("SERVICEID", 0));

        root.findViewById(R.id.ll_subscribe_more).performClick();
        assertEquals(YingtanZSTActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.ll_my_subscribe).performClick();
        assertEquals(MySubscribeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // a guest gets the login dialog, nobody signed in the login screen
        UserManager.getInstance().setIsTemp(1);
        // With the guest flag set, the link shows a dialog and starts nothing.
        root.findViewById(R.id.ll_my_subscribe).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UserManager.getInstance().setIsTemp(0);
        // With the guest flag off and the session emptied, the same tap goes to the login screen
        // instead.
        UserManager.getInstance().setSessionId("");
        root.findViewById(R.id.ll_my_subscribe).performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
