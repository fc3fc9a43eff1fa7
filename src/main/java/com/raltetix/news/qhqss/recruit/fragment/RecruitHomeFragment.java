/*
 * Shows either the open jobs or the companies hiring in one RecyclerView, narrowed by four
 * drop-down filters. A filter tap fetches that filter's options, lists them in a popup under an
 * unlimited entry, stores the chosen id in filters under the matching PARAMS name and reloads.
 * load asks for page 1 with the stored filters, refills the current tab's list and sets its
 * adapter. It runs at start, on each tab tap, on each choice and each time the fragment is shown
 * again. showJob is static and needs only an Activity.
 */
package com.raltetix.news.qhqss.recruit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.recruit.activity.enterprise.TypeListActivity;
import com.raltetix.news.qhqss.recruit.adapter.CompanyJobAdapter;
import com.raltetix.news.qhqss.recruit.adapter.JobPopupAdapter;
import com.raltetix.news.qhqss.recruit.adapter.PositionAdapter;
import com.raltetix.news.qhqss.recruit.bean.CompanyJobListBean;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;
import com.raltetix.news.qhqss.recruit.bean.PositionBean;
import com.raltetix.news.qhqss.recruit.bean.RecruitBaseBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recruiting home (first tab of HomePageActivity): the open jobs or the companies hiring, as
 * the region, degree, working range and salary range filters pick them. Tapping a job shows it
 * and offers to deliver the résumé to it.
 */
public class RecruitHomeFragment extends BaseFragment implements View.OnClickListener {

    /** Each filter: its view, the type TypeListActivity.load takes, its label; then the parameter the lists take. */
    private static final int[][] FILTERS = {{R.id.tv_filter_region, 0, R.string.recruit_region},
            {R.id.tv_filter_degree, 1003, R.string.recruit_academic_requirements},
            {R.id.tv_filter_working, 1004, R.string.recruit_work_experience},
            {R.id.tv_filter_salary, 1005, R.string.recruit_salary_requirements}};
    /**
     * PARAMS runs parallel to FILTERS by index: row i stores its choice under PARAMS[i], so the
     * degree row (index 1) sets MinEducationID. The two arrays must keep the same order and
     * length.
     */
    private static final String[] PARAMS = {"RegionID", "MinEducationID", "WorkingRangeID", "SalaryRangeID"};

