/*
 * Searches the news by keyword when the button is tapped and lists the hits. The articles list is
 * created with the activity and shared with NewsListAdapter. Each successful search clears and
 * refills that list and then notifies the adapter, so a row's position indexes the current
 * results. The category is read from the NEWS_TYPE extra each time a search is sent.
 */
package com.raltetix.news.qhqss.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.NewsListAdapter;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.GetSearchNewsResult;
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
 * 搜索: the news found for a keyword among the articles of NEWS_TYPE ("-1" all, "4" the news
 * columns); a row opens its article.
 */
public class SearchNewsActivity extends BaseActivity {

    /**
     * Shared with the adapter, and its whole content is replaced on each successful search.
     */
    private final List<Article> articles = new ArrayList<>();
    private NewsListAdapter adapter;
    private EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        PlainScreen.titleBar(this, getString(R.string.act_search));
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        ListView listView = (ListView) findViewById(R.id.lv);
        adapter = new NewsListAdapter(this, articles, false, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes articles, the same list the adapter shows.
                new NewsOpener(articles.get(position), SearchNewsActivity.this, "", 0L).open();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty.
                search(keywordEdit.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword shows a toast and sends no request: "   " trims to "" and stops here.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.makeText(this, R.string.act_keyword_empty).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Keyword", keyword);
        // TypeValue is read from the NEWS_TYPE extra on every search.
        params.put("TypeValue", PlainScreen.extra(getIntent(), "NEWS_TYPE"));
        params.put("Nid", "8850");
        // Only the first page of 15 hits is fetched, and each new search replaces it.
        params.put("PageIndex", 1);
        params.put("PageSize", 15);
        RetrofitClient.getInstance(this).getCoreApi().fetchSearchNews("https://cmsweb.news.example/api/Article/Search", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<GetSearchNewsResult>() {
                    @Override
                    public void onSuccess(GetSearchNewsResult result) {
                        // Cleared first, so a null answer or null data leaves an empty list before
                        // the adapter is told.
                        articles.clear();
                        if (result != null && result.getData() != null) {
                            articles.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // The no-results toast comes after the refresh, so the list is already
                        // blank when it shows.
                        if (articles.isEmpty()) {
                            ToastUtil.makeText(SearchNewsActivity.this, R.string.act_search_none).show();
                        }
                    }

                    // On failure the earlier results stay on screen and no message is shown.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }
}
