package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.InteractionListAdapter2;
import com.raltetix.news.qhqss.bean.interaction.GetApplyDetailsBean;
import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One of my reports (extra "report", from MyReportActivity) on top, then the articles written on it
 * (InteractionListAdapter2; an article row opens through NewsOpener).
 */
public class MyReportDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        PlainScreen.titleBar(this, getString(R.string.act_report));
        final ReportItemsBean report = new Gson().fromJson(getIntent().getStringExtra("report"), ReportItemsBean.class);
        final RecyclerView list = (RecyclerView) findViewById(R.id.rv_mine);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.lv_mine).setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("ApplyId", report.getReportID());
        RetrofitClient.getInstance(this).getCoreApi().fetchApplyDetails("https://api.news.example/api/Report/GetApplyDetails", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<GetApplyDetailsBean>() {
                    @Override
                    public void onSuccess(GetApplyDetailsBean result) {
                        list.setAdapter(new InteractionListAdapter2(MyReportDetailActivity.this, Collections.singletonList(report),
                                result.getOutArticleList() == null ? new ArrayList<GetApplyDetailsBean.OutArticleListBean>() : result.getOutArticleList()));
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        ToastUtil.makeText(MyReportDetailActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
