/*
 * Lists the classified notices of one category, taking the classify id from the CLASSFYID int
 * extra and asking for the first page of 15. The adapter starts empty over the models list, and
 * the network callback refills that same list and notifies the adapter. Because of this, positions
 * in the row-click handler index into exactly what is shown. The adapter's call button opens the
 * dialer, and a row click goes through YingtanLifeActivity.openDetail.
 */
package com.raltetix.news.qhqss.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.YingtanLifeAdapter;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 生活服务: the notices of one classify (CLASSFYID); the call button dials the notice's phone, a
 * row opens its detail.
 */
public class LifeServiceListActivity extends BaseActivity {

    /**
     * Shared by the adapter and the click listener. It is only changed in place (clear/addAll) and
     * never reassigned, so the adapter keeps seeing it.
     */
    private final List<YingtanLifeResult.Model> models = new ArrayList<>();
    private YingtanLifeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        PlainScreen.titleBar(this, getString(R.string.act_life_list));
        ListView listView = (ListView) findViewById(R.id.lv);
        adapter = new YingtanLifeAdapter(this, models);
        adapter.setCallListener(new YingtanLifeAdapter.OnCallClickListener() {
            @Override
            public void onCall(String phone) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YingtanLifeActivity.openDetail(LifeServiceListActivity.this, models.get(position));
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8850");
        // A missing extra sends ClassifyId 0.
        params.put("ClassifyId", getIntent().getIntExtra("CLASSFYID", 0));
        params.put("PageIndex", 1);
        params.put("PageSize", 15);
        RetrofitClient.getInstance(this).getCoreApi().fetchYingtanLifeResult("https://cmsapiv38.examplenews.example/api/ClassifiedAds/GetClassifiedAdsList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<YingtanLifeResult>() {
                    @Override
                    public void onSuccess(YingtanLifeResult result) {
                        // Clearing before adding makes a reply replace the rows instead of
                        // appending to them. A null result or null data leaves the list empty.
                        models.clear();
                        if (result != null && result.getData() != null) {
                            models.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }
}
