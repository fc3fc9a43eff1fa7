/*
 * Shows a list of subscription articles under a header whose pager pages recommended categories
 * four to a grid. onActivityCreated finds the list and refresh layout, adds the header, then
 * builds the adapter and refresh handlers, in that order, since each step uses fields set by the
 * one before. Each pull-to-refresh or load-more fires two requests: loadClassify rebuilds the
 * category pager and loadArticles fills the shared articles list that the NewsListAdapter reads.
 * pageIndex carries the last page requested between calls, and every loadArticles call reinstalls
 * the list's scroll and click listeners.
 */
package com.raltetix.news.qhqss.fragment.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.UserManager;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.other.YingtanZSTActivity;
import com.raltetix.news.qhqss.activity.subscribe.MySubscribeActivity;
import com.raltetix.news.qhqss.adapter.GridPagerAdapter;
import com.raltetix.news.qhqss.adapter.NewsListAdapter;
import com.raltetix.news.qhqss.adapter.SubscribeGridAdapter;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.subscribe.RecommSubBean;
import com.raltetix.news.qhqss.bean.subscribe.SubscribeNewsBean;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DotIndicatorUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class SubscribeFragment extends BaseFragment implements View.OnClickListener {

  private ListView listView;
  private SmartRefreshLayout refreshLayout;
  /**
   * Category entries backing the header pager; cleared and refilled by each category response.
   */
  private ArrayList<RecommSubBean.DataBean.ViewClasssBean> classifyList = new ArrayList<>();
  /**
   * One GridView per header page, rebuilt by showClassify and handed to GridPagerAdapter.
   */
  private ArrayList<GridView> gridViews;
  /**
   * Backing list of NewsListAdapter: a refresh replaces its contents, a load-more appends to it.
   */
  private ArrayList<Article> articles = new ArrayList<>();
  /**
   * Number of the last article page requested; 0 before the first request, so the page sent is
   * always pageIndex + 1.
   */
  private int pageIndex;
  private NewsListAdapter adapter;
  private TextView tipText;
  private RelativeLayout noDataLayout;
  private LinearLayout dotLayout;
  private View bottomView;
  private LinearLayout subscribeMoreLayout;
  private LinearLayout mySubscribeLayout;
  private ViewPager viewPager;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_subcribe, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    initViews(getView());
  }

  private void initViews(View root) {
    listView = (ListView) root.findViewById(R.id.listview);
    refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout);
    // initHeader needs listView already found, since it adds the header to it and then goes on to
    // set the adapter and refresh handlers.
    initHeader();
  }

  /**
   * Called at the end of every loadArticles, so each call replaces the previous scroll and click
   * listeners and the scroll tracking below starts again from zero indexes and null views.
   */
  private void initListeners() {
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      // Positions and views seen on the previous scroll callback, compared with the new ones to
      // find a row that has left the screen.
      private View firstVisibleView;
      private View lastVisibleView;
      private int firstVisibleIndex;
      private int lastVisibleIndex;
      private boolean scrolling;

      @Override
      public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // onScroll only compares positions while the list is touched or flinging.
        switch (scrollState) {
          case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            this.scrolling = false;
            break;
          case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            this.scrolling = true;
            break;
          case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            this.scrolling = true;
            break;

        }
      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
        // Example: if the first visible index moves from 3 to 4, the row that was at 3 scrolled
        // off the top; if the first visible is 2 with 6 rows shown, the new last is 7, so a
        // previous last of 8 scrolled off the bottom. Only one side is handled per callback.
        if (this.scrolling) {
          if (this.firstVisibleIndex < firstVisibleItem) {
            onViewScrolledOut(this.firstVisibleView);
          } else if (this.lastVisibleIndex > firstVisibleItem + visibleItemCount - 1) {
            onViewScrolledOut(this.lastVisibleView);
          }
          this.firstVisibleIndex = firstVisibleItem;
          this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
          // getChildAt indexes on-screen children, so 0 and visibleItemCount - 1 are the first and
          // last visible rows.
          this.firstVisibleView = absListView.getChildAt(0);
          this.lastVisibleView = absListView.getChildAt(visibleItemCount - 1);
        }
      }


      // Any row leaving the screen resets the adapter's video playback; the view itself is only
      // checked for null.
      private void onViewScrolledOut(View itemView) {
        if ((itemView == null) || (SubscribeFragment.this.adapter == null)) {
          return;
        }
        SubscribeFragment.this.adapter.resetVideo();
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header added with addHeaderView(view) carries null data, so tapping it yields null
        // and is skipped; article rows map through the header-aware adapter to their Article.
        Article article = (Article) parent.getItemAtPosition(position);
        if (article != null) {
          // The article id is recorded as read only once, and the adapter is notified after
          // opening so the row can redraw in its read state.
          if (!UserManager.getSettings().getNewsIsreadIds().contains("" + article.getId())) {
            UserManager.getSettings().setNewsIsreadIds("" + article.getId());
          }
          NewsOpener opener = new NewsOpener(article, getActivity(), "", 0L);
          opener.open();
          adapter.notifyDataSetChanged();
        }
      }

    }
    );
  }

  private void initHeader() {
    // The header holds the category pager, its dots, the tip and the two entry links, and is added
    // before initRefresh sets the adapter.
    View headerView = View.inflate(getActivity(), R.layout.item_subscribe_header, null);
    listView.addHeaderView(headerView);
    tipText = ((TextView) headerView.findViewById(R.id.tv_tip));
    noDataLayout = ((RelativeLayout) headerView.findViewById(R.id.rl_zwh));
    bottomView = headerView.findViewById(R.id.view_bottom);
    dotLayout = ((LinearLayout) headerView.findViewById(R.id.dot_linear));
    subscribeMoreLayout = ((LinearLayout) headerView.findViewById(R.id.ll_subscribe_more));
    mySubscribeLayout = ((LinearLayout) headerView.findViewById(R.id.ll_my_subscribe));
    viewPager = ((ViewPager) headerView.findViewById(R.id.viewpager));
    subscribeMoreLayout.setOnClickListener(this);
    mySubscribeLayout.setOnClickListener(this);
    initRefresh();
  }

  private void initRefresh() {
    this.gridViews = new ArrayList<>();
    // The adapter is built over the articles list itself, so later changes to that list only need
    // notifyDataSetChanged.
    this.adapter = new NewsListAdapter(getActivity(), this.articles, false, true, true);
    this.listView.setAdapter(this.adapter);
    // Both refresh and load-more reload the categories as well as the articles; refresh passes
    // true so the article list restarts at page 1.
    this.refreshLayout.autoRefresh();
    this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadClassify();
        loadArticles(true);
      }
    });
    this.refreshLayout.autoLoadMore();
    this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        loadClassify();
        loadArticles(false);
      }
    });
  }

  /**
   * Example: a refresh sets pageIndex to 0, sends Page 1 and leaves pageIndex at 1; the next
   * load-more sends Page 2 and leaves 2; if that load-more fails, onFailure steps it back to 1 so
   * the same page is asked for again.
   */
  private void loadArticles(final boolean refresh) {
    if (refresh) {
      this.pageIndex = 0;
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("Token", UserManager.getUser().getSessionId());
    params.put("Page", (pageIndex + 1));
    params.put("PageSize", 15);
    params.put("NewspaperGroupIdx", "8850");
    // The counter advances before the response arrives; onFailure undoes it only for load-more.
    pageIndex = (pageIndex + 1);
    RetrofitClient.getInstance(getActivity()).getCoreApi().getSubscriptionArticleList("https://news-web.example/api/Article/GetSubscriptionArticleList", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(getActivity(), new RequestCallback<SubscribeNewsBean>() {
      @Override
      public void onSuccess(SubscribeNewsBean subscribeNewsBean) {
        if (refresh) {
          // Clearing when the response arrives, not when the request is sent, keeps the old rows
          // on screen while a refresh is pending.
          articles.clear();
          refreshLayout.finishRefresh(100);
        } else {
          refreshLayout.finishLoadMore(100);
        }
        if (subscribeNewsBean != null) {
          // A refresh thus replaces the list, while a load-more appends the new page after the
          // rows already shown.
          articles.addAll(subscribeNewsBean.getArticle());
        }
        // bottomView becomes visible and the adapter is refreshed whether or not any articles
        // came back.
        bottomView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // The no-network toast is checked only after a successful response.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
          ToastUtil.makeText(getActivity(), R.string.bad_net).show();
        }
      }

      @Override
      protected void onFailure(Throwable throwable, boolean showError) throws Exception {
        // A failed refresh empties the list and tells the adapter, so the old rows are removed
        // from the screen.
        if (refresh) {
          articles.clear();
          adapter.notifyDataSetChanged();
          refreshLayout.finishRefresh(100);
        } else {
          // Undoes the increment in loadArticles so the next load-more retries the failed page; a
          // failed refresh leaves pageIndex at 1.
          --pageIndex;
          refreshLayout.finishLoadMore(100);
        }

      }


    }));

    initListeners();

  }

  private void loadClassify() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("Token", UserManager.getUser().getSessionId());
    // One page of up to 1000 entries is asked for, so the categories arrive in a single response
    // rather than in pages.
    params.put("Page", 1);
    params.put("PageSize", 1000);
    params.put("NewspaperGroupIdx", "8850");
    RetrofitClient.getInstance(getActivity()).
        getCoreApi().getRecommendClassify("https://news-web.example/api/Article/GetRecommendClassify", params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RequestObserver(getActivity(), new RequestCallback<RecommSubBean>() {
          @Override
          public void onSuccess(RecommSubBean result) {
            classifyList.clear();
            // With at least one category the tip and that layout are shown and the pager rebuilt;
            // with none both are hidden and the pager keeps its previous pages.
            if ((result != null) && (result.getData().getViewClasss().size() > 0)) {
              noDataLayout.setVisibility(View.VISIBLE);
              tipText.setVisibility(View.VISIBLE);
              List<RecommSubBean.DataBean.ViewClasssBean> classBeanList = result.getData().getViewClasss();
              classifyList.addAll(classBeanList);
              showClassify(classifyList);
            } else {
              noDataLayout.setVisibility(View.GONE);
              tipText.setVisibility(View.GONE);
            }
          }

          @Override
          protected void onFailure(Throwable throwable, boolean showError) throws Exception {
            // On failure the stored list is emptied but the pager and its grids are left as they
            // were.
            classifyList.clear();
          }

        }));

  }


  private void showClassify(ArrayList<RecommSubBean.DataBean.ViewClasssBean> dataBeanArrayList) {
    gridViews.clear();
    // four items per page
    int totalPageNum = (int) Math.ceil(dataBeanArrayList.size() * 1.0 / 4.0);
    if (totalPageNum < 2) {
      dotLayout.setVisibility(View.GONE);
    } else {
      dotLayout.setVisibility(View.VISIBLE);
    }
    for (int i = 0; i < totalPageNum; i++) {
      GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.yingtan_gridview, viewPager, false);
      gridView.setNumColumns(4);
      // Every grid receives the whole category list together with its page number i and the page
      // size 4.
      gridView.setAdapter(new SubscribeGridAdapter(getActivity(), dataBeanArrayList, i, 4));
      gridViews.add(gridView);
    }
    // A new pager adapter is set each time, so the earlier pages are dropped along with the
    // cleared gridViews.
    viewPager.setAdapter(new GridPagerAdapter(gridViews));
    DotIndicatorUtil.setupDots(getActivity(), viewPager, dotLayout, totalPageNum);
  }

  @Override
  public void onClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.ll_my_subscribe:
        // Opening my subscriptions needs isLoggedIn(); a user whose getIsTemp is non-zero gets the
        // login dialog instead. The more link opens with no such check.
        if (isLoggedIn()) {
          if (UserManager.getUser() != null && UserManager.getUser().getIsTemp() != 0) {
            new LoginDialog(getActivity()).showDialog();
            return;
          } else {
            intent = new Intent(getActivity(), MySubscribeActivity.class);
            getActivity().startActivity(intent);
          }
        }
        break;
      case R.id.ll_subscribe_more:
        intent = new Intent(getActivity(), YingtanZSTActivity.class);
        getActivity().startActivity(intent);
        break;
    }
  }
}
