/*
 * Lets the user pick one option from a list shown by JobTypeAdapter. The options come from the
 * "datas" extra; if that is missing or empty, they come from load(type), which picks the endpoint
 * from the "type" code. A selection finishes at once with the chosen bean and isTake as RESULT_OK,
 * plus the loaded list in "list" when it was fetched here.
 */
package com.raltetix.news.qhqss.recruit.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.adapter.JobTypeAdapter;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;
import com.raltetix.news.qhqss.recruit.bean.RecruitBaseBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;
import com.raltetix.news.qhqss.requestnet.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Picks one option (title typeName) of the list "datas"; handed none, it loads the options of
 * "type" (1003 degrees, 1004 working ranges, 1005 salary ranges). The chosen one goes back in
 * "bean" with RESULT_OK; isTake true keeps the caller's list, false hands the loaded one in "list".
 */
public class TypeListActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so loaded options are added in place and then announced
     * with notifyDataSetChanged.
     */
    private final ArrayList<JobSimpleDataBean> datas = new ArrayList<>();
    private boolean isTake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list);
        // The title is built by PlainScreen.title from the act_type_list string and the "typeName"
        // extra.
        PlainScreen.titleBar(this, PlainScreen.title(this, R.string.act_type_list, "typeName"));
        ArrayList<JobSimpleDataBean> given = getIntent().getParcelableArrayListExtra("datas");
        // True only for a non-empty "datas" list; null or empty triggers a load.
        isTake = given != null && !given.isEmpty();
        if (isTake) {
            datas.addAll(given);
        }
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        final JobTypeAdapter adapter = new JobTypeAdapter(this, datas);
        adapter.setListener(new JobTypeAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(JobSimpleDataBean bean) {
                Intent data = new Intent();
                data.putExtra("bean", bean);
                data.putExtra("isTake", isTake);
                // The list is handed back only when it was loaded here; with isTake true the
                // caller already has its own list.
                if (!isTake) {
                    data.putParcelableArrayListExtra("list", datas);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        listView.setAdapter(adapter);
        if (!isTake) {
            // A missing "type" extra reads as 0, which falls to the regions branch of load.
            RecruitRequest.send(this, load(this, getIntent().getIntExtra("type", 0)), new RecruitRequest.Done<RecruitBaseBean<? extends List<? extends JobSimpleDataBean>>>() {
                @Override
                public void onDone(RecruitBaseBean<? extends List<? extends JobSimpleDataBean>> result) {
                    if (result.getData() != null) {
                        datas.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /** The options of a type: 1003 degrees, 1004 working ranges, 1005 salary ranges, else regions. */
    @SuppressWarnings("unchecked")
    public static Observable<RecruitBaseBean<? extends List<? extends JobSimpleDataBean>>> load(Activity activity, int type) {
        ApiService api = RecruitRequest.api(activity);
        Map<String, String> params = RecruitRequest.params();
        // Picks the endpoint by type: for example, 1004 calls GetWorkingRanges, and any other code
        // such as 7 calls GetRegions, which takes no params.
        Observable<?> call = type == 1003 ? api.getDegrees(RecruitRequest.url("GetDegrees"), params)
                : type == 1004 ? api.getWorkingRanges(RecruitRequest.url("GetWorkingRanges"), params)
                : type == 1005 ? api.getSalaryRanges(RecruitRequest.url("GetSalaryRanges"), params)
                : api.getRecruitRegions(RecruitRequest.url("GetRegions"));
        // The cast is unchecked, because generics are erased at runtime: each endpoint's
        // Observable is treated as emitting a RecruitBaseBean holding a list of JobSimpleDataBean
        // or a subtype.
        return (Observable<RecruitBaseBean<? extends List<? extends JobSimpleDataBean>>>) call;
    }
}
