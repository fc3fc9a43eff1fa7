/*
 * Loads the employer's own record with GetMyInfo and, when it answers, writes it into the single
 * tv_content text view.
 */
package com.raltetix.news.qhqss.recruit.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.recruit.bean.MyInfoBean;
import com.raltetix.news.qhqss.recruit.util.RecruitRequest;

/**
 * 我的资料: the employer's own details as the recruit server keeps them.
 */
public class MineInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras);
        PlainScreen.titleBar(this, getString(R.string.act_mine_info));
        RecruitRequest.send(this, RecruitRequest.api(this).getMyInfo(RecruitRequest.url("GetMyInfo"), RecruitRequest.params()),
                new RecruitRequest.Done<MyInfoBean>() {
                    @Override
                    public void onDone(MyInfoBean result) {
                        MyInfoBean.DataBean info = result.getData();
                        // With no data, the text view keeps whatever the layout gives it.
                        // Otherwise it shows three lines: name, phone and company count. For
                        // example, a companyQty of 2 ends the text with 公司：2家.
                        if (info != null) {
                            ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.recruit_name) + "：" + info.getRealName()
                                    + "\n手机：" + info.getPhone() + "\n公司：" + info.getCompanyQty() + "家");
                        }
                    }
                });
    }
}
