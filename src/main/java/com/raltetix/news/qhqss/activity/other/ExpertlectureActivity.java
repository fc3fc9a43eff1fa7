/*
 * Loads the expert lecture list for the current session into a ListView, and a tapped row opens
 * the detail screen for that lecture's id. The request runs on an IO thread and its result arrives
 * on the main thread. The adapter and click listener are attached only when data is present, so
 * the list stays empty until then.
 */
package com.raltetix.news.qhqss.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.activity.mine.ExpertlectureDetailChangeActivity;
import com.raltetix.news.qhqss.adapter.ExpertlectureAdapter;
import com.raltetix.news.qhqss.bean.ExpertlectureResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 专家讲座 (title extra): the expert lectures (ExpertlectureAdapter); a row opens its questions and
 * answers, its ask area the same at the bottom (ExpertlectureDetailChangeActivity).
 */
public class ExpertlectureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        // The title is built by PlainScreen.title from the act_expertlecture string and the
        // "title" extra key.
        PlainScreen.titleBar(this, PlainScreen.title(this, R.string.act_expertlecture, "title"));
        final ListView list = (ListView) findViewById(R.id.lv_mine);
        Map<String, Object> params = new HashMap<>();
        // The session id from UserManager is sent as Token. The list is requested once per
        // onCreate, with no paging.
        params.put("Token", UserManager.getInstance().getSessionId());
        RetrofitClient.getInstance(this).getCoreApi().fetchExpertlecturezjResult("https://api.news.example/api/Specialist/GetSpecialistExplainList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<ExpertlectureResult>() {
                    @Override
                    public void onSuccess(ExpertlectureResult result) {
                        // When data is null, neither the adapter nor the click listener is set, so
                        // the list stays blank and rows are not clickable.
                        if (result.getData() != null) {
                            // Declared final so the click listener reads the same item list the
                            // adapter shows, which keeps positions aligned with rows.
                            final ExpertlectureResult.DataBean data = result.getData();
                            list.setAdapter(new ExpertlectureAdapter(ExpertlectureActivity.this, data.getItems()));
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(ExpertlectureActivity.this, ExpertlectureDetailChangeActivity.class);
                                    // Only the lecture id is passed, under the key
                                    // "specialistExplainID".
                                    intent.putExtra("specialistExplainID", data.getItems().get(position).getSpecialistExplainID());
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // Every failure, whether network or not, shows the same bad-net toast.
                        ToastUtil.makeText(ExpertlectureActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
