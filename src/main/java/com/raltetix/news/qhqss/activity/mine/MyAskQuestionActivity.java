/*
 * Loads the user's questions once in onCreate, using the session token, and binds them to lv_mine
 * through MyAskQuestionAdapter; the shared activity_mine_list layout supplies the list. A failed
 * request shows bad_net. A reply without data leaves the list empty with no message, and nothing
 * is cached, so recreation sends the request again.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.MyAskQuestionAdapter;
import com.raltetix.news.qhqss.bean.mine.MyAskQuestionResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的提问: the questions the user asked the experts, with their review state (MyAskQuestionAdapter).
 */
public class MyAskQuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        PlainScreen.titleBar(this, getString(R.string.act_ask));
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // The request runs on the io scheduler and is observed on the main thread, so onSuccess
        // may set the adapter on the view directly.
        RetrofitClient.getInstance(this).getCoreApi().fetchMyAskQuestion("https://api.news.example/api/Specialist/GetMyAskQuestion", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<MyAskQuestionResult>() {
                    @Override
                    public void onSuccess(MyAskQuestionResult result) {
                        // Only the data object is checked; its items are handed to the adapter as
                        // they are.
                        if (result.getData() != null) {
                            ((ListView) findViewById(R.id.lv_mine)).setAdapter(new MyAskQuestionAdapter(MyAskQuestionActivity.this, result.getData().getItems()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // The same text is shown whether or not the failure was a network error.
                        ToastUtil.makeText(MyAskQuestionActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
