/*
 * Shows one classify's articles in a pull-to-refresh ListView, with optional header views for
 * pinned articles, a paged grid of head modules and an image banner, and moves a list video to
 * full screen when the screen rotates. A refresh first asks the server for the classify's last
 * post timestamp. loadArticles then either reuses JSON cached in CacheDao under a key built from
 * the request parameters, or calls requestArticleList. Both paths end in applyArticleList, which
 * caches fresh JSON, refills the shared lists and rebuilds the headers. The flag, isReLoad,
 * pageIndex and lastPostDate fields carry state between these calls. Full-screen playback begins
 * when the adapter calls onFullScreen, which only requests an orientation; onConfigurationChanged
 * then moves the video view between its list parent and fullScreenGroup.
 */
package com.raltetix.news.qhqss.fragment.web;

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
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DefaultBannerImageLoader;
import com.raltetix.news.qhqss.util.DensityUtil;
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
 * 文章列表页面
 */
public class NewsListFragment extends BaseFragment implements View.OnTouchListener, NewsListAdapter.OnFullScreenListener {

    private static final String TAG = "ReNewFragment";
    private LayoutInflater inflater; //布局填充器
    private ListView listView;   //列表
    private View exceptionLayout;   //对非正常状态的文字显示

    private SmartRefreshLayout refreshLayout;   //刷新加载UI
    /**
     * This is the same list instance handed to NewsListAdapter in initAdapter, so it is cleared
     * and refilled in place rather than reassigned; the adapter shows the changes after
     * notifyDataSetChanged.
     */
    private List<Article> articles = new ArrayList<>(); //列表显示文章
    private List<Article> topArticles = new ArrayList<>();  //置顶文章列表
    /**
     * Reassigned in applyArticleList to the server's head article list; the banner click listener
     * reads whichever list was assigned last.
     */
    private List<Article> headArticles = new ArrayList<>();   //头条文章焦点图文章列表
    private Context mActivity;
    /**
     * Delay in milliseconds passed to finishRefresh and finishLoadMore.
     */
    private static final int RefreshDelay = 100; //结束刷新的延时
    /**
     * Page number sent as PageIndex: loadArticles sets it to 1 on refresh and increments it on
     * load more, and a failed load-more request steps it back.
     */
    private int pageIndex = 0;  //当前页码索引
    private NewsListAdapter newlistadapter;   //适配器
    /**
     * Read from the arguments; when true, head modules are kept and the grid and banner headers
     * may be added.
     */
    private boolean hasChannel;

    /**
     * Cache key: the list endpoint followed by the JSON of the request parameters, built before
     * "t" is added so a new timestamp does not change the key. Set in loadArticles and read in
     * applyArticleList when storing a response.
     */
    private String requestUrl;

    private int classifyFlag;

    /**
     * Kept so the next refresh can remove the old pinned-article header before a new one is added.
     */
    private View topView;

    private float density;

    private ViewPager vp;
    private LinearLayout dotLayout;
    /**
     * GridView pages for the head module ViewPager, rebuilt by setupHeadGrid.
     */
    private ArrayList<GridView> list;
    private Long classifyId;
    private List<YingtanMainResult.Heads> headModules = new ArrayList<>();
    private View yanbianLayout;
    private RelativeLayout rl_zwh;
    private String pname;
    private String themeColor5;

    private int screenWidth;

    private ArrayList<Long> idList = new ArrayList<Long>();

    private View advLayout;

    private Banner top_img_four;

    /**
     * True when loadArticles chose cached JSON; applyArticleList writes to the cache only when it
     * is false, so cached data is not stored again.
     */
    private Boolean flag = true;

    private CacheDao dao = null;

    /**
     * Last timestamp reported by the server, starting at "0"; stored with each cache entry and
     * sent as the "t" parameter.
     */
    private String lastPostDate = "0";

    private SharedPreferences sp;

    /**
     * Set before a timestamp-driven refresh and before load more; it makes loadArticles compare
     * the cache entry's timestamp with lastPostDate instead of using the entry unchecked, and
     * loadArticles clears it on a cache hit.
     */
    private Boolean isReLoad = false;

