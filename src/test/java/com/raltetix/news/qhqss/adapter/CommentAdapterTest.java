/*
 * Renders one activity comment through CommentAdapter inside a plain activity and checks that the
 * row shows the name, the text and the day. Gson builds the DataBean array from JSON whose
 * PostDate also carries a time. The ListView sits in a vertical LinearLayout so that it has room
 * to bind its row.
 */
package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.bean.AvtivCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Simple comment rows: an activity's comments (CommentAdapter over AvtivCommentBean). */
@RunWith(RobolectricTestRunner.class)
public class CommentAdapterTest {

    @Test
    public void activityCommentRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        AvtivCommentBean.DataBean[] activityComments = gson.fromJson("[{\"UserName\": \"林三\", \"Detail\": \"活动办得好\","
                + " \"PostDate\": \"2026-12-13T08:30:00\"}]", AvtivCommentBean.DataBean[].class);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        ListView first = new ListView(activity);
        first.setAdapter(new CommentAdapter(Arrays.asList(activityComments), activity));
        // Width -1 matches the parent. Height 0 with weight 1 lets the ListView take the page's
        // remaining height, so its row is laid out.
        page.addView(first, new LinearLayout.LayoutParams(-1, 0, 1));
        activity.setContentView(page);
        View root = activity.getWindow().getDecorView();
        // The row binds after the content view is set, so the test waits for the comment text
        // before checking the rest.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("活动办得好"));
        // the activity comment shows its day only
        assertTrue(ScreenTexts.of(root).containsAll(Arrays.asList("林三", "活动办得好", "2026-12-13")));
    }
}
