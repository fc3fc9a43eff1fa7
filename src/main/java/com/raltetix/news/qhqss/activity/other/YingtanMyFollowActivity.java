/*
 * Shows the services the user follows in a grid, fetched with the session token and the stored
 * top-classify ids. loadServices is the only refresh path. It runs on creation, after the adapter
 * reports a priority change, and when a window opened with request 123 returns result 123. Result
 * 123 is set up front, so the caller receives it however this screen closes.
 */
package com.raltetix.news.qhqss.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.ServiceGridAdapter;
import com.raltetix.news.qhqss.bean.MyFollowResult;
import com.raltetix.news.qhqss.bean.ViewClass;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的关注 (extra titlename): the services the user follows (ServiceGridAdapter), with the ones put
 * first on the home page (FollowHistoryUtil) marked; returns result 123, on which the caller
 * reloads its list.
 */
public class YingtanMyFollowActivity extends BaseActivity {

    /**
     * Backing list for the grid adapter, changed only in place.
     */
    private final List<ViewClass> services = new ArrayList<>();
    private ServiceGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        PlainScreen.titleBar(this, PlainScreen.title(this, R.string.act_follow, "titlename"));
        adapter = new ServiceGridAdapter(this, services);
        adapter.setPriorityListener(new ServiceGridAdapter.OnPriorityChangedListener() {
            @Override
            public void onPriorityChanged() {
                // A priority change re-fetches the whole list instead of reordering it locally.
                loadServices();
            }
        });
        ((GridView) findViewById(R.id.gv_follow)).setAdapter(adapter);
        // Set before any load, so closing returns 123 even when nothing changed or the request
        // failed.
        setResult(123);
        loadServices();
    }

    private void loadServices() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // TopClassifyIds comes from the stored setting getYtMyFollowZwhTopId.
        params.put("TopClassifyIds", UserManager.getSettings().getYtMyFollowZwhTopId());
        RetrofitClient.getInstance(this).getCoreApi().fetchMyFollowResult("https://news-web.example/api/GovWindowLinkApi/GetMyFollow", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<MyFollowResult>() {
                    @Override
                    public void onSuccess(MyFollowResult result) {
                        // Replaces the grid contents; null inner data leaves the grid empty.
                        services.clear();
                        if (result.getData() != null && result.getData().getData() != null) {
                            services.addAll(result.getData().getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        // The grid keeps its previous contents on failure, because the list is
                        // cleared only in onSuccess.
                        ToastUtil.makeText(YingtanMyFollowActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    /** A window opened from the list (request 123) may have been unfollowed there. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 123; any other request or result is ignored.
        if (requestCode == 123 && resultCode == 123) {
            loadServices();
        }
    }
}
