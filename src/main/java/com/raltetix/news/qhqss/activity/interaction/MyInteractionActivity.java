/*
 * Lists either the signed-in user's own interactions or the messages and notices about them,
 * chosen by the screen title. With the interaction title, the tab row is shown and the message tab
 * loads first; each tab click runs loadMessages again and replaces the list's adapter. Any other
 * title fills a RecyclerView with the user's items, each of which can be deleted, and a successful
 * delete reloads that list. Every request takes its token and paging from params, runs on an IO
 * thread and reports back on the main thread, where a failed request shows the bad-network text.
 */
package com.raltetix.news.qhqss.activity.interaction;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.InteractionAdapter;
import com.raltetix.news.qhqss.adapter.InteractionMessageAdapter;
import com.raltetix.news.qhqss.bean.CommonResults;
import com.raltetix.news.qhqss.bean.interaction.InteracionMessageResult;
import com.raltetix.news.qhqss.bean.mine.MyInteractionResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的互动 (MineFragment's "interaction" and "show" entries, title extra): under 互动 the messages
 * on the user's interactions, likes and comments, with a second tab of notices
 * (InteractionMessageAdapter); otherwise the user's own interactions with their review state
 * (InteractionAdapter, showAudit true).
 */
public class MyInteractionActivity extends BaseActivity {

    /**
     * Each endpoint is this prefix plus a method name, such as GetMyInteraction or
     * DeleteMyInteraction.
     */
    private static final String HOST = "https://api.news.example/api/Interaction/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        String title = PlainScreen.title(this, R.string.act_interaction, "title");
        PlainScreen.titleBar(this, title);
        // The title string decides the mode. Only an exact match with interaction_title gets the
        // tabs; any other title shows the user's own interactions.
        if (getString(R.string.interaction_title).equals(title)) {
            findViewById(R.id.ll_mine_tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tab_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMessages(false);
                }
            });
            findViewById(R.id.tv_tab_notice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMessages(true);
                }
            });
            // The message tab is loaded once at start, so the list has content before any tab is
            // tapped.
            loadMessages(false);
        } else {
            loadInteractions();
        }
    }

    /**
     * A fresh map on each call lets delete add its id without touching other requests. Paging is
     * fixed at page 1 with a size of 20, so at most the first 20 items are requested.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("PageIndex", 1);
        params.put("PageSize", 20);
        return params;
    }

    private void loadInteractions() {
        // In this mode the RecyclerView replaces the ListView. A reload after a delete sets a new
        // layout manager and adapter, so the list is rebuilt from the reply.
        final RecyclerView list = (RecyclerView) findViewById(R.id.rv_mine);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.lv_mine).setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance(this).getCoreApi().fetchMyInteraction(HOST + "GetMyInteraction", params())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<MyInteractionResult>() {
                    @Override
                    public void onSuccess(MyInteractionResult result) {
                        // With no data, the previous adapter, if any, stays in place.
                        if (result.getData() != null) {
                            // Passing true asks the adapter to show each item's review state. Its
                            // delete callback hands the item's id to delete.
                            InteractionAdapter adapter = new InteractionAdapter(MyInteractionActivity.this, result.getData().getItems(), true);
                            adapter.setDeleteListener(new InteractionAdapter.OnDeleteListener() {
                                @Override
                                public void onDelete(int interactionId) {
                                    delete(interactionId);
                                }
                            });
                            list.setAdapter(adapter);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        ToastUtil.makeText(MyInteractionActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    /** Deletes one of the user's own items; the list is loaded again without it. */
    private void delete(int interactionId) {
        Map<String, Object> params = params();
        params.put("InteractionID", interactionId);
        RetrofitClient.getInstance(this).getCoreApi().submitCommonForm(HOST + "DeleteMyInteraction", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<CommonResults>() {
                    @Override
                    public void onSuccess(CommonResults result) {
                        // The server message is shown for success and refusal alike. Only code 0
                        // triggers a reload, so a refused delete leaves the list unchanged.
                        ToastUtil.makeText(MyInteractionActivity.this, result.getMessage()).show();
                        if (result.getCode() == 0) {
                            loadInteractions();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        ToastUtil.makeText(MyInteractionActivity.this, R.string.bad_net).show();
                    }
                }));
    }

    private void loadMessages(boolean notices) {
        final ListView list = (ListView) findViewById(R.id.lv_mine);
        // The chosen tab is drawn in the theme colour and the other in dark gray. For example,
        // notices set to true colours the notice tab.
        int theme = Color.parseColor(UserManager.getThemeConfig().getThemeColor());
        ((TextView) findViewById(R.id.tv_tab_message)).setTextColor(notices ? Color.DKGRAY : theme);
        ((TextView) findViewById(R.id.tv_tab_notice)).setTextColor(notices ? theme : Color.DKGRAY);
        // Both endpoints answer with InteracionMessageResult, so one callback and one adapter
        // serve either tab.
        Observable<InteracionMessageResult> request = notices
                ? RetrofitClient.getInstance(this).getCoreApi().fetchInteracionNoticeResult(HOST + "GetInteractionNotice", params())
                : RetrofitClient.getInstance(this).getCoreApi().fetchInteracionMessageResult(HOST + "GetInteractionMessage", params());
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<InteracionMessageResult>() {
                    @Override
                    public void onSuccess(InteracionMessageResult result) {
                        // Null data keeps the list showing the previous tab's items.
                        if (result.getData() != null) {
                            list.setAdapter(new InteractionMessageAdapter(MyInteractionActivity.this, result.getData().getItems()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                        ToastUtil.makeText(MyInteractionActivity.this, R.string.bad_net).show();
                    }
                }));
    }
}
