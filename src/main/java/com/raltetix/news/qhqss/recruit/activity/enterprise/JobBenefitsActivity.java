/*
 * Shows the job benefits as a multiple-choice list. The list comes either from the caller's
 * "allBean" extra or, when that extra is missing or empty, from the GetJobBenefits request.
 * Entries named in the "bean" extra start ticked, matched by name. Confirming walks the ticked
 * rows and returns them in "bean", along with isTake and the full list in "allBean", as RESULT_OK.
 */
package com.raltetix.news.qhqss.recruit.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.bean.JobBenefitsBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 职位亮点: ticks the benefits of "allBean" (handed none, it loads them), those of "bean" ticked at
 * start; confirming hands the ticked ones back in "bean" with RESULT_OK; isTake true keeps the
 * caller's full list, false hands the loaded one in "allBean".
 */
public class JobBenefitsActivity extends BaseActivity {

    /**
     * Holds the benefits currently shown, in row order, so row i is all.get(i); it stays empty
     * until show() runs, so confirming before a load returns an empty selection.
     */
    private List<JobBenefitsBean.DataBean> all = new ArrayList<>();
    private boolean isTake;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_benefits);
        PlainScreen.titleBar(this, getString(R.string.act_job_benefits));
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        List<JobBenefitsBean.DataBean> chosen = (List<JobBenefitsBean.DataBean>) extras.getSerializable("bean");
        // True only when "allBean" is a non-empty list; if it is missing or empty, the benefits
        // are loaded from the server instead.
        isTake = extras.getSerializable("allBean") != null && !((List<?>) extras.getSerializable("allBean")).isEmpty();
        final List<String> chosenNames = new ArrayList<>();
        if (chosen != null) {
            // Only names are kept, so ticking compares benefits by their getJobLightsPotName text,
            // not by object.
            for (JobBenefitsBean.DataBean bean : chosen) {
                chosenNames.add(bean.getJobLightsPotName());
            }
        }
        final ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if (isTake) {
            show(listView, (List<JobBenefitsBean.DataBean>) extras.getSerializable("allBean"), chosenNames);
        } else {
            RecruitRequest.send(this, RecruitRequest.api(this).getJobBenefits(RecruitRequest.url("GetJobBenefits"), RecruitRequest.params()),
                    new RecruitRequest.Done<JobBenefitsBean>() {
                        @Override
                        public void onDone(JobBenefitsBean result) {
                            // If the response has no data, the list stays empty.
                            if (result.getData() != null) {
                                show(listView, result.getData(), chosenNames);
                            }
                        }
                    });
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<JobBenefitsBean.DataBean> checked = new ArrayList<>();
                // Collects the ticked rows in list order; for example, rows 0 and 2 ticked out of
                // A, B, C give [A, C].
                for (int i = 0; i < all.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        checked.add(all.get(i));
                    }
                }
                Intent data = new Intent();
                data.putExtra("bean", (Serializable) checked);
                data.putExtra("isTake", isTake);
                // The full list goes back every time: it is the caller's list when isTake is true,
                // otherwise the loaded one.
                data.putExtra("allBean", (Serializable) all);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void show(ListView listView, List<JobBenefitsBean.DataBean> benefits, List<String> chosenNames) {
        // The benefits are copied into a new list, and all takes the new list, so later confirms
        // index the rows being shown.
        all = new ArrayList<>(benefits);
        List<String> names = new ArrayList<>();
        for (JobBenefitsBean.DataBean bean : all) {
            names.add(bean.getJobLightsPotName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.size(); i++) {
            // Rows whose names appear in chosenNames start ticked; for example, chosen [A, C] over
            // A, B, C ticks rows 0 and 2.
            listView.setItemChecked(i, chosenNames.contains(names.get(i)));
        }
    }
}
