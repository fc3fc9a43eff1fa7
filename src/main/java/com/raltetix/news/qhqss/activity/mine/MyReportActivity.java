/*
 * Loads the signed-in user's reports once, when the screen is created, and shows them as a plain
 * text list. The request carries the session token, runs on an io thread and is handled on the
 * main thread through RequestObserver and RequestCallback. Both the row builder and the click
 * listener read the same local reports list, so a tapped position picks the matching report. That
 * report is handed on as JSON.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.bean.MyReportResult;
import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 新闻反应: the user's reports, one title a row; a row opens the report with the articles written
 * on it (MyReportDetailActivity).
 */
public class MyReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        PlainScreen.titleBar(this, getString(R.string.act_report));
        // Final so that the callback, which runs later, can fill this list.
        final ListView list = (ListView) findViewById(R.id.lv_mine);
        Map<String, Object> params = new HashMap<>();
        // The session id under the key Token is the only parameter sent.
        params.put("Token", UserManager.getInstance().getSessionId());
        RetrofitClient.getInstance(this).getCoreApi().fetchMyReport("https://api.news.example/api/Report/GetMyReport", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<MyReportResult>() {
                    @Override
                    public void onSuccess(MyReportResult result) {
                        // With no data nothing is set, so the list stays empty and no click
                        // listener is installed.
                        if (result.getData() != null) {
                            final List<ReportItemsBean> reports = result.getData().getItems();
                            List<String> titles = new ArrayList<>();
                            for (ReportItemsBean report : reports) {
                                // A report with an empty title is listed by its content: title ""
                                // and content "Road flooded" shows the row "Road flooded".
                                titles.add(TextUtils.isEmpty(report.getTitle()) ? report.getContent() : report.getTitle());
                            }
                            // titles is built in the same order as reports, so position n in the
                            // adapter is report n.
                            list.setAdapter(new ArrayAdapter<>(MyReportActivity.this, android.R.layout.simple_list_item_1, titles));
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(MyReportActivity.this, MyReportDetailActivity.class);
                                    // The whole report goes over as a Gson JSON string, which
                                    // MyReportDetailActivity parses back into the same class.
                                    intent.putExtra("report", new Gson().toJson(reports.get(position)));
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // Every failure, network or not, shows the same bad_net toast.
                        ToastUtil.makeText(MyReportActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
