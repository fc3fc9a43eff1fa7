/*
 * Shows the signed-in user's saved articles in a swipeable pull-to-refresh list, loads them page
 * by page from a remote collections request, and lets a swipe action remove an item on the server
 * and then locally. onActivityCreated runs three steps in a fixed order: the full-screen views,
 * which also bind newsList, then the data and adapters, then the refresh layout and its listeners.
 * The page counter and the articles list are shared by the request callbacks, the swipe delete and
 * the adapters. Video rows in NewsListAdapter hand their player back through onFullScreen. The
 * fragment turns that into an orientation request and moves the player between its row and a
 * full-screen frame when the configuration changes.
 */
package com.raltetix.news.qhqss.fragment.collect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.MineCollectActivity;
import com.raltetix.news.qhqss.adapter.NewsListAdapter;
import com.raltetix.news.qhqss.bean.dao.ArticleDao;
import com.raltetix.news.qhqss.bean.mine.CollectNewsResult;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.CollectResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.raltetix.news.qhqss.weiget.MyGallery;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenu;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuCreator;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuItem;
import com.raltetix.news.qhqss.weiget.swipe.SwipeMenuListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements NewsListAdapter.OnFullScreenListener so that video rows can pass their player and row
 * controller to this fragment for full-screen switching.
 */
public class CollectFragment extends BaseFragment implements NewsListAdapter.OnFullScreenListener {

    Activity activity;
    protected AheadNews2Application application;
    private static final String TAG = "NewsDetailFragment";
    /**
     * A zero-based counter. loadCollections sends page + 1, so after a refresh the request asks
     * for Page 1, and each load-more raises it by one before the request is sent.
     */
    private int page = 0;//当前页码
    private SwipeMenuListView newsList;//新闻列表
    /**
     * Backing data for newsAdapter. The request callbacks and the delete callback change it and
     * then call newsAdapter.notifyDataSetChanged() so the list redraws.
     */
    private List<Article> articles = new ArrayList<>();//新闻列表
    /**
     * This class only ever clears it. The gallery adapter and the dot adapter both take their
     * counts from its size.
     */
    private List<Article> headlines = new ArrayList<>();//头条新闻
    /**
     * Passed to the DAO delete and to NewsOpener. It is never reassigned, so it stays 0.
     */
    private long columnId = 0;//当前栏目ID

    private View headlineView;//头条控件
    private MyGallery headlineGallery;//头条
    private HeadlineAdapter headlineAdapter;//头条适配器
    private GridView dotGrid;//头条点
    private HeadlineDotAdapter dotAdapter;//头条点适配器
    private NewsListAdapter newsAdapter;//新闻列表适配器
    private View emptyView;//空视图
    private SmartRefreshLayout refreshLayout;//刷新控件

    private int screenWidth;//屏幕宽度
    private float density;//像素比率
    private String title = "";
    /**
     * Filled lazily by getDatabaseHelper on first use.
     */
    private volatile NewsDatabaseHelper dbHelper;//数据库辅助类
    private ArticleDao articleDao;//新闻数据持久层对象

    /**
     * Set in onPause when a non-playing adapter still holds a video. onResume reads it once,
     * pauses that video again and clears it.
     */
    private boolean needsRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen metrics are read here, before any view exists. If building the DAO throws
        // SQLException, the error is only printed and articleDao stays null.
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        density = dm.density;
        try {
            // This first call to getDatabaseHelper creates the helper.
            articleDao = new ArticleDao(getDatabaseHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        application = new AheadNews2Application();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        title = getString(R.string.recommended_news);
        return inflater.inflate(R.layout.collect_new, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initFullScreenViews must run first because it assigns newsList, which initHeadline and
        // initNewsList use inside loadData. The request that loadData starts reports back on the
        // Android main thread, so refreshLayout from initViews is already set when the callback
        // runs.
        initFullScreenViews();
        loadData();
        initViews();
    }

    public void initViews() {
        refreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        newsList = getView().findViewById(R.id.create_newlist);
        emptyView = getView().findViewById(R.id.mNoContent);
        refreshLayout.autoRefresh();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-down first deletes the DAO's stored list for columnId and then asks for
                // the first page. If the delete fails, the error is printed and the request still
                // goes out.
                try {
                    articleDao.deleteList(columnId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                requestPage(0);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Mode 2 is load-more: requestPage advances page before it asks for the next page.
                requestPage(2);
            }
        });
    }

    @Override
    public  NewsDatabaseHelper getDatabaseHelper() {
        // Once created, the same helper is returned on every later call.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(getActivity(), NewsDatabaseHelper.class);
        }
        return dbHelper;
    }


