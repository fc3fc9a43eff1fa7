/*
 * Loads one report by id and session token, then shows its title, author line, text, a picture
 * grid and a two-page pager of comments and follow-ups. The request runs on an IO thread and
 * answers on the main thread. A nonzero code or missing data shows the server's message, and a
 * failed request shows the bad-network text; in both cases the layout is left unfilled. The two
 * tab labels switch the pager by page index.
 */
package com.raltetix.news.qhqss.activity.interaction;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.ReportCommentAdapter;
import com.raltetix.news.qhqss.adapter.ReportDetailGridAdapter;
import com.raltetix.news.qhqss.adapter.ReportFollowAdapter;
import com.raltetix.news.qhqss.adapter.ViewPagerAdapter;
import com.raltetix.news.qhqss.bean.interaction.ReportDetailResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One report (EXTRA_ID, from a row of the report list): its pictures through ReportDetailGridAdapter, and
 * its comments and follow-ups as two pages (ViewPagerAdapter) through ReportCommentAdapter and
 * ReportFollowAdapter.
 */
public class ReportDetailActivity extends BaseActivity {
    public static final String EXTRA_ID = "ReportID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        PlainScreen.titleBar(this, getString(R.string.act_report_detail));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // A missing extra sends id 0, and the token is whatever session id is held, which may be
        // empty.
        params.put("ReportID", getIntent().getIntExtra(EXTRA_ID, 0));
        RetrofitClient.getInstance(this).getCoreApi()
                .fetchReportDetailResult("https://plugsapi.news.example/api/Report/GetReportDetail", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<ReportDetailResult>() {
                    @Override
                    public void onSuccess(ReportDetailResult result) {
                        if (result.getCode() != 0 || result.getData() == null) {
                            ToastUtil.makeText(ReportDetailActivity.this, result.getMessage()).show();
                            return;
                        }
                        show(result.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeText(ReportDetailActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    private void show(ReportDetailResult.DataBean data) {
        ReportDetailResult.DataBean.ReportInfoBean info = data.getReportInfo();
        ((TextView) findViewById(R.id.tv_detail_title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.tv_detail_name)).setText(info.getRealName() + "  " + info.getCreateDateShow());
        ((TextView) findViewById(R.id.tv_detail_content)).setText(info.getContent());
        GridView files = (GridView) findViewById(R.id.gv_detail_files);
        // two or four pictures take the wide cell, two a row (ReportDetailGridAdapter's view types)
        files.setNumColumns(info.getFiles().size() == 2 || info.getFiles().size() == 4 ? 2 : 3);
        files.setAdapter(new ReportDetailGridAdapter(this, info.getFiles()));

        // Each list is built here and becomes a whole pager page; nothing in the layout holds
        // them.
        ListView comments = new ListView(this);
        comments.setAdapter(new ReportCommentAdapter(this, data.getCommentList().getItems()));
        ListView follows = new ListView(this);
        follows.setAdapter(new ReportFollowAdapter(this, data.getReportFollowList().getItems()));
        // Insertion order sets the page indices, with comments at 0 and follow-ups at 1. The tab
        // calls below rely on these indices.
        List<View> pages = new ArrayList<>();
        pages.add(comments);
        pages.add(follows);
        final ViewPager pager = (ViewPager) findViewById(R.id.vp_report_detail);
        pager.setAdapter(new ViewPagerAdapter(pages));
        // Tapping a label only moves the pager. Swiping the pager does not change the labels,
        // since nothing here listens for page changes.
        tab(R.id.tv_report_tab_comment, pager, 0);
        tab(R.id.tv_report_tab_follow, pager, 1);
    }

    /**
     * Binds a label's click to pager.setCurrentItem(page). The pager and page are final so the
     * listener can capture them.
     */
    private void tab(int id, final ViewPager pager, final int page) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(page);
            }
        });
    }
}
