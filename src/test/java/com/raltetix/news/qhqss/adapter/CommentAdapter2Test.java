package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.bean.news.BigComment;
import com.raltetix.news.qhqss.bean.news.LayerComment;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A comment thread (CommentAdapter2 with its floors in CommentAdapter3): like, open all floors, reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommentAdapter2Test {

    @Test
    public void threadShowsFloorsLikesOpensAllFloorsAndHandsRepliesToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsPaperGroupPreferences(activity).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        JsonArray store = TestApplication.backend().store().getAsJsonArray("comments");
        JsonArray thread = new JsonArray();
        thread.add(comment(75201, 0, 1, "主楼评论"));
        for (int i = 1; i <= 6; i++) {
            store.add(comment(75201 + i, 75201, 0, "第" + i + "楼"));
            if (i <= 2 || i == 6) thread.add(comment(75201 + i, 75201, 0, "第" + i + "楼"));
        }
        JsonObject main = comment(75201, 0, 1, "主楼评论");
        store.add(main);
        BigComment big = new BigComment();
        big.setLayerCount(7);
        big.setLayerCommentList(new ArrayList<>(Arrays.asList(new Gson().fromJson(thread, LayerComment[].class))));
        List<LayerComment> replies = new ArrayList<>();
        CommentAdapter2 adapter = new CommentAdapter2(new ArrayList<>(Collections.singletonList(big)), activity);
        adapter.setActionListener(replies::add);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("主楼评论"));
        List<String> texts = ScreenTexts.of(root);
        assertTrue(texts.containsAll(Arrays.asList("第1楼", "第2楼", "第6楼", "查看更多回复")));
        assertFalse(texts.contains("第3楼"));

        // like the main floor: the stand-in counts it, the row shows 1 and the server's message
        root.findViewById(R.id.dian_zanimg).performClick();
        ScreenTexts.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, main.get("ZambiaCount").getAsInt());
        assertEquals("1", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.pinlun_shutext)).getText().toString());
        ShadowToast.reset();
        root.findViewById(R.id.dian_zanimg).performClick();
        ScreenTexts.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.pinlun_shutext)).getText().toString());

        // open all floors (GetLayarList), then tap a floor and the main comment: the host gets them to reply to
        ScreenTexts.tap(root, "查看更多回复");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("第4楼"));
        assertTrue(ScreenTexts.of(root).containsAll(Arrays.asList("第3楼", "第5楼", "第6楼")));
        ScreenTexts.tap(root, "第5楼");
        ScreenTexts.tap(root, "主楼评论");
        assertEquals(75206, replies.get(0).getIdx());
        assertEquals(75201, replies.get(1).getIdx());
    }

    private static JsonObject comment(int idx, int parent, int bottom, String detail) {
        return JsonParser.parseString("{\"Idx\": " + idx + ", \"ParentIdx\": " + parent + ", \"IsMostBottom\": " + bottom + ", \"UserIdx\": 2,"
                + " \"UserId\": 2, \"LayerRowNum\": " + (idx - 75200) + ", \"UserName\": \"lisi\", \"Detail\": \"" + detail + "\","
                + " \"ZambiaCount\": 0, \"PostDate\": \"2026-12-13 08:00:00\"}").getAsJsonObject();
    }
}
