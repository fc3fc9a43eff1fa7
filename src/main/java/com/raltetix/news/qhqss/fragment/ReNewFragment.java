/*
 * Shows one column's article list, with optional header views above it: a top-article carousel, a
 * paged grid of head modules, and an image banner. onCreate reads the arguments and opens the
 * cache DAO, and onCreateView then wires the views and the adapter and loads page 1. loadData
 * either reuses JSON cached under a key built from the request parameters or calls requestNetwork;
 * both paths end in handleResult, which stores network JSON, fills the shared lists and, on
 * refresh, rebuilds the headers. Pull-to-refresh first calls checkUpdate, and a server timestamp
 * that differs from lastTimeStamp forces a reload. For full-screen video, the adapter calls
 * onFullScreen, which only requests an orientation; onConfigurationChanged then moves the video
 * view into or out of fullScreenGroup.
 */
package com.raltetix.news.qhqss.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.adapter.GridPagerAdapter;
import com.raltetix.news.qhqss.adapter.HomeGridAdapter;
import com.raltetix.news.qhqss.adapter.NewsListAdapter;
import com.raltetix.news.qhqss.adapter.TopArticleAdapter;
import com.raltetix.news.qhqss.bean.dao.ArticleDao;
import com.raltetix.news.qhqss.bean.dao.CacheDao;
import com.raltetix.news.qhqss.bean.mine.GetArticleListResult;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.bean.news.YingtanMainResult;
import com.raltetix.news.qhqss.bean.system.UpdateDateJson;
import com.raltetix.news.qhqss.creation.activity.CreationColumnActivity;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.recruit.activity.RecruitModeNewActivity;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.DefaultBannerImageLoader;
import com.raltetix.news.qhqss.util.DotIndicatorUtil;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.VolumeBrightnessGesture;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.statusbar.TipBuilder;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnovik.hezisdk.HzSDK;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnTouchListener so touches on the full-screen media controller hide it, and
 * OnFullScreenListener so the list adapter can hand over a playing video view for full-screen
 * toggling.
 */
public class ReNewFragment extends BaseFragment implements View.OnTouchListener,NewsListAdapter.OnFullScreenListener {
    private static final String TAG = "ReNewFragment";
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Sent as PageIndex: set to 1 by a refresh, raised by one for each load-more, and lowered
     * again when a load-more request fails.
     */
    private int pageNo = 0;
    /**
     * The same list object is given to articleAdapter, so it is only changed in place (clear,
     * addAll) and the adapter sees the result after notifyDataSetChanged.
     */
    private List<Article> articles = new ArrayList<>();
    private List<Article> topArticles = new ArrayList<>();              //热点文章
    private NewsListAdapter articleAdapter;                      //文章列表适配器
    /**
     * Filled lazily by getDatabaseHelper; both DAOs are built on the same helper.
     */
    private volatile NewsDatabaseHelper databaseHelper = null;
    private ArticleDao articleDao;

    private String columnName;
    private boolean hasChannel;
    /**
     * Boxed id taken from the "columngetId" argument; it stays null when the fragment has no
     * arguments, and it is sent as ClassifyIdx and so is part of the cache key.
     */
    private Long columnId;
    private Context context;
    /**
     * Passed to TopArticleAdapter.createView; loadData reads the same "flag" argument again itself
     * for ClassifyType.
     */
    private int flag;
    private View emptyView;

    private boolean networkAvailable;

    private SmartRefreshLayout refreshLayout;

    private GestureDetector gestureDetector;

    private int screenWidth;
    private float density;

    //视频播放相关
    private PLVideoTextureView videoView;
    /**
     * The inline video view and its controller, as handed over by the adapter in onFullScreen;
     * exitFullScreen reattaches this controller when the video goes back into the list.
     */
    private MediaController videoController;

    private FrameLayout fullScreenGroup;
    /**
     * Controller laid out over the full-screen area; enterFullScreen attaches it to the video, and
     * onTouch hides it on tap.
     */
    private MediaController mediaController;
    private ImageButton backButton;  //退出全屏按钮
    /**
     * The container the video view was taken out of by enterFullScreen; exitFullScreen appends the
     * video back here, so enterFullScreen must run before it.
     */
    private ViewGroup videoParent;
    /**
     * Set in onPause when the adapter reported a playing video; onResume acts on it once and then
     * clears it.
     */
    private boolean needResume;

