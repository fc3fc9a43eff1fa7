/*
 * Publishes a job from the recruit home's "发布职位" tab, signed in, after choosing a company from the
 * employer menu. The form is filled step by step, with publish tapped at points where a field is
 * still missing to check the toast for the first gap in screen order. Picker rows open
 * TypeListActivity; pick() and the benefits step hand the picker's result back with receiveResult,
 * since nothing returns it automatically. After a refused attempt with no session, a signed-in
 * publish writes the job to the backend's store, clears the form but keeps the company, and the
 * job shows on the home list and in job management.
 */
package com.raltetix.news.qhqss.recruit.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltetix.news.config.R;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.recruit.activity.HomePageActivity;
import com.raltetix.news.qhqss.recruit.activity.enterprise.JobBenefitsActivity;
import com.raltetix.news.qhqss.recruit.activity.enterprise.TypeListActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineCompanyActivity;
import com.raltetix.news.qhqss.recruit.activity.mine.MineJobManagerActivity;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a job from the recruit page's "发布职位" tab: the company, the pickers, checks in screen order, POST PublishJob, form reset, the job listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReleaseJobFragmentTest {
    /**
     * Shared with the helpers; the test assigns both before calling any of them.
     */
    private HomePageActivity activity;
    private View root;

    /** Opens the screen the tap started and returns it once it shows the text. */
    private Activity open(Class<? extends Activity> screen, String shows) {
        // Consumes the queued Intent, so each tap that starts a screen is read once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        ScreenTexts.idleUntil(() -> ScreenTexts.of(opened.getWindow().getDecorView()).contains(shows));
        return opened;
    }

    /** Taps the picker row, taps the option in the picker, hands the picker's answer back; the answer's isTake. */
    private boolean pick(int row, String name) {
        root.findViewById(row).performClick();
        // peek leaves the Intent queued for open() to consume while keeping it here as the request
        // receiveResult answers.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        Activity picker = open(TypeListActivity.class, name);
        ScreenTexts.tap(picker.getWindow().getDecorView(), name);
        // Tapping an option finishes the picker, which is why its result can be read next.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the form's onActivityResult, just as returning from the
        // picker would.
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent().getBooleanExtra("isTake", false);
    }

    private void type(int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aCompleteFormIsPublishedClearedAndListed() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        UserManager.getInstance().setSessionId("token-zhang");
        activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        ScreenTexts.tap(root, "发布职位");
        ScreenTexts.idleUntil(() -> root.findViewById(R.id.et_company) != null);
        // The company field starts empty until one is chosen under the employer menu.
        assertEquals("", ((TextView) root.findViewById(R.id.et_company)).getText().toString()); // no company chosen yet
        ScreenTexts.tap(root, "企业");
        ScreenTexts.idleUntil(() -> root.findViewById(R.id.ll_mine_company) != null);
        root.findViewById(R.id.ll_mine_company).performClick();
        Activity companies = open(MineCompanyActivity.class, "测试公司\n月湖区站江路1号");
        ScreenTexts.tap(companies.getWindow().getDecorView(), "测试公司\n月湖区站江路1号");
        ScreenTexts.tap(companies.getWindow().getDecorView(), "确定");
        // The chosen company's id is kept in the "PrefsFile" preferences, mode 0 being private;
        // the form reads it back below.
        assertEquals(88, activity.getSharedPreferences("PrefsFile", 0).getLong("companyId", 0));

        ScreenTexts.tap(root, "发布职位"); // shown again, the form takes the company
        ScreenTexts.idleUntil(() -> "测试公司".equals(((TextView) root.findViewById(R.id.et_company)).getText().toString()));
        type(R.id.et_job_name, "测试岗位");
        // Job name is filled but head count is not, so the first check to fail is the head-count
        // one.
        ScreenTexts.tap(root, "发布");
        assertEquals(activity.getString(R.string.recruit_input_person_count), ShadowToast.getTextOfLatestToast());
        type(R.id.et_person_count, "3");
        assertFalse(pick(R.id.ll_education, "硕士")); // loaded by the picker
        assertTrue(pick(R.id.ll_education, "本科")); // then handed the options it loaded
        // Experience, like education on its first pick, loads its own options.
        assertFalse(pick(R.id.ll_experience, "3-5年"));
        ScreenTexts.tap(root, "发布");
        // Head count, education and experience are set, so the next gap is salary; its toast joins
        // two strings.
        assertEquals(activity.getString(R.string.new_please_choose) + activity.getString(R.string.recruit_salary_requirements), ShadowToast.getTextOfLatestToast());
        pick(R.id.ll_salary, "8千-1万");

        root.findViewById(R.id.ll_recruit_position_sell).performClick();
        Intent started = shadowOf(activity).peekNextStartedActivity();
        Activity benefits = open(JobBenefitsActivity.class, "包吃住");
        ScreenTexts.tap(benefits.getWindow().getDecorView(), "五险一金");
        ScreenTexts.tap(benefits.getWindow().getDecorView(), "双休");
        ScreenTexts.tap(benefits.getWindow().getDecorView(), "确定");
        // Benefits return through receiveResult like the pickers, and the chosen items are joined
        // with "/".
        shadowOf(activity).receiveResult(started, shadowOf(benefits).getResultCode(), shadowOf(benefits).getResultIntent());
        assertEquals("五险一金/双休", ((TextView) root.findViewById(R.id.tv_job_benefits)).getText().toString());
        type(R.id.et_company_address, "测试路1号");
        type(R.id.et_job_description, "负责测试");
        // An empty session makes the next publish fail; the form must keep its contents.
        UserManager.getInstance().setSessionId("");
        ScreenTexts.tap(root, "发布"); // signed out: refused, the form stays
        // Waits for the progress dialog of the refused attempt to close before checking the form.
        ScreenTexts.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("测试岗位", ((TextView) root.findViewById(R.id.et_job_name)).getText().toString());
        UserManager.getInstance().setSessionId("token-zhang");
        ScreenTexts.tap(root, "发布");

        ScreenTexts.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store may hold other jobs, so the new one is found by name.
        JsonObject job = null;
        for (JsonElement j : TestApplication.backend().store().getAsJsonArray("jobs")) {
            if ("测试岗位".equals(j.getAsJsonObject().get("jobName").getAsString())) job = j.getAsJsonObject();
        }
        // The job carries the publisher's id as the string "1" and the company id saved in
        // preferences.
        assertEquals("1", job.get("UserId").getAsString());
        assertEquals(88, job.get("companyID").getAsInt());
        assertEquals("测试公司", job.get("companyName").getAsString());
        assertEquals(3, job.get("needJobQty").getAsInt());
        // These are the ids the pickers returned for 本科 and 8千-1万, while experience is stored as
        // its text.
        assertEquals(2, job.get("minEducationID").getAsInt());
        assertEquals(7, job.get("salaryRangeID").getAsInt());
        assertEquals("3-5年", job.get("workingRange").getAsString());
        // Two benefits were chosen, so two entries.
        assertEquals(2, job.getAsJsonArray("listJobLightsPot").size());
        // A successful publish clears the job fields but keeps the chosen company.
        assertTrue(((TextView) root.findViewById(R.id.et_job_name)).getText().length() == 0);
        assertEquals("测试公司", ((TextView) root.findViewById(R.id.et_company)).getText().toString());

        // The home list picks up the new job with its head count, experience, education and
        // company.
        ScreenTexts.tap(root, "首页");
        ScreenTexts.idleUntil(() -> ScreenTexts.of(root).contains("测试岗位"));
        assertTrue(ScreenTexts.of(root).containsAll(java.util.Arrays.asList("3人", "3-5年", "本科", "测试公司")));
        ScreenTexts.tap(root, "企业");
        root.findViewById(R.id.ll_job_manager).performClick();
        open(MineJobManagerActivity.class, "测试岗位");
    }
}