    private Gson mGson;

    /**
     * Container that holds the video while in landscape; hidden until enterFullScreen moves the
     * video into it.
     */
    private FrameLayout fullScreenGroup;
    /**
     * Attached to the video by enterFullScreen; the adapter-supplied controller below is put back
     * by exitFullScreen.
     */
    private MediaController mSmallMediaController;
    private MediaController mFullScreenMediaController;

    protected AheadNews2Application app;

    // 是否需要恢复视频
    private boolean needResumeVideo;

    /**
     * Video view and controller are stored by onFullScreen.
     */
    private PLVideoTextureView mVideoView;
    /**
     * The video's list-side parent, remembered by enterFullScreen so exitFullScreen can put the
     * video back.
     */
    private ViewGroup ll_video_parent;
    private ImageButton back_image_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme color comes from the user settings when set, otherwise from the "ThemeColor"
        // preference with a default value.
        if (UserManager.getSettings() != null && !TextUtils.isEmpty(UserManager.getSettings().getThemeColor())) {
            themeColor5 = UserManager.getSettings().getThemeColor();
        } else {
            sp = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
            String colorStr = sp.getString("ThemeColor", "#e76414");
            themeColor5 = colorStr;
        }
        // Without arguments, classifyId stays null and the flags keep their defaults.
        if (getArguments() != null) {
            classifyId = getArguments().getLong("columngetId");
            pname = getArguments().getString("titlename");
            hasChannel = getArguments().getBoolean("hasChannel", false);
            classifyFlag = getArguments().getInt("flag");
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        density = dm.density;

        // Both DAOs share the lazily created database helper; on SQLException neither is assigned.
        try {
            articleDao = new ArticleDao(getDatabaseHelper());
            dao = new CacheDao(getDatabaseHelper());
        } catch (SQLException e) {
            // 数据库不可用时忽略
        }

        mGson = new Gson();
    }

    /**
     * Position 0 counts header views too, so this jumps to the very top of the list, headers
     * included.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Taken before super.onAttach; the full-screen methods test its type to decide which title
        // views of the host activity to hide or show.
        mActivity = getActivity();

        super.onAttach(activity);

        LogUtil.debug("hhh", "onAttach");
    }

    @Override
    public NewsDatabaseHelper getDatabaseHelper() {
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(getActivity(), NewsDatabaseHelper.class);
        }
        return dbHelper;
    }

    private volatile NewsDatabaseHelper dbHelper;// Orm--Lite
    private ArticleDao articleDao;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.news_fragment, container, false);

        app = new AheadNews2Application();
        initFullScreenViews(view);
        initAdapter(inflater);
        initViews(view);

        return view;
    }


    public void initViews(View v) {
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smartRefreshLayout);
        exceptionLayout = v.findViewById(R.id.no_content);



        listView = (ListView) v.findViewById(R.id.create_newlist);

        // The first load uses page 1 and, with isReLoad false, shows any cached entry as it is; a
        // request goes out only when nothing is cached.
        boolean refresh = true;
        loadArticles(refresh);

        refreshLayout.autoRefresh();

        //下拉刷新监听，加载数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadLastPostDate();
            }
        });

        // Load more sets isReLoad so the next page's cache entry is checked against lastPostDate
        // before use.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isReLoad = true;
                boolean refresh = false;
                loadArticles(refresh);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtil
                        .makeText(getActivity(), R.string.bad_net)
                        .show();
            }
        } else {
            if (getActivity() != null && newlistadapter != null) {
                newlistadapter.resetVideo();
            }
        }
        LogUtil.debug("hhh", "setUserVisibleHint==" + isVisibleToUser);
    }

    /**
     * Besides the full-screen views, this inflates the two header views that applyArticleList adds
     * later. The back button only requests portrait; the resulting configuration change runs
     * exitFullScreen.
     */
    private void initFullScreenViews(View view) {
        listView = (ListView) view.findViewById(R.id.create_newlist);

        yanbianLayout = createYanbianHeader();
        advLayout = createAdvHeader();

        fullScreenGroup = (FrameLayout) view.findViewById(R.id.full_screen_group);
        fullScreenGroup.setVisibility(View.GONE);

        mSmallMediaController = (MediaController) view.findViewById(R.id.media_controller);
        mSmallMediaController.setOnTouchListener(this);

        back_image_btn = (ImageButton) view.findViewById(R.id.back_image_btn);
        back_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }


