package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.bean.interaction.InteracionMessageResult;
import com.raltetix.news.qhqss.bean.mine.MsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Interaction messages (InteractionMessageAdapter) and notifications (MsgNotificationAdapter). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class InteractionMessageAdapterTest {

    @Test
    public void messagesShowLikesAndCommentsAndNotificationsShowTheReviewResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        InteracionMessageResult messages = gson.fromJson("{\"Data\": {\"Items\": ["
                + "{\"RealName\": \"吴九\", \"CreateDateShow\": \"刚刚\", \"ShowCode\": \"100\", \"Content\": \"我的互动原文\", \"MsgDataType\": \"1\"},"
                + "{\"RealName\": \"郑十\", \"CreateDateShow\": \"昨天\", \"ShowCode\": \"010\", \"Files\": [{\"Url\": \"http://img.example/m.jpg\"}],"
                + " \"MsgDataType\": \"2\", \"CommentContent\": \"说得对\"}]}}", InteracionMessageResult.class);
        List<MsgBean.DataBean> notices = new ArrayList<>(Arrays.asList(gson.fromJson("["
                + "{\"MsgType\": 2, \"Name\": \"爆料审核\", \"CreateDateShow\": \"今天\", \"MyDetail\": \"桥下积水\", \"Detail\": \"已采用\"},"
                + "{\"MsgType\": 3, \"Name\": \"互动审核\", \"CreateDateShow\": \"今天\", \"MyDetail\": \"路灯\", \"Detail\": \"内容不实\"}]", MsgBean.DataBean[].class)));
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        ListView messageList = new ListView(activity);
        messageList.setAdapter(new InteractionMessageAdapter(activity, messages.getData().getItems()));
        page.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1));
        RecyclerView noticeList = new RecyclerView(activity);
        noticeList.setLayoutManager(new LinearLayoutManager(activity));
        MsgNotificationAdapter noticeAdapter = new MsgNotificationAdapter(activity, notices);
        List<Integer> opened = new ArrayList<>();
        noticeAdapter.setOnItemClickListener((view, position) -> opened.add(position));
        noticeList.setAdapter(noticeAdapter);
        page.addView(noticeList, new LinearLayout.LayoutParams(-1, 0, 1));
        activity.setContentView(page);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("内容不实") || ScreenTexts.of(root).contains("[已拒绝]内容不实"));

        List<String> texts = ScreenTexts.of(root);
        assertTrue(texts.containsAll(Arrays.asList("吴九", "我的互动原文", "郑十", "说得对", "爆料审核", "桥下积水", "[已通过]已采用", "[已拒绝]内容不实")));
        // a like shows the like mark instead of a comment text; a picture message shows its picture
        assertTrue(messageList.getChildAt(0).findViewById(R.id.iv_interaction_message_zan).isShown());
        assertFalse(messageList.getChildAt(0).findViewById(R.id.tv_interaction_message_content).isShown());
        assertTrue(messageList.getChildAt(1).findViewById(R.id.iv_interaction_message_image).isShown());

        ScreenTexts.tap(root, "互动审核");
        assertEquals(Arrays.asList(1), opened);
    }
}