    /**
     * Replaced as a whole by the response's head-article list on refresh; the banner click
     * listener reads this field when it is clicked, not the list that existed when the listener
     * was set.
     */
    private List<Article> headArticles = new ArrayList<>();              //banner  文章
    private View topHeader;
    private View moduleHeader;
    private View advHeader;
    private RelativeLayout zwhLayout;
    private ViewPager headerPager;
    private LinearLayout dotLayout;
    private ArrayList<GridView> gridViews;
    private List<YingtanMainResult.Heads> headModules = new ArrayList<>();
    private String linkUrl;
    private LinearLayout headerContainer;
    private Banner banner;


    private ArrayList<Long> columnIds=new ArrayList<>();
    /**
     * Shared between loadData and handleResult: true means the JSON came from the cache and is not
     * written back, while false means it came from the network and handleResult stores it under
     * requestUrl.
     */
    private Boolean fromCache = true;
    private CacheDao cacheDao = null;
    /**
     * Cache key set by each loadData call; handleResult uses the value from the most recent call
     * when it stores a response.
     */
    private String requestUrl;
    /**
     * Last server update stamp accepted by checkUpdate. It starts as "0", is sent to the server as
     * parameter t, and is stored with every cached entry so loadData can tell whether that entry
     * is still current.
     */
    private String lastTimeStamp = "0";
    private Gson gson;
    /**
     * One-shot flag: when it is set, loadData checks a cached entry's timestamp before using it,
     * then clears the flag.
     */
    private Boolean forceRefresh = false;

    /**
     * Status-bar colour used by the non-taken branch of exitFullScreen.
     */
    private String themeColor2;

    private String extraText;
    protected AheadNews2Application app2;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The theme colour from the user settings wins; otherwise the "PrefsFile" preferences are
        // used, with a fixed default when the key is absent.
        if(UserManager.getSettings() != null && !TextUtils.isEmpty(UserManager.getSettings().getThemeColor())){
            themeColor2=UserManager.getSettings().getThemeColor();
        } else {
            prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            themeColor2=prefs.getString("ThemeColor", "#e76414");
        }

        if (getArguments() != null) {
            columnId = getArguments().getLong("columngetId");
            columnName = getArguments().getString("titlename");
            hasChannel = getArguments().getBoolean("hasChannel", false);
            flag = getArguments().getInt("flag");
        }

        // Screen width and density are captured from the default display's metrics.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        density = metrics.density;

