/*
 * Exercises the first tab of 人才招聘 on a 1600dp-tall screen: the job list as first loaded, the 学历要求
 * filter picked from its drop-down, the company list under the same filter, and delivering a
 * résumé from a job's dialog twice. The filter choice persists across the 职位/公司 switch, and its
 * label shows the current choice, which is tapped again to reopen the drop-down. Drop-down text is
 * read through popup(), the last window added.
 */
package com.raltetix.news.qhqss.recruit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.recruit.activity.HomePageActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 人才招聘's first tab: the open jobs and the companies hiring, the filters, delivering a résumé. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RecruitHomeFragmentTest {

    /** The window shown last: the filter's drop-down. */
    private static View popup() {
        // Returns the newest root view, which is the drop-down while it is open.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    @Test
    public void listsJobsAndCompaniesAsTheFiltersPickAndDelivers() {
        // Signed with the group key and signed in, because delivering a résumé needs a session.
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        View root = Robolectric.buildActivity(HomePageActivity.class).setup().get().getWindow().getDecorView();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("冶炼工程师"));
        // Each string is how a row renders: salary range, head count and the company's type, size
        // and trade joined by " | ".
        assertTrue(ScreenTexts.of(root).containsAll(java.util.Arrays.asList("安卓开发", "化验员", "8千-1万", "2人", "鹰潭铜业", "国企 | 1000人以上 | 有色金属")));
        assertFalse(ScreenTexts.of(root).contains("测试实习生")); // not published

        ScreenTexts.tap(root, "学历要求");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(popup()).contains("硕士"));
        // The first option is expected to be 不限, which clears the filter.
        assertEquals("不限", ScreenTexts.of(popup()).get(0));
        ScreenTexts.tap(popup(), "本科");
        // With 本科 picked, 化验员 and 安卓开发 drop out while 冶炼工程师 stays, and the label now reads 本科.
        ScreenTexts.idleUntil(() -> !ScreenTexts.of(root).contains("化验员"));
        assertTrue(ScreenTexts.of(root).contains("冶炼工程师"));
        assertFalse(ScreenTexts.of(root).contains("安卓开发"));
        assertTrue(ScreenTexts.of(root).contains("本科"));

        // The company list keeps the 本科 filter: 测试公司 stays hidden and the hiring summary counts
        // only matching jobs.
        ScreenTexts.tap(root, "公司");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("热招：冶炼工程师等1个职位"));
        assertFalse(ScreenTexts.of(root).contains("测试公司")); // its jobs ask for 大专
        // The filter's label now shows 本科, so that text is what reopens the drop-down.
        ScreenTexts.tap(root, "本科");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(popup()).contains("不限"));
        ScreenTexts.tap(popup(), "不限");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试公司"));
        // Picking 不限 restores the label to 学历要求.
        assertTrue(ScreenTexts.of(root).contains("学历要求"));

        ScreenTexts.tap(root, "职位");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("冶炼工程师"));
        // The same job is delivered twice: the first answer is success, the second reports it was
        // already delivered.
        for (String answer : new String[] {"投递成功", "已经投递过该职位"}) {
            ScreenTexts.tap(root, "冶炼工程师");
            // getLatestDialog returns the dialog the row tap just showed, so it is read right
            // after the tap.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ScreenTexts.idleUntil(() -> ScreenTexts.of(dialog).contains("负责冶炼工艺"));
            ScreenTexts.tap(dialog, "投递简历");
            ScreenTexts.idleUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The figure includes rows the store held before this test, so it depends on the seed data
        // as well as on the two attempts.
        assertEquals(3, TestApplication.backend().store().getAsJsonArray("deliveries").size());
    }
}
