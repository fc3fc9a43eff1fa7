/*
 * Shows a pull-to-refresh list of articles with inline video, under a header that holds a
 * promotional image and a paged grid of columns. A refresh sends three separate requests:
 * articles, columns and the promotional image. Load-more asks for the next page of articles. Full
 * screen is a two-step process. onFullScreen or the back button only requests a new orientation,
 * and onConfigurationChanged then moves the video view between its list row and fullScreenGroup,
 * using parentLayout to remember the row container. needRestart carries the playing state from
 * onPause or a hidden page over to onResume or a visible page.
 */
package com.raltetix.news.qhqss.creation.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.adapter.GridPagerAdapter;
import com.raltetix.news.qhqss.bean.BaseBean;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.subscribe.SubscribeNewsBean;
import com.raltetix.news.qhqss.bean.system.LoginMessjson;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.creation.adapter.CreationColumnAdapter;
import com.raltetix.news.qhqss.creation.activity.DoubleCreationActivity;
import com.raltetix.news.qhqss.creation.bean.CreationColumnBean;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.recruit.adapter.NewsListAdapter;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.DotIndicatorUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.StatusBarUtil;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.raltetix.news.qhqss.weiget.common.Dialogs;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreationHomeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, NewsListAdapter.OnFullScreenListener {
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private Dialog loadingDialog;
    private ArrayList<GridView> gridViews;
    private ImageView recruitImage;
    private RelativeLayout zwhLayout;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private NewsListAdapter videoAdapter;
    /**
     * Backing list handed to videoAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter is never rebuilt.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    private List<CreationColumnBean.DataBeanX.DataBean> columns = new ArrayList<>();
    /**
     * Last article page requested, 1-based; loadArticles sets it before each request and undoes a
     * failed load-more.
     */
    private int page;
    /**
     * Set when the fragment is paused or hidden while a video plays, and cleared the next time it
     * becomes visible.
     */
    private boolean needRestart;
    /**
     * videoView and fullScreenController come from the latest onFullScreen call and stay null
     * until then, so the orientation handlers do nothing before it.
     */
    private PLVideoTextureView videoView;
    private FrameLayout fullScreenGroup;
    private MediaController fullScreenController;
    private MediaController mediaController;
    private ImageButton backButton;
    private RelativeLayout titleLayout;
    /**
     * Row container that enterLandscape took the video from, so enterPortrait can put it back;
     * null until landscape has been entered once.
     */
    private ViewGroup parentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_creation_home, container, false);
        initViews(root);
        setListeners();
        return root;
    }

    private void initViews(View root) {
        root.findViewById(R.id.tv_title_back).setOnClickListener(this);
        listView = (ListView) root.findViewById(R.id.listview);
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout);
        titleLayout = (RelativeLayout) root.findViewById(R.id.rl_title);
        fullScreenGroup = (FrameLayout) root.findViewById(R.id.full_screen_group);
        // Its visibility is what onFullScreen reads to decide whether to request landscape or
        // portrait.
        fullScreenGroup.setVisibility(View.GONE);
        mediaController = (MediaController) root.findViewById(R.id.media_controller);
        mediaController.setOnTouchListener(this);
        backButton = (ImageButton) root.findViewById(R.id.back_image_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests portrait; the view is moved back when onConfigurationChanged
                // reports the new orientation.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        loadingDialog = new Dialogs.ConfirmDialogBuilder(getActivity()).createLoadingDialog(getActivity());
        initListView();
    }

    private void initListView() {
        gridViews = new ArrayList<>();
        View headerView = View.inflate(getActivity(), R.layout.item_double_creation_header, null);
        // Added before setAdapter, because on older platform versions ListView accepts header
        // views only before an adapter is set. The header then sits at position 0, which shifts
        // every article position by one.
        listView.addHeaderView(headerView);
        recruitImage = (ImageView) headerView.findViewById(R.id.iv_recruit);
        zwhLayout = (RelativeLayout) headerView.findViewById(R.id.rl_zwh);
        viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.dot_linear);
        // Shows the URL cached by the last successful loadPromotionalGraphics straight away,
        // before any request returns; an empty value hides the image.
        String url = preferences.getString("PromotionalGraphics", "");
        if (!TextUtils.isEmpty(url)) {
            recruitImage.setVisibility(View.VISIBLE);
            ImageDisplayUtils.displayImage(url, recruitImage, R.mipmap.default_image, 0, true, true);
        } else {
            recruitImage.setVisibility(View.GONE);
        }
        videoAdapter = new NewsListAdapter(getActivity(), articles, false, true, true);
        videoAdapter.setFullScreenListener(this);
        listView.setAdapter(videoAdapter);
        refreshLayout.autoRefresh();
        // Of the three requests, only the article request ends the refresh animation; the other
        // two update the header on their own.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadArticles(true);
                loadClassifyColumns();
                loadPromotionalGraphics();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadArticles(false);
            }
        });
    }

    /**
     * On success with code 0, replaces columns and rebuilds the pager. Failures are ignored, so
     * the previous pages stay on screen.
     */
    private void loadClassifyColumns() {
        Map<String, Object> params = new HashMap<>();
        params.put("MenuTypeInClassify","31");
        params.put("NewsPaperCodeIdx",Integer.parseInt("8850"));
        RetrofitClient.getInstance(getActivity()).getRecruitApi().queryClassify("https://cmsapi.example/api/Classify/QueryClassify", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<CreationColumnBean>() {
                    @Override
                    public void onSuccess(CreationColumnBean obj) {
                        if (obj!=null){
                            // Cleared before the code check, so a response with a non-zero code
                            // empties columns but leaves the old pages showing. An empty list
                            // likewise skips showColumns.
                            columns.clear();
                            if (obj.getCode()==0){
                                columns.addAll(obj.getData().getData());
                                if(columns != null && columns.size() != 0){
                                    showColumns(columns);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) throws Exception {

                    }
                }));
    }


    /**
     * Six columns per page, in three columns of up to two rows. For example, 8 items give
     * ceil(8/6) = 2 pages with dots shown and two rows at 190dp. 3 items give one page, no dots
     * and a single row at 95dp. 5 items give one page but still two rows.
     */
    private void showColumns(List<CreationColumnBean.DataBeanX.DataBean> data) {
        gridViews.clear();
        int pageSize = 6;
        int pageCount = (int) Math.ceil(data.size() * 1.0 / pageSize);
        if (pageCount < 2) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }
        int rowNum = 2;
        if (pageCount == 1 && data.size() <= 3) {
            rowNum = 1;
        }
        // One GridView per page. Each adapter gets the full list, its page index and a capacity of
        // rowNum*3.
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.yingtan_gridview, viewPager, false);
            gridView.setNumColumns(3);
            CreationColumnAdapter adapter = new CreationColumnAdapter(getActivity(), data, i, rowNum * 3);
            gridView.setAdapter(adapter);
            gridViews.add(gridView);
        }
        // Pager height is 95dp per row, replacing whatever layout params the header layout gave
        // it.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 95 * rowNum)));
        GridPagerAdapter pagerAdapter = new GridPagerAdapter(gridViews);
        viewPager.setAdapter(pagerAdapter);
        DotIndicatorUtil.setupIndicator(getActivity(), viewPager, dotLayout, pageCount);
    }

    private void loadArticles(boolean isRefresh) {
        // A refresh restarts at page 1, and load-more moves to the next page. The counter advances
        // before the request; a failed load-more takes it back.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperGroupIdx", "8850");
        params.put("ClassifyIdx", "-1");
        params.put("Type", "31");
        // Page is passed as an int, while the other values are strings.
        params.put("Page", page);
        params.put("PageSize", "5");
        RetrofitClient.getInstance(getActivity()).getCoreApi().getLatestArticleList("https://cmsweb.example//api/Article/GetLatestArticleList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<SubscribeNewsBean>() {
                    @Override
                    public void onSuccess(SubscribeNewsBean obj) {
                        // The old list is cleared only once new data has arrived, so rows stay
                        // visible while a refresh is in flight.
                        if (isRefresh) {
                            articles.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (obj != null) {
                            articles.addAll(obj.getArticle());
                        }
                        videoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) throws Exception {
                        System.out.println(e.getMessage());
                        if (isRefresh) {
                            // A failed refresh empties the list, and videoAdapter is notified
                            // here.
                            articles.clear();
                            videoAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(100);
                        } else {
                            // Example: after a refresh page is 1, a load-more raises it to 2, and
                            // if that fails it goes back to 1, so the next load-more asks for page
                            // 2 again.
                            page--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * Caches the fetched image URL in preferences, which initListView reads, and shows it at once.
     */
    private void loadPromotionalGraphics() {
        Map<String, String> params = new HashMap<>();
        RetrofitClient.getInstance(getActivity()).getCoreApi().getNewspaperGroup("https://cmsapi.example/api/Newspaper/GetNewspaperGroup?Id=8850", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<BaseBean<LoginMessjson>>() {
                    @Override
                    public void onSuccess(BaseBean<LoginMessjson> bean) {
                        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("PromotionalGraphics", bean.getData().getPromotionalGraphics());
                            // commit writes synchronously on the calling thread, here the main
                            // thread, before returning.
                            editor.commit();
                            ImageDisplayUtils.displayImage(bean.getData().getPromotionalGraphics(), recruitImage, R.mipmap.default_image, 0, true, true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) throws Exception {

                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only the title back view is routed here; it closes the host activity.
        switch (v.getId()) {
            case R.id.tv_title_back:
                getActivity().finish();
                break;
        }
    }

    private void setListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // View and adapter position of the first and last visible rows, as seen in the
            // previous scroll callback while scrolling.
            private View prevFirstView;
            private View prevLastView;
            private int prevFirstItem;
            private int prevLastItem;
            private boolean scrolling;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrolling = true;
                        break;
                    case SCROLL_STATE_FLING:
                        scrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Updated only while the list is scrolling, so values from before an idle period
                // are kept until the next scroll starts.
                if (scrolling) {
                    // Example, scrolling down: first row was 3 and is now 4, so row 3 left at the
                    // top. Scrolling up: last row was 7, now first=2 and count=5, so the last row
                    // is 6 and row 7 left at the bottom.
                    if (prevFirstItem < firstVisibleItem) {
                        onViewScrolledOut(prevFirstView);
                    } else if (prevLastItem > firstVisibleItem + visibleItemCount - 1) {
                        onViewScrolledOut(prevLastView);
                    }
                    prevFirstItem = firstVisibleItem;
                    prevLastItem = firstVisibleItem + visibleItemCount - 1;
                    prevFirstView = absListView.getChildAt(0);
                    prevLastView = absListView.getChildAt(visibleItemCount - 1);
                }
            }

            private void onViewScrolledOut(View view) {
                if (view != null && videoAdapter != null) {
                    // Stops whatever the adapter is playing; the view is only checked for null,
                    // not matched to the playing row.
                    videoAdapter.stopVideo();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count the header at 0, whose item is null, so a tap on the header
                // falls through the null check.
                Article article = (Article) adapterView.getItemAtPosition(i);
                if (article != null) {
                    // Each id is added to the read set at most once; notifyDataSetChanged then
                    // redraws the rows after the set changes.
                    if (!UserManager.getInstance().getNewsIsreadIds().contains(article.getId() + "")) {
                        UserManager.getInstance().setNewsIsreadIds(article.getId() + "");
                    }
                    new NewsOpener(article, getActivity(), "", 0L).open();
                    videoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the fragment's own controller and hides it if it is showing;
        // other views return false so they handle their own touches.
        switch (v.getId()) {
            case R.id.media_controller: {
                if (mediaController != null && mediaController.isShowing()) {
                    mediaController.hide();
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onFullScreen(PLVideoTextureView textureView, MediaController controller) {
        if (textureView == null) {
            return;
        }
        // Stored even when the orientation request leads nowhere, so the later config change
        // always works on the latest video.
        videoView = textureView;
        fullScreenController = controller;
        if (fullScreenGroup.getVisibility() != View.VISIBLE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Public hook that lets the host stop playback without reaching the adapter.
     */
    public void stopVideos() {
        if (videoAdapter != null) {
            videoAdapter.stopVideo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only when the host activity handles orientation changes itself instead of being
        // recreated. Any orientation other than portrait takes the landscape path.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            enterPortrait();
        } else {
            enterLandscape();
            // Translucent status bar is applied only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setTranslucentStatusBar(getActivity());
            }
        }
    }

    /**
     * Also hides the host's bottom area when the host is DoubleCreationActivity; other hosts only
     * lose the title bar.
     */
    public void hideTitleBar() {
        titleLayout.setVisibility(View.GONE);
        if (getActivity() instanceof DoubleCreationActivity) {
            ((DoubleCreationActivity) getActivity()).bottomGone();
        }
    }

    public void showTitleBar() {
        titleLayout.setVisibility(View.VISIBLE);
        if (getActivity() instanceof DoubleCreationActivity) {
            ((DoubleCreationActivity) getActivity()).bottomVisible();
        }
    }

    @SuppressLint("ResourceType")
    private void enterPortrait() {
        // Returns if no video has gone full screen, so rotating with no video does nothing.
        if (videoView == null) {
            return;
        }
        Log.e("Test", "Home---------->onPortraitChanged");
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showTip(R.id.top_view, "#fafafa", true);
        fullScreenGroup.setVisibility(View.GONE);
        // Detaches videoView from the full-screen group first, since a view may have only one
        // parent before parentLayout takes it.
        fullScreenGroup.removeAllViews();
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        showTitleBar();
        videoView.setDisplayAspectRatio(1);
        // put the video back into its list item, appended at the end
        parentLayout.addView(videoView, -1);
        // Gives back the row's own controller, which was swapped for the fragment's
        // mediaController in landscape.
        videoView.setMediaController(fullScreenController);
        fullScreenController.setAnchorView(videoView);
    }

    @SuppressLint("ResourceType")
    private void enterLandscape() {
        if (videoView == null) {
            return;
        }
        Log.e("Test", "Home--------->onLandscapeChanged");
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The container is the video's current parent. removeAllViews removes every child it has,
        // and enterPortrait adds back only the video view.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        parent.removeAllViews();
        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        parentLayout = parent;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        fullScreenGroup.addView(videoView, params);
        fullScreenGroup.setVisibility(View.VISIBLE);
        videoView.setDisplayAspectRatio(1);
        hideTitleBar();
        // Hides the status bar through the decor view as well as through the window flag set
        // above.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoView.setMediaController(mediaController);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Test", "---------->onResume");
        if (videoAdapter != null) {
            Log.e("mNeedRestart", "---------->mNeedRestart");
            // needRestart is used once here and then cleared, so a second resume does nothing.
            if (needRestart) {
                videoAdapter.pauseVideo();
                needRestart = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Test", "---------->onPause");
        // The record-and-release step runs only when the adapter reports no video holder.
        // stopVideo below runs whenever an adapter exists.
        if (videoAdapter != null && !videoAdapter.hasVideoHolder()) {
            needRestart = videoAdapter.isVideoPlaying();
            Log.e("mNeedRestart", "---------->mNeedRestart");
            if (needRestart) {
                videoAdapter.releaseVideo();
            } else {
                videoAdapter.stopVideo();
            }
        }
        if (videoAdapter != null) {
            videoAdapter.stopVideo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (videoAdapter != null) {
                Log.e("mNeedRestart", "---------->mNeedRestart");
                if (needRestart) {
                    videoAdapter.pauseVideo();
                    needRestart = false;
                }
            }
        } else {
            if (videoAdapter != null && !videoAdapter.hasVideoHolder()) {
                needRestart = videoAdapter.isVideoPlaying();
                Log.e("mNeedRestart", "---------->mNeedRestart");
                if (needRestart) {
                    videoAdapter.releaseVideo();
                } else {
                    videoAdapter.stopVideo();
                }
            }
            if (videoAdapter != null) {
                videoAdapter.stopVideo();
            }
        }
    }
}
