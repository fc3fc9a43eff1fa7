/*
 * Hosts CollectFragment in BaseFragmentActivity after seeding the backend's collections array. It
 * checks the listed titles and removal through the swipe menu. It also checks the signed-out path:
 * LoginActivity is started for a result, and the list reloads once the fragment gets the logged-in
 * result. The static open and kept are package-visible and are reused by the news and product
 * collection tests.
 */
package com.raltetix.news.qhqss.fragment.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的收藏 (articles): the user's collections from the stand-in, uncollected through the swipe menu; signed out → login. */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

    /** Opens the fragment for the token; the store gets the user's collection first. */
    static BaseFragmentActivity open(Fragment fragment, String token, String... collections) {
        // Same setup order as the activity tests: group preference, cleared login, token, store
        // rows, and pendingFragment last, before the activity is built.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().clearLoginInfo();
        UserManager.getInstance().setSessionId(token);
        // This is the store's own array, so appended rows are what the fragment's request reads.
        JsonArray store = TestApplication.backend().store().getAsJsonArray("collections");
        for (String c : collections) store.add(JsonParser.parseString(c));
        AppConstants.pendingFragment = fragment;
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    /**
     * True when any collection in the store has this TypeIndex, whatever its TypeValue or user.
     */
    static boolean kept(String typeIndex) {
        for (com.google.gson.JsonElement c : TestApplication.backend().store().getAsJsonArray("collections")) {
            if (typeIndex.equals(c.getAsJsonObject().get("TypeIndex").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void listsTheCollectionsAndUncollectsThroughTheSwipeMenu() {
        // Two collections with TypeValue 710; the second has the earlier post time.
        View root = open(new CollectFragment(), "token-zhang",
                "{\"UserId\": 1, \"TypeValue\": 710, \"TypeIndex\": 9401, \"Id\": 9401, \"Title\": \"收藏测试一\", \"PostDateTime\": \"2026-12-13 10:00\", \"Url\": \"\", \"ImgSrc\": \"\"}",
                "{\"UserId\": 1, \"TypeValue\": 710, \"TypeIndex\": 9402, \"Id\": 9402, \"Title\": \"收藏测试二\", \"PostDateTime\": \"2026-12-13 09:00\", \"Url\": \"\", \"ImgSrc\": \"\"}")
                .getWindow().getDecorView();
        // The second title appearing means the list has loaded, so the first is then checked
        // directly.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("收藏测试二"));
        assertTrue(ScreenTexts.of(root).contains("收藏测试一"));

        // Swiping the row left reveals 取消收藏, and the tap removes both the row and the store entry.
        ScreenTexts.swipeLeft(root.findViewById(R.id.create_newlist), "收藏测试二");
        ScreenTexts.tap(root, "取消收藏");
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("收藏测试二"));
        assertTrue(ScreenTexts.of(root).contains("收藏测试一"));
        // Only the 9402 entry leaves the store.
        assertFalse(kept("9402"));
        assertTrue(kept("9401"));
    }

    @Test
    public void signedOutUsersAreSentToLogInAndSeeTheListAfterwards() {
        CollectFragment fragment = new CollectFragment();
        // Signed out; the one collection is held under UserId 2.
        BaseFragmentActivity activity = open(fragment, "",
                "{\"UserId\": 2, \"TypeValue\": 710, \"TypeIndex\": 9403, \"Id\": 9403, \"Title\": \"登录后收藏\", \"PostDateTime\": \"2026-12-13\", \"Url\": \"\", \"ImgSrc\": \"\"}");
        // Here login is started for a result, unlike the activity collections; peek leaves the
        // request queued.
        ScreenTexts.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        UserManager.getInstance().setSessionId("token-li"); // the login screen answers 6: the list loads again
        // The new token is set before the result is delivered, so the reload this result triggers
        // runs signed in and brings the title.
        fragment.onActivityResult(100, LoginActivity.RESULT_LOGGED_IN, null);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("登录后收藏"));
    }
}
