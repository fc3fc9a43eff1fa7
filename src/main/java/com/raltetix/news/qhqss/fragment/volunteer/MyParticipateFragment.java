/*
 * Shows a paged list of the current user's volunteer activities, requested with the session token
 * from UserManager, and opens VolunteerDetailsActivity when a row is tapped. Pull-to-refresh calls
 * loadList(true), which restarts at page 1 and replaces the rows; pull-up calls loadList(false),
 * which asks for the next page and appends it. itemList is shared by the adapter and the request
 * callbacks, so it is changed in place and the adapter is notified afterwards. pageIndex holds the
 * last requested page and is stepped back when a load-more fails.
 */
package com.raltetix.news.qhqss.fragment.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.volunteer.VolunteerDetailsActivity;
import com.raltetix.news.qhqss.adapter.NeedHelpAdapter;
import com.raltetix.news.qhqss.bean.volunteer.NeedHelp;
import com.raltetix.news.qhqss.bean.volunteer.VCollectionBean;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我参与的活动列表
 */
public class MyParticipateFragment extends BaseFragment {

    private ListView listView;
    private NeedHelpAdapter adapter;
    /**
     * Handed to NeedHelpAdapter and only cleared and refilled, never reassigned, so the adapter
     * keeps reading this same object.
     */
    private List<NeedHelp.Needhelpbean> itemList = new ArrayList<>();
    private View emptyView;
    private LinearLayout containerLayout;
    private SmartRefreshLayout refreshLayout;   //下拉刷新
    /**
     * Stays 0 until the first refresh sets it to 1; after that it is the last page requested.
     */
    private int pageIndex = 0;  //活动列表页数

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_volunteer_participate_in, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to run first, since initList attaches the adapter to the listView it
        // finds.
        initViews();
        initList();
    }

    private void initViews() {
        emptyView = getView().findViewById(R.id.no_content);
        listView = getView().findViewById(R.id.lv_myVolunteer);
    }

    private void initList() {
        adapter = new NeedHelpAdapter(getActivity(), itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter backed by itemList; a null item simply opens nothing.
                NeedHelp.Needhelpbean item = (NeedHelp.Needhelpbean) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), VolunteerDetailsActivity.class);
                    // The item's idx and url go to the details screen under the extras keys
                    // VolunteerId and mLinkUrl.
                    intent.putExtra("VolunteerId", item.getIdx());
                    intent.putExtra("mLinkUrl", item.getUrl());
                    startActivity(intent);
                }
            }
        });

        //下拉刷新
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        // Starts the refresh indicator as soon as the list is set up; the listeners below map
        // pull-down to loadList(true) and pull-up to loadList(false).
        refreshLayout.autoRefresh();//调用刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {//下拉刷新
                loadList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {//上拉加载
                loadList(false);
            }
        });
    }

    /**
     * 获取 我参与的活动
     */
    private void loadList(final boolean refresh) {
        // Example: a refresh sends PageIndex 1, and two load-mores after it send 2 and then 3.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
        }
        HashMap<String, Object> ObjListParams = new HashMap<>();
        ObjListParams.put("Token", UserManager.getInstance().getSessionId());
        // Nid is sent as an Integer parsed from the string; PageSize fixes 15 rows per page.
        ObjListParams.put("Nid", Integer.parseInt("8850"));
        ObjListParams.put("PageIndex", pageIndex);
        ObjListParams.put("PageSize", 15);
        ObjListParams.put("Type", 2);
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getMyVolunteerActivityList("https://api.newsclient.example/api/VolunteerActivity/GetMyVolunteerActivityList", ObjListParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<VCollectionBean>() {

                    @Override
                    public void onSuccess(VCollectionBean accountBean) {
                        // Only a refresh clears the old rows, so a refresh replaces the list while
                        // a load-more appends to it. Each branch closes its own indicator after a
                        // 100 ms delay.
                        if (refresh) {
                            itemList.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (accountBean != null) {
                            // The page's rows sit in getData().getData(); when there are any, the
                            // list is shown and the rows appended, growing the list by up to 15
                            // items.
                            if (accountBean.getData().getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                itemList.addAll(accountBean.getData().getData());
                                adapter.notifyDataSetChanged();
                            } else if (refresh) {
                                // Skips the visibility change once the fragment is no longer
                                // attached to an activity.
                                if (getActivity() != null) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed refresh hides the list and shows the empty view, even if rows
                        // were shown before.
                        if (refresh) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            // Rolling pageIndex back makes the next pull-up ask for the same page;
                            // e.g. a failed request for page 4 leaves it at 3, so the retry sends
                            // 4 again.
                            pageIndex = pageIndex - 1;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }
}
