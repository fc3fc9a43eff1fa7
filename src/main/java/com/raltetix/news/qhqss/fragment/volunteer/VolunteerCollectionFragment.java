/*
 * Shows a paged list of the user's volunteer activities with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. onActivityCreated finds the views first, then wires
 * the adapter, click handler and refresh layout. Both gestures call loadData, which sends the page
 * number kept in pageIndex and, on the main thread, either replaces or extends needHelpList, the
 * list the NeedHelpAdapter was built over, while switching between the list and the no-content
 * view.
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
import android.widget.ListView;

import com.raltetix.news.config.UserManager;
import com.raltetix.news.config.R;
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
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class VolunteerCollectionFragment extends BaseFragment {

  /**
   * Backing list held by the adapter; a refresh clears it and each non-empty page is appended.
   */
  private List<NeedHelp.Needhelpbean> needHelpList = new ArrayList<>();
  private ListView listView;
  private NeedHelpAdapter adapter;
  private SmartRefreshLayout refreshLayout;
  private View noContentView;
  /**
   * Page last requested; pages are numbered from 1 in the requests.
   */
  private int pageIndex = 0;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_volunteer_collection, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    initViews();
    initAdapterAndRefresh();
  }

  private void initViews() {
    noContentView = getView().findViewById(R.id.no_content);
    listView = (ListView) getView().findViewById(R.id.lv_myVolunteer);
  }

  private void initAdapterAndRefresh() {
    adapter = new NeedHelpAdapter(getActivity(), needHelpList);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null item is ignored; otherwise the row's Idx and Url are passed to the detail screen
        // under VolunteerId and mLinkUrl.
        NeedHelp.Needhelpbean helpbean = (NeedHelp.Needhelpbean) adapterView.getItemAtPosition(position);
        if (helpbean != null) {
          Intent intent = new Intent(getActivity(), VolunteerDetailsActivity.class);
          intent.putExtra("VolunteerId", helpbean.getIdx());
          intent.putExtra("mLinkUrl", helpbean.getUrl());
          startActivity(intent);
        }
      }
    });


    refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
    // Refresh passes true to loadData and load-more passes false, which decides both the page
    // number and whether the list is replaced.
    refreshLayout.autoRefresh();
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadData(true);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        loadData(false);
      }
    });
  }

  /**
   * showProgress true means a refresh and resets pageIndex to 1; false moves to the next page.
   * Example: a refresh asks for page 1, two load-mores ask for 2 and 3, and a failure on page 3
   * steps back to 2 so the next load-more asks for 3 again.
   */
  private void loadData(final boolean showProgress) {
    if (showProgress) {
      pageIndex = 1;
    } else {
      pageIndex++;
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("Token", UserManager.getUser().getSessionId());
    params.put("Nid", Integer.parseInt("8850"));
    params.put("PageIndex", pageIndex);
    params.put("PageSize", 15);
    params.put("Type", 1);
    RetrofitClient.getInstance(getActivity()).getCoreApi().getMyVolunteerActivityList(
        "https://news-api.example/api/VolunteerActivity/GetMyVolunteerActivityList",
        params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RequestObserver(getActivity(), new RequestCallback<VCollectionBean>() {
          @Override
          public void onSuccess(VCollectionBean vCollectionBean) {
            // A refresh clears the list at response time, before the new page is added.
            if (showProgress) {
              needHelpList.clear();
              refreshLayout.finishRefresh(100);
            } else {
              refreshLayout.finishLoadMore(100);
            }
            if (vCollectionBean != null) {
              // A non-empty page shows the list and appends; an empty page on refresh shows the
              // no-content view, while an empty load-more changes nothing on screen.
              if (vCollectionBean.getData().getData().size() > 0) {
                noContentView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                List<NeedHelp.Needhelpbean> needhelp = vCollectionBean.getData().getData();
                needHelpList.addAll(needhelp);
                adapter.notifyDataSetChanged();
              } else {
                if (showProgress) {
                  if (getActivity() != null) {
                    noContentView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                  }
                }
              }
            }
          }

          @Override
          protected void onFailure(Throwable throwable, boolean showError) throws Exception {
            // A failed refresh shows the no-content view but leaves needHelpList as it was, hidden
            // behind it.
            if (showProgress) {
              noContentView.setVisibility(View.VISIBLE);
              listView.setVisibility(View.GONE);
              refreshLayout.finishRefresh(100);
            } else {
              pageIndex--;
              refreshLayout.finishLoadMore(100);
            }
          }
        }));
  }
}
