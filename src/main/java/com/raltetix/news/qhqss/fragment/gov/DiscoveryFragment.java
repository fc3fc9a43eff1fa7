/*
 * Fills a discovery screen with four sections: a banner slider, up to three classify shortcuts
 * with an expandable grid for the rest, a short article strip and a hot-activity list. Each
 * section is filled first from the local database and then from its own network request. On
 * success, each request replaces its in-memory list, rewrites its cached rows and refreshes its
 * adapter or view; pull-to-refresh reruns all four requests. The lists are shared by the loaders,
 * adapters and click handlers, so a click position indexes the same list its adapter draws. The
 * DAOs are built in onCreate, before onActivityCreated binds views, loads data and sets listeners.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.active.TouPiaoActivity;
import com.raltetix.news.qhqss.activity.active.WebActivity;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.ShangChenbiActivity;
import com.raltetix.news.qhqss.activity.news.Repairnew;
import com.raltetix.news.qhqss.activity.other.SortListNeActivity;
import com.raltetix.news.qhqss.bean.ReArticleList;
import com.raltetix.news.qhqss.bean.SortNearResult;
import com.raltetix.news.qhqss.bean.dao.ArticleDao;
import com.raltetix.news.qhqss.bean.dao.ClassifysDao;
import com.raltetix.news.qhqss.bean.dao.FindHotDataDao;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.Classifys;
import com.raltetix.news.qhqss.bean.news.FindHotData;
import com.raltetix.news.qhqss.bean.shop.TopArtResult;
import com.raltetix.news.qhqss.fragment.activity.CityPlayFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DefaultBannerImageLoader;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.UrlRouter;
import com.raltetix.news.qhqss.weiget.DefineGirdView;
import com.raltetix.news.qhqss.weiget.DefineListview;
import com.raltetix.news.qhqss.weiget.UpGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Discovery page: banner, classify shortcuts, found articles and hot activities.
 */
