package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.bean.interaction.ReportDetailResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Report detail: its pictures (ReportDetailGridAdapter), follow-ups (ReportFollowAdapter) and comments (ReportCommentAdapter). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ReportFollowAdapterTest {

    @Test
    public void detailShowsPicturesFollowUpsAndComments() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDetailResult.DataBean data = new Gson().fromJson("{\"Data\": {\"ReportInfo\": {\"Files\": [{\"Url\": \"http://img.example/1.jpg\"},"
                + " {\"Url\": \"http://img.example/2.jpg\"}]}, \"ReportFollowList\": {\"Items\": ["
                + "{\"RealName\": \"记者甲\", \"CreateDateShow\": \"昨天\", \"Content\": \"已联系有关部门\"},"
                + "{\"RealName\": \"记者乙\", \"CreateDateShow\": \"今天\", \"Content\": \"\", \"Img\": \"http://img.example/f.jpg\"}]},"
                + " \"CommentList\": {\"Items\": [{\"RealName\": \"网友丙\", \"CreateDateShow\": \"刚刚\", \"CommentContent\": \"点赞效率\"}]}}}",
                ReportDetailResult.class).getData();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        GridView grid = add(page, new GridView(activity), new ReportDetailGridAdapter(activity, data.getReportInfo().getFiles()));
        ListView follows = add(page, new ListView(activity), new ReportFollowAdapter(activity, data.getReportFollowList().getItems()));
        add(page, new ListView(activity), new ReportCommentAdapter(activity, data.getCommentList().getItems()));
        activity.setContentView(page);
        View root = activity.getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("点赞效率"));
        assertTrue(ScreenTexts.of(root).containsAll(Arrays.asList("记者甲", "昨天", "已联系有关部门", "记者乙", "网友丙", "刚刚")));

        // two or four pictures take the large cell; the picture-only follow-up hides its text and opens its picture
        assertTrue(grid.getChildAt(0).findViewById(R.id.iv_gridview_item6) != null);
        View pictureOnly = follows.getChildAt(1);
        assertFalse(pictureOnly.findViewById(R.id.tv_follow_content).isShown());
        pictureOnly.findViewById(R.id.iv_follow_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.example/f.jpg"), preview.getStringArrayListExtra("EXTRA_ALBUM_DATA"));
    }

    private static <T extends AbsListView> T add(LinearLayout page, T list, ListAdapter adapter) {
        list.setAdapter(adapter);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return list;
    }
}
