package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.bean.mine.ItemsBean;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My interactions (InteractionAdapter, own items): rows, like/comment need a signed-in user with a phone, pictures, share, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class InteractionAdapterTest {

    @Test
    public void rowsLikeSharePreviewAndDelete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsPaperGroupPreferences(activity).setNewsPaperGroup("group-8850-key");
        String row = "{\"InteractionID\": %d, \"RealName\": \"%s\", \"CreateDateShow\": \"刚刚\", \"Address\": \"%s\", \"ReadQty\": 9,"
                + " \"GiveLikeQty\": 3, \"CommentQty\": 2, \"ShowCode\": \"%s\", \"AuditStatus\": \"%s\", \"Content\": \"%s\","
                + " \"ShareUrl\": \"http://share.example/i\", \"Files\": [{\"Url\": \"http://img.example/1.jpg\"}, {\"Url\": \"http://img.example/2.jpg\"}]}";
        List<ItemsBean> items = new ArrayList<>(Arrays.asList(new Gson().fromJson("[" + String.format(row, 76001, "王五", "延吉市", "120", "0", "路灯坏了")
                + "," + String.format(row, 76002, "赵六", "", "100", "1", "河边垃圾") + "," + String.format(row, 76003, "孙七", "", "100", "2", "被拒的") + "]", ItemsBean[].class)));
        InteractionAdapter adapter = new InteractionAdapter(activity, items, true);
        List<Integer> liked = new ArrayList<>();
        List<Integer> deleted = new ArrayList<>();
        adapter.setLikeListener((position, icon, count, isLiked) -> liked.add(position));
        adapter.setDeleteListener(deleted::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("河边垃圾"));
        assertTrue(ScreenTexts.of(root).containsAll(Arrays.asList("王五", "延吉市", "路灯坏了", "赵六", "9", "3")));

        // like: signed out → login screen; signed in without a phone → login dialog; with a phone → the host likes it
        View row0 = list.getChildAt(0);
        row0.findViewById(R.id.ll_zan_interaction).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().setSessionId("token-zhang");
        row0.findViewById(R.id.ll_zan_interaction).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UserManager.getInstance().setLoginInfo("zhangsan", "", 1, "token-zhang", "13800000001");
        row0.findViewById(R.id.ll_zan_interaction).performClick();
        assertEquals(Arrays.asList(0), liked);

        // a picture opens the preview at its index with all pictures
        android.widget.GridView grid = row0.findViewById(R.id.gridview_interaction);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("EXTRA_ALBUM_INDEX", -1));
        assertEquals(2, preview.getStringArrayListExtra("EXTRA_ALBUM_DATA").size());

        // share: pending and refused items can't be shared; a passed one is shared to WeChat and recorded (Share/Share)
        row0.findViewById(R.id.ll_share_interaction).performClick();
        assertEquals("待审核", ShadowToast.getTextOfLatestToast());
        list.getChildAt(2).findViewById(R.id.ll_share_interaction).performClick();
        assertEquals("审核未通过", ShadowToast.getTextOfLatestToast());
        UMShareAPI.setTestShareResult(SHARE_MEDIA.WEIXIN, true);
        list.getChildAt(1).findViewById(R.id.ll_share_interaction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hweixin_click).performClick();
        ScreenTexts.idleUntil(() -> shares("76002") > 0);
        UMShareAPI.setTestShareResult(SHARE_MEDIA.WEIXIN, null);

        // delete asks first, then hands the interaction id to the host
        row0.findViewById(R.id.tv_delete_interaction).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(dialog).contains("确定删除吗？"));
        ScreenTexts.tap(dialog, activity.getString(R.string.confirm));
        assertEquals(Arrays.asList(76001), deleted);
    }

    private static int shares(String id) {
        int n = 0;
        for (JsonElement e : TestApplication.backend().store().getAsJsonArray("shares")) {
            if (e.getAsJsonObject().has("dataKeyID") && id.equals(e.getAsJsonObject().get("dataKeyID").getAsString())) n++;
        }
        return n;
    }
}