public class DiscoveryFragment extends BaseFragment implements OnClickListener {
    private static final String TAG = "FourthActivity";
    /**
     * Never assigned in this class, so it stays 0 and loadArticles always asks for page 1.
     */
    private int pageIndex;
    private RelativeLayout actPlayLayout;// activity play
    private LinearLayout horContentLayout;
    private RelativeLayout allSortLayout;
    private TextView tuiNewText;
    private RelativeLayout titleHotHeadLayout;
    private LinearLayout serMargicLayout;
    private List<String> sortNames = new ArrayList<>();
    private List<String> pendingNames = new ArrayList<>();
    private List<Integer> classifyIds = new ArrayList<>();
    private DefineListview activityListView;
    private TextView tuiNewPText;
    private TextView moreText;
    private ImageView runMoreImage;
    /**
     * Backs ArticleAdapter, and the gallery click handler indexes the same list, so the two always
     * agree on positions.
     */
    private List<Article> articles = new ArrayList<>();
    private ImageView firstSortImage;
    private ImageView secondSortImage;
    private ImageView thirdSortImage;
    private UpGridView findGalleryGrid;
    private ArticleAdapter articleAdapter;
    private FrameLayout titleBgLayout;
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Sent as CityID with the classify request and the classify intents; nothing in this class
     * changes it from 0.
     */
    private int cityId = 0;
    private ImageView cbiImage;
    private ImageView cityPlayImage;
    private TextView cbiText;
    private TextView cityPlayText;
    /**
     * Built in onCreate from the base fragment's database helper. Each loader writes its
     * successful reply through these DAOs, and loadLocalData reads the cached rows back at
     * start-up.
     */
    private ArticleDao articleDao;
    private ClassifysDao classifysDao;
    private FindHotDataDao findHotDataDao;
    private SmartRefreshLayout refreshLayout;
    private TextView firstSortText;
    private TextView secondSortText;
    private TextView thirdSortText;
    private RelativeLayout moreDataLayout;
    private ReArticleList reArticleList;
    private RelativeLayout monCityLayout;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;
    /**
     * Holds the classifies after the first three, in server order, and backs the expandable grid;
     * showClassifies clears and refills it.
     */
    private List<Classifys> sortList = new ArrayList<>();
    private ImageView clickImage;
    /**
     * Tracks whether sortGridView is visible, so clickImage can toggle it without reading the
     * view's visibility.
     */
    private boolean isSortGridShown;
    private DefineGirdView sortGridView;
    private ClassifyGridAdapter classifyAdapter;
    private Banner bannerView;
    /**
     * Banner items, in the same order as the images and titles given to the banner view, so a
     * slide's click position maps back to its item. loadLocalData swaps in the list object the DAO
     * returns, and later banner replies clear and refill that object.
     */
    private List<FindHotData> bannerList = new ArrayList<>();
    private HotActivityAdapter hotActivityAdapter;
    private TextView newsAddNameText;
    private LinearLayout pointImageLayout;
    private RelativeLayout photoAddLayout;
    /**
     * Read from a string resource in onCreate and passed to NewsOpener each time an article is
     * opened.
     */
    private String newsName = "";
    /**
     * This is the same list object that HotActivityAdapter holds. Clearing or filling it here
     * changes what the list view shows once notifyDataSetChanged runs.
     */
    private List<FindHotData> hotActivityList = new ArrayList<>();
    /**
     * All classifies from the last load or cache read, in server order. The three shortcut clicks
     * in onClick read positions 0 to 2 from this list.
     */
    private List<Classifys> classifyList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because getString needs the fragment to be attached to a context, which is
        // true by onCreate.
        newsName = getString(R.string.news);
        // The three DAOs share one helper. A SQLException is only printed, so any DAO after the
        // one that failed stays unset.
        try {
            articleDao = new ArticleDao(getDatabaseHelper());
            classifysDao = new ClassifysDao(getDatabaseHelper());
            findHotDataDao = new FindHotDataDao(getDatabaseHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; later code looks up every view through
        // getView(), which returns this layout once onCreateView has returned.
        return inflater.inflate(R.layout.activity_discorypage, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: initRefresh and initViews need the view from onCreateView, and
        // setListeners attaches listeners to views that initViews has bound.
        super.onActivityCreated(savedInstanceState);
        initRefresh();
        initViews();
        setListeners();
    }

    @SuppressLint("HandlerLeak")
    public void initRefresh() {
        refreshLayout = getView().findViewById(R.id.refresh_layout);
        // A pull reruns all four loaders. Every callback, on success or failure, calls
        // finishRefresh, so the first reply to arrive closes the spinner.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadBanner();
                loadArticles();
                loadClassifies();
                loadHotActivities();
            }
        });
    }

    private void finishRefresh() {
        // Closes the refresh header after a 100 ms delay.
        refreshLayout.finishRefresh(100);
    }

    private void initViews() {
        titleBgLayout = (FrameLayout) getView().findViewById(R.id.title_bg);
        // themeColor comes from the base fragment and is parsed again for each view;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        titleBgLayout.setBackgroundColor(Color.parseColor(themeColor));
        cbiImage = (ImageView) getView().findViewById(R.id.cbi);
        cbiImage.setColorFilter(Color.parseColor(themeColor));
        cbiText = (TextView) getView().findViewById(R.id.cbi_text);
        cbiText.setTextColor(Color.parseColor(themeColor));
        cityPlayImage = (ImageView) getView().findViewById(R.id.city_play);
        cityPlayImage.setColorFilter(Color.parseColor(themeColor));
        cityPlayText = (TextView) getView().findViewById(R.id.city_play_text);
        cityPlayText.setTextColor(Color.parseColor(themeColor));
        findGalleryGrid = (UpGridView) getView().findViewById(R.id.find_gallery);
        firstSortImage = (ImageView) getView().findViewById(R.id.img_fview);
        secondSortImage = (ImageView) getView().findViewById(R.id.imag_sesort);
        thirdSortImage = (ImageView) getView().findViewById(R.id.imag_th);
        serMargicLayout = (LinearLayout) getView().findViewById(R.id.ser_margic);
        titleHotHeadLayout = (RelativeLayout) getView().findViewById(R.id.title_hothead);
        tuiNewPText = (TextView) getView().findViewById(R.id.tui_newp);
        tuiNewPText.setTextColor(Color.parseColor(themeColor));
        moreText = (TextView) getView().findViewById(R.id.text_morep);
        moreText.setTextColor(Color.parseColor(themeColor));
        runMoreImage = (ImageView) getView().findViewById(R.id.run_more);
        runMoreImage.setColorFilter(Color.parseColor(themeColor));
        tuiNewText = (TextView) getView().findViewById(R.id.tui_new);
        tuiNewText.setTextColor(Color.parseColor(themeColor));
        TextView hotActivityTitle = getView().findViewById(R.id.hot_activity);
        hotActivityTitle.setTextColor(Color.parseColor(themeColor));
        allSortLayout = (RelativeLayout) getView().findViewById(R.id.allay_sort);
        horContentLayout = (LinearLayout) getView().findViewById(R.id.hor_content);

        actPlayLayout = (RelativeLayout) getView().findViewById(R.id.act_play);
        // The city-play layout and the three shortcut layouts all route to this fragment's
        // onClick, which tells them apart by view id.
        actPlayLayout.setOnClickListener(this);
        firstLayout = (RelativeLayout) getView().findViewById(R.id.first_jujia);
        firstLayout.setOnClickListener(this);
        secondLayout = (RelativeLayout) getView().findViewById(R.id.second_zou);
        secondLayout.setOnClickListener(this);
        thirdLayout = (RelativeLayout) getView().findViewById(R.id.thid_zou);
        thirdLayout.setOnClickListener(this);
        firstSortText = (TextView) getView().findViewById(R.id.fsorttext);
        secondSortText = (TextView) getView().findViewById(R.id.sesorttext);
        thirdSortText = (TextView) getView().findViewById(R.id.thirdst_text);
        clickImage = (ImageView) getView().findViewById(R.id.click_image);
        moreDataLayout = (RelativeLayout) getView().findViewById(R.id.more_disdata);
        monCityLayout = (RelativeLayout) getView().findViewById(R.id.mon_city);
        sortGridView = (DefineGirdView) getView().findViewById(R.id.sort_gridview);
        // The adapters read the fragment's lists directly, so they are attached before any data
        // arrives and later only need notifyDataSetChanged.
        classifyAdapter = new ClassifyGridAdapter();
        sortGridView.setAdapter(classifyAdapter);
        articleAdapter = new ArticleAdapter();
        findGalleryGrid.setAdapter(articleAdapter);
        newsAddNameText = (TextView) getView().findViewById(R.id.news_addname);
        bannerView = (Banner) getView().findViewById(R.id.bannerview);
        pointImageLayout = (LinearLayout) getView().findViewById(R.id.point_addimage);
        photoAddLayout = (RelativeLayout) getView().findViewById(R.id.photo_add_layout);
        activityListView = (DefineListview) getView().findViewById(R.id.artListview);
        hotActivityAdapter = new HotActivityAdapter(hotActivityList);
        activityListView.setAdapter(hotActivityAdapter);
        // Cached rows are shown first so the page has content while the four requests below run.
        // Their replies then overwrite both the screen and the cache.
        try {
            loadLocalData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        loadBanner();
        loadArticles();
        loadClassifies();
        loadHotActivities();
    }

    @Override
    public void onResume() {
        // Auto-play is restarted only when there is more than one banner item; onPause stops it.
        if (bannerList != null && bannerList.size() > 1) {
            bannerView.startAutoPlay();
        }
        super.onResume();
    }

    private void loadBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("NewsPaperGroupId", Integer.parseInt("8850"));
        params.put("SliderCount", 5);
        // Subscribes on the IO scheduler and observes on the main thread, so both callbacks below
        // can touch views directly. The same pattern is used by the other three loaders.
        RetrofitClient.getInstance(getActivity()).getApiService().queryActivities("https://vote-api.example/api/SilderActivity", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(getActivity(), new RequestCallback<TopArtResult>() {
            @Override
            public void onSuccess(TopArtResult result) {
                finishRefresh();
                // The list is cleared before the result is checked, and setupBanner runs
                // afterwards in every case, so an empty response hides the banner.
                bannerList.clear();
                // Old type-1 rows are deleted and rewritten only for a non-empty list. An empty
                // reply therefore keeps the previous cache for the next start-up.
                if (result != null && result.getData().size() > 0) {
                    bannerList.addAll(result.getData());
                    try {
                        findHotDataDao.deleteList(1);
                        for (int i = 0; i < result.getData().size(); i++) {
                            FindHotData findHotData = result.getData().get(i);
                            // Data type 1 marks banner rows in the shared table; loadLocalData
                            // reads them back with getList(1).
                            findHotData.setDataType(1);
                            findHotDataDao.create(findHotData);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                setupBanner();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                finishRefresh();
            }
        }));
    }

    public void setupBanner() {
        // Runs for both the cached list and a network reply, so the banner is hidden whenever the
        // list is empty.
        if (bannerList != null && bannerList.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        List<String> arrayList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        // Builds the image and title lists in bannerList order. An image value starting with http
        // is used as is; a relative one, such as /img/a.jpg, gets the fixed host string put in
        // front.
        for (int i = 0; i < bannerList.size(); i++) {
            String imageUrl = bannerList.get(i).getSilderImage();
            if (!imageUrl.startsWith("http")) {
                imageUrl = "https://cms.example" + imageUrl;
            }
            arrayList.add(imageUrl);
            textList.add(bannerList.get(i).getActivityName());
        }
        // Titles are passed in the same order as the images, so each slide shows its own item's
        // name. Slides change every 4000 ms.
        bannerView.setImages(arrayList).isAutoPlay(true).setBannerTitles(textList).setBannerStyle(5)
                .setImageLoader(new DefaultBannerImageLoader()).setDelayTime(4000).start();
        // The click position indexes bannerList, the list the slides were built from. openActivity
        // then chooses the target screen from the item's activity type.
        bannerView.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                FindHotData findHot = bannerList.get(position);
                if (findHot != null) {
                    openActivity(findHot);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Stops auto-scrolling while the fragment is not in the foreground; onResume starts it
        // again.
        bannerView.stopAutoPlay();
        super.onPause();
    }

    private void loadHotActivities() {
        Map<String, Object> params = new HashMap<>();
        params.put("NewsPaperGroupId", Integer.parseInt("8850"));
        params.put("HotCount", 5);
        RetrofitClient.getInstance(getActivity()).getApiService().queryActivities("https://vote-api.example/api/HotActivity", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(getActivity(), new RequestCallback<TopArtResult>() {
            @Override
            public void onSuccess(TopArtResult result) {
                finishRefresh();

                // The header is hidden first and shown again only for a reply with code 0 and a
                // non-empty list. A non-zero code or an empty list therefore also empties the list
                // view.
                hotActivityList.clear();
                titleHotHeadLayout.setVisibility(View.GONE);
                if (result != null && result.getCode() == 0 && result.getData().size() > 0) {
                    titleHotHeadLayout.setVisibility(View.VISIBLE);
                    hotActivityList.addAll(result.getData());
                    try {
                        findHotDataDao.deleteList(2);
                        for (int i = 0; i < result.getData().size(); i++) {
                            FindHotData findHotData = result.getData().get(i);
                            // Data type 2 keeps hot-activity rows apart from the type-1 banner
                            // rows in the same table; loadLocalData reads them with getList(2).
                            findHotData.setDataType(2);
                            findHotDataDao.create(findHotData);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Runs in every success case, including the one that only cleared the list.
                hotActivityAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                finishRefresh();
            }
        }));
    }

    private void setListeners() {
        // Links marked IsLogin ask this first: without a session the login screen opens instead.
        new UrlRouter().setLoginChecker(new UrlRouter.LoginChecker() {
            @Override
            public boolean checkLogin(int loginId, String url) {
                if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= loginId) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), loginId);
                    return false;
                }
                return true;
            }
        });
        // Only activity type 1, which opens the web page, and type 0, which opens the vote page,
        // lead anywhere; any other type does nothing on click. Unlike the banner path, this path
        // sends the item's image, not its slider image, as Imageurl.
        activityListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindHotData findHot = hotActivityList.get(position);
                String url = findHot.getUrl();
                int type = findHot.getActivityType();
                if (type == 1) {// if it is a activtiy
                    Intent activityIntent = new Intent(getActivity(), WebActivity.class);
                    activityIntent.putExtra("Url", findHot.getUrl());
                    activityIntent.putExtra("Id", findHot.getActivityID());
                    activityIntent.putExtra("ActivityName", findHot.getActivityName());
                    activityIntent.putExtra("Imageurl", findHot.getImage());
                    activityIntent.putExtra("address", findHot.getActivityAddress());
                    startActivity(activityIntent);
                } else if (type == 0) {// vote type
                    Intent voteIntent = new Intent(getActivity(), TouPiaoActivity.class);
                    voteIntent.putExtra("Url", findHot.getUrl());
                    voteIntent.putExtra("Id", findHot.getActivityID());
                    voteIntent.putExtra("ActivityName", findHot.getActivityName());
                    voteIntent.putExtra("Imageurl", findHot.getImage());
                    voteIntent.putExtra("INTENT_LINK_URL", findHot.getUrl());
                    startActivity(voteIntent);
                }
            }
        });

        // Shows or hides the grid that holds the classifies after the first three.
        clickImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSortGridShown) {
                    sortGridView.setVisibility(View.GONE);
                    isSortGridShown = false;
                } else {
                    sortGridView.setVisibility(View.VISIBLE);
                    isSortGridShown = true;
                }
            }
        });

        findGalleryGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes articles, the same list ArticleAdapter draws from.
                Article article = articles.get(position);
                NewsOpener opener = new NewsOpener(article, getActivity(), newsName, null);
                opener.open();
            }
        });

        sortGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is item 3 of the full classify list, because sortList starts
                // after the shortcuts. A classify with no URL opens its list screen with its name,
                // the city and its Idx; one with a URL goes through UrlRouter.
                Classifys result = sortList.get(position);
                String URL = result.getUrl();
                if (TextUtils.isEmpty(URL)) {
                    Intent sortIntent = new Intent(getActivity(), SortListNeActivity.class);
                    sortIntent.putExtra("name", result.getName());
                    sortIntent.putExtra("CityID", cityId);
                    sortIntent.putExtra("ClassifyId", result.getIdx());
                    startActivity(sortIntent);
                } else {
                    UrlRouter.openUrl(URL, getActivity(), "");
                }
            }
        });

        moreText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent recentIntent = new Intent(getActivity(), Repairnew.class);
                startActivity(recentIntent);
            }
        });

        monCityLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent recentIntent = new Intent(getActivity(), ShangChenbiActivity.class);
                startActivity(recentIntent);
            }
        });
    }

    /**
     * Opens the web or vote page of a banner item.
     */
    protected void openActivity(FindHotData findHot) {
        // Uses the same routing as the hot-activity click, but sends the slider image as Imageurl.
        // Types other than 1 and 0 open nothing.
        int type = findHot.getActivityType();
        if (type == 1) {
            Intent activityIntent = new Intent(getActivity(), WebActivity.class);
            activityIntent.putExtra("Url", findHot.getUrl());
            activityIntent.putExtra("Id", findHot.getActivityID());
            activityIntent.putExtra("ActivityName", findHot.getActivityName());
            activityIntent.putExtra("Imageurl", findHot.getSilderImage());
            activityIntent.putExtra("address", findHot.getActivityAddress());
            startActivity(activityIntent);
        } else if (type == 0) {
            // vote type
            Intent voteIntent = new Intent(getActivity(), TouPiaoActivity.class);
            voteIntent.putExtra("Url", findHot.getUrl());
            voteIntent.putExtra("Id", findHot.getActivityID());
            voteIntent.putExtra("ActivityName", findHot.getActivityName());
            voteIntent.putExtra("Imageurl", findHot.getSilderImage());
            voteIntent.putExtra("INTENT_LINK_URL", findHot.getUrl());
            startActivity(voteIntent);
        }
    }

    /**
     * Loads the classify menu from the server and caches it.
     */
    private void loadClassifies() {
        Map<String, Object> params = new HashMap<>();
        // String.valueOf(3L) parses back to 3. Cached rows are deleted below with deleteList(3)
        // and read back in loadLocalData with getList(3).
        params.put("MenuTypeInClassify", Integer.parseInt(String.valueOf(3L)));
        params.put("NewsPaperCodeIdx", Integer.parseInt("8850"));
        // cityId is still 0 here, because this class never assigns it.
        params.put("CityID", cityId);
        RetrofitClient.getInstance(getActivity()).getApiService().queryClassifies("https://cms-api.example/api/Classify/QueryClassify", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(getActivity(), new RequestCallback<SortNearResult>() {
            @Override
            public void onSuccess(SortNearResult result) {
                finishRefresh();
                // classifyList is cleared on every successful reply, even an empty one, and
                // refilled only when there is data. The shortcut clicks read from this list.
                classifyList.clear();
                if (result != null && result.getData().getData() != null && result.getData().getData().size() > 0) {
                    serMargicLayout.setVisibility(View.VISIBLE);
                    List<Classifys> classifies = result.getData().getData();
                    classifyList.addAll(result.getData().getData());
                    try {
                        // Old rows are deleted, then each new classify is stored in the order
                        // received. Unlike the other loaders, this loop sets no type on the rows
                        // before create.
                        classifysDao.deleteList(3);
                        for (int i = 0; i < classifies.size(); i++) {
                            classifysDao.create(classifies.get(i));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    showClassifies(classifies);
                } else {
                    // An empty reply hides all three shortcut layouts, and showClassifies is not
                    // called.
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                finishRefresh();
            }
        }));
    }

    /**
     * Example: with five classifies, items 0 to 2 fill the three shortcut slots, the expand
     * control is shown, and items 3 and 4 go into sortList for the grid. With two classifies, two
     * slots are shown, the third layout is hidden, and the expand control turns invisible but
     * keeps its space.
     */
    private void showClassifies(List<Classifys> classifies) {
        sortList.clear();
        int count = classifies.size();
        String firstPar = null;
        String secondName = null;
        String third = null;
        if (count > 0) {
            serMargicLayout.setVisibility(View.VISIBLE);
            classifyAdapter.notifyDataSetChanged();
            firstPar = classifies.get(0).getName();
            String imageUrl = classifies.get(0).getImage();
            // A slot is shown when its classify has a name or an image. The image is loaded only
            // when the URL contains http, so a relative image path loads nothing into the slot.
            if ((firstPar != null && firstPar.length() > 0) || (imageUrl != null && imageUrl.length() > 0)) {
                horContentLayout.setVisibility(View.VISIBLE);
                firstLayout.setVisibility(View.VISIBLE);
                if (imageUrl != null && imageUrl.contains("http")) {
                    ImageDisplayUtils.displayImage(classifies.get(0).getImage(), firstSortImage, 0, 0, true);
                }
            }
        }
        // The second and third slots are hidden when the list has too few items for them.
        if (count > 1) {
            serMargicLayout.setVisibility(View.VISIBLE);
            secondName = classifies.get(1).getName();
            String imageUrl = classifies.get(1).getImage();
            if ((secondName != null && secondName.length() > 0) || (imageUrl != null && imageUrl.length() > 0)) {
                horContentLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
                if (imageUrl != null && imageUrl.contains("http")) {
                    ImageDisplayUtils.displayImage(classifies.get(1).getImage(), secondSortImage, 0, 0, true);
                }
            }
        } else {
            secondLayout.setVisibility(View.GONE);
        }
        if (count > 2) {
            serMargicLayout.setVisibility(View.VISIBLE);
            third = classifies.get(2).getName();
            String imageUrl = classifies.get(2).getImage();
            if ((third != null && third.length() > 0) || (imageUrl != null && imageUrl.length() > 0)) {
                horContentLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.VISIBLE);
                if (imageUrl != null && imageUrl.contains("http")) {
                    ImageDisplayUtils.displayImage(classifies.get(2).getImage(), thirdSortImage, 0, 0, true);
                }
            }
        } else {
            thirdLayout.setVisibility(View.GONE);
        }

        // The slot texts are set after all three checks. A slot past the end of the list gets null
        // text, for example the third slot when there are two items.
        if (count > 3) {
            horContentLayout.setVisibility(View.VISIBLE);
            allSortLayout.setVisibility(View.VISIBLE);
            // Only the first three items feed the shortcut ids and names; items from index 3
            // onward fill the grid.
            for (int i = 0; i < 3; i++) {
                classifyIds.add(classifies.get(i).getIdx());
                sortNames.add(classifies.get(i).getName());
            }
            for (int i = 3; i < count; i++) {
                sortList.add(classifies.get(i));
            }
            firstSortText.setText(firstPar);
            secondSortText.setText(secondName);
            thirdSortText.setText(third);
        } else if (count > 0 && count <= 3) {
            // INVISIBLE rather than GONE keeps the expand control's space in the layout when there
            // is nothing to expand.
            allSortLayout.setVisibility(View.INVISIBLE);
            for (int i = 0; i < count; i++) {
                classifyIds.add(classifies.get(i).getIdx());
                sortNames.add(classifies.get(i).getName());
            }
            firstSortText.setText(firstPar);
            secondSortText.setText(secondName);
            thirdSortText.setText(third);
        }
    }

    private void loadArticles() {
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperIdx", Integer.parseInt("8850"));
        params.put("IsFound", 1);
        params.put("PageIndex", pageIndex + 1);
        // Asks for three articles per page, in classify type 12, the type the cache below is keyed
        // by.
        params.put("PageSize", 3);
        params.put("ClassifyType", 12);
        RetrofitClient.getInstance(getActivity()).getApiService().queryArticles("https://cms-web.example/api/Article/List", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(getActivity(), new RequestCallback<ReArticleList>() {
            @Override
            public void onSuccess(ReArticleList result) {
                finishRefresh();
                // Unlike the other loaders, an empty reply changes nothing here: the previous
                // articles and their cached rows stay.
                if (result != null && result.getArticleList().size() > 0) {
                    moreDataLayout.setVisibility(View.VISIBLE);
                    articles.clear();
                    List<Article> articleList = result.getArticleList();
                    articles.addAll(articleList);
                    articleAdapter.notifyDataSetChanged();
                    try {
                        // Cached rows of classify type 12 are replaced. Setting type 12 on each
                        // article lets loadLocalData find them with queryClassifyList(12, ...).
                        articleDao.deleteClassifyList(12);
                        for (int i = 0; i < articleList.size(); i++) {
                            Article article = articleList.get(i);
                            article.setClassifyType(12);
                            articleDao.create(articleList.get(i));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                finishRefresh();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_play:
                // The fragment to show is put, with its arguments, in the shared static field. The
                // intent carries only the title for BaseFragmentActivity.
                AppConstants.pendingFragment = new CityPlayFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("ishidetitlebar", true);
                AppConstants.pendingFragment.setArguments(bundle);
                Intent cityIntent = new Intent(getActivity(), BaseFragmentActivity.class);
                cityIntent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getString(R.string.city_hd));
                startActivity(cityIntent);
                break;
            case R.id.first_jujia:
                // Reads position 0 of classifyList, the list the shortcuts were drawn from. As in
                // the grid click, no URL opens the list screen; otherwise the URL goes through
                // UrlRouter.
                String firstUrl = classifyList.get(0).getUrl();
                if (TextUtils.isEmpty(firstUrl)) {
                    Intent firstIntent = new Intent(getActivity(), SortListNeActivity.class);
                    firstIntent.putExtra("name", classifyList.get(0).getName());
                    firstIntent.putExtra("CityID", cityId);
                    firstIntent.putExtra("ClassifyId", classifyList.get(0).getIdx());
                    startActivity(firstIntent);
                } else {
                    UrlRouter.openUrl(firstUrl, getActivity(), "");
                }
                break;
            case R.id.second_zou:
                String secondUrl = classifyList.get(1).getUrl();
                if (TextUtils.isEmpty(secondUrl)) {
                    Intent secondIntent = new Intent(getActivity(), SortListNeActivity.class);
                    secondIntent.putExtra("name", classifyList.get(1).getName());
                    secondIntent.putExtra("CityID", cityId);
                    secondIntent.putExtra("ClassifyId", classifyList.get(1).getIdx());
                    startActivity(secondIntent);
                } else {
                    UrlRouter.openUrl(secondUrl, getActivity(), "");
                }
                break;
            case R.id.thid_zou:
                String thirdUl = classifyList.get(2).getUrl();
                if (TextUtils.isEmpty(thirdUl)) {
                    Intent thirdIntent = new Intent(getActivity(), SortListNeActivity.class);
                    thirdIntent.putExtra("name", classifyList.get(2).getName());
                    thirdIntent.putExtra("CityID", cityId);
                    thirdIntent.putExtra("ClassifyId", classifyList.get(2).getIdx());
                    startActivity(thirdIntent);
                } else {
                    UrlRouter.openUrl(thirdUl, getActivity(), "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the data cached in the local database.
     */
    private void loadLocalData() throws SQLException {
        // Reads cached articles of classify type 12, the type loadArticles stores them under. The
        // strip changes only when rows exist.
        List<Article> articleList = articleDao.queryClassifyList(12, false, 0L, 3L);
        if (articleList != null && articleList.size() > 0) {
            moreDataLayout.setVisibility(View.VISIBLE);
            articles.clear();
            articles.addAll(articleList);
            articleAdapter.notifyDataSetChanged();
        }
        // The cached classifies are passed to showClassifies even when the list is empty.
        List<Classifys> classifysList = classifysDao.getList(3);
        showClassifies(classifysList);
        // the shortcut clicks read the shown classifies from this list
        classifyList.clear();
        classifyList.addAll(classifysList);
        // bannerList now points at the list the DAO returned, and setupBanner hides the slider if
        // it is empty.
        bannerList = findHotDataDao.getList(1);
        setupBanner();
        List<FindHotData> hotActivitys = findHotDataDao.getList(2);
        // No clear is done before addAll: this runs once from initViews, before the hot-activity
        // request is made, so hotActivityList is still empty.
        if (hotActivitys != null && hotActivitys.size() > 0) {
            titleHotHeadLayout.setVisibility(View.VISIBLE);
            hotActivityList.addAll(hotActivitys);
            hotActivityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one hot-activity row's views and is stored as the row view's tag, so a recycled row
     * skips findViewById.
     */
    class ActivityViewHolder {
        public ImageView icon;
        public TextView typeText;
        public TextView nameText;
        public TextView addressText;
    }

    /**
     * Draws the fragment's articles list directly and uses the position as the item id.
     */
    private class ArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return getArticle(position);
        }

        public Article getArticle(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleViewHolder viewHolder;
            // A new row is inflated only when no recycled view is passed in; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                viewHolder = new ArticleViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tui_news_find, parent, false);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.firstimag1);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.first_title1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ArticleViewHolder) convertView.getTag();
            }
            Article article = articles.get(position);
            viewHolder.titleText.setText(article.getTitle());
            // An image path that contains http is loaded as is; any other path gets the same fixed
            // host string put in front, as in setupBanner.
            if (article.getImgSrc() != null && article.getImgSrc().contains("http")) {
                ImageDisplayUtils.displayImage(article.getImgSrc(), viewHolder.imageView, R.mipmap.default_image, 0, true);
            } else {
                ImageDisplayUtils.displayImage("https://cms.example" + article.getImgSrc(), viewHolder.imageView, R.mipmap.default_image, 0, true);
            }
            return convertView;
        }

        private class ArticleViewHolder {
            ImageView imageView;
            TextView titleText;
        }
    }

    /**
     * Keeps the list passed in, not a copy, so it shares hotActivityList with the fragment; the
     * constructor replaces the field's initial ArrayList.
     */
    public class HotActivityAdapter extends BaseAdapter {
        private List<FindHotData> activities = new ArrayList<>();

        public HotActivityAdapter(List<FindHotData> activities) {
            this.activities = activities;
        }

        @Override
        public int getCount() {
            return activities.size();
        }

        @Override
        public Object getItem(int position) {
            return getActivityItem(position);
        }

        public FindHotData getActivityItem(int position) {
            return activities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActivityViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ActivityViewHolder();
                // Inflated from the application context with no parent view.
                convertView = View.inflate(getActivity().getApplicationContext(), R.layout.artlisty_view, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_re);
                viewHolder.typeText = (TextView) convertView.findViewById(R.id.ActivityType);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.Activityname);
                viewHolder.addressText = (TextView) convertView.findViewById(R.id.address_activ);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ActivityViewHolder) convertView.getTag();
            }
            FindHotData activity = getActivityItem(position);
            // The default image is set as the background first; then the activity's image is
            // requested into the same view.
            viewHolder.icon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.default_image));
            ImageDisplayUtils.displayImage(activity.getImage(), viewHolder.icon, R.mipmap.default_image, 0, true);
            viewHolder.typeText.setText(activity.getActivityName());
            viewHolder.nameText.setText(activity.getRegistActivityType());
            viewHolder.addressText.setText(activity.getActivityAddress());
            return convertView;
        }
    }

    /**
     * Shows the classifies after the first three, read directly from sortList.
     */
    private class ClassifyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sortList.size();
        }

        @Override
        public Object getItem(int position) {
            return getClassifyItem(position);
        }

        public Classifys getClassifyItem(int position) {
            return sortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the classify's Idx rather than the position, so the id passed to the grid's
            // click callback is that Idx.
            return sortList.get(position).getIdx();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new GridViewHolder();
                convertView = View.inflate(getActivity(), R.layout.girdview_everyitem, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.service_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }
            Classifys classfys = sortList.get(position);
            viewHolder.nameText.setText(classfys.getName());
            // An image that contains http is loaded as is; any other path gets the fixed host
            // string put in front.
            if (classfys.getImage() != null && classfys.getImage().contains("http")) {
                ImageDisplayUtils.displayImage(classfys.getImage(), viewHolder.icon, 0, 0, true);
            } else {
                ImageDisplayUtils.displayImage("https://cms.example" + classfys.getImage(), viewHolder.icon, 0, 0, true);
            }
            return convertView;
        }

        private class GridViewHolder {
            ImageView icon;
            TextView nameText;
        }
    }
}