    /**
     * Filter choices, from parameter name to id as text. They persist across tab switches and
     * reloads and are merged into every load; picking the unlimited entry stores "-1" rather than
     * removing the key.
     */
    private final Map<String, String> filters = new HashMap<>();
    /**
     * The fragment owns both lists and hands them to the adapters once. load clears and refills
     * them in place, so the adapters always see the same list objects.
     */
    private final List<PositionBean.DataBean.ItemsBean> positions = new ArrayList<>();
    private final List<CompanyJobListBean.DataBean.ItemsBean> companies = new ArrayList<>();
    private RecyclerView listView;
    private PositionAdapter positionAdapter;
    private CompanyJobAdapter companyAdapter;
    private boolean showCompanies;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recruit_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        listView = (RecyclerView) v.findViewById(R.id.rv_recruit_home);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        positionAdapter = new PositionAdapter(getActivity(), positions);
        positionAdapter.setListener(new PositionAdapter.OnPositionClickListener() {
            @Override
            public void onItemClick(int jobID, String jobDetailUrl, String jobName, String description) {
                // showJob receives the name and the description with deliver set, and the int id
                // widens to its long.
                showJob(getActivity(), jobID, jobName, description, true);
            }
        });
        companyAdapter = new CompanyJobAdapter(getActivity(), companies, themeColor);
        companyAdapter.setListener(new CompanyJobAdapter.CompanyClickListener() {
            @Override
            public void onCompanySelect(long companyID, String url, String name, String desc) {
                // A company tap shows just its name and description; the confirm button has no
                // listener and only closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle(name).setMessage(desc).setPositiveButton(R.string.act_confirm, null).show();
            }
        });
        // Every filter view and both tabs share this fragment as their listener, and onClick tells
        // them apart by view id.
        for (int[] filter : FILTERS) {
            v.findViewById(filter[0]).setOnClickListener(this);
        }
        v.findViewById(R.id.tv_tab_position).setOnClickListener(this);
        v.findViewById(R.id.tv_tab_company).setOnClickListener(this);
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the hidden fragment is shown again, so returning to it brings fresh
        // lists with the kept filters.
        if (!hidden) {
            load();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_tab_position || view.getId() == R.id.tv_tab_company) {
            showCompanies = view.getId() == R.id.tv_tab_company;
            load();
            return;
        }
        for (int i = 0; i < FILTERS.length; i++) {
            // At most one row matches a view id; its type, label and parameter go to showFilter.
            if (FILTERS[i][0] == view.getId()) {
                showFilter((TextView) view, FILTERS[i][1], getString(FILTERS[i][2]), PARAMS[i]);
            }
        }
    }

    /** Loads the options of one filter and drops them down under it, "不限" first. */
    private void showFilter(final TextView anchor, int type, final String label, final String param) {
        // The request comes from TypeListActivity.load for this filter's type, and onDone gets the
        // server envelope with a list of id and name options.
        RecruitRequest.send(getActivity(), TypeListActivity.load(getActivity(), type), new RecruitRequest.Done<RecruitBaseBean<? extends List<? extends JobSimpleDataBean>>>() {
            @Override
            public void onDone(RecruitBaseBean<? extends List<? extends JobSimpleDataBean>> result) {
                List<JobSimpleDataBean> options = new ArrayList<>();
                // A made-up option with id -1 goes first, so the popup always holds at least the
                // unlimited entry, even when data is null.
                JobSimpleDataBean all = new JobSimpleDataBean();
                all.setId(-1);
                all.setName(getString(R.string.recruit_unlimited));
                options.add(all);
                if (result.getData() != null) {
                    options.addAll(result.getData());
                }
                RecyclerView optionsView = new RecyclerView(getActivity());
                optionsView.setBackgroundColor(0xffffffff);
                optionsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The popup is full width, as tall as its rows, and focusable (the last argument),
                // so it takes key input such as back.
                final PopupWindow popup = new PopupWindow(optionsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                optionsView.setAdapter(new JobPopupAdapter(getActivity(), options, themeColor, new JobPopupAdapter.JobSimpleSelectListener() {
                    @Override
                    public void onJobSelected(JobSimpleDataBean data) {
                        // The popup closes first, then the id is stored and the filter relabelled,
                        // and the reload comes last so it carries the new choice. Id -1 gives the
                        // filter back its own label, such as the region label.
                        popup.dismiss();
                        filters.put(param, String.valueOf(data.getId()));
                        anchor.setText(data.getId() == -1 ? label : data.getName());
                        load();
                    }
                }));
                popup.showAsDropDown(anchor);
            }
        });
    }

    /** Loads the jobs, or the companies hiring, that the filters pick. */
    private void load() {
        // getActivity is null while the fragment is detached, for example if onHiddenChanged fires
        // then; without this check the request building below would get a null Context.
        if (getActivity() == null) {
            return;
        }
        // Always asks for page 1 with 20 items, then overlays the stored ids, for example
        // {PageIndex=1, PageSize=20, RegionID=-1} after a region reset.
        Map<String, String> params = RecruitRequest.params("PageIndex", "1", "PageSize", "20");
        params.putAll(filters);
        if (showCompanies) {
            RecruitRequest.send(getActivity(), RecruitRequest.api(getActivity()).getCompanyJobs(RecruitRequest.url("GetCompanyJobs"), params),
                    new RecruitRequest.Done<CompanyJobListBean>() {
                        @Override
                        public void onDone(CompanyJobListBean result) {
                            // Clearing first leaves only this answer's items, and a null data or
                            // items leaves the list empty. Setting the adapter after the fill
                            // makes the list show this tab's adapter with the new rows.
                            companies.clear();
                            if (result.getData() != null && result.getData().getItems() != null) {
                                companies.addAll(result.getData().getItems());
                            }
                            listView.setAdapter(companyAdapter);
                        }
                    });
        } else {
            RecruitRequest.send(getActivity(), RecruitRequest.api(getActivity()).getPosition(RecruitRequest.url("GetPositions"), params),
                    new RecruitRequest.Done<PositionBean>() {
                        @Override
                        public void onDone(PositionBean result) {
                            positions.clear();
                            if (result.getData() != null && result.getData().getItems() != null) {
                                positions.addAll(result.getData().getItems());
                            }
                            listView.setAdapter(positionAdapter);
                        }
                    });
        }
    }

    /** Shows a job (its name and description); with deliver, its button delivers the résumé to it. */
    public static void showJob(final Activity activity, final long jobID, String jobName, String description, boolean deliver) {
        // The back button has no listener, so it only closes the dialog; with deliver false it is
        // the only button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(jobName).setMessage(description)
                .setNegativeButton(R.string.act_back, null);
        if (deliver) {
            builder.setPositiveButton(R.string.recruit_deliver_resume, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The body is built from this map as {"jobID": id} and posted to the
                    // DeliverResume address.
                    Map<String, Long> job = new HashMap<>();
                    job.put("jobID", jobID);
                    RecruitRequest.send(activity, RecruitRequest.api(activity).postDeliveryBody(
                            RecruitRequest.postUrl("DeliverResume"), RecruitRequest.json(job)),
                            new RecruitRequest.Done<RecruitBaseBean<Object>>() {
                                @Override
                                public void onDone(RecruitBaseBean<Object> result) {
                                    // The toast shows the server's Message as it arrives; the Code
                                    // is not checked here.
                                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        }
        builder.show();
    }
}
