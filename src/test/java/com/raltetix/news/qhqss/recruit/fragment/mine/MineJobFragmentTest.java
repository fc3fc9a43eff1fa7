/*
 * Opens the recruit HomePageActivity signed in, then drives its job-seeker and employer menus,
 * starting each menu screen from the Intent the row tap queued. open() consumes that Intent,
 * builds the target with it so its extras arrive, and waits for a known text. The job-seeker test
 * edits and saves the online résumé, uploads a PDF written to external storage and lists delivery
 * records, checking the backend's store after each write. The employer test checks personal info,
 * the job list's colours for live versus taken-down jobs, and the résumés one job received.
 */
package com.raltetix.news.qhqss.recruit.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.recruit.activity.HomePageActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.AffixResumeActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.DeliveryRecordActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineInfoActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineJobManagerActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.OnlineResumeActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The recruit page's job-seeker menu (MineJobFragment) and employer menu (MineEnterpriseFragment): the screens they open and their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MineJobFragmentTest {
    private HomePageActivity home;
    private View root;

    /**
     * The session and group key must be set before the activity is built, since its menus load
     * signed-in data on setup.
     */
    @Before
    public void openAsZhang() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        root = home.getWindow().getDecorView();
    }

    /** Taps the menu row, opens the screen it started and waits until it shows the text. */
    private static Activity open(Activity from, View row, Class<? extends Activity> screen, String shows) {
        // The click must come first: it queues the Intent that getNextStartedActivity then
        // consumes.
        row.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the queued Intent passes its extras; setup runs the screen through create,
        // start and resume.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(opened.getWindow().getDecorView()).contains(shows));
        return opened;
    }

    @Test
    public void jobSeekerScreensShowAndKeepTheirRows() throws Exception {
        ScreenTexts.tap(root, "求职者");
        // layout2 appearing shows the job-seeker menu has been inflated; its row ids are looked up
        // only after that.
        ScreenTexts.idleUntil(() -> root.findViewById(R.id.layout2) != null);
        // layout is the online-résumé row, layout1 the attachment row and layout2 the delivery
        // records.
        Activity resume = open(home, root.findViewById(R.id.layout), OnlineResumeActivity.class, "江西师范大学");
        View screen = resume.getWindow().getDecorView();
        assertTrue(ScreenTexts.of(screen).containsAll(Arrays.asList("2010-09 - 2014-06", "脱产 本科 计算机", "鹰潭日报社", "传媒  江西 鹰潭 月湖", "新闻编辑")));
        // The height picker counts from 140, so a picker value of 35 means 175cm.
        assertEquals(175, 140 + ((NumberPicker) screen.findViewById(R.id.np_height)).getValue());
        ((TextView) screen.findViewById(R.id.et_self_evaluation)).setText("善于沟通");
        ((NumberPicker) screen.findViewById(R.id.np_age)).setValue(31 - 16);
        // Saving sends the edited text and the picker values with their offsets added back, so the
        // age picker set to 15 is stored as 31.
        ScreenTexts.tap(screen, "保存");
        ScreenTexts.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The signed-in user's résumé is the second entry of the resumes array.
        JsonObject kept = TestApplication.backend().store().getAsJsonArray("resumes").get(1).getAsJsonObject();
        assertEquals("善于沟通", kept.get("selfEvaluationContent").getAsString());
        assertEquals(31, kept.get("age").getAsInt());
        assertEquals(175, kept.get("height").getAsInt());
        // The education list loaded from the store must survive the save unchanged.
        assertEquals("江西师范大学", kept.getAsJsonArray("listEducation").get(0).getAsJsonObject().get("schoolName").getAsString());

        // The PDF is written under external storage before the attachment screen opens, so that
        // screen can list it.
        File doc = new File(Environment.getExternalStorageDirectory(), "简历/张三简历.pdf");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "PDF 张三".getBytes(StandardCharsets.UTF_8));
        Activity affix = open(home, root.findViewById(R.id.layout1), AffixResumeActivity.class, "还没有上传附件简历");
        ScreenTexts.tap(affix.getWindow().getDecorView(), "张三简历.pdf");
        // The upload stamp shows today's date, so the expected text is built from LocalDate.now()
        // rather than a fixed value.
        ScreenTexts.idleUntil(() -> ScreenTexts.of(affix.getWindow().getDecorView()).contains("已上传：张三简历.pdf（" + java.time.LocalDate.now() + "）"));
        JsonObject file = TestApplication.backend().store().getAsJsonArray("resumeFiles").get(0).getAsJsonObject();
        // The file arrives Base64-encoded; flag 0 is the default decoding.
        assertEquals("PDF 张三", new String(Base64.decode(file.get("fileContent").getAsString(), 0), StandardCharsets.UTF_8));

        Activity records = open(home, root.findViewById(R.id.layout2), DeliveryRecordActivity.class, "化验员");
        // The records screen joins company type, size and trade with a bare "|", unlike the home
        // list's " | ".
        assertTrue(ScreenTexts.of(records.getWindow().getDecorView()).containsAll(Arrays.asList("5千-8千", "鹰潭铜业", "国企|1000人以上|有色金属", "3人")));
    }

    @Test
    public void employerScreensShowTheirRowsAndTheResumesAJobReceived() {
        ScreenTexts.tap(root, "企业");
        ScreenTexts.idleUntil(() -> root.findViewById(R.id.ll_job_manager) != null);
        // Info shows name, phone and company count on separate lines within one text.
        open(home, root.findViewById(R.id.ll_mine_info), MineInfoActivity.class, "姓名：张三\n手机：13800000001\n公司：1家");

        Activity jobs = open(home, root.findViewById(R.id.ll_job_manager), MineJobManagerActivity.class, "安卓开发");
        View screen = jobs.getWindow().getDecorView();
        // Grey text marks the taken-down job, dark text a live one.
        assertEquals(jobs.getResources().getColor(R.color.color_999999), ((TextView) ScreenTexts.find(screen, "测试实习生")).getCurrentTextColor()); // taken down
        assertEquals(jobs.getResources().getColor(R.color.color_222222), ((TextView) ScreenTexts.find(screen, "安卓开发")).getCurrentTextColor());
        // The row is the title TextView's parent; tapping it from the job list opens the same
        // activity class again, now listing the résumés that job received.
        Activity resumes = open(jobs, (View) ScreenTexts.find(screen, "安卓开发").getParent(), MineJobManagerActivity.class, "李四");
        assertTrue(ScreenTexts.of(resumes.getWindow().getDecorView()).containsAll(Arrays.asList("安卓开发 收到的简历", "165cm/26岁", "3年", "踏实肯干")));
        ScreenTexts.tap(resumes.getWindow().getDecorView(), "李四");
        // The dialog may not exist yet when polling starts, so the null check guards the read;
        // joining the texts lets the match span several views.
        ScreenTexts.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("江西理工大学 本科 冶金工程"));
    }
}