        try{
            articleDao = new ArticleDao(getDatabaseHelper());
            cacheDao = new CacheDao(getDatabaseHelper());
        }catch(SQLException e){

        }
        gson = new Gson();

    }


    /**
     * Position 0 is the first header when headers are attached. The call does nothing before
     * onCreateView has set listView.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Holds what getActivity() returns at this point; both full-screen methods check its
        // runtime type to decide which title views to hide or show.
        context = getActivity();
        super.onAttach(activity);

        LogUtil.debug("hhh", "onAttach");
    }

    @Override
    public NewsDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getActivity(), NewsDatabaseHelper.class);
        }
        return databaseHelper;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;

        View view = inflater.inflate(R.layout.news_fragment, container, false);
        app2 = new AheadNews2Application();

        bindViews(view);
        initAdapter(inflater);
        initViews(view);
        return view;
    }

    /**
     * Loads page 1 straight away (from the cache when an entry exists) and then starts the refresh
     * animation. A user pull goes through checkUpdate, and load-more fetches the next page.
     */
    public void initViews(View view){
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.smartRefreshLayout);
        emptyView = view.findViewById(R.id.no_content);
        listView = (ListView) view.findViewById(R.id.create_newlist);

        loadData(true);
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                checkUpdate();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Makes the cached next page count only if its stored timestamp still matches
                // lastTimeStamp; otherwise it is fetched again.
                forceRefresh = true;
                loadData(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isResumed()) {
            boolean isNetworkWell = NetworkUtil.isNetworkAvailable(getActivity());
            if (!isNetworkWell) {
                ToastUtil.makeText(getActivity(), R.string.bad_net).show();
            }

        } else {
            if(getActivity() != null) {
                if (null != articleAdapter) {
                    articleAdapter.resetVideo();
                }
            }
        }
        LogUtil.debug("hhh", "setUserVisibleHint=="+isVisibleToUser);
    }

    /**
     * The module and banner headers are inflated once here and reused, and handleResult removes
     * and re-adds them on each refresh. fullScreenGroup starts hidden because onFullScreen reads
     * its visibility to decide which way to toggle.
     */
    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.create_newlist);
        moduleHeader = createModuleHeader();
        advHeader = createAdvHeader();
        fullScreenGroup = (FrameLayout) view.findViewById(R.id.full_screen_group);
        fullScreenGroup.setVisibility(View.GONE);

        mediaController = (MediaController) view.findViewById(R.id.media_controller);
        mediaController.setOnTouchListener(this);

        backButton = (ImageButton) view.findViewById(R.id.back_image_btn);
        // Only requests portrait orientation; the move out of full screen happens in
        // onConfigurationChanged once the portrait configuration arrives.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

    }

    /**
     * The adapter receives the articles list itself, so the later in-place changes are what it
     * displays. The lists are emptied before the first load and the listeners are wired last.
     */
    private void initAdapter(LayoutInflater inflater) {
        networkAvailable = NetworkUtil.isNetworkAvailable(getActivity());
        //文章列表
        articleAdapter = new NewsListAdapter(getActivity(),
                articles,false,true);
        articleAdapter.setFullScreenListener(this);
        listView.setAdapter(articleAdapter);
        //手势侦听
        gestureDetector = new GestureDetector(new VolumeBrightnessGesture(getActivity()));

        articles.clear();
        topArticles.clear();
        headArticles.clear();

        if(hasChannel) {
            headModules.clear();
        }

        if(articles != null && articles.size() > 0) {
            articles.clear();
        }

        setListeners();
    }

    /**
     * Starts a fresh gridViews list and keeps references to the pager and dot row, which
     * showHeadModules fills later.
     */
    private View createModuleHeader() {
        gridViews = new ArrayList<>();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.yanbian_main_header, null);
        zwhLayout = (RelativeLayout) headerView.findViewById(R.id.rl_zwh);
        headerPager = (ViewPager)headerView.findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.dot_linear);
        return headerView;
    }


    private View createAdvHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_center_adv_header, null);
        banner = (Banner) headerView.findViewById(R.id.banner_view);
        return headerView;
    }

    /**
     * Asks the server for the column's last post stamp. A stamp that differs from lastTimeStamp
     * becomes the new lastTimeStamp and forces a reload of page 1. A null response, an equal stamp
     * or a failure only ends the refresh animation. Example: with lastTimeStamp "0" and a response
     * stamp of 42, "42" differs, so page 1 is reloaded and cached with "42".
     */
    private void checkUpdate() {

        Map<String, Object> params = new HashMap<>(3);
        params.put("NewspaperIdx","8850");
        params.put("Type",0);
        params.put("ClassifyIdx",columnId);

        RetrofitClient.getInstance(getActivity()).getCoreApi().post("https://api.news.example/api/Article/GetClassifyLastPostDate",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<UpdateDateJson>() {
                    @Override
                    public void onSuccess(UpdateDateJson response) {
                        if(null != response ) {
                            boolean isSameTime = isSameTimeStamp(response.getTimeStamp() + "");
                            if (!isSameTime) {  //跟最后一次不相同更新
                                lastTimeStamp = response.getTimeStamp() + "";
                                forceRefresh = true;
                                loadData(true);
                            } else {
                                refreshLayout.finishRefresh(100);
                            }
                        }else{
                            refreshLayout.finishRefresh(100);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetError) throws Exception {
                        refreshLayout.finishRefresh(100);
                    }
                }));
    }

    /**
     * A null or empty lastTimeStamp counts as a match, as do equal strings. Example: with
     * lastTimeStamp "0", "0" gives true and "15" gives false.
     */
    private boolean isSameTimeStamp(String newTimeStamp) {
        if(null == lastTimeStamp || lastTimeStamp.equals("") || newTimeStamp.equals(lastTimeStamp)) {
            return true;
        }
        return false;
    }

    /**
     * Decision table: with no cache entry, the page comes from the network. With an entry and no
     * forceRefresh, the entry is used. With an entry and forceRefresh, the entry is used only if
     * its stamp matches lastTimeStamp; otherwise the network is asked. The cache path calls
     * handleResult synchronously, while the network path calls it later from the response
     * callback.
     */
    private void loadData(Boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperIdx", "8850");
        params.put("ClassifyIdx", columnId);    //所属栏目id
        // Reads the arguments again without a null check, so the fragment must have been given
        // arguments.
        params.put("ClassifyType", getArguments().getInt("flag"));
        params.put("Type", "0");
        params.put("PageIndex", pageNo);
        // Fixed page size of 15 articles per request.
        params.put("PageSize", 15);
        params.put("IsFound", "0");

        // The key is the endpoint plus the JSON of the parameters, including the page number. It
        // is built before "t" is added, so a new server stamp keeps the same key and its entry is
        // overwritten rather than duplicated.
        requestUrl = "https://api.news.example/api/Article/ListYanBian" + gson.toJson(params);
        // The timestamp goes only to the server, not into the cache key.
        params.put("t", lastTimeStamp);
        String json = "";
        CacheData classify = cacheDao.queryData(requestUrl);
        if (classify != null){  //有缓存
            if(forceRefresh){
                forceRefresh = false;
                if (isSameTimeStamp(classify.getTimeStamp())) {
                    fromCache = true;
                    json = classify.getJson();
                } else {
                    fromCache = false;
                    requestNetwork (refresh, params);
                }
            } else{
                fromCache = true;
                json = classify.getJson();
            }
        } else {
            fromCache = false;
            requestNetwork (refresh, params);
        }
        // json keeps its empty initial value only on the network paths, which skip this call
        // because fromCache is false.
        if(fromCache) {
            handleResult(refresh,json);
        }
    }

    /**
     * On failure, a load-more moves pageNo back so the next attempt asks for the same page again;
     * for example, a failure on page 3 leaves pageNo at 2. Page 1 is a refresh, so only the
     * refresh animation is stopped.
     */
    private void requestNetwork (Boolean refresh, Map<String, Object> params) {

        RetrofitClient.getInstance(getActivity()).getCoreApi().postForJson("https://api.news.example/api/Article/ListYanBian", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(),new RequestCallback<JsonObject>(){
                    @Override
                    public void onSuccess(JsonObject response) {
                        // The response object is turned back into a string so that network and
                        // cache results share the same parsing and caching path.
                        handleResult(refresh,response.toString());
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetError) throws Exception {
                        if(pageNo > 1){
                            pageNo--;
                            refreshLayout.finishLoadMore(100);
                        }else{
                            refreshLayout.finishRefresh(100);
                        }
                    }
                }));
    }

    /**
     * Writes network JSON to the cache, parses it, resets the lists and headers on refresh,
     * appends the new items, switches between the list and the empty view, and rebuilds the
     * headers on refresh.
     */
    private void handleResult(Boolean refresh, String json) {
        GetArticleListResult result = null;

        // Null or empty JSON leaves result null, so a refresh then just empties the list and shows
        // the empty view.
        if (json != null && json.length() > 0 ) {
            if(!fromCache) {
                CacheData classify = new CacheData();
                classify.setKey(requestUrl);
                classify.setAddTime(System.currentTimeMillis() + "");
                classify.setClassifyName(columnName);
                // Storing the current lastTimeStamp is what lets a later forced loadData accept or
                // reject this entry.
                classify.setTimeStamp(lastTimeStamp);
                classify.setJson(json);
                try {
                    cacheDao.createOrUpdate(classify);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            result = gson.fromJson(json, GetArticleListResult.class);
        }

        // A refresh clears every list and detaches all three headers so they can be re-added below
        // in a fixed order. A load-more only stops its loading animation.
        if(refresh){
            topArticles.clear();
            headArticles.clear();
            articles.clear();

            if(hasChannel) {
                headModules.clear();
            }
            refreshLayout.finishRefresh(100);

            if(null != topHeader){
                listView.removeHeaderView(topHeader);
            }
            if(null != moduleHeader){
                listView.removeHeaderView(moduleHeader);
            }
            if(null != advHeader) {
                listView.removeHeaderView(advHeader);
            }

        } else {
            refreshLayout.finishLoadMore(100);
        }

        // Head modules count toward a non-empty result only when hasChannel is true.
        if (result != null &&
                (result.getTopArticle().size() > 0 || result.getArticleList().size() > 0 || (hasChannel && result.getHeadModule().size() > 0))) {

            // Articles are appended on both refresh and load-more, while top articles and head
            // modules are taken only on refresh, so later pages never change the headers.
            articles.addAll(result.getArticleList());

            if(refresh) {
                topArticles.addAll(result.getTopArticle());
                if(hasChannel && null != result.getHeadModule()) {
                    headModules.addAll(result.getHeadModule());
                }
            }

            articleAdapter.notifyDataSetChanged();
        }

        // The empty view appears only when all three lists are empty; banner head articles are not
        // counted.
        if (topArticles.size() == 0 && articles.size() == 0 && headModules.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        // Headers are rebuilt only on refresh while the fragment is attached. Their order in the
        // list is top carousel, then module grid, then banner, following the order of the
        // addHeaderView calls.
        if(getActivity() != null && refresh) {
            if(topArticles != null && topArticles.size() != 0) {
                // 设置轮播头
                AppConstants.hasTopArticles = true;

                // A new carousel adapter is made on each refresh. Its login callback goes to
                // checkLoggedIn, whose request code 101 makes onActivityResult run checkUpdate
                // after a successful login.
                TopArticleAdapter topAdapter = new TopArticleAdapter(topArticles, getActivity(), inflater, columnName, columnId);
                topAdapter.setLoginListener(new TopArticleAdapter.TopArticleAdapterListener() {
                    @Override
                    public boolean isLoggedIn() {
                        return ReNewFragment.this.checkLoggedIn();
                    }
                });
                topHeader = topAdapter.createView(flag);
                listView.addHeaderView(topHeader);
            }

            if(headModules != null && headModules.size() != 0) {
                // The literal comparison is false, so its negation is true and the module header
                // is added exactly when hasChannel is true.
                if (hasChannel && !"8850".equals("8673")) {
                    listView.addHeaderView(moduleHeader);
                }

                // zwhLayout belongs to moduleHeader and shows or hides together with the module
                // grid.
                zwhLayout.setVisibility(View.VISIBLE);
                showHeadModules(headModules);
            } else {
                // removeHeaderView has no effect when the header is not attached.
                listView.removeHeaderView(moduleHeader);
                zwhLayout.setVisibility(View.GONE);
            }

            if(result != null && refresh) {
                if(hasChannel && result.getHeadArticle() != null && result.getHeadArticle().size() > 0) {
                    headArticles = result.getHeadArticle();
                    listView.addHeaderView(advHeader);
                    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner.setIndicatorGravity(BannerConfig.RIGHT);
                    banner.setImageLoader(new DefaultBannerImageLoader());
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < headArticles.size(); i++) {
                        // Image sources that contain "http" are used unchanged; all others are
                        // prefixed with the media base URL.
                        if (headArticles.get(i).getImgSrc().contains("http")) {
                            images.add(headArticles.get(i).getImgSrc());
                        } else {
                            images.add("https://media.news.example" + headArticles.get(i).getImgSrc());
                        }
                    }
                    banner.setImages(images);
                    banner.setBannerAnimation(Transformer.Default);
                    banner.start();

                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Wraps a position that runs past the list; with 3 head articles,
                            // position 4 becomes 1.
                            if(position >= headArticles.size()) {
                                position = position % headArticles.size();
                            }
                            if (headArticles.get(position) != null) {
                                final NewsOpener opener = new NewsOpener(headArticles.get(position),context, columnName, columnId);
                                opener.open();
                            }
                        }
                    });
                }
            }

        }

        articleAdapter.notifyDataSetChanged();
    }

    /**
     * The number of pages is the ceiling of the module count over the cells per page. The literal
     * comparison is false, so each page is 5 columns by 1 row, which is 5 cells. Example: 12
     * modules give ceil(12 / 5) = 3 pages and the dots are shown; 4 modules give 1 page and the
     * dots are hidden.
     */
    private void showHeadModules(List<YingtanMainResult.Heads> headModules) {
        gridViews.clear();
        int MaxReRow = 1;
        int MaxReColumm = 1;
        if ("8850".equals("8673")) {
            MaxReColumm = 4;
            MaxReRow = 2;
        } else {
            MaxReColumm = 5;
            MaxReRow = 1;
        }
        int pageCount = (int) Math.ceil(headModules.size()* 1.0 / (MaxReColumm * MaxReRow));

        if(pageCount < 2){
            dotLayout.setVisibility(View.GONE);
        }else{
            dotLayout.setVisibility(View.VISIBLE);
        }

        // When a single page fits in one row, the layout is forced to 5 columns by 1 row.
        if(pageCount == 1 && headModules.size() <= MaxReColumm) {
            MaxReColumm = 5;
            MaxReRow = 1;
        }

        for (int i = 0; i < pageCount; i++) {
            GridView gv = (GridView)LayoutInflater.from(getActivity()).inflate(R.layout.yingtan_gridview,headerPager,false);
            gv.setNumColumns(MaxReColumm);
            // Each page's adapter gets the full list together with its page index and the page
            // size.
            HomeGridAdapter hga = new HomeGridAdapter(getActivity(),headModules, i, MaxReColumm * MaxReRow);
            gv.setAdapter(hga);
            gridViews.add(gv);

            // Stores the clicked link before the login check, because onActivityResult opens
            // linkUrl after a successful login with request code 1.
            hga.setLoginChecker(new HomeGridAdapter.LoginChecker() {
                @Override
                public boolean checkLogin(int loginId, String url2) {
                    linkUrl = url2;
                    return ReNewFragment.this.checkLogin(loginId);
                }
            });
        }
        // Pager height is 95 dp per row, so one row is 95 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,  DensityUtil.dpToPx(getActivity(),MaxReRow * (90 + 5)));

        headerPager.setLayoutParams(params);
        headerPager.setAdapter(new GridPagerAdapter(gridViews));

        DotIndicatorUtil.setupIndicator(getActivity(), headerPager, dotLayout, pageCount);
    }

    /**
     * Login is required when there is no session id or its length does not exceed loginId. For
     * example, with loginId 0 any non-empty session passes. loginId is also used as the request
     * code.
     */
    private boolean checkLogin(int loginId) {
        if(UserManager.getUser().getSessionId() == null ||  UserManager.getUser().getSessionId().length() <= loginId) {
            Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intentLogin, loginId);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
        return true;
    }

    /**
     * The scroll listener resets the adapter's video when a row leaves the screen during a user
     * scroll or fling. A click on an article marks it read and opens it.
     */
    private void setListeners() {
        /** scroll */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int firstVisibleItem;
            private int lastVisibleItem;
            private boolean isScrolling;

            private View firstChild;
            private View lastChild;

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {

                switch (state) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int lastVisibleItem) {

                // Positions are tracked only while scrolling. The fourth onScroll argument is the
                // total item count and is not used; the last visible position is worked out as
                // first + count - 1. Example: if the first visible position moves from 2 to 3, the
                // row kept as firstChild has left the top, so the video is reset.
                if (isScrolling) {
                    if (this.firstVisibleItem < firstVisibleItem) {
                        //向上滚动，第一个可见元素移出，因此从可见中移除.
                        onViewScrolledOut(firstChild);
                    }
                    else if(this.lastVisibleItem > firstVisibleItem+visibleItemCount-1) {
                        // 向下滚动，最后一个可见元素滚出，因此从可见中移除
                        onViewScrolledOut(lastChild);
                    }

                    //更新变量值为当前选中的item
                    this.firstVisibleItem = firstVisibleItem;
                    this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
                    firstChild = absListView.getChildAt(0);
                    lastChild = absListView.getChildAt(visibleItemCount-1);
                }

            }

            // Resets whatever video the adapter holds; the view is only checked for null.
            private void onViewScrolledOut(View view) {
                if (view != null && articleAdapter != null) {
                    articleAdapter.resetVideo();
                }
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Header rows added without data return null here, so clicks on headers are
                // ignored.
                Article nai = (Article) parent.getItemAtPosition(position);

                if (nai == null) {
                    return;
                }

                // The id is passed to setNewsIsreadIds only when the stored read-id value does not
                // already contain it; the notify call at the end redraws the rows.
                if(!UserManager.getSettings().getNewsIsreadIds().contains(nai.getId() + "")) {
                    UserManager.getSettings().setNewsIsreadIds(nai.getId() + "");
                }

                final NewsOpener opener;
                opener = new NewsOpener(nai, getActivity(), columnName, columnId);
                opener.open();

                articleAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        HzSDK.getInstance().stopShow();
        if(articleAdapter!=null){
          articleAdapter.resetVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != banner) {
            //开始滚动
            banner.startAutoPlay();
        }

        HzSDK.getInstance().onActivityResume(getActivity());

        if(articleAdapter!=null && needResume){
          articleAdapter.pauseVideo();
          needResume=false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HzSDK.getInstance().onActivityPause(getActivity());

        if(articleAdapter!=null && !articleAdapter.hasVideo()){
            needResume=articleAdapter.isPlaying();
            if (needResume) {
                articleAdapter.stopVideo();
            }else {
                articleAdapter.resetVideo();
            }
        }

        if(articleAdapter!=null){
          articleAdapter.resetVideo();
        }

        if (null != banner) {
            //结束滚动
            banner.stopAutoPlay();
        }
    }


    /**
     * A non-empty session id counts as logged in. Otherwise the login screen opens with request
     * code 101, and a successful login there triggers checkUpdate in onActivityResult.
     */
    public boolean checkLoggedIn() {
        if(UserManager.getUser().getSessionId() != null && UserManager.getUser().getSessionId().length() > 0) {
            return true;
        }
        Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intentLogin, 101);  // 101 为topArticleAdapter 按钮手动点击，未登录
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101 && resultCode == LoginActivity.RESULT_LOGGED_IN) {
            checkUpdate();
        }
        if (1 == requestCode && LoginActivity.RESULT_LOGGED_IN == resultCode) {
            Intent i = new Intent(getActivity(), DefaultWeb.class);
            if(linkUrl.contains("#IsLogin") && linkUrl.indexOf("#IsLogin") != -1){
                i.putExtra("INTENT_LINK_URL", linkUrl);
            }else {
                i.putExtra("INTENT_LINK_URL", linkUrl + "&Token=" + UserManager.getUser().getSessionId());
            }
            startActivity(i);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();

        } else {
            enterFullScreen();
        }
    }

    @SuppressLint("ResourceType")
    private void exitFullScreen() {
        if(videoView == null || videoView.getParent() != fullScreenGroup) {
            return;
        }

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        fullScreenGroup.setVisibility(View.GONE);
        fullScreenGroup.removeAllViews();

        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        if(this.context instanceof TransactionMainTabAct) {

            ((TransactionMainTabAct)this.context).titleVisible();
            // The literal comparison is true, so the first branch is the one taken.
            if ("8850".equals("8850")) {
                LinearLayout listView2 = (LinearLayout) getActivity().findViewById(R.id.ll_tab_title);
                if (listView2 != null) {
                    listView2.setVisibility(View.VISIBLE);
                }
                RelativeLayout titleView3 = (RelativeLayout) getActivity().findViewById(R.id.title_bg_top);
                if (titleView3 != null) {
                    titleView3.setVisibility(View.VISIBLE);
                }

                FrameLayout titleView = (FrameLayout) getActivity().findViewById(R.id.title_bg_zhibo);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
            } else {
                TipBuilder.with(getActivity()).statusBarColor(themeColor2, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                FrameLayout titleView = (FrameLayout) getActivity().findViewById(R.id.title_bg);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                LinearLayout listView2 = (LinearLayout) getActivity().findViewById(R.id.ll_tab);
                if (listView2 != null) {
                    listView2.setVisibility(View.VISIBLE);
                }
            }

            View line = getActivity().findViewById(R.id.category_line);
            if(null != line){
                line.setVisibility(View.VISIBLE);
            }
        } else if(this.context instanceof ModeNewActivity) {
            final ModeNewActivity mode = (ModeNewActivity)this.context ;
            RelativeLayout titleView = (RelativeLayout) ((ModeNewActivity)this.context).findViewById(R.id.title_bg);
            LinearLayout listView2 = (LinearLayout) ((ModeNewActivity)this.context).findViewById(R.id.columnm_linear);
            titleView.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.VISIBLE);
            mode.titleVisible();
        } else if(this.context instanceof YingtanZWHActivity) {
            final YingtanZWHActivity activity = (YingtanZWHActivity)this.context ;
            FrameLayout titleView = (FrameLayout) activity.findViewById(R.id.title_bg);
            SlidingTabLayout tab_strip = (SlidingTabLayout) activity.findViewById(R.id.tablayout);
            titleView.setVisibility(View.VISIBLE);
            tab_strip.setVisibility(View.VISIBLE);
            activity.titleVisible();
        } else if(this.context instanceof RecruitModeNewActivity) {
            final RecruitModeNewActivity mode = (RecruitModeNewActivity)this.context ;
            mode.titleVisible();
        } else if (this.context instanceof CreationColumnActivity) {
            ((CreationColumnActivity) this.context).titleVisible();
        }
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        // Index -1 appends the video as the last child of its old parent.
        videoParent.addView(videoView, -1);
        videoView.setMediaController(videoController);
        videoController.setAnchorView(videoView);
    }

    /**
     * Empties the video's current parent with removeAllViews, which removes every child, not only
     * the video; exitFullScreen later puts back only the video view. It then hides the list, shows
     * the video centred to fill fullScreenGroup, and hides the host's title views.
     */
    private void enterFullScreen() {
        if(videoView == null) {
            return;
        }

        Log.e("Test","context----->" + this.context);

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewGroup parent = (ViewGroup) videoView.getParent();
        parent.removeAllViews();

        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        // Remembered so exitFullScreen knows where to put the video back.
        videoParent = parent;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        fullScreenGroup.addView(videoView, params);
        fullScreenGroup.setVisibility(View.VISIBLE);

        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);

        if(this.context instanceof TransactionMainTabAct) {
            final TransactionMainTabAct act = (TransactionMainTabAct)this.context ;
            act.titleGone();
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            if ("8850".equals("8850")) {
                LinearLayout listView2 = (LinearLayout) getActivity().findViewById(R.id.ll_tab_title);
                if (listView2 != null) {
                    listView2.setVisibility(View.GONE);
                }
                RelativeLayout titleView2 = (RelativeLayout) getActivity().findViewById(R.id.title_bg_top);
                if (titleView2 != null) {
                    titleView2.setVisibility(View.GONE);
                }

                FrameLayout titleView = (FrameLayout) getActivity().findViewById(R.id.title_bg_zhibo);
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
            } else {
                FrameLayout titleView = (FrameLayout) getActivity().findViewById(R.id.title_bg);
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                LinearLayout listView2 = (LinearLayout) getActivity().findViewById(R.id.ll_tab);
                if (listView2 != null) {
                    listView2.setVisibility(View.GONE);
                }
            }

            View line = getActivity().findViewById(R.id.category_line);
            if(null != line){
                line.setVisibility(View.GONE);
            }
        } else if(this.context instanceof ModeNewActivity) {
            final ModeNewActivity mode = (ModeNewActivity)this.context ;
            RelativeLayout titleView = (RelativeLayout) ((ModeNewActivity)this.context).findViewById(R.id.title_bg);
            LinearLayout listView2 = (LinearLayout) ((ModeNewActivity)this.context).findViewById(R.id.columnm_linear);
            titleView.setVisibility(View.GONE);
            listView2.setVisibility(View.GONE);
            mode.titleGone();
        } else if(this.context instanceof YingtanZWHActivity) {
            final YingtanZWHActivity activity = (YingtanZWHActivity)this.context ;
            activity.titleGone();
        } else if(this.context instanceof RecruitModeNewActivity) {
            final RecruitModeNewActivity mode = (RecruitModeNewActivity) this.context ;
            mode.titleGone();
        } else if (this.context instanceof CreationColumnActivity) {
            ((CreationColumnActivity) this.context).titleGone();
        }
        // The inline controller is swapped for the full-screen one; exitFullScreen swaps back to
        // videoController.
        videoView.setMediaController(mediaController);
    }

    // 进入全屏或退出全屏
    @Override
    public void onFullScreen(final PLVideoTextureView view,final MediaController controller) {

        // Called by the adapter. It stores the view and controller and only requests an
        // orientation: landscape while fullScreenGroup is hidden, portrait while it is shown. The
        // view actually moves in onConfigurationChanged.
        if (view == null) {
            return;
        }

        this.videoView = view;
        this.videoController = controller;

        if(fullScreenGroup.getVisibility() != View.VISIBLE) {
            Log.e("Test","SCREEN_ORIENTATION_LANDSCAPE");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            Log.e("Test","SCREEN_ORIENTATION_PORTRAIT");
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }


    /**
     * Public hook that resets whatever video the adapter holds.
     */
    public void stopAllVideos() {
        if(articleAdapter!=null){
          articleAdapter.resetVideo();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(view.getId() == R.id.media_controller) {
            if(mediaController != null && mediaController.isShowing()) {

                mediaController.hide();
            }
            return true;
        }
        return false;
    }

}
