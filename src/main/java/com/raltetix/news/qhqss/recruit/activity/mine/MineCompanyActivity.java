/*
 * Lets the employer pick one of their companies from a single-choice list and saves it to the
 * PrefsFile preferences. onCreate wires the confirm button first, then loads the companies. The
 * loaded list fills companies, builds the row texts and ticks the row whose id matches the saved
 * companyId. On confirm, the ticked row's id and name are written and the screen closes.
 */
package com.raltetix.news.qhqss.recruit.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.view.View;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.bean.MyCompanyListBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公司: the employer's companies; the one ticked and confirmed becomes the company that jobs
 * are published for (PrefsFile companyId / companyName, which ReleaseJobFragment reads).
 */
public class MineCompanyActivity extends BaseActivity {

    /**
     * Holds the loaded companies in row order, so a checked position indexes straight into it.
     */
    private final List<MyCompanyListBean.DataBean> companies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_benefits);
        PlainScreen.titleBar(this, getString(R.string.act_mine_company));
        final ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedItemPosition gives ListView.INVALID_POSITION (-1) when no row is
                // ticked. Any position also fails the size check while the list is still empty. In
                // both cases nothing is saved.
                int position = listView.getCheckedItemPosition();
                if (position >= 0 && position < companies.size()) {
                    MyCompanyListBean.DataBean company = companies.get(position);
                    getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putLong("companyId", company.getCompanyID())
                            .putString("companyName", company.getCompanyName()).apply();
                }
                // The screen closes whether or not a company was saved.
                finish();
            }
        });
        RecruitRequest.send(this, RecruitRequest.api(this).getMyCompanies(RecruitRequest.url("GetMyCompanies"), RecruitRequest.params()),
                new RecruitRequest.Done<MyCompanyListBean>() {
                    @Override
                    public void onDone(MyCompanyListBean result) {
                        if (result.getData() == null) {
                            return;
                        }
                        companies.addAll(result.getData());
                        List<String> names = new ArrayList<>();
                        // Defaults to 0 when no company has been saved yet.
                        long chosen = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getLong("companyId", 0);
                        for (MyCompanyListBean.DataBean company : companies) {
                            // Each row shows two lines: a company named A with address B gives A,
                            // a line break, then B.
                            names.add(company.getCompanyName() + "\n" + company.getCompanyAddress());
                        }
                        listView.setAdapter(new ArrayAdapter<>(MineCompanyActivity.this, android.R.layout.simple_list_item_single_choice, names));
                        // Runs after setAdapter, since setting an adapter clears the list view's
                        // checked states. In single-choice mode, checking one row clears the
                        // others, so if several rows matched only the last would stay ticked.
                        for (int i = 0; i < companies.size(); i++) {
                            listView.setItemChecked(i, companies.get(i).getCompanyID() == chosen);
                        }
                    }
                });
    }
}
