/*
 * Builds the local-life home from two independent requests that share the same Nid. One fetches
 * the classifies and shows them as a ViewPager of grids, eight per page. The other fetches up to
 * 10 "guess you like" notices into the ListView. Both callbacks run on the main thread and may
 * arrive in either order, and each touches only its own views. The static openDetail is also used
 * by LifeServiceListActivity to open a notice's web detail.
 */
package com.raltetix.news.qhqss.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.qhqss.adapter.GridPagerAdapter;
import com.raltetix.news.qhqss.adapter.LifeAdapter;
import com.raltetix.news.qhqss.adapter.LifeClassifyAdapter;
import com.raltetix.news.qhqss.bean.interaction.LifeClassifyResult;
import com.raltetix.news.qhqss.bean.mine.LifeClassify;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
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
 * 生活百事通: the local-life classifies, eight to a page, above the "guess you like" notices; a
 * notice opens its detail.
 */
public class YingtanLifeActivity extends BaseActivity {

    /**
     * Number of classify cells per grid page. It drives the page loop in showClassifies and is
     * also passed to each LifeClassifyAdapter, so the two always agree.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Backing list for the guess-like ListView, refilled in place so the adapter's reference stays
     * valid.
     */
    private final List<YingtanLifeResult.Model> lives = new ArrayList<>();
    private LifeAdapter lifeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        PlainScreen.titleBar(this, getString(R.string.act_life));
        ListView listView = (ListView) findViewById(R.id.lv);
        lifeAdapter = new LifeAdapter(this, lives);
        listView.setAdapter(lifeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(YingtanLifeActivity.this, lives.get(position));
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8850");
        RetrofitClient.getInstance(this).getCoreApi().fetchLifeClassify("https://cmsapiv38.examplenews.example/api/ClassifiedAds/GetClassifyList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<LifeClassifyResult>() {
                    @Override
                    public void onSuccess(LifeClassifyResult result) {
                        if (result != null && result.getData() != null) {
                            // Copies the data into a new ArrayList because showClassifies takes an
                            // ArrayList.
                            showClassifies(new ArrayList<>(result.getData()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
        // Starts from a copy of params, so it carries the same Nid, then adds PageSize 10; params
        // itself is left unchanged.
        Map<String, Object> likeParams = new HashMap<>(params);
        likeParams.put("PageSize", 10);
        RetrofitClient.getInstance(this).getCoreApi().fetchYingtanLife("https://cmsapiv38.examplenews.example/api/ClassifiedAds/GetGuessLikeList", likeParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<YingtanLifeResult>() {
                    @Override
                    public void onSuccess(YingtanLifeResult result) {
                        // Clearing first makes the reply replace the list. A null result or null
                        // data leaves it empty.
                        lives.clear();
                        if (result != null && result.getData() != null) {
                            lives.addAll(result.getData());
                        }
                        lifeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    private void showClassifies(ArrayList<LifeClassify> classifies) {
        ViewPager pager = (ViewPager) findViewById(R.id.vp_pages);
        ArrayList<GridView> pages = new ArrayList<>();
        // Builds ceil(size/8) pages. With 17 classifies, i runs 0, 1, 2 (0, 8 and 16 are all below
        // 17), giving 3 pages; an empty list gives none.
        for (int i = 0; i * PAGE_SIZE < classifies.size(); i++) {
            GridView grid = (GridView) LayoutInflater.from(this).inflate(R.layout.yingtan_gridview, pager, false);
            // Each page's adapter receives the whole list together with its page index i and
            // PAGE_SIZE.
            LifeClassifyAdapter adapter = new LifeClassifyAdapter(this, classifies, i, PAGE_SIZE);
            adapter.setLoginChecker(new LifeClassifyAdapter.LoginChecker() {
                @Override
                public boolean checkLogin(int type, String url) {
                    // Type and url are ignored. The answer comes only from
                    // LoginChecker.ensureLoggedIn for this activity.
                    return LoginChecker.ensureLoggedIn(YingtanLifeActivity.this);
                }
            });
            grid.setAdapter(adapter);
            pages.add(grid);
        }
        pager.setAdapter(new GridPagerAdapter(pages));
        // The pager is made visible only here, after classifies arrive. If the data is null, this
        // is never reached.
        pager.setVisibility(View.VISIBLE);
    }

    /** Opens the detail of a notice with its id and url. */
    public static void openDetail(android.app.Activity activity, YingtanLifeResult.Model model) {
        // Passes the notice's idx as "id" and its url as "url".
        Intent intent = new Intent(activity, YingtanLifeDetailWebview.class);
        intent.putExtra("id", model.getIdx());
        intent.putExtra("url", model.getUrl());
        activity.startActivity(intent);
    }
}