    /**
     * 页面重新显示时调用
     */
    @Override
    public void onResume() {
        // Both adapters are used without a null check, so onActivityCreated must already have run.
        // Auto-scroll restarts only with two or more headlines, which is the case where the
        // gallery loops.
        headlineAdapter.notifyDataSetChanged();
        newsAdapter.notifyDataSetChanged();
        if (headlines != null && headlines.size() > 1) {
            headlineGallery.startAutoScroll();
        }
        super.onResume();
        // Consumes the flag set in onPause: the video flagged there is paused again and the flag
        // is cleared.
        if (newsAdapter != null && needsRefresh) {
            newsAdapter.pauseVideo();
            needsRefresh = false;
        }
    }

    /**
     * 页面暂停时调用，如视频播放器自动暂停，停止头条滚动
     */
    @Override
    public void onPause() {
        headlineGallery.stopAutoScroll();//停止头条滚动
        super.onPause();
        // An adapter that is not playing records whether it holds a video and then pauses or
        // resets it to match. The reset further down runs whenever the adapter exists, whether it
        // was playing or not.
        if (newsAdapter != null && !newsAdapter.isPlaying()) {
            needsRefresh = newsAdapter.hasVideo();
            if (needsRefresh) {
                newsAdapter.pauseVideo();
            } else {
                newsAdapter.resetVideo();
            }
        }
        if (newsAdapter != null) {
            newsAdapter.resetVideo();
        }
    }

    /**
     * 载入数据
     */
    private void loadData() {
        // Both lists are emptied before the first request starts. The adapters are built right
        // after the request is sent, and the request calls back later on the main thread, so
        // newsAdapter exists when notifyDataSetChanged is called there.
        headlines.clear();
        articles.clear();
        loadCollections(1);
        initHeadline();
        initNewsList();

    }

