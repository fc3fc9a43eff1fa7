/*
 * Requests one lecture's detail using the specialistExplainID extra and the session token, then
 * fills lv_mine with the lecture's question-and-answer items through QuestionListAdapter. When the
 * gotodetail extra equals "gotobottom", the list jumps to its last row once the adapter is set.
 * Nothing is cached, so every onCreate, including after recreation, sends the request again.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.QuestionListAdapter;
import com.raltetix.news.qhqss.bean.mine.ExpertlectureDetailResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 专家讲座详情 (specialistExplainID, gotodetail): the lecture's questions with their answers
 * (QuestionListAdapter); "gotobottom" shows the end of the list.
 */
public class ExpertlectureDetailChangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        PlainScreen.titleBar(this, getString(R.string.act_expert_detail));
        // The list is final so the anonymous callback can bind the adapter to it when the reply
        // arrives.
        final ListView list = (ListView) findViewById(R.id.lv_mine);
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // Without the extra, getIntExtra falls back to 0 and 0 is sent as the id.
        params.put("SpecialistExplainID", getIntent().getIntExtra("specialistExplainID", 0));
        RetrofitClient.getInstance(this).getCoreApi().fetchExpertlectureDetailResult("https://api.news.example/api/Specialist/GetSpecialistExplainDetail", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<ExpertlectureDetailResult>() {
                    @Override
                    public void onSuccess(ExpertlectureDetailResult result) {
                        // If the data or its question list is missing, the list stays empty and no
                        // message is shown; only a failed request shows a toast.
                        if (result.getData() != null && result.getData().getQuestionAnswerList() != null) {
                            QuestionListAdapter adapter = new QuestionListAdapter(ExpertlectureDetailChangeActivity.this,
                                    result.getData().getQuestionAnswerList().getItems());
                            list.setAdapter(adapter);
                            // The constant is compared first, so a missing extra (null) simply
                            // gives false.
                            if ("gotobottom".equals(getIntent().getStringExtra("gotodetail"))) {
                                // The selection is set after setAdapter, so the count reflects the
                                // new items. For example, 12 items select position 11.
                                list.setSelection(adapter.getCount() - 1);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // The same bad_net text is shown whether or not the failure was a network
                        // error.
                        ToastUtil.makeText(ExpertlectureDetailChangeActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
