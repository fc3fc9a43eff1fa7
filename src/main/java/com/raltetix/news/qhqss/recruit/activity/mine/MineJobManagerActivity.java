/*
 * Serves two lists from one screen, chosen by whether the intent carries a JobID extra. Without
 * it, onCreate loads the employer's published jobs with GetMineJobs, and tapping a job starts this
 * same activity with that job's id and name. With it, the résumés received for that job are loaded
 * with GetResumeList instead. Tapping a résumé calls showResume, which fetches the full résumé and
 * shows it as text in a dialog. Both modes share the page parameters and the RecyclerView set up
 * at the start of onCreate.
 */
package com.raltetix.news.qhqss.recruit.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.adapter.MineJobAdapter;
import com.raltetix.news.qhqss.recruit.adapter.ResumeAdapter;
import com.raltetix.news.qhqss.recruit.bean.EducationExperienceBean;
import com.raltetix.news.qhqss.recruit.bean.MineJobManageBean;
import com.raltetix.news.qhqss.recruit.bean.OccupationalHistoryBean;
import com.raltetix.news.qhqss.recruit.bean.RecruitBaseBean;
import com.raltetix.news.qhqss.recruit.bean.ResumeDetailBean;
import com.raltetix.news.qhqss.recruit.bean.ResumeListBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位管理: the jobs the employer published; tapping one opens this screen again for the résumés
 * that job received ("JobID", "jobName"), and tapping a résumé shows it.
 */
public class MineJobManagerActivity extends BaseActivity {

    /**
     * Rows for the job mode. Only one of jobs and resumes is filled in any one instance, since the
     * intent fixes the mode.
     */
    private final List<MineJobManageBean.DataBean.ItemsBean> jobs = new ArrayList<>();
    private final List<ResumeListBean.DataBean.ItemsBean> resumes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_list);
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // A new HashMap is built from the params call so that JobID can be put into it. Both modes
        // ask for page 1 with 20 per page, passed as strings, and nothing here requests later
        // pages.
        Map<String, Object> params = new HashMap<String, Object>(RecruitRequest.params("PageIndex", "1", "PageSize", "20"));
        if (getIntent().hasExtra("JobID")) {
            PlainScreen.titleBar(this, getIntent().getStringExtra("jobName") + " " + getString(R.string.recruit_received_resumes));
            // The id is read as a long with 0 as the default, which matches the long that the job
            // mode puts. An extra stored as another type would read as 0.
            params.put("JobID", getIntent().getLongExtra("JobID", 0));
            final ResumeAdapter adapter = new ResumeAdapter(this, resumes);
            adapter.setListener(new ResumeAdapter.OnResumeClickListener() {
                @Override
                public void onItemClick(long microResumeID, String resumeDetailUrl, String personalName, String evaluation) {
                    showResume(microResumeID);
                }
            });
            listView.setAdapter(adapter);
            RecruitRequest.send(this, RecruitRequest.api(this).getResumeList(RecruitRequest.url("GetResumeList"), params),
                    new RecruitRequest.Done<ResumeListBean>() {
                        @Override
                        public void onDone(ResumeListBean result) {
                            if (result.getData() != null && result.getData().getItems() != null) {
                                resumes.addAll(result.getData().getItems());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
            // Ends onCreate here, so the job-list setup below runs only when there is no JobID.
            return;
        }
        PlainScreen.titleBar(this, getString(R.string.act_job_manager));
        final MineJobAdapter adapter = new MineJobAdapter(this, jobs);
        adapter.setListener(new MineJobAdapter.JobSelectListener() {
            @Override
            public void OnItemSelect(int publishStatus, String url, long id, String jobName, String des) {
                startActivity(new Intent(MineJobManagerActivity.this, MineJobManagerActivity.class)
                        .putExtra("JobID", id).putExtra("jobName", jobName));
            }
        });
        listView.setAdapter(adapter);
        RecruitRequest.send(this, RecruitRequest.api(this).getMineJobs(RecruitRequest.url("GetMineJobs"), params),
                new RecruitRequest.Done<MineJobManageBean>() {
                    @Override
                    public void onDone(MineJobManageBean result) {
                        if (result.getData() != null && result.getData().getItems() != null) {
                            jobs.addAll(result.getData().getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fetches one résumé by id and shows it in an AlertDialog titled with the person's name. The
     * message starts with a line such as 175cm/28岁, followed by the work time and salary range.
     * Then come the self evaluation, one line per school and one line per former job, each group
     * under its section title.
     */
    private void showResume(long microResumeID) {
        RecruitRequest.send(this, RecruitRequest.api(this).getResumeDetail(RecruitRequest.url("GetResumeDetail"),
                RecruitRequest.params("MicroResumeID", String.valueOf(microResumeID))), new RecruitRequest.Done<RecruitBaseBean<ResumeDetailBean>>() {
            @Override
            public void onDone(RecruitBaseBean<ResumeDetailBean> result) {
                ResumeDetailBean resume = result.getData();
                if (resume == null) {
                    return;
                }
                StringBuilder text = new StringBuilder(resume.getHeight() + "cm/" + resume.getAge() + "岁  " + resume.getWorkTime()
                        + "  " + resume.getSalaryRangeName() + "\n" + resume.getSelfEvaluationContent() + "\n\n" + getString(R.string.recruit_education_history));
                // Each school adds a line of the form begin - end school education major, joined
                // by single spaces.
                for (EducationExperienceBean school : resume.getListEducation()) {
                    text.append("\n").append(school.getBeginDate()).append(" - ").append(school.getEndDate()).append(" ")
                            .append(school.getSchoolName()).append(" ").append(school.getEducationName()).append(" ").append(school.getMajorName());
                }
                text.append("\n\n").append(getString(R.string.recruit_work_history));
                // Each former job adds begin - end company job, then a full-width colon before the
                // job content.
                for (OccupationalHistoryBean work : resume.getListOccupationalHistory()) {
                    text.append("\n").append(work.getBeginDate()).append(" - ").append(work.getEndDate()).append(" ")
                            .append(work.getCompanyName()).append(" ").append(work.getJobName()).append("：").append(work.getJobContent());
                }
                // The confirm button has no listener, so pressing it only dismisses the dialog.
                new AlertDialog.Builder(MineJobManagerActivity.this).setTitle(resume.getPersonalName()).setMessage(text)
                        .setPositiveButton(R.string.act_confirm, null).show();
            }
        });
    }
}