    /**
     * Records network state, binds the adapter to the articles list, creates the volume and
     * brightness gesture detector, empties the shared lists, then wires the list listeners.
     */
    private void initAdapter(LayoutInflater inflater) {
        isNetAvailable = NetworkUtil.isNetworkAvailable(getActivity());


        //列表适配器
        newlistadapter = new NewsListAdapter(getActivity(), articles, false, true);

        newlistadapter.setFullScreenListener(this);
        listView.setAdapter(newlistadapter);

        mGestureDetector = new GestureDetector(new VolumeBrightnessGesture(getActivity()));
        //清空列表
        articles.clear();
        topArticles.clear();
        headArticles.clear();
        if (hasChannel) {
            headModules.clear();
        }
        if (articles != null && articles.size() > 0) {
            articles.clear();
        }

        setupListListeners();
    }

    /**
     * 头部模块宫格视图
     *
     * @return
     */
    private View createYanbianHeader() {
        list = new ArrayList<GridView>();
        yanbianLayout = LayoutInflater.from(getActivity()).inflate(R.layout.yanbian_main_header, null);


        rl_zwh = (RelativeLayout) yanbianLayout.findViewById(R.id.rl_zwh);
        vp = (ViewPager) yanbianLayout.findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) yanbianLayout.findViewById(R.id.dot_linear);

