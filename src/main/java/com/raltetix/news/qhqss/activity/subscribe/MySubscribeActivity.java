/*
 * Fetches the user's subscriptions from GetMySubscribeList into a list that the adapter shares,
 * and writes each one to the local ViewClasssBean table with its position. A button switches edit
 * mode, which both allows drags and changes how the adapter shows its items. A removal asks the
 * server first and only then drops the item from the list and the table. After a drag, the adapter
 * reports the new order; saveOrder stores it locally and sends the ids to SortMySubscribe. The
 * database helper taken in onCreate is released in onDestroy.
 */
package com.raltetix.news.qhqss.activity.subscribe;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.PlainScreen;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.adapter.SubscribeAdapter;
import com.raltetix.news.qhqss.bean.FollowResult;
import com.raltetix.news.qhqss.bean.subscribe.MySubscribeListBean;
import com.raltetix.news.qhqss.bean.subscribe.ViewClasssBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.ItemDragCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的订阅: my subscriptions in my order, kept in the ViewClasssBean table too; in edit mode a
 * subscription is removed, and a long press drags it to a new place.
 */
public class MySubscribeActivity extends BaseActivity {

    /**
     * The adapter is given this same list, so it is only changed in place, and each change is
     * followed by a notify call.
     */
    private final ArrayList<ViewClasssBean> items = new ArrayList<>();
    private SubscribeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Read by the drag listener, so a drag is started only while this is true.
     */
    private boolean editMode;
    /**
     * Taken once in onCreate and shared by store and remove.
     */
    private Dao<ViewClasssBean, Integer> dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        PlainScreen.titleBar(this, getString(R.string.act_my_subscribe));
        try {
            // Acquiring the helper here pairs with OpenHelperManager.releaseHelper in onDestroy.
            dao = OpenHelperManager.getHelper(this, NewsDatabaseHelper.class).getDao(ViewClasssBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The touch helper is attached to the RecyclerView and also handed to the adapter, which
        // asks for drags through the listener below.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemDragCallback());
        touchHelper.attachToRecyclerView(recyclerView);
        adapter = new SubscribeAdapter(this, items, touchHelper, false);
        adapter.setListener(new SubscribeAdapter.SubscribeActionListener() {
            @Override
            public void onItemRemove(int idx) {
                // The adapter passes the subscription's idx, not its position; remove finds the
                // position itself.
                remove(idx);
            }

            @Override
            public void onStartDrag(SubscribeAdapter.SubscribeViewHolder holder) {
                // A drag request outside edit mode is ignored.
                if (editMode) {
                    touchHelper.startDrag(holder);
                }
            }

            @Override
            public void onDataChanged(ArrayList<ViewClasssBean> contacts) {
                // The adapter passes the list in its new order, which saveOrder stores and sends
                // on.
                saveOrder(contacts);
            }
        });
        recyclerView.setAdapter(adapter);
        final TextView edit = (TextView) findViewById(R.id.tv_edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode; the label shows finish while editing and the edit text
                // otherwise, and the adapter's mode and visible rows are switched to match.
                editMode = !editMode;
                edit.setText(editMode ? R.string.finish : R.string.volunteer_edit);
                adapter.setEditMode(editMode);
                adapter.toggleItemViews(recyclerView, editMode);
            }
        });
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", "8850");
        RetrofitClient.getInstance(this).getCoreApi().fetchMySubscribeListBean("https://news-web.example/api/Article/GetMySubscribeList", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<MySubscribeListBean>() {
                    @Override
                    public void onSuccess(MySubscribeListBean result) {
                        // Clearing first makes a reload replace the list instead of adding to it;
                        // a null result or null data leaves the list empty.
                        items.clear();
                        if (result != null && result.getData() != null) {
                            items.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Rows already in the table for subscriptions missing from this response
                        // are not deleted here, because store only creates or updates rows.
                        store(items);
                    }

                    // An empty failure handler leaves the current list as it is.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    /** Keeps the subscriptions in the local table, each with its place. */
    private void store(ArrayList<ViewClasssBean> list) {
        // Each bean's sort index is set to its list position before it is written; for example,
        // three items get 0, 1 and 2. If a write throws, the loop stops there, and the rows
        // written before it stay.
        try {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSortIndex(i);
                dao.createOrUpdate(list.get(i));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void remove(final int idx) {
        // The idx goes into the URL path and the session token into the query string.
        String url = "https://news-web.example/api/GovWindowLinkApi/RemoveFollow/" + idx + "?Token=" + UserManager.getInstance().getSessionId();
        RetrofitClient.getInstance(this).getCoreApi().getFollowResult(url)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        // The list and the table change only when the server reports success. The
                        // list removes only the first item whose idx matches, and
                        // notifyItemRemoved animates that one row.
                        if (result != null && result.isResult()) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getIdx() == idx) {
                                    items.remove(i);
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                            try {
                                // Deletes the table row whose id equals idx.
                                dao.deleteById(idx);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        // The server's message, if not empty, is shown whether or not the removal
                        // succeeded.
                        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                            ToastUtil.makeText(MySubscribeActivity.this, result.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    private void saveOrder(ArrayList<ViewClasssBean> list) {
        // The order is stored locally before the request, so the local table keeps it even if the
        // server call fails.
        store(list);
        StringBuilder ids = new StringBuilder();
        for (ViewClasssBean item : list) {
            // Joins the ids without a leading comma; ids 12, 7 and 30 become "12,7,30".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getIdx());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Ids", ids.toString());
        // The request reuses the list-fetch call with the sort URL; its reply and any failure are
        // ignored.
        RetrofitClient.getInstance(this).getCoreApi().fetchMySubscribeListBean("https://news-web.example/api/Article/SortMySubscribe", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new RequestCallback<MySubscribeListBean>() {
                    @Override
                    public void onSuccess(MySubscribeListBean result) {
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper acquired in onCreate.
        OpenHelperManager.releaseHelper();
    }
}
