/*
 * Edits the user's online résumé. onCreate finds the views, builds the height and age pickers from
 * their wheel adapters and fills everything from resume. It then asks GetOnlineResume for the
 * stored copy and refills the views when it answers. Saving copies the name, evaluation, height
 * and age from the views back into resume and posts the whole bean as JSON to SaveOnlineResume,
 * then shows the server's message in a toast. resume is the shared state: show() reads it into the
 * views and save() writes the views into it.
 */
package com.raltetix.news.qhqss.recruit.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.adapter.EducationAdapter;
import com.raltetix.news.qhqss.recruit.adapter.WheelNumberAdapter;
import com.raltetix.news.qhqss.recruit.adapter.WorkHistoryAdapter;
import com.raltetix.news.qhqss.recruit.bean.OnlieResumeBean;
import com.raltetix.news.qhqss.recruit.bean.RecruitBaseBean;
import com.raltetix.news.qhqss.recruit.bean.ResumeDetailBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

/**
 * 在线简历: the user's résumé as the server keeps it: name, height and age (number wheels),
 * self evaluation, schools and former jobs; saving posts it back.
 */
public class OnlineResumeActivity extends BaseActivity {

    /**
     * The pickers show these adapters' items but hold only positions into them. show() and save()
     * both translate through the same adapter.
     */
    private final WheelNumberAdapter heights = new WheelNumberAdapter(140, 220);
    private final WheelNumberAdapter ages = new WheelNumberAdapter(16, 65);
    /**
     * Starts as an empty bean so the first show() has something to read before the server answers.
     * Only a non-null answer replaces it.
     */
    private ResumeDetailBean resume = new ResumeDetailBean();
    private EditText nameEdit, evaluationEdit;
    private NumberPicker heightPicker, agePicker;
    private RecyclerView educationList, workList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_resume);
        PlainScreen.titleBar(this, getString(R.string.act_online_resume));
        nameEdit = (EditText) findViewById(R.id.et_resume_name);
        evaluationEdit = (EditText) findViewById(R.id.et_self_evaluation);
        heightPicker = wheel(R.id.np_height, heights);
        agePicker = wheel(R.id.np_age, ages);
        educationList = (RecyclerView) findViewById(R.id.rv_education);
        educationList.setLayoutManager(new LinearLayoutManager(this));
        workList = (RecyclerView) findViewById(R.id.rv_work);
        workList.setLayoutManager(new LinearLayoutManager(this));
        // The save button is wired after this. A save made before the server answers therefore
        // posts the empty bean plus whatever the user typed.
        show();
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        RecruitRequest.send(this, RecruitRequest.api(this).getOnlineResume(RecruitRequest.url("GetOnlineResume"), RecruitRequest.params()),
                new RecruitRequest.Done<OnlieResumeBean>() {
                    @Override
                    public void onDone(OnlieResumeBean result) {
                        if (result.getData() != null) {
                            resume = result.getData();
                            show();
                        }
                    }
                });
    }

    /** A number picker over the wheel adapter's items. */
    private NumberPicker wheel(int id, WheelNumberAdapter adapter) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        // The picker runs over positions 0 to count - 1 and displays the adapter item at each, so
        // its value is a position, not the number itself.
        String[] values = new String[adapter.getItemsCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(adapter.getItem(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        return picker;
    }

    private void show() {
        nameEdit.setText(resume.getPersonalName());
        evaluationEdit.setText(resume.getSelfEvaluationContent());
        // Math.max turns any negative index from indexOf into 0, which selects the first item.
        heightPicker.setValue(Math.max(0, heights.indexOf(resume.getHeight())));
        agePicker.setValue(Math.max(0, ages.indexOf(resume.getAge())));
        // New adapters are made on each call, so the lists follow the resume that show() was
        // called with.
        educationList.setAdapter(new EducationAdapter(this, resume.getListEducation()));
        workList.setAdapter(new WorkHistoryAdapter(this, resume.getListOccupationalHistory()));
    }

    private void save() {
        resume.setPersonalName(nameEdit.getText().toString());
        resume.setSelfEvaluationContent(evaluationEdit.getText().toString());
        // getItem at the picker's position is read back as an Integer, the reverse of what show()
        // set.
        resume.setHeight((Integer) heights.getItem(heightPicker.getValue()));
        resume.setAge((Integer) ages.getItem(agePicker.getValue()));
        // save() itself changes only the four fields above; the school and job lists are sent as
        // they stand in resume.
        RecruitRequest.send(this, RecruitRequest.api(this).postOnlineResume(RecruitRequest.postUrl("SaveOnlineResume"), RecruitRequest.json(resume)),
                new RecruitRequest.Done<RecruitBaseBean<Object>>() {
                    @Override
                    public void onDone(RecruitBaseBean<Object> result) {
                        Toast.makeText(OnlineResumeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
