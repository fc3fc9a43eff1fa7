/*
 * Shows a paged list of help requests fetched with the current session token, with no item click
 * handling. loadList(true) from pull-to-refresh restarts at page 1 and replaces the rows;
 * loadList(false) from pull-up requests the next page and appends it. itemList is the one list
 * handed to SeekHelpAdapter and is changed in place by the callbacks, which then notify the
 * adapter. pageIndex tracks the last requested page and is rolled back when a load-more fails.
 */
package com.raltetix.news.qhqss.fragment.volunteer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.adapter.SeekHelpAdapter;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerSeekBean;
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
 * 寻求帮助列表
 */
public class SeekHelpFragment extends BaseFragment {

    private ListView listView;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;   //下拉刷新
    private SeekHelpAdapter adapter;
    /**
     * Shared with the adapter; it is cleared and refilled but never replaced, so the adapter reads
     * this object throughout.
     */
    private List<VolunteerSeekBean.DataBeanX.DataBean> itemList = new ArrayList<>();
    /**
     * 0 before the first refresh, which sets it to 1.
     */
    private int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_volunteer_seek_help, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // initViews first, because initList attaches the adapter to the listView found there.
        initList();
    }

    private void initViews() {
        listView = getView().findViewById(R.id.lv_myVolunteer);
        emptyView = getView().findViewById(R.id.no_content);
    }

    private void initList() {
        adapter = new SeekHelpAdapter(getActivity(), itemList);
        listView.setAdapter(adapter);
        //下拉刷新
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        // Starts the refresh indicator right away; the listeners below route pull-down and pull-up
        // to loadList.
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
     * 获取寻求帮助的列表
     */
    private void loadList(final boolean refresh) {
        // Example: a refresh sends PageIndex 1; two load-mores after it send 2 and 3.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
        }
        HashMap<String, Object> ObjListParams = new HashMap<>();
        ObjListParams.put("Token", UserManager.getInstance().getSessionId());
        // Nid goes out as an Integer parsed from the string, with 15 rows per page.
        ObjListParams.put("Nid", Integer.parseInt("8850"));
        ObjListParams.put("PageIndex", pageIndex);
        ObjListParams.put("PageSize", 15);
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getMyActivityList("https://api.newsclient.example/api/VolunteerActivity/GetMyActivityList", ObjListParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<VolunteerSeekBean>() {
                    @Override
                    public void onSuccess(VolunteerSeekBean accountBean) {
                        // Only a refresh drops the old rows; each branch closes its own indicator
                        // 100 ms later.
                        if (refresh) {
                            itemList.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (accountBean != null) {
                            // Rows are appended and the list made visible only when the returned
                            // page is non-empty.
                            if (accountBean.getData().getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                itemList.addAll(accountBean.getData().getData());
                                adapter.notifyDataSetChanged();
                            } else if (refresh) {
                                if (getActivity() != null) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed refresh shows the empty view in place of the list, whatever was
                        // shown before.
                        if (refresh) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            // A failed request for page 3 leaves pageIndex at 2, so the next
                            // pull-up asks for page 3 again.
                            pageIndex = pageIndex - 1;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }
}
