/*
 * Collects a job posting from form fields and picker screens, then posts it as JSON to a recruit
 * API. Three picker rows open TypeListActivity and the benefits row opens JobBenefitsActivity, all
 * with request code 1, so the field requestType, set just before each launch, tells
 * onActivityResult which text view, id and cached list to update. The company id and name are read
 * from the fragment's preferences when the views are built and again each time the fragment is
 * shown. submit checks the fields in form order, copies the chosen benefits into lightsPots, and
 * then publishJob sends the request and clears the form when the response code is 0.
 */
package com.raltetix.news.qhqss.recruit.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.BaseBean;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.recruit.activity.enterprise.JobBenefitsActivity;
import com.raltetix.news.qhqss.recruit.activity.enterprise.TypeListActivity;
import com.raltetix.news.qhqss.recruit.bean.JobBenefitsBean;
import com.raltetix.news.qhqss.recruit.bean.JobLightsPot;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;
import com.raltetix.news.qhqss.recruit.bean.PublishJobBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.Dialogs;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleaseJobFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout backLayout;
    private LinearLayout educationLayout,experienceLayout,salaryLayout;
    private TextView educationText,experienceText,salaryText;
    private TextView releaseButton,benefitsText;
    private EditText jobNameEdit, personCountEdit,companyAddressEdit,descriptionEdit;
    private TextView companyText;

    private Dialog loadingDialog;

    private JobSimpleDataBean educationBean,experienceBean,salaryBean;

    //职位标签（福利）的集合
    private ArrayList<JobLightsPot> lightsPots;

    //部分上传的数据只需要某些id
    private int educationId = -1, experienceId = -1, salaryId = -1;

    //用来区分TypeListActivity是哪个列表项返回的数据
    private int requestType;

    /**
     * Option lists cached per picker. Each is passed to TypeListActivity as "datas" and refilled
     * from its "list" result when "isTake" comes back false. A later opening of the same picker
     * therefore gets the options already returned, and on the first opening the list is empty.
     */
    private ArrayList<JobSimpleDataBean> educationList,experienceList,salaryList;

    /**
     * benefitsBeans holds the benefits chosen now, and allBenefitsBeans caches the full set
     * returned by JobBenefitsActivity. Both are handed back to that screen on its next launch.
     */
    private List<JobBenefitsBean.DataBean> benefitsBeans = new ArrayList<>();
    private List<JobBenefitsBean.DataBean> allBenefitsBeans = new ArrayList<>();

    /**
     * Defaults to 0, and companyName to an empty string, when the preferences hold no entry. An
     * empty name shows as empty companyText, which submit rejects first.
     */
    private long companyId;
    private String companyName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the view.
        return inflater.inflate(R.layout.fragment_release, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout inflated in onCreateView, which runs before this callback,
        // so it is non-null here.
        initViews(getView());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again as a tab: the company may have been chosen (MineCompanyActivity) meanwhile.
        if (!hidden) {
            companyId = preferences.getLong("companyId", 0);
            companyName = preferences.getString("companyName", "");
            companyText.setText(companyName);
        }
    }

    /**
     * Reads the company from preferences, creates the loading dialog and empty caches, binds every
     * view and registers this fragment as the click listener. It runs once, from
     * onActivityCreated. onHiddenChanged writes to companyText and so depends on it having been
     * bound here.
     */
    private void initViews(View v){
        companyId = preferences.getLong("companyId", 0);
        companyName = preferences.getString("companyName", "");
        lightsPots = new ArrayList<>();
        loadingDialog = new Dialogs.ConfirmDialogBuilder(getActivity())
                .createLoadingDialog(getActivity());

        educationList = new ArrayList<>();
        experienceList = new ArrayList<>();
        salaryList = new ArrayList<>();

        backLayout = (LinearLayout) v.findViewById(R.id.ll_interaction_back);
        educationLayout = (LinearLayout) v.findViewById(R.id.ll_education);
        experienceLayout = (LinearLayout) v.findViewById(R.id.ll_experience);
        salaryLayout = (LinearLayout) v.findViewById(R.id.ll_salary);
        educationText = (TextView) v.findViewById(R.id.tv_education);
        experienceText = (TextView) v.findViewById(R.id.tv_experience);
        salaryText = (TextView) v.findViewById(R.id.tv_salary);
        releaseButton = (TextView) v.findViewById(R.id.tv_release);
        companyText = (TextView) v.findViewById(R.id.et_company);
        jobNameEdit = (EditText) v.findViewById(R.id.et_job_name);
        personCountEdit = (EditText) v.findViewById(R.id.et_person_count);
        companyAddressEdit = (EditText) v.findViewById(R.id.et_company_address);
        descriptionEdit = (EditText) v.findViewById(R.id.et_job_description);
        benefitsText = (TextView) v.findViewById(R.id.tv_job_benefits);

        backLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        // The benefits row is not kept in a field because only its click is needed.
        v.findViewById(R.id.ll_recruit_position_sell).setOnClickListener(this);

        companyText.setText(companyName);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.ll_interaction_back:
                getActivity().finish();
                break;
            case R.id.ll_education:
                // All four launches use request code 1, so this value, not the code, is what
                // onActivityResult uses to route the result. Each picker also sends its own title
                // and "type" extra.
                requestType = 1;
                intent = new Intent(getActivity(), TypeListActivity.class);
                intent.putExtra("typeName", getString(R.string.recruit_academic_requirements));
                intent.putExtra("type", 1003);
                intent.putParcelableArrayListExtra("datas", educationList);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_experience:
                requestType = 2;
                intent = new Intent(getActivity(), TypeListActivity.class);
                intent.putExtra("typeName", getString(R.string.recruit_work_experience));
                intent.putExtra("type", 1004);
                intent.putParcelableArrayListExtra("datas", experienceList);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_salary:
                requestType = 3;
                intent = new Intent(getActivity(), TypeListActivity.class);
                intent.putExtra("typeName", getString(R.string.recruit_salary_requirements));
                intent.putExtra("type", 1005);
                intent.putParcelableArrayListExtra("datas", salaryList);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_recruit_position_sell:
                requestType = 4;
                intent = new Intent(getActivity(), JobBenefitsActivity.class);
                Bundle bundle = new Bundle();
                // benefitsBeans and allBenefitsBeans are created as ArrayList, which is
                // Serializable, so these casts succeed at runtime.
                bundle.putSerializable("bean", (Serializable) benefitsBeans);
                bundle.putSerializable("allBean", (Serializable) allBenefitsBeans);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_release:
                submit();
                break;
        }

    }

    /**
     * Validates in form order and stops at the first empty field with a toast, so only one message
     * shows per tap. Picker fields are judged by their text views, which only onActivityResult
     * fills and only a successful publish clears.
     */
    public void submit(){
        if(TextUtils.isEmpty(companyText.getText().toString())){
            ToastUtil.makeText(getActivity(), R.string.recruit_input_company_name).show();
            return;
        }

        if(TextUtils.isEmpty(jobNameEdit.getText().toString())){
            ToastUtil.makeText(getActivity(), R.string.recruit_input_job_name).show();
            return;
        }
        if(TextUtils.isEmpty(personCountEdit.getText().toString())){
            ToastUtil.makeText(getActivity(), R.string.recruit_input_person_count).show();
            return;
        }
        if(TextUtils.isEmpty(educationText.getText().toString())){
            ToastUtil.makeText(getActivity(), getString(R.string.new_please_choose) + getString(R.string.recruit_academic_requirements)).show();
            return;
        }
        if(TextUtils.isEmpty(experienceText.getText().toString())){
            ToastUtil.makeText(getActivity(), getString(R.string.new_please_choose) + getString(R.string.recruit_work_experience)).show();
            return;
        }
        if(TextUtils.isEmpty(salaryText.getText().toString())){
            ToastUtil.makeText(getActivity(), getString(R.string.new_please_choose) + getString(R.string.recruit_salary_requirements)).show();
            return;
        }
        if(TextUtils.isEmpty(benefitsText.getText().toString())){
            ToastUtil.makeText(getActivity(), getString(R.string.new_please_choose) + getString(R.string.recruit_position_sell)).show();
            return;
        }

        if(TextUtils.isEmpty(companyAddressEdit.getText().toString())){
            ToastUtil.makeText(getActivity(), R.string.recruit_input_company_address).show();
            return;
        }
        if(TextUtils.isEmpty(descriptionEdit.getText().toString())){
            ToastUtil.makeText(getActivity(), R.string.recruit_input_job_description).show();
            return;
        }

        // Rebuilds lightsPots from the current selection so the request carries each benefit's
        // name and id. The benefitsText check above already requires some text to be showing.
        if(benefitsBeans.size() > 0){
            lightsPots.clear();
            for(JobBenefitsBean.DataBean bean : benefitsBeans){
                lightsPots.add(new JobLightsPot(bean.getJobLightsPotName(), bean.getJobLightsPotID()));
            }

        }

        publishJob();
    }


    /**
     * Shows the loading dialog and builds the URL with the current session id. It then fills
     * PublishJobBean from the form texts and the stored ids. An id stays -1 if its picker never
     * returned a result.
     */
    private void publishJob() {
        loadingDialog.show();
        final String url = "https://plugs-api.example/api/Hiring/PublishJob?Token=" +
                UserManager.getInstance().getSessionId() +
                "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";

        PublishJobBean data = new PublishJobBean();
        data.setJobName(jobNameEdit.getText().toString());
        data.setSalaryRangeID(salaryId);
        data.setSalaryRange(salaryText.getText().toString());
        data.setWorkingRangeID(experienceId);
        data.setWorkingRange(experienceText.getText().toString());
        data.setMinEducationID(educationId);
        data.setMinEducation(educationText.getText().toString());
        data.setNeedJobQty(Integer.parseInt(personCountEdit.getText().toString()));
        data.setWorkAddress(companyAddressEdit.getText().toString());
        data.setDescription(descriptionEdit.getText().toString());
        data.setCompanyID(companyId);
        data.setCompanyName(companyText.getText().toString());
        data.setListJobLightsPot(lightsPots);
        // Formats the device's local time with a 24-hour clock as year-month-day
        // hour:minute:second, using the default locale and time zone.
        data.setPublishTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        // Gson turns the bean into JSON, and the media type labels the body as UTF-8 JSON.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(data));

        // The call runs on the io scheduler and its callbacks arrive on the main thread. That lets
        // the callbacks touch the dialog and the views directly.
        RetrofitClient.getInstance(getActivity())
                .getRecruitApi()
                .publishJob(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<BaseBean>(){

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The dialog is dismissed before the code check, so it closes on any
                        // parsed response, whatever its code.
                        loadingDialog.dismiss();
                        // Only code 0 is treated as success. Any other code, or a null bean,
                        // leaves the form filled so the user can edit it and send it again.
                        if(baseBean != null && baseBean.getCode() == 0){
                            Toast.makeText(getActivity(), baseBean.getMessage(), Toast.LENGTH_SHORT).show();

                            // Resets the company line to the stored name instead of clearing it,
                            // so the next posting keeps the same company.
                            companyText.setText(companyName);
                            jobNameEdit.setText("");
                            personCountEdit.setText("");

                            educationText.setText("");
                            experienceText.setText("");
                            salaryText.setText("");
                            benefitsText.setText("");

                            companyAddressEdit.setText("");
                            descriptionEdit.setText("");

                            // Clearing the selection makes the benefits screen open with nothing
                            // preselected next time. allBenefitsBeans is kept as the option cache.
                            benefitsBeans.clear();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // On failure only the dialog is closed, and the form keeps its contents
                        // for another try.
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, so the earlier choice and
        // id stay in place.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            JobSimpleDataBean bean;
            Bundle bundle;
            String names = "";
            switch (requestType){
                case 1:
                    bean = data.getParcelableExtra("bean");
                    educationText.setText(bean.getName());
                    educationId = bean.getId();
                    // getBooleanExtra defaults to true, so the cache is replaced only when the
                    // screen explicitly sends "isTake" as false together with a "list".
                    if(!data.getBooleanExtra("isTake", true)){
                        ArrayList<JobSimpleDataBean> list = data.getParcelableArrayListExtra("list");
                        educationList.clear();
                        educationList.addAll(list);
                    }
                    break;
                case 2:
                    bean= data.getParcelableExtra("bean");
                    experienceText.setText(bean.getName());
                    experienceId = bean.getId();
                    if(!data.getBooleanExtra("isTake", true)){
                        ArrayList<JobSimpleDataBean> list = data.getParcelableArrayListExtra("list");
                        experienceList.clear();
                        experienceList.addAll(list);
                    }
                    break;
                case 3:
                    bean = data.getParcelableExtra("bean");
                    salaryText.setText(bean.getName());
                    salaryId = bean.getId();
                    if(!data.getBooleanExtra("isTake", true)){
                        ArrayList<JobSimpleDataBean> list = data.getParcelableArrayListExtra("list");
                        salaryList.clear();
                        salaryList.addAll(list);
                    }
                    break;
                case 4:
                    bundle = data.getExtras();
                    // The selection always replaces benefitsBeans, even when it is empty, so
                    // removing every benefit is kept too.
                    List<JobBenefitsBean.DataBean> list = (List<JobBenefitsBean.DataBean>) bundle.getSerializable("bean");
                    benefitsBeans.clear();
                    benefitsBeans.addAll(list);
                    // Bundle.getBoolean defaults to false, unlike the extra lookups above. A
                    // result without "isTake" therefore makes this branch read "allBean".
                    if(!bundle.getBoolean("isTake")){
                        List<JobBenefitsBean.DataBean> allList = (List<JobBenefitsBean.DataBean>) bundle.getSerializable("allBean");
                        allBenefitsBeans.clear();
                        allBenefitsBeans.addAll(allList);
                    }
                    // Joins the names with slashes and then drops the trailing one. For example,
                    // names A and B build "A/B/", and the substring gives "A/B". An empty
                    // selection leaves names as "", and submit then rejects the benefits field.
                    if(benefitsBeans != null && benefitsBeans.size() > 0){
                        for(int i = 0, l = benefitsBeans.size(); i < l; i ++){
                            names = names + benefitsBeans.get(i).getJobLightsPotName() + "/";
                        }
                        names = names.substring(0, names.length() - 1);
                    }

                    benefitsText.setText(names);
                    break;
            }
        }
    }
}
