/*
 * Opens the 爆料 page under the main screen's 互动 tab, checks the reports it lists from the backend
 * store, then opens one report's detail. The detail must show its pictures and comments, a second
 * page of follow-ups, and a picture-only follow-up that opens its picture in PreviewImageActivity.
 * Before the screen opens, a video-play analytics event is sent and the test waits for an
 * analyticsUploads entry in the store, so the list is checked while that upload sits beside the
 * reports. A report id the store lacks must end in the server's message as a toast.
 */
package com.raltetix.news.qhqss.fragment.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.activity.interaction.ReportDetailActivity;
import com.raltetix.news.qhqss.util.AnalyticsManager;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Tab 互动, page 爆料: the reports from the store; a report's pictures, comments and follow-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ReportListFragmentTest {

    @Test
    public void reportsListAndARowOpensPicturesCommentsAndFollowUps() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        // Only the event's arrival in the store is checked below.
        AnalyticsManager.getInstance().sendPlayVideo(RuntimeEnvironment.getApplication(), "http://cms.example/a/7781", "http://media.example/v7781.mp4", "target-7781");
        ScreenTexts.idleUntil(() -> { // a played video's upload is kept apart from the reports
            // The store is read under the backend object's lock, so the check does not race
            // whatever writes the upload.
            synchronized (TestApplication.backend()) {
                return TestApplication.backend().store().has("analyticsUploads");
            }
        });
        // Built only after the upload is in the store.
        TransactionMainTabAct main = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        View screen = main.getWindow().getDecorView();
        main.findViewById(R.id.main_tab3).performClick();
        ScreenTexts.settle(screen);
        // 爆料 is a page of the 互动 tab; settle lets the switch finish before the wait below.
        ScreenTexts.tap(screen, "爆料");
        ScreenTexts.settle(screen);
        ScreenTexts.idleUntil(() -> ScreenTexts.of(screen).contains("公交站牌损坏"));
        // Each row's label joins name and time with two spaces; times show as relative or
        // month-day text.
        assertTrue(ScreenTexts.of(screen).containsAll(Arrays.asList("小区门口道路积水", "钱八  昨天", "孙七  12月10日")));
        // No label may contain the text null, which concatenating a null field into a string would
        // print.
        assertFalse(ScreenTexts.of(screen).toString().contains("null"));

        ScreenTexts.tap(screen, "小区门口道路积水");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started activities, so the detail is built here from that
        // intent.
        Activity detail = Robolectric.buildActivity(ReportDetailActivity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        // Waits for a comment on the first page before the other checks.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(page).contains("点赞效率"));
        assertTrue(ScreenTexts.of(page).containsAll(Arrays.asList("爆料详情", "下雨后积水没过脚踝", "网友丙", "刚刚")));
        // The follow-up text is not on screen while the first page shows.
        assertFalse(ScreenTexts.of(page).contains("已联系有关部门"));
        GridView pictures = detail.findViewById(R.id.gv_detail_files);
        assertEquals(2, pictures.getAdapter().getCount());
        assertTrue(pictures.getChildAt(0).findViewById(R.id.iv_gridview_item6) != null); // two pictures: the large cell

        // the second page: follow-ups; the picture-only one hides its text and opens its picture
        ScreenTexts.tap(page, "跟进");
        ScreenTexts.settle(page);
        // After switching to 跟进, the follow-ups' authors, text and time are shown.
        assertTrue(ScreenTexts.of(page).containsAll(Arrays.asList("记者甲", "已联系有关部门", "记者乙", "今天")));
        // The follow-up ListView is the ViewPager's second child; the cast relies on both pages
        // being attached.
        ListView follows = (ListView) ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vp_report_detail)).getChildAt(1);
        View pictureOnly = follows.getChildAt(1);
        // The picture-only follow-up hides its text view, so isShown is false.
        assertFalse(pictureOnly.findViewById(R.id.tv_follow_content).isShown());
        pictureOnly.findViewById(R.id.iv_follow_image).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets just that one picture.
        assertEquals(Arrays.asList("http://img.example/images/blue.png"), preview.getStringArrayListExtra("EXTRA_ALBUM_DATA"));

        // Id 1 is not in the store; only the toast is checked, so the controller is not kept.
        Robolectric.buildActivity(ReportDetailActivity.class, new Intent().putExtra("ReportID", 1)).setup();
        ScreenTexts.idleUntil(() -> "该爆料不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
