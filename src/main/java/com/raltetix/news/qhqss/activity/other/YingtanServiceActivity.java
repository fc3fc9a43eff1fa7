/*
 * Fetches the service groups with TypeValue 7 for Nid 8850 as raw JSON. Gson maps that JSON to
 * YingtanServiceResult in the callback, and the groups are shown in a list through
 * YingtanServiceAdapter. Links that need a login call back through checkLogin, which defers to
 * LoginChecker.
 */
package com.raltetix.news.qhqss.activity.other;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.YingtanServiceAdapter;
import com.raltetix.news.qhqss.bean.YingtanServiceResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 服务大厅: the service groups (TypeValue 7) with their links, one titled grid each.
 */
public class YingtanServiceActivity extends BaseActivity {

    /**
     * Backing list for the adapter, refilled in place on each reply.
     */
    private final List<YingtanServiceResult.Data> groups = new ArrayList<>();
    private YingtanServiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        PlainScreen.titleBar(this, getString(R.string.act_service));
        adapter = new YingtanServiceAdapter(this, groups);
        adapter.setLoginChecker(new YingtanServiceAdapter.LoginChecker() {
            @Override
            public boolean checkLogin(int type, String url) {
                // Type and url are unused; the decision rests on the login state alone.
                return LoginChecker.ensureLoggedIn(YingtanServiceActivity.this);
            }
        });
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8850");
        params.put("TypeValue", 7);
        RetrofitClient.getInstance(this).getCoreApi().fetchJsonContent("https://cmsweb.news.example/api/ServiceLinkApi/GetServiceLinkTypeList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject json) {
                        // fromJson maps the JsonObject's fields by name into YingtanServiceResult.
                        // The null check below covers a null result or a missing data array.
                        YingtanServiceResult result = new Gson().fromJson(json, YingtanServiceResult.class);
                        // Clearing before adding makes the reply replace the groups instead of
                        // appending.
                        groups.clear();
                        if (result != null && result.getData() != null) {
                            groups.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }
}
