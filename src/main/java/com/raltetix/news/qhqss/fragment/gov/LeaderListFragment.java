/*
 * Shows a paged, pull-to-refresh list of leaders for one classify id, and opens a web detail page
 * for the tapped row's H5 URL. newInstance puts the id into the arguments, onCreate reads it,
 * onCreateView finds the list and its empty placeholder, and onActivityCreated binds the adapter
 * and wires the refresh layout. A pull-down calls loadData(true) and a pull-up calls
 * loadData(false). The page counter and the items list are shared by the requests and their
 * callbacks, which append each answered page to the list the adapter shows.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.other.LeaderDetailWebActivity;
import com.raltetix.news.qhqss.adapter.LeaderAdapter;
import com.raltetix.news.qhqss.bean.LeaderResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description 领导列表
 */

public class LeaderListFragment extends Fragment {

    /**
     * Backing list of the adapter; callbacks change it in place and then notify the adapter, so it
     * must stay the same instance.
     */
    private List<LeaderResult.Data.Model> items = new ArrayList<>();
    private LeaderAdapter adapter;
    private long classifyId;
    private ListView listView;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based index of the most recently requested page.
     */
    private int page = 1;

    /**
     * Stores the id under the key that onCreate reads back.
     */
    public static LeaderListFragment newInstance(long id) {
        LeaderListFragment fragment = new LeaderListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("CLASSFYID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong yields 0 when the key is absent.
        classifyId = getArguments().getLong("CLASSFYID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.create_newlist);
        emptyView = view.findViewById(R.id.no_content);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new LeaderAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the adapter; a null model makes the tap do nothing.
                LeaderResult.Data.Model model = (LeaderResult.Data.Model) parent.getItemAtPosition(position);
                if (model != null) {
                    Intent intent = new Intent(getActivity(), LeaderDetailWebActivity.class);
                    intent.putExtra("INTENT_LINK_URL", model.getH5Url());
                    startActivity(intent);
                }
            }
        });

        // The refresh layout is looked up from the fragment's root view here, because onCreateView
        // keeps no reference to it.
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }

    /**
     * The page counter is changed before the request; a failed load-more steps it back so the
     * next attempt asks for the same page again.
     */
    private void loadData(Boolean isRefresh) {

        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3; if it fails,
        // onFailure steps back to 2, and the next pull-up asks for 3 again.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        Map<String, Object> params = new HashMap<>();
        // Requests 15 rows per page for the fixed group id and this fragment's classify id.
        params.put("PageIndex", page);
        params.put("PageSize", 15);
        params.put("NewspaperGroupId", "8850");
        params.put("ClassifyId", classifyId);

        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getLeaderList("https://cmsweb.portal.example/api/Leader/GetLeaderList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<LeaderResult>() {
                    @Override
                    public void onSuccess(LeaderResult objectResult) {
                        // page == 1 marks a refresh: the old rows are dropped so the list holds
                        // only fresh data, and the matching animation is ended after a 100 ms
                        // delay.
                        if (page == 1) {
                            items.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        // A null result leaves the list as it is; otherwise the nested data list
                        // is appended.
                        if (objectResult != null) {
                            List<LeaderResult.Data.Model> data = objectResult.getData().getData();
                            items.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        // When offline and visible, it shows a toast and returns before the
                        // empty-view check.
                        if (!NetworkUtil.isNetworkAvailable(getActivity()) && getUserVisibleHint()) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                            return;
                        }
                        // An empty list after a refresh swaps the list for the placeholder.
                        if (items == null || items.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        // A failed refresh shows the placeholder without clearing items, so older
                        // rows stay in the adapter but are hidden.
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            // Undoes the increment made by loadData(false) so the failed page is
                            // asked for again.
                            page--;
                            refreshLayout.finishLoadMore(100);
                        }
                        if (!NetworkUtil.isNetworkAvailable(getActivity()) && getUserVisibleHint()) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        }
                    }
                }));
    }
}
