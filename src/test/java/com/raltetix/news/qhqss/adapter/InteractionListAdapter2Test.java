package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.activity.register.SettingLinkPhone;
import com.raltetix.news.qhqss.bean.interaction.GetApplyDetailsBean;
import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A report (爆料) with its linked articles (InteractionListAdapter2 + ReportGridAdapter). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class InteractionListAdapter2Test {

    @Test
    public void reportRowPicturesCommentNeedsABoundPhoneAndLinkedArticleOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        List<ReportItemsBean> reports = new ArrayList<>(Arrays.asList(gson.fromJson("[{\"ReportID\": 77001, \"RealName\": \"周八\","
                + " \"Title\": \"桥下积水\", \"CreateDateShow\": \"1小时前\", \"ReadQty\": 12, \"ShowCode\": \"030\", \"AuditStatus\": \"2\","
                + " \"Files\": [{\"Url\": \"http://img.example/a.jpg\"}, {\"Url\": \"http://img.example/b.jpg\"}, {\"Url\": \"http://img.example/c.jpg\"}]}]",
                ReportItemsBean[].class)));
        List<GetApplyDetailsBean.OutArticleListBean> articles = new ArrayList<>(Arrays.asList(gson.fromJson(
                "[{\"Id\": 77101, \"Title\": \"积水已排除\", \"PostDateTimeFormat\": \"12-13\", \"ImgSrc\": \"\"}]", GetApplyDetailsBean.OutArticleListBean[].class)));
        InteractionListAdapter2 adapter = new InteractionListAdapter2(activity, reports, articles);
        List<Integer> comments = new ArrayList<>();
        adapter.setCommentListener(comments::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("积水已排除"));
        assertTrue(ScreenTexts.of(root).containsAll(Arrays.asList("周八", "桥下积水", "1小时前", "12", "未通过", "相关报道")));

        GridView grid = list.getChildAt(0).findViewById(R.id.gridview_interaction);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://img.example/c.jpg", preview.getStringArrayListExtra("EXTRA_ALBUM_DATA").get(2));

        View comment = list.getChildAt(0).findViewById(R.id.ll_comment_interaction);
        UserManager.getInstance().setSessionId("token-zhang");
        comment.performClick();
        assertEquals(SettingLinkPhone.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().setLoginInfo("zhangsan", "", 1, "token-zhang", "13800000001");
        comment.performClick();
        assertEquals(Arrays.asList(0), comments);

        ScreenTexts.tap(root, "积水已排除");
        assertTrue(UserManager.getInstance().getNewsIsreadIds().contains("77101"));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
