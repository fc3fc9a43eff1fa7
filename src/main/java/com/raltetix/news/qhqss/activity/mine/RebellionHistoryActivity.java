/*
 * Requests the user's report history once on creation, with the session token. When data comes
 * back, it goes into the ListView through HistoryListAdapter together with the current theme
 * colour. The request runs on an io thread and its result is handled on the main thread.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.HistoryListAdapter;
import com.raltetix.news.qhqss.bean.mine.HistoryResultParam;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 上头条记录: the user's reports with their review state and media (HistoryListAdapter; audio rows
 * play through AudioRecorderPlayer).
 */
public class RebellionHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        PlainScreen.titleBar(this, getString(R.string.act_rebellion));
        Map<String, Object> params = new HashMap<>();
        // The session id under Token is the only parameter sent.
        params.put("Token", UserManager.getInstance().getSessionId());
        RetrofitClient.getInstance(this).getCoreApi().fetchHistoryParam("https://api.news.example/api/Report/GetHistory", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<HistoryResultParam>() {
                    @Override
                    public void onSuccess(HistoryResultParam result) {
                        // With no data no adapter is set and the list stays empty, and no message
                        // is shown for that case.
                        if (result.getData() != null) {
                            ((ListView) findViewById(R.id.lv_mine)).setAdapter(new HistoryListAdapter(result.getData(),
                                    RebellionHistoryActivity.this, UserManager.getThemeConfig().getThemeColor()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // Every failure shows the bad_net toast.
                        ToastUtil.makeText(RebellionHistoryActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
