/*
 * Drives TalkaboutActivity under Robolectric against the test backend, whose comments table signIn
 * fills before each test. signIn sets the news-paper group and a session id, then adds four
 * comment rows from one template: three with UserId 2 and ToUserId 1, one with the two ids
 * swapped. The tests read the screen through ScreenTexts, tap rows by their text, and check what
 * each tap does: the intent started, the dialog shown, or the second list that appears after
 * switching tabs.
 */
package com.raltetix.news.qhqss.fragment.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.TalkaboutActivity;
import com.raltetix.news.qhqss.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 我的评论 (TalkaboutActivity): comments about me, my own comments, opening the commented item, expired session. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyCommentFragmentTest {

    @Before
    public void signIn() {
        new NewsPaperGroupPreferences(org.robolectric.RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        // The placeholders are filled in order as UserId, ToUserId, Idx, TypeValue, Detail and
        // Url. TableIndex is fixed at 88, and the first test expects that value, not Idx, back as
        // the opened article's id.
        String row = "{\"UserId\": %d, \"ToUserId\": %d, \"Idx\": %d, \"TableIndex\": 88, \"TypeValue\": %d, \"Uid\": \"lisi\","
                + " \"Detail\": \"%s\", \"Title\": \"评论测试稿\", \"Url\": \"%s\", \"PostDate\": \"2026-12-13T08:00:00\"}";
        // TypeValue 4 with a Url that carries a query. The test expects the opened article's url
        // to be only the part before '?'.
        add(String.format(row, 2, 1, 75101, 4, "写得真好", "http://news.example/a.html?MediaType=1&Title=T1&TypeValue=4&ImgSrc="));
        // TypeValue 12. Tapping this row starts WebActivity rather than the article screen.
        add(String.format(row, 2, 1, 75102, 12, "活动不错", "http://act.example/12"));
        // With an empty Url, tapping this row shows a dialog and starts no screen.
        add(String.format(row, 2, 1, 75103, 4, "已删的稿子", ""));
        // The ids are swapped relative to the other rows, so this row is missing from the first
        // list and shows only after switching to the second tab.
        add(String.format(row, 1, 2, 75104, 4, "我的评论内容", ""));
    }

    private static void add(String json) {
        // Parses the row and appends it to the comments array of the backend store, where the
        // activity's load reads it.
        TestApplication.backend().store().getAsJsonArray("comments").add(JsonParser.parseString(json));
    }

    @Test
    public void listsCommentsAboutMeAndMineAndOpensTheCommentedItem() {
        // setup() takes the activity through create, start and resume, so its load begins here.
        // The result arrives later, which is why the next step waits.
        TalkaboutActivity activity = Robolectric.buildActivity(TalkaboutActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits until the list is drawn, because every later check and tap assumes the rows are on
        // screen.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("写得真好"));
        assertTrue(ScreenTexts.of(root).contains("活动不错"));
        assertTrue(!ScreenTexts.of(root).contains("我的评论内容"));

        ScreenTexts.tap(root, "写得真好");
        // getNextStartedActivity removes the intent from the shadow's queue, so each later tap is
        // checked against only its own intent.
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        // The article travels as a Serializable extra. Its url is cut at the query, TypeValue 4
        // comes from the row, and id 88 comes from TableIndex.
        Article opened = (Article) article.getSerializableExtra("NEWS_DATA_LIST");
        assertEquals("http://news.example/a.html", opened.getUrl());
        assertEquals(4, opened.getTypeValue());
        assertEquals(88, opened.getId());
        ScreenTexts.tap(root, "活动不错");
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ScreenTexts.tap(root, "已删的稿子");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((LinearLayout) activity.findViewById(R.id.columnm_linear)).getChildAt(1).performClick();
        // Clicking the second child of the column bar loads the other list, the one where this
        // user is the UserId.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("我的评论内容"));
    }

    @Test
    public void aCommentedArticleUrlWithNoQueryCanBeTapped() {
        // A TypeValue 4 row with TableIndex 89 whose Url has no query string.
        add("{\"UserId\": 2, \"ToUserId\": 1, \"Idx\": 75105, \"TableIndex\": 89, \"TypeValue\": 4, \"Uid\": \"lisi\","
                + " \"Detail\": \"没有参数的稿子\", \"Title\": \"评论测试稿\", \"Url\": \"http://news.example/b.html\", \"PostDate\": \"2026-12-13T09:00:00\"}");
        TalkaboutActivity activity = Robolectric.buildActivity(TalkaboutActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("没有参数的稿子"));
        ScreenTexts.tap(root, "没有参数的稿子"); // no TypeValue or MediaType to build the article from: nothing opens
        // A null result means the tap left the started-activity queue empty.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionSendsToLogin() {
        // Replaces signIn's token-zhang with another id. The test expects the load to end on the
        // login screen.
        UserManager.getInstance().setSessionId("token-gone");
        TalkaboutActivity activity = Robolectric.buildActivity(TalkaboutActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it and
        // check it.
        ScreenTexts.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
