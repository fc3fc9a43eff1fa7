/*
 * Shows a paged list of reports in a ListView through a SimpleAdapter, with the title on the first
 * line and the author and time on the second. Two parallel lists back it: reports holds the beans,
 * and rows holds the display maps the adapter reads. Both lists grow and clear together, so a
 * row's position also indexes its bean. Refresh and load-more both call loadList, which asks for
 * 15 reports per page on the io scheduler and updates the lists and views on the main thread.
 */
package com.raltetix.news.qhqss.fragment.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.interaction.ReportDetailActivity;
import com.raltetix.news.qhqss.bean.interaction.ReportListResult;
import com.raltetix.news.qhqss.bean.mine.ReportItemsBean;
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
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Report (爆料) list page: the reports, title over author and time, pulled to refresh and paged; a row
 * opens the report detail.
 */
public class ReportListFragment extends BaseFragment {

    private final List<ReportItemsBean> reports = new ArrayList<>();
    /**
     * The SimpleAdapter's data: each map has a "title" and an "author" key, added in step with
     * reports.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_report_page, container, false);
        emptyView = view.findViewById(R.id.report_page_empty);
        ListView list = (ListView) view.findViewById(R.id.report_page_list);
        // The keys "title" and "author" are bound to text1 and text2 of the platform's two-line
        // item, in that order.
        adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "author"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
                // The position is valid for reports because each row map is added together with
                // its bean.
                intent.putExtra(ReportDetailActivity.EXTRA_ID, reports.get(position).getReportID());
                startActivity(intent);
            }
        });
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.report_page_refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadList(false);
            }
        });
        // This fires onRefresh, so the first page loads when the view is created.
        refreshLayout.autoRefresh();
        return view;
    }

    private void loadList(final boolean refresh) {
        // Same paging as the interaction feed: a refresh asks for page 1 and a load-more asks for
        // the next page; an empty or failed load-more steps back by one.
        pageIndex = refresh ? 1 : pageIndex + 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", 8850);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 15);
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .fetchReportListResult("https://plugsapi.news.example/api/Report/GetReportList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new RequestCallback<ReportListResult>() {
                    @Override
                    public void onSuccess(ReportListResult result) {
                        // Both lists are cleared together on a successful refresh, which keeps
                        // their indexes aligned; a failed refresh clears nothing.
                        if (refresh) {
                            reports.clear();
                            rows.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (result != null && result.getData() != null && result.getData().getItems() != null
                                && !result.getData().getItems().isEmpty()) {
                            for (ReportItemsBean report : result.getData().getItems()) {
                                Map<String, String> row = new HashMap<>();
                                row.put("title", report.getTitle());
                                // The second line is the real name and CreateDateShow, separated
                                // by two spaces.
                                row.put("author", report.getRealName() + "  " + report.getCreateDateShow());
                                rows.add(row);
                                reports.add(report);
                            }
                        } else if (!refresh) {
                            // An empty load-more page undoes the increment, so the next load-more
                            // asks for the same page again.
                            pageIndex = pageIndex - 1;
                        }
                        // notifyDataSetChanged makes the SimpleAdapter rebind from rows after they
                        // change in place.
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        if (refresh) {
                            refreshLayout.finishRefresh(100);
                        } else {
                            // A failed load-more steps the page back; the rows already shown stay.
                            pageIndex = pageIndex - 1;
                            refreshLayout.finishLoadMore(100);
                        }
                        emptyView.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}
