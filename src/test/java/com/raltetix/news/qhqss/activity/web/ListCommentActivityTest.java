/*
 * Reaches the comment list for a local-life notice through the life screen and its detail web
 * view, then checks how threaded comments are shown and changed. comment seeds rows into the
 * backend's comments array, stored finds a stored comment by its text, and send fills in and
 * submits the latest comment dialog. The checks cover the collapsed thread, a like counted only
 * once, expanding all layers, refusing blank text, a new top-level comment and a reply that joins
 * its thread.
 */
package com.raltetix.news.qhqss.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivity;
import com.raltetix.news.qhqss.activity.other.YingtanLifeActivityTest;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** A local-life notice's comments: threads with their layers, likes, all layers, a new comment and a reply; empty ones refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ListCommentActivityTest {

    /**
     * LayerRowNum is idx minus 9851, so the head 9851 gets 0 and replies 9852 to 9857 get 1 to 6.
     * The seconds digit of PostDate is idx % 10, so 9853 ends in 3. ParentIdx 0 marks a thread
     * head, and TypeIndex is the item being commented on.
     */
    private static void comment(int idx, int item, int parent, String detail) {
        YingtanLifeActivityTest.add("comments", "{Idx: " + idx + ", TypeValue: 3, TypeIndex: " + item + ", ParentIdx: " + parent + ", UserId: 2, UserIdx: 2,"
                + " UserName: 'lisi', HeadImg: '', Detail: '" + detail + "', ZambiaCount: 0, LayerRowNum: " + (idx - 9851) + ", PostDate: '2026-12-13 08:00:0" + (idx % 10) + "'}");
    }

    /**
     * Returns the first stored comment whose Detail equals the text, or null when there is none.
     */
    private static JsonObject stored(String detail) {
        for (JsonElement c : TestApplication.backend().store().getAsJsonArray("comments")) {
            if (detail.equals(c.getAsJsonObject().get("Detail").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }

    /**
     * Works on whichever dialog is latest, so a comment dialog must have been opened just before.
     */
    private static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_getcontent)).setText(text);
        dialog.findViewById(R.id.videosend_comments).performClick();
    }

    @Test
    public void commentsShowTheirLayersTakeLikesAndNewCommentsAndReplies() throws Exception {
        // Runs the other test class's setup to get the same life-screen state before seeding
        // comments.
        new YingtanLifeActivityTest().setUp();
        comment(9851, 9831, 0, "主楼评论");
        // Six replies go to head 9851 on item 9831. The head seeded next is on item 9832 and must
        // not show for this notice.
        for (int i = 1; i <= 6; i++) comment(9851 + i, 9831, 9851, "第" + i + "楼");
        comment(9859, 9832, 0, "别的评论");
        YingtanLifeActivity life = YingtanLifeActivityTest.life();
        ScreenTexts.tap(YingtanLifeActivityTest.shows(life, "测试：开锁"), "测试：开锁");
        YingtanLifeDetailWebview page = YingtanLifeActivityTest.next(life, YingtanLifeDetailWebview.class);
        YingtanLifeActivityTest.loaded(page);
        WebView web = page.findViewById(R.id.webview);
        // Handing this URL to the detail page's web client is expected to start the comment list.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.examplenews.example/");
        ListCommentActivity comments = YingtanLifeActivityTest.next(page, ListCommentActivity.class);
        View root = YingtanLifeActivityTest.shows(comments, "主楼评论");
        List<String> texts = ScreenTexts.of(root);
        // A collapsed thread shows layers 1, 2 and 6 with a link for more replies, while 3 to 5
        // stay hidden.
        assertTrue(texts.containsAll(Arrays.asList("第1楼", "第2楼", "第6楼", "查看更多回复")));
        assertFalse(texts.contains("第3楼") || texts.contains("别的评论"));

        // like the thread's comment: the stand-in counts it once
        ListView list = comments.findViewById(R.id.lv);
        // The first child of the list is the thread head's row, so its like button is the one
        // being tapped.
        list.getChildAt(0).findViewById(R.id.dian_zanimg).performClick();
        ScreenTexts.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, stored("主楼评论").get("ZambiaCount").getAsInt());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.pinlun_shutext)).getText().toString());
        // Clearing the toasts lets the next wait see only the toast from the second like.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.dian_zanimg).performClick();
        ScreenTexts.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());

        ScreenTexts.tap(root, "查看更多回复");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).containsAll(Arrays.asList("第3楼", "第4楼", "第5楼")));

        ScreenTexts.tap(root, "写评论…");
        // Text made only of spaces counts as empty and is refused.
        send("  ");
        assertEquals(comments.getString(R.string.act_comment_empty), ShadowToast.getTextOfLatestToast());
        ScreenTexts.tap(root, "写评论…");
        send("新的评论");
        YingtanLifeActivityTest.shows(comments, "新的评论");
        JsonObject mine = stored("新的评论");
        // A new comment is stored against the notice's item 9831, with ParentIdx 0 as a thread
        // head, under the session user's id 1.
        assertEquals("9831", mine.get("TypeIndex").getAsString());
        assertEquals(0, mine.get("ParentIdx").getAsInt());
        assertEquals("1", mine.get("UserId").getAsString());

        ScreenTexts.tap(root, "第6楼"); // a reply to a layer joins its thread, shown as its last layer
        // Tapping a layer opens the dialog with a hint naming that layer's author.
        assertEquals("回复 lisi", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_getcontent)).getHint().toString());
        send("回复第6楼");
        YingtanLifeActivityTest.shows(comments, "回复第6楼");
        assertEquals(9851, stored("回复第6楼").get("ParentIdx").getAsInt());
        // The reply takes the thread head 9851 as its parent and LayerRowNum 7, one past the last
        // layer 6.
        assertEquals(7, stored("回复第6楼").get("LayerRowNum").getAsInt());
    }
}
