package com.raltetix.news.qhqss.recruit.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.recruit.activity.HomePageActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.AffixResumeActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.DeliveryRecordActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineCompanyActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineInfoActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineJobManagerActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.OnlineResumeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recruit page: its placeholder home (PageFragment), the job seeker's menu and the employer's menu (MineEnterpriseFragment). */
@RunWith(RobolectricTestRunner.class)
public class MineJobFragmentTest {

    private static void assertOpens(HomePageActivity activity, View root, int row, Class<?> screen) {
        root.findViewById(row).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menusOpenTheirScreens() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(ScreenTexts.of(root).contains("第1页"));

        ScreenTexts.tap(root, "求职者");
        ScreenTexts.idleUntil(() -> root.findViewById(R.id.layout2) != null);
        assertOpens(activity, root, R.id.layout, OnlineResumeActivity.class);
        assertOpens(activity, root, R.id.layout1, AffixResumeActivity.class);
        assertOpens(activity, root, R.id.layout2, DeliveryRecordActivity.class);

        ScreenTexts.tap(root, "企业");
        ScreenTexts.idleUntil(() -> root.findViewById(R.id.ll_job_manager) != null);
        assertOpens(activity, root, R.id.ll_mine_info, MineInfoActivity.class);
        assertOpens(activity, root, R.id.ll_mine_company, MineCompanyActivity.class);
        assertOpens(activity, root, R.id.ll_job_manager, MineJobManagerActivity.class);
    }
}
