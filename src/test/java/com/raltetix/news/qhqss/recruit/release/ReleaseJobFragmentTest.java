package com.raltetix.news.qhqss.recruit.release;

import static org.junit.Assert.assertEquals;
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
import com.raltetix.news.qhqss.recruit.bean.JobBenefitsBean;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;
import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

/** Publishing a job from the recruit page's "发布职位" tab: checks in screen order, pickers, POST PublishJob, form reset. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseJobFragmentTest {
    private HomePageActivity activity;
    private View root;

    /** Taps the picker row and answers it as the picker does: the chosen option, with the options it loaded. */
    private void pick(int row, int id, String name) {
        root.findViewById(row).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(TypeListActivity.class.getName(), picker.getComponent().getClassName());
        JobSimpleDataBean bean = new JobSimpleDataBean();
        bean.setId(id);
        bean.setName(name);
        ArrayList<JobSimpleDataBean> list = new ArrayList<>();
        list.add(bean);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bean", bean).putExtra("isTake", false).putExtra("list", list));
    }

    private void type(int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aCompleteFormIsPublishedAndCleared() {
        new NewsPaperGroupPreferences(RuntimeEnvironment.getApplication()).setNewsPaperGroup("group-8850-key");
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", 0).edit().putLong("companyId", 88).putString("companyName", "测试公司").commit();
        activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        ScreenTexts.tap(root, "发布职位");
        ScreenTexts.idleUntil(() -> root.findViewById(R.id.et_job_name) != null);

        type(R.id.et_job_name, "测试岗位");
        root.findViewById(R.id.tv_release).performClick();
        assertEquals(activity.getString(R.string.recruit_input_person_count), ShadowToast.getTextOfLatestToast());
        type(R.id.et_person_count, "3");
        pick(R.id.ll_education, 2, "本科");
        pick(R.id.ll_experience, 5, "3-5年");
        root.findViewById(R.id.tv_release).performClick();
        assertEquals(activity.getString(R.string.new_please_choose) + activity.getString(R.string.recruit_salary_requirements), ShadowToast.getTextOfLatestToast());
        pick(R.id.ll_salary, 7, "8千-1万");

        root.findViewById(R.id.ll_recruit_position_sell).performClick();
        Intent benefitsPicker = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobBenefitsActivity.class.getName(), benefitsPicker.getComponent().getClassName());
        ArrayList<JobBenefitsBean.DataBean> benefits = new ArrayList<>();
        for (String name : new String[] {"五险一金", "双休"}) {
            JobBenefitsBean.DataBean b = new JobBenefitsBean.DataBean();
            b.setJobLightsPotID(benefits.size() + 1);
            b.setJobLightsPotName(name);
            benefits.add(b);
        }
        shadowOf(activity).receiveResult(benefitsPicker, Activity.RESULT_OK, new Intent().putExtra("bean", (Serializable) benefits).putExtra("isTake", true));
        assertEquals("五险一金/双休", ((TextView) root.findViewById(R.id.tv_job_benefits)).getText().toString());
        type(R.id.et_company_address, "测试路1号");
        type(R.id.et_job_description, "负责测试");
        root.findViewById(R.id.tv_release).performClick(); // signed out: refused, the form stays
        ScreenTexts.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("测试岗位", ((TextView) root.findViewById(R.id.et_job_name)).getText().toString());
        UserManager.getInstance().setSessionId("token-zhang");
        root.findViewById(R.id.tv_release).performClick();

        ScreenTexts.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject job = null;
        for (JsonElement j : TestApplication.backend().store().getAsJsonArray("jobs")) {
            if ("测试岗位".equals(j.getAsJsonObject().get("jobName").getAsString())) job = j.getAsJsonObject();
        }
        assertEquals("1", job.get("UserId").getAsString());
        assertEquals(88, job.get("companyID").getAsInt());
        assertEquals("测试公司", job.get("companyName").getAsString());
        assertEquals(3, job.get("needJobQty").getAsInt());
        assertEquals(2, job.get("minEducationID").getAsInt());
        assertEquals(7, job.get("salaryRangeID").getAsInt());
        assertEquals("3-5年", job.get("workingRange").getAsString());
        assertEquals(2, job.getAsJsonArray("listJobLightsPot").size());
        assertTrue(((TextView) root.findViewById(R.id.et_job_name)).getText().length() == 0);
        assertEquals("测试公司", ((TextView) root.findViewById(R.id.et_company)).getText().toString());
    }
}
