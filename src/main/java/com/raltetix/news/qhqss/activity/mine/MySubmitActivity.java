/*
 * Fetches the first page of the user's own notices once and shows them in a ListView. The models
 * list is created with the activity and handed to LifeServiceAdapter before the request starts.
 * The callback refills that same list and then tells the adapter, so the adapter and the callback
 * share one list instead of swapping lists.
 */
package com.raltetix.news.qhqss.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.LifeServiceAdapter;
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
 * 我的发布: the signed-in user's local-life notices with their review and shelf state.
 */
public class MySubmitActivity extends BaseActivity {

    /**
     * Shared with the adapter; only the request callback changes it.
     */
    private final List<YingtanLifeResult.Model> models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        PlainScreen.titleBar(this, getString(R.string.act_submit));
        final LifeServiceAdapter adapter = new LifeServiceAdapter(this, models);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // This screen asks only for page 1 with 15 items, so a user with more notices sees the
        // first 15.
        params.put("PageIndex", 1);
        params.put("PageSize", 15);
        RetrofitClient.getInstance(this).getCoreApi().fetchYingtanLifeResult("https://cmsapiv38.examplenews.example/api/ClassifiedAds/GetMyClassifiedAdsList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<YingtanLifeResult>() {
                    @Override
                    public void onSuccess(YingtanLifeResult result) {
                        // Cleared first, so a null result or null data also leaves an empty list
                        // before the adapter is told.
                        models.clear();
                        if (result != null && result.getData() != null) {
                            models.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // A failed request does nothing, so the list stays as it was, which is empty
                    // on the first load.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }
}