    /**
     * 加载我的收藏
     */
    private void loadCollections(final int mode) {
        // The request carries the session token, a fixed type value, the one-based page taken from
        // page + 1 and a page size of 15. So page 0 asks for Page 1 and page 1 asks for Page 2.
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("TypeValue", 710);
        params.put("Page", page + 1);
        params.put("PageSize", 15);
        RetrofitClient.getInstance(getActivity()).getCoreApi().queryUserCollections("https://api.newsapp.example/api/Article/QueryUserCollections", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<CollectNewsResult>() {
                    @Override
                    public void onSuccess(CollectNewsResult result) {
                        // Load-more only ends the footer animation. Any other mode empties the
                        // list first, so a successful but empty first page leaves the list empty.
                        if (mode == 2) {
                            refreshLayout.finishLoadMore(100);
                        } else {
                            articles.clear();
                            refreshLayout.finishRefresh(100);
                        }
                        if (result != null) {
                            // Integer division groups codes by their ten-thousands digit. A code
                            // below 10000 gives 0 and counts as success. 40001 gives 4 and sends
                            // the user to log in. Any other group shows the server's message.
                            int code = result.getCode() / 10000;
                            if (code == 0) {
                                // Only a non-empty page changes the list, and a second clear keeps
                                // replace mode from appending. getData() is read without a null
                                // check.
                                if (result.getData().getArticleList() != null && result.getData().getArticleList().size() > 0) {
                                    if (mode != 2) {
                                        articles.clear();
                                    }
                                    articles.addAll(result.getData().getArticleList());
                                }
                                newsAdapter.notifyDataSetChanged();
                            } else if (code == 4) {
                                ToastUtil.makeText(getActivity(), R.string.relogin).show();
                                Intent personIntent = new Intent(getActivity(), LoginActivity.class);
                                // Request code 100 is matched in onActivityResult, which reloads
                                // the collections once login reports success.
                                startActivityForResult(personIntent, 100);
                                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            } else {
                                ToastUtil.makeText(getActivity(), result.getMessage()).show();
                            }
                        }
                        //无网络
                        if (!NetworkUtil.isNetworkConnected(getActivity())) {
                            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                        } else {
                            if (articles != null && articles.size() != 0) {
                                emptyView.setVisibility(View.GONE);
                                newsList.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                newsList.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean networkError) throws Exception {
                        // A failed load-more steps page back so the next pull retries the same
                        // page. For example, page goes from 1 to 2 in requestPage and Page 3 is
                        // requested. It fails, page returns to 1, and the next load-more asks for
                        // Page 3 again.
                        if (mode == 2) {
                            page--;
                            refreshLayout.finishLoadMore(100);
                        } else {
                            // A failed first-page request shows the empty view, whatever the list
                            // held before.
                            emptyView.setVisibility(View.VISIBLE);
                            newsList.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        }
                    }
                }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mode 1 replaces the list with the fetched page.
        if (requestCode == 100 && resultCode == LoginActivity.RESULT_LOGGED_IN) {//登录回调后重新加载收藏
            loadCollections(1);
        }
    }

    /**
     * 刷新头条
     */
    private void refreshHeadline() {
        // flag is true only when articles is empty. Only then does the gallery get refreshed and
        // the list jump to row 1. The news adapter is refreshed in every case.
        boolean flag = false;
        if (articles != null && articles.size() > 0) {
            flag = false;
        } else {
            flag = true;
        }
        if (flag) {
            if (headlineView != null) {
                headlineAdapter.notifyDataSetChanged();
                if (headlines.size() > 1) {
                    // Starts the looping gallery near the middle of its 5000 virtual positions, at
                    // one that maps to the first headline. With 3 headlines, 2500 % 3 is 1, so the
                    // selection is 2499, and 2499 % 3 is 0.
                    headlineGallery.setSelection(2500 - 2500 % headlines.size());
                    headlineGallery.startAutoScroll();
                } else {
                    headlineGallery.setSelection(0);
                    headlineGallery.stopAutoScroll();
                }
                updateDots();
            }
            newsList.setSelection(1);
        }

        newsAdapter.notifyDataSetChanged();

    }

    /**
     * 更新头条的点
     */
    private void updateDots() {
        // One column per dot keeps all dots on a single row.
        dotGrid.setNumColumns(dotAdapter.getCount());
        ViewGroup.LayoutParams params = dotGrid.getLayoutParams();
        // The width is n dots of 8 dp plus n - 1 gaps of 7 dp, each converted to pixels. With 4
        // headlines that is 32 + 21 = 53 dp.
        params.width = dotAdapter.getCount() * DensityUtil.dip2px(getActivity(), 8.0F) + (dotAdapter.getCount() - 1) * DensityUtil.dip2px(getActivity(), 7.0F);
        dotGrid.setLayoutParams(params);
        dotAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化新闻列表
     */
    private void initNewsList() {
        // Resets the adapter's video when a row scrolls off screen during a touch scroll or a
        // fling. Idle-state scroll callbacks are ignored.
        newsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Per-listener state: whether the user is scrolling, the first and last visible
            // positions from the previous callback, and the child views that sat at the top and
            // bottom edges.
            private boolean scrolling;
            private int previousFirstItem;
            private int previousLastItem;
            private View firstView;
            private View lastView;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrolling) {
                    // A higher first position than before means the old top row left the screen. A
                    // lower last position means the old bottom row left. For example, if rows 3 to
                    // 5 were visible and row 4 is now first, the stored firstView is reported.
                    if (previousFirstItem < firstVisibleItem) {
                        onViewLeft(firstView);
                    } else if (previousLastItem > firstVisibleItem + visibleItemCount - 1) {
                        onViewLeft(lastView);
                    }
                    // The positions and edge views are stored only after the comparison, so the
                    // next callback compares against this frame.
                    previousFirstItem = firstVisibleItem;
                    previousLastItem = firstVisibleItem + visibleItemCount - 1;

                    firstView = view.getChildAt(0);
                    // getChildAt takes on-screen child indexes, so 0 and visibleItemCount - 1 are
                    // the top and bottom rows currently shown.
                    lastView = view.getChildAt(visibleItemCount - 1);
                }
            }

            private void onViewLeft(View view) {
                // Only the view is checked for null. The reset applies to the whole adapter, not
                // just to that row.
                if (view != null && newsAdapter != null) {
                    newsAdapter.resetVideo();
                }
            }

        });
        newsList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the article as read and saves that through the DAO before opening it. If
                // the update fails, the error is printed and the article still opens.
                Article article = (Article) parent.getItemAtPosition(position);
                if (article != null) {
                    article.setIsReaded(1);
                    try {
                        articleDao.update(article);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    new NewsOpener(article, getActivity(), title, columnId).open();
                }
            }
        });
        // Built over the articles list after the listeners are attached. initSwipeMenu needs
        // newsList, which initFullScreenViews has already assigned.
        newsAdapter = new NewsListAdapter(getActivity(), articles, false, false);
        newsAdapter.setFullScreenListener(this);
        newsList.setAdapter(newsAdapter);
        initSwipeMenu();
    }


    /**
     * 删除收藏
     */
    private void removeCollect(final Article article, final int position) {
        // Any exception thrown while building or sending the delete request is discarded, so the
        // swipe action then has no visible effect.
        try {
            deleteCollection(article, position);
        } catch (Exception e) {
        }

    }

    private void initSwipeMenu() {
        // Each row gets exactly one swipe item, so index 0 in the menu click listener is always
        // that item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 63, 37)));
                // set item width
                deleteItem.setWidth(AppUtils.dpToPx(90, getActivity()));
                // set item title
                deleteItem.setTitle(getString(R.string.cancel_collect));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        newsList.setMenuCreator(creator);
        // listener item click event
        newsList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swiped row's position indexes articles directly.
                Article item = articles.get(position);
                switch (index) {
                    case 0:
                        // delete
                        removeCollect(item, position);
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        newsList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            // Swipe start and end callbacks do nothing.
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // set MenuStateChangeListener
        newsList.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            // Menu open and close callbacks do nothing.
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        newsList.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press only shows a toast with the row position. Returning false leaves
                // the event unconsumed.
                ToastUtil.makeText(getActivity().getApplicationContext(), position + " long click").show();
                return false;
            }
        });

    }

    /**
     * 请求删除收藏
     */
    private void deleteCollection(final Article article, final int position) {

        Map<String, Object> params = new HashMap<>();
        // Identifies the article by its type value and id, and the user by id, session token and
        // device id. Every value except TypeValue is sent as a string.
        params.put("TypeValue", article.getTypeValue());
        params.put("TypeIndex", String.valueOf(article.getId()));
        params.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("DeviceKey", AppUtils.getDeviceId(getActivity()));
        RetrofitClient.getInstance(getActivity()).getCoreApi().deleteCollection("https://api.newsapp.example/api/Article/DeleteCollection", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<CollectResult>() {

                    @Override
                    public void onSuccess(CollectResult result) {
                        if (result != null) {
                            // Only a true result changes local data. In both branches the server's
                            // message is shown.
                            if (result.getResult()) {
                                // The row is removed by the id of the deleted article, so it stays
                                // correct if the list changed in the meantime.
                                for (int i = articles.size() - 1; i >= 0; i--) {
                                    // Every row with the matching id is removed, not only the
                                    // first one.
                                    if (articles.get(i).getId() == article.getId()) {
                                        articles.remove(i);
                                    }
                                }
                                newsAdapter.notifyDataSetChanged();
                                ToastUtil.makeText(getActivity(), result.getMessage()).show();
                            } else {
                                ToastUtil.makeText(getActivity(), result.getMessage()).show();
                            }
                        }
                    }

                    // Failures are ignored: the row stays and no message appears.
                    @Override
                    protected void onFailure(Throwable e, boolean networkError) throws Exception {

                    }
                }));

    }

    /**
     * 请求分页
     */
    private void requestPage(int mode) {
        // Mode 2 moves to the next page. Any other mode goes back to page 0, clears the headlines
        // and stops the gallery, so the request asks for Page 1.
        if (mode == 2) {
            page++;
        } else {
            page = 0;
            headlines.clear();
            // headlineGallery is created in initHeadline, so loadData must have run before any
            // refresh.
            headlineGallery.stopAutoScroll();
        }
        loadCollections(mode);
    }

    /**
     * 初始化头条
     */
    private void initHeadline() {
        // Builds the headline gallery and its row of dots and links them: selecting a gallery item
        // redraws the dots. The gallery is given newsList as its parent view.
        headlineView = View.inflate(getActivity(), R.layout.news_headline, null);
        headlineGallery = (MyGallery) headlineView.findViewById(R.id.headline_gallery);
        dotGrid = (GridView) headlineView.findViewById(R.id.dot_grid);

        headlineAdapter = new HeadlineAdapter();

        headlineGallery.setParentView(newsList);
        headlineGallery.setAdapter(headlineAdapter);
        headlineGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                dotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        headlineGallery.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Gallery positions beyond the headline count fold back by modulo. With 3
                // headlines, position 2500 opens headline 1.
                position = position >= headlines.size() ? position % headlines.size() : position;
                new NewsOpener(headlines.get(position), getActivity(), title, columnId).open();
            }
        });
        dotAdapter = new HeadlineDotAdapter();
        dotGrid.setAdapter(dotAdapter);
    }

    /**
     * Reports 5000 virtual items for two or more headlines so the gallery can keep scrolling in
     * one direction. It reports 1 for a single headline and 0 otherwise.
     */
    private class HeadlineAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (headlines != null && headlines.size() > 1) {
                return 5000;
            } else if (headlines != null && headlines.size() == 1) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the list size fold back by modulo, so position 7 with 3
            // headlines gives 1. The size check avoids a modulo by zero. The result is returned as
            // an Integer index.
            position = position > 0 && position >= headlines.size() && headlines.size() > 0 ? position % headlines.size() : position;
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Uses the same folding as getItem, so ids repeat every headlines.size() positions.
            position = position > 0 && position >= headlines.size() && headlines.size() > 0 ? position % headlines.size() : position;
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HeadlineViewHolder holder;
            // Inflates and tags a holder only for new views. Recycled views reuse their stored
            // image and title references.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.news_headline_item, null);
                holder = new HeadlineViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.headline_image);
                holder.title = (TextView) convertView.findViewById(R.id.headline_text);
                convertView.setTag(holder);
            } else {
                holder = (HeadlineViewHolder) convertView.getTag();
            }
            if (headlines != null && headlines.size() > 0) {
                // The index comes back from getItem as an Integer and is parsed from its string
                // form. The placeholder image is set first, so a recycled view does not keep an
                // old picture while the new one loads.
                Article headline = headlines.get(Integer.parseInt(getItem(position).toString()));
                holder.title.setText(headline.getTitle());
                holder.image.setImageResource(R.mipmap.default_image);
                ImageDisplayUtils.displayImage("https://img.newsapp.example" + headline.getImgSrc(), holder.image, R.mipmap.default_image, 0, true);
            }
            return convertView;
        }

        private class HeadlineViewHolder {
            public ImageView image;
            public TextView title;
        }

    }

    /**
     * Draws one dot per headline. The selected dot is the gallery's selection folded by modulo
     * onto the headline count.
     */
    private class HeadlineDotAdapter extends BaseAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Dots are built in code as square image views of 8 dp, so no layout file is
                // needed.
                convertView = new ImageView(getActivity());
                int dotSize = DensityUtil.dip2px(getActivity(), 8.0F);
                convertView.setLayoutParams(new AbsListView.LayoutParams(dotSize, dotSize));
            }
            // With 3 headlines and the gallery at 2499, 2499 % 3 is 0, so the first dot is shown
            // as selected. getCount returns 0 for an empty list, so this modulo only runs with a
            // non-zero size.
            if (headlineGallery.getSelectedItemPosition() % headlines.size() == position) {
                convertView.setBackgroundResource(R.mipmap.point_selected);
            } else {
                convertView.setBackgroundResource(R.mipmap.point_unselected);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            if (headlines != null && headlines.size() > 0)
                return headlines.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    //全屏切换所需的变量
    private FrameLayout fullScreenGroup;
    /**
     * The full-screen controller is swapped onto the player in enterFullScreen. The row's own
     * controller is kept for the return in exitFullScreen.
     */
    private MediaController mediaController;//全屏播放控制器
    private MediaController fullScreenController;//列表项的视频播放控制器
    private ImageButton backButton;
    private PLVideoTextureView videoView;
    private ViewGroup videoParent;//视频播放器的默认view，用来切换播放器是把原来的播放器从全屏中的布局中移回

    private void initFullScreenViews() {
        // Assigns newsList ahead of initViews, because loadData needs it before initViews runs.
        newsList = (SwipeMenuListView) getView().findViewById(R.id.create_newlist);
        fullScreenGroup = (FrameLayout) getView().findViewById(R.id.full_screen_group);
        // The frame starts hidden. onFullScreen reads its visibility to tell whether full screen
        // is active.
        fullScreenGroup.setVisibility(View.GONE);
        mediaController = (MediaController) getView().findViewById(R.id.media_controller);
        backButton = getView().findViewById(R.id.back_image_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back only asks for portrait. The views move back in exitFullScreen when
                // that configuration change arrives.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * 销毁的时候停止录放
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets any video left in the list once the fragment is destroyed.
        stopVideo();
    }

    /**
     * 设置正在播放的视频播放器，点击全屏后调用
     */
    @Override
    public void onFullScreen(PLVideoTextureView video, MediaController controller) {
        // The player and the row's controller are kept for the later move. A hidden full-screen
        // frame asks for landscape, a visible one for portrait. The views move in
        // onConfigurationChanged, not here.
        if (video == null) {
            return;
        }
        videoView = video;
        fullScreenController = controller;
        if (fullScreenGroup.getVisibility() != View.VISIBLE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 屏幕方向改变时回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait is treated as entering full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        // Runs only while the player is inside the full-screen frame, so a portrait change without
        // an earlier entry does nothing.
        if (videoView == null || videoView.getParent() != fullScreenGroup) {
            return;
        }
        fullScreenGroup.setVisibility(View.GONE);
        fullScreenGroup.removeAllViews();
        // Shows the list again and calls the host to restore its own views. The cast here and in
        // enterFullScreen requires the host to be MineCollectActivity.
        refreshLayout.setVisibility(View.VISIBLE);
        newsList.setVisibility(View.VISIBLE);
        ((MineCollectActivity) getActivity()).setVisible();

        videoView.setDisplayAspectRatio(1);
        // This re-attaches the video to the parent saved in enterFullScreen.
        videoParent.addView(videoView, LinearLayout.LayoutParams.MATCH_PARENT);
        // Puts the row's own controller back and anchors it to the player again.
        videoView.setMediaController(fullScreenController);//恢复列表项的控制器
        fullScreenController.setAnchorView(videoView);
    }

    /**
     * 进入全屏
     */
    private void enterFullScreen() {
        if (videoView == null) {
            return;
        }
        // Saves the player's row container and removes every child from it. Only the player is
        // added back on exit.
        videoParent = (ViewGroup) videoView.getParent();
        videoParent.removeAllViews();
        refreshLayout.setVisibility(View.GONE);
        newsList.setVisibility(View.GONE);
        // The player fills the full-screen frame and is centred in it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        fullScreenGroup.addView(videoView, params);
        fullScreenGroup.setVisibility(View.VISIBLE);
        videoView.setDisplayAspectRatio(1);
        ((MineCollectActivity) getActivity()).setGone();
        // The host's views are hidden by setGone before the player takes the full-screen
        // controller.
        videoView.setMediaController(mediaController);//切换为全屏控制器
    }

    /**
     * 退出当前页面时停止正在播放视频
     */
    public void stopVideo() {
        // Resets any video held by the list adapter. It does nothing before the adapter exists.
        if (newsAdapter != null) {
            newsAdapter.resetVideo();
        }
    }

    /**
     * 此方法用以判断当前页面是否展开
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check is needed because the hint can be set while the fragment is not
        // attached. Only a change to hidden stops the video.
        if (!isVisibleToUser && getActivity() != null) {
            stopVideo();
        }
    }
}
