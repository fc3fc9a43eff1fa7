/*
 * Shows the user's delivery records in a vertical list. onCreate sets the title and an empty
 * RecyclerView, then sends the GetDeliveryRecords request. When it answers, the items are appended
 * to records and the adapter is told to redraw. Tapping a row hands that job to
 * RecruitHomeFragment.showJob.
 */
package com.raltetix.news.qhqss.recruit.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.adapter.DeliveryRecordAdapter;
import com.raltetix.news.qhqss.recruit.bean.DeliveryRecordBean;
import com.raltetix.news.qhqss.recruit.fragment.RecruitHomeFragment;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递记录: the jobs the user delivered a résumé to; tapping one shows the job.
 */
public class DeliveryRecordActivity extends BaseActivity {

    /**
     * The rows given to DeliveryRecordAdapter. Only the request callback fills it, so it stays
     * empty when the answer has no data or no items.
     */
    private final List<DeliveryRecordBean.DataBean.ItemsBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_list);
        PlainScreen.titleBar(this, getString(R.string.act_delivery_record));
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        final DeliveryRecordAdapter adapter = new DeliveryRecordAdapter(this, records);
        // The tapped row's jobID, title and desc are passed to showJob, together with false.
        adapter.setListener(new DeliveryRecordAdapter.RecordSelectListener() {
            @Override
            public void onRecordSelect(long jobID, String url, String title, String desc) {
                RecruitHomeFragment.showJob(DeliveryRecordActivity.this, jobID, title, desc, false);
            }
        });
        listView.setAdapter(adapter);
        RecruitRequest.send(this, RecruitRequest.api(this).getDeliveryRecords(RecruitRequest.url("GetDeliveryRecords"), RecruitRequest.params()),
                new RecruitRequest.Done<DeliveryRecordBean>() {
                    @Override
                    public void onDone(DeliveryRecordBean result) {
                        // Both levels are checked because either may be absent from the answer.
                        // When there is nothing to add, the list and adapter are left as they
                        // were.
                        if (result.getData() != null && result.getData().getItems() != null) {
                            records.addAll(result.getData().getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