        return yanbianLayout;
    }

    /**
     * 首页轮播图banner
     *
     * @return
     */
    private View createAdvHeader() {

        advLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_center_adv_header, null);
        top_img_four = (Banner) advLayout.findViewById(R.id.banner_view);
        return advLayout;
    }

    /**
     * Sends the newspaper index, type 0 and classify id. A changed timestamp is stored and page 1
     * is reloaded with isReLoad set. An unchanged timestamp, a null body or a failure only ends
     * the refresh animation.
     */
    private void loadLastPostDate() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("NewspaperIdx", "8850");
        params.put("Type", 0);
        params.put("ClassifyIdx", classifyId);
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getClassifyLastPostDate("https://api.newsapp.example/api/Article/GetClassifyLastPostDate", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<UpdateDateJson>(getActivity(), new RequestCallback<UpdateDateJson>() {

                    @Override
                    public void onSuccess(UpdateDateJson updateDateJson) {

                        //更新成功
                        if (updateDateJson != null) {
                            // Example: lastPostDate is "0" and the server returns 12345, so the
                            // stamps differ, lastPostDate becomes "12345" and page 1 is loaded; a
                            // later refresh that returns 12345 again only ends the animation.
                            if (!isSameTimeStamp("" + updateDateJson.getTimeStamp())) { //与上次更新时间不同，则刷新数据
                                lastPostDate = "" + updateDateJson.getTimeStamp();
                                isReLoad = true;
                                boolean refresh = true;
                                loadArticles(refresh);
                            } else {
                                refreshLayout.finishRefresh(RefreshDelay);
                            }
                        } else {
                            refreshLayout.finishRefresh(RefreshDelay);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isOnNext) throws Exception {

                        refreshLayout.finishRefresh(RefreshDelay);

                    }
                }));
    }

    private boolean isNetAvailable;

    /**
     * A null or empty lastPostDate counts as unchanged; otherwise the two strings must match
     * exactly. The initial value "0" is not empty, so the first server timestamp is treated as
     * new.
     */
    private boolean isSameTimeStamp(String newPostDate) {
        if (lastPostDate == null || lastPostDate.equals("")) {
            return true;
        } else if (newPostDate.equals(lastPostDate)) {
            return true;
        }

        return false;
    }

    /**
     * 加载文章列表数据，优先使用缓存
     */
    private void loadArticles(Boolean isRefresh) {

        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx", "8850");
        map.put("ClassifyIdx", classifyId);
        map.put("ClassifyType", getArguments().getInt("flag"));
        map.put("Type", "0");
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 15);
        map.put("IsFound", "0");

        requestUrl = "https://api.newsapp.example/api/Article/ListYanBian" + mGson.toJson(map);

        map.put("t", lastPostDate);
        String cachedJson = "";
        //通过url查询缓存表里有没有相同的数据
        CacheData cache = dao.queryData(requestUrl);

        // Three cases: no entry goes to the network; an entry with isReLoad false is used
        // directly; an entry with isReLoad true is used only when its stored timestamp still
        // matches lastPostDate.
        if (cache != null) {
            if (isReLoad) {
                isReLoad = false;
                // Example: the entry was stored with "0" and lastPostDate is now "12345", so the
                // stamps differ and the page is fetched again.
                if (isSameTimeStamp(cache.getTimeStamp())) { //与上次更新时间相同，则使用缓存
                    flag = true;
                    cachedJson = cache.getJson();
                } else {
                    flag = false;
                    //网络请求，返回更新数据
                    requestArticleList(isRefresh, map);
                }
            } else {
                flag = true;
                cachedJson = cache.getJson();
            }
        } else {
            flag = false;
            //网络请求，返回更新数据
            requestArticleList(isRefresh, map);
        }
        // When flag is false nothing is applied here; the network callback calls applyArticleList.
        // An entry with empty JSON gives a null result in applyArticleList.
        if (flag) {
            applyArticleList(isRefresh, cachedJson);
        }
    }

    /**
     * The map already holds the "t" timestamp. The response is passed on as a JSON string, so
     * cached and fresh data go through the same parsing.
     */
    private void requestArticleList(Boolean isRefresh, Map<String, Object> map) {
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getYanbianArticleList("https://api.newsapp.example/api/Article/ListYanBian", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<JsonObject>(getActivity(), new RequestCallback<JsonObject>() {

                    @Override
                    public void onSuccess(JsonObject result) {

                        applyArticleList(isRefresh, result.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isOnNext) throws Exception {
                        // A failed load more steps pageIndex back so the next attempt asks for the
                        // same page; a failed page 1 only ends the refresh animation.
                        if (pageIndex > 1) {
                            pageIndex--;
                            refreshLayout.finishLoadMore(RefreshDelay);
                        } else {
                            refreshLayout.finishRefresh(RefreshDelay);
                        }
                    }
                }));
    }

    /**
     * Caches fresh JSON, parses it, updates the three lists and the empty view, and on refresh
     * rebuilds the header views.
     */
    private void applyArticleList(Boolean isRefresh, String json) {
        GetArticleListResult result = null;

        if (json != null && json.length() > 0) {
            // Only network JSON is stored, under the current requestUrl and the lastPostDate at
            // the time of applying; createOrUpdate replaces an older entry with the same key.
            if (!flag) {
                //把服务器返回的数据缓存起来
                CacheData data = new CacheData();
                data.setKey(requestUrl);
                data.setAddTime(System.currentTimeMillis() + "");
                data.setClassifyName(pname);
                data.setTimeStamp(lastPostDate);
                data.setJson(json);
                try {
                    dao.createOrUpdate(data);
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }

            result = mGson.fromJson(json, GetArticleListResult.class);

        }

        // A refresh starts from empty lists and removes all three headers, because the code below
        // adds back only those the new data supports; load more only appends.
        if (isRefresh) {
            topArticles.clear();//注意这里清空的各个集合
            headArticles.clear();
            articles.clear();
            if (hasChannel) headModules.clear();
            refreshLayout.finishRefresh(RefreshDelay);
            if (topView != null) {
                listView.removeHeaderView(topView);
            }
            if (yanbianLayout != null) {
                listView.removeHeaderView(yanbianLayout);
            }
            if (advLayout != null) {
                listView.removeHeaderView(advLayout);
            }
        } else {
            refreshLayout.finishLoadMore(RefreshDelay);
        }

        // The result counts as having content when it has pinned articles, list articles, or head
        // modules while hasChannel is true.
        if (result != null && (result.getTopArticle().size() > 0 || result.getArticleList().size() > 0 ||
                (hasChannel && result.getHeadModule().size() > 0))) {
            articles.addAll(result.getArticleList());

            // Pinned articles and head modules are taken only on refresh; later pages append list
            // articles only.
            if (isRefresh) {
                topArticles.addAll(result.getTopArticle());
                if (hasChannel && result.getHeadModule() != null) {
                    headModules.addAll(result.getHeadModule());
                }
            }
            newlistadapter.notifyDataSetChanged();
        }


        // The empty view shows when all three lists are empty, for example after a refresh whose
        // JSON was empty or held no content.
        if ((topArticles.size() == 0) && (articles.size() == 0)
                && (headModules.size() == 0)) {
            exceptionLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            exceptionLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        if (getActivity() != null) {
            //置顶
            if (isRefresh) {
                // Each refresh builds a new pinned-article header; its login check goes through
                // ensureLoggedIn.
                if ((topArticles != null) && (topArticles.size() != 0)) {
                    AppConstants.hasTopArticles = true;
                    final TopArticleAdapter topP = new TopArticleAdapter(topArticles, getActivity(), this.inflater, pname, classifyId);
                    topP.setLoginListener(new TopArticleAdapter.TopArticleAdapterListener() {
                        @Override
                        public boolean isLoggedIn() {
                            return ensureLoggedIn();
                        }
                    });
                    topView = topP.createView(classifyFlag);

                    listView.addHeaderView(topView);
                }

                //燕变
                if ((headModules != null) && headModules.size() != 0) {
                    if (hasChannel) {
                        listView.addHeaderView(yanbianLayout);
                    }
                    rl_zwh.setVisibility(View.VISIBLE);
                    setupHeadGrid(headModules);
                } else {
                    listView.removeHeaderView(yanbianLayout);
                    rl_zwh.setVisibility(View.GONE);
                }

                // Image sources that contain "http" are used as they are; any other source gets
                // the CMS host prefixed.
                if (result != null && isRefresh && hasChannel) {
                    //首页轮播图
                    if (result.getHeadArticle() != null && result.getHeadArticle().size() > 0) {
                        headArticles = result.getHeadArticle();
                        listView.addHeaderView(advLayout);
                        top_img_four.setBannerStyle(1);
                        top_img_four.setIndicatorGravity(7);
                        top_img_four.setImageLoader(new DefaultBannerImageLoader());

                        List<String> picList = new ArrayList<>();
                        for (int i = 0; i < headArticles.size(); i++) {
                            if (headArticles.get(i).getImgSrc().contains("http"))
                                picList.add(headArticles.get(i).getImgSrc());
                            else
                                picList.add("https://cms.newsapp.example" + headArticles.get(i).getImgSrc());
                        }

                        top_img_four.setImages(picList);
                        top_img_four.setBannerAnimation(Transformer.Default);
                        top_img_four.start();
                        top_img_four.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The index is wrapped so it never goes past the list: with 3 head
                                // articles, position 4 becomes 1.
                                position = position >= headArticles.size() ? position % headArticles.size() : position;
                                if (headArticles.get(position) != null) {
                                    NewsOpener op = new NewsOpener(headArticles.get(position), mActivity, pname, classifyId);
                                    op.open();
                                }
                            }
                        });
                    }
                }
            }
        }

        // This final notify also covers a refresh that cleared the lists and then received nothing
        // to add.
        newlistadapter.notifyDataSetChanged();
    }


    /**
     * 头部模块宫格
     *
     * @param headModules
     */
    private void setupHeadGrid(List<YingtanMainResult.Heads> headModules) {
        list.clear();
        int pageSize = 8;
        int pageCount = (int) Math.ceil(headModules.size() * 1.0 / pageSize); //计算gridview个数
        int columnCount = 4; //列数
        int rowCount = 2; //行数

        if (pageCount < 2) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }

        if (pageCount == 1 && headModules.size() <= 4) {
            columnCount = headModules.size();
            rowCount = 1;
        }

        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.yingtan_gridview, vp, false);
            gridView.setNumColumns(columnCount);

            HomeGridAdapter gridAdapter = new HomeGridAdapter(getActivity(), headModules, i, columnCount * rowCount);
            gridView.setAdapter(gridAdapter);
            list.add(gridView);

            gridAdapter.setLoginChecker(new HomeGridAdapter.LoginChecker() {

                @Override
                public boolean checkLogin(int requestCode, String linkUrl) {
                    // The link is saved before the check so onActivityResult can open it after a
                    // login started with request code 1.
                    pendingLinkUrl = linkUrl;
                    return checkLoginForLink(requestCode);
                }
            });
        }

        vp.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), 95 * rowCount)));
        vp.setAdapter(new GridPagerAdapter(list));
        DotIndicatorUtil.setupDots(getActivity(), vp, dotLayout, pageCount);

    }


    private String pendingLinkUrl; //需登录后才能打开的链接地址

    /**
     * 检查登录
     */
    private boolean checkLoginForLink(int loginReturnCode) {
        if ((UserManager.getUser().getSessionId() == null)
                || (UserManager.getUser().getSessionId().length() <= loginReturnCode)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, loginReturnCode);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置列表的滚动及点击事件
     */
    private void setupListListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean isScroll;
            private int lastHeadId;
            private int lastTailId;
            private View head;
            private View tail;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScroll = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScroll = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScroll = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (isScroll) {
                    // Example: lastHeadId 2 and firstVisibleItem 3 means the old top row is
                    // leaving. The stored view is only null-checked; resetVideo acts on the
                    // adapter as a whole.
                    if (lastHeadId < firstVisibleItem) { //下滑
                        resetAdapterVideo(head);
                    } else if (lastTailId > firstVisibleItem + visibleItemCount - 1) { //上滑
                        resetAdapterVideo(tail);
                    }
                    // Positions and child views are recorded only while scrolling, so the first
                    // callback compares against the initial zeros.
                    lastHeadId = firstVisibleItem;
                    lastTailId = firstVisibleItem + visibleItemCount - 1;
                    head = view.getChildAt(0);
                    tail = view.getChildAt(visibleItemCount - 1);
                }
            }

            private void resetAdapterVideo(View videoView) {
                if (videoView != null && newlistadapter != null) {
                    newlistadapter.resetVideo();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes header rows. Headers added with addHeaderView(view) carry
                // null data, so clicks on them are ignored.
                Article item = (Article) parent.getItemAtPosition(position);

                if (item != null) {
                    // The id is recorded only if it is not already in the read ids; the list is
                    // redrawn after the article opens.
                    if (!UserManager.getSettings().getNewsIsreadIds().contains(
                            "" + item.getId())) {
                        UserManager.getSettings().setNewsIsreadIds("" + item.getId());
                    }

                    NewsOpener op = new NewsOpener(item, getActivity(), pname, classifyId);
                    op.open();

                    newlistadapter.notifyDataSetChanged();
                }

            }
        });
    }

    GestureDetector mGestureDetector;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops HzSDK display and resets any video in the list when the fragment is destroyed.
        HzSDK.getInstance().stopShow();
        if (newlistadapter != null) {
            newlistadapter.resetVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // 开启轮播
        if (top_img_four != null) {
            // Banner autoplay is stopped in onPause and restarted here.
            top_img_four.startAutoPlay();
        }

        HzSDK.getInstance().onActivityResume(getActivity());

        if (newlistadapter != null && needResumeVideo) {
            newlistadapter.pauseVideo();
            needResumeVideo = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Forwards the pause to HzSDK and stops video and banner autoplay while the fragment is
        // not in the foreground.
        HzSDK.getInstance().onActivityPause(getActivity());


        if (newlistadapter != null && !newlistadapter.hasVideo()) {
            needResumeVideo = newlistadapter.isPlaying();
            if (needResumeVideo) {
                newlistadapter.stopVideo();
            } else {
                newlistadapter.resetVideo();
            }
        }
        if (newlistadapter != null) {
            newlistadapter.resetVideo();
        }
        // 关闭轮播
        if (top_img_four != null) {
            top_img_four.stopAutoPlay();
        }

    }

    /**
     * Request code used by ensureLoggedIn; grid links use the code 1 handled in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 101;

    /**
     * A null or empty session id starts LoginActivity for result and returns false; otherwise
     * returns true.
     */
    public boolean ensureLoggedIn() {
        if ((UserManager.getUser().getSessionId() == null)
                || (UserManager.getUser().getSessionId().length() <= 0)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a login started by ensureLoggedIn, the server timestamp is checked again, which
        // reloads the list if it changed.
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGGED_IN) {
            loadLastPostDate();
        }

        // After a login started from a grid link, the pending link opens in DefaultWeb. A link
        // containing "#IsLogin" is passed as it is; any other link gets "&Token=" and the session
        // id appended, so "page?id=5" becomes "page?id=5&Token=" plus the id.
        if (requestCode == 1 && LoginActivity.RESULT_LOGGED_IN == resultCode) {
            Intent yingtan = new Intent(getActivity(), DefaultWeb.class);

            if (pendingLinkUrl.contains("#IsLogin") && pendingLinkUrl.indexOf("#IsLogin") != -1) {
                yingtan.putExtra("INTENT_LINK_URL", pendingLinkUrl);
            } else {
                yingtan.putExtra("INTENT_LINK_URL", pendingLinkUrl + "&Token=" + UserManager.getUser().getSessionId());
            }

            startActivity(yingtan);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full screen; any other orientation enters it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @SuppressLint("ResourceType")
    private void exitFullScreen() {
        // Returns unless the video currently sits in fullScreenGroup, so a portrait change with
        // nothing in full screen does nothing.
        if (mVideoView == null || mVideoView.getParent() != fullScreenGroup) return;

        // Clears the fullscreen window flag, empties the group, shows the list again and restores
        // the host activity's title views, then puts the video back into its saved parent.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        fullScreenGroup.setVisibility(View.GONE);
        fullScreenGroup.removeAllViews();
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        if (mActivity instanceof TransactionMainTabAct) {
            ((TransactionMainTabAct) mActivity).titleVisible();
            if ("8850".equals("8850")) {
                LinearLayout tabLayout = (LinearLayout) getActivity().findViewById(R.id.ll_tab_title);
                if (tabLayout != null) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                RelativeLayout rlTop = (RelativeLayout) getActivity().findViewById(R.id.title_bg_top);
                if (rlTop != null) {
                    rlTop.setVisibility(View.VISIBLE);
                }
                FrameLayout flZhibo = (FrameLayout) getActivity().findViewById(R.id.title_bg_zhibo);
                if (flZhibo != null) {
                    flZhibo.setVisibility(View.VISIBLE);
                }
            } else {
                TipBuilder.with(getActivity()).statusBarColor(themeColor5, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
                RelativeLayout title_bg = (RelativeLayout) getActivity().findViewById(
                        R.id.title_bg);
                if (title_bg != null) title_bg.setVisibility(View.VISIBLE);
                LinearLayout line = (LinearLayout) getActivity().findViewById(R.id.ll_tab);
                if (line != null) line.setVisibility(View.VISIBLE);
            }

            View lineView = getActivity().findViewById(R.id.category_line);
            if (lineView != null) lineView.setVisibility(View.VISIBLE);

        } else if (mActivity instanceof ModeNewActivity) {
            RelativeLayout title_bg = (RelativeLayout) ((ModeNewActivity) mActivity).findViewById(
                    R.id.title_bg);
            LinearLayout line = (LinearLayout) ((ModeNewActivity) mActivity).findViewById(
                    R.id.columnm_linear);
            title_bg.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ((ModeNewActivity) mActivity).titleVisible();

        } else if (mActivity instanceof YingtanZWHActivity) {
            FrameLayout title_bg = (FrameLayout) ((YingtanZWHActivity) mActivity).findViewById(
                    R.id.title_bg);
            SlidingTabLayout slidingTabLayout = (SlidingTabLayout) ((YingtanZWHActivity) mActivity)
                    .findViewById(R.id.tablayout);
            title_bg.setVisibility(View.VISIBLE);
            slidingTabLayout.setVisibility(View.VISIBLE);
            ((YingtanZWHActivity) mActivity).titleVisible();

        }
        // The check above makes sure enterFullScreen ran first, so ll_video_parent is set.
        ll_video_parent.addView(mVideoView, -1);
        // The controller supplied by the adapter in onFullScreen is attached again and anchored to
        // the video.
        mVideoView.setMediaController(mFullScreenMediaController);
        mFullScreenMediaController.setAnchorView(mVideoView);
    }

    /**
     * Needs a video stored by onFullScreen. It moves the video out of its list parent into
     * fullScreenGroup, centered and filling the group, hides the list and the host activity's
     * title views, and attaches the small controller.
     */
    private void enterFullScreen() {

        if (mVideoView == null) return;

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewGroup parentView = (ViewGroup) mVideoView.getParent();
        // A view can have only one parent, so the video must leave its list container before
        // fullScreenGroup can add it; all of that container's children are removed, not only the
        // video.
        parentView.removeAllViews();

        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // Saved so exitFullScreen can add the video back to the same container.
        ll_video_parent = parentView;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        fullScreenGroup.addView(mVideoView, layoutParams);
        fullScreenGroup.setVisibility(View.VISIBLE);

        if (mActivity instanceof TransactionMainTabAct) {
            ((TransactionMainTabAct) mActivity).titleGone();
            ((TransactionMainTabAct) mActivity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            if ("8850".equals("8850")) {
                LinearLayout tabLayout = (LinearLayout) getActivity().findViewById(R.id.ll_tab_title);
                if (tabLayout != null) {
                    tabLayout.setVisibility(View.GONE);
                }
                RelativeLayout rlTop = (RelativeLayout) getActivity().findViewById(R.id.title_bg_top);
                if (rlTop != null) {
                    rlTop.setVisibility(View.GONE);
                }
                FrameLayout flZhibo = (FrameLayout) getActivity().findViewById(R.id.title_bg_zhibo);
                if (flZhibo != null) {
                    flZhibo.setVisibility(View.GONE);
                }
            } else {
                RelativeLayout title_bg = (RelativeLayout) getActivity().findViewById(
                        R.id.title_bg);
                if (title_bg != null) title_bg.setVisibility(View.GONE);
                LinearLayout line = (LinearLayout) getActivity().findViewById(R.id.ll_tab);
                if (line != null) line.setVisibility(View.GONE);
            }

            View lineView = getActivity().findViewById(R.id.category_line);
            if (lineView != null) lineView.setVisibility(View.GONE);

        } else if (mActivity instanceof ModeNewActivity) {
            RelativeLayout title_bg = (RelativeLayout) ((ModeNewActivity) mActivity).findViewById(
                    R.id.title_bg);
            LinearLayout line = (LinearLayout) ((ModeNewActivity) mActivity).findViewById(
                    R.id.columnm_linear);
            title_bg.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            ((ModeNewActivity) mActivity).titleGone();

        } else if (mActivity instanceof YingtanZWHActivity) {
            ((YingtanZWHActivity) mActivity).titleGone();

        }

        mVideoView.setMediaController(mSmallMediaController);
    }

    @Override
    public void onFullScreen(PLVideoTextureView video, MediaController controller) {
        if (video == null) {
            return;
        }

        mVideoView = video;
        mFullScreenMediaController = controller;

        if (fullScreenGroup.getVisibility() != View.VISIBLE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Lets callers outside the fragment reset the adapter's video.
     */
    public void stopAdapterPlayback() {
        if (newlistadapter != null) {
            newlistadapter.resetVideo();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the small controller hides it if it is showing and is consumed; touches on
        // other views are passed on.
        if (v.getId() == R.id.media_controller) {
            if (mSmallMediaController != null && mSmallMediaController.isShowing()) {
                mSmallMediaController.hide();
            }
            return true;
        }
        return false;
    }
}
