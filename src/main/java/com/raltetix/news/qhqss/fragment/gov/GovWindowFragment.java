/*
 * Shows a government-service page: a themed title bar, a list of service groups that each hold a
 * grid of link tiles, and two article lists (pinned top articles and a paged list below), inside a
 * pull-to-refresh layout. List and group data come as JSON, either from a local cache table keyed
 * by request URL plus parameters or from the network, and both paths end in the same handler that
 * fills the shared lists and toggles an empty-state view. A server update stamp, fetched on each
 * pull-to-refresh, decides whether cached JSON is still current; without it, cached data is used
 * as is. Tapping a link opens it in a web view with the session token appended, sends the user
 * through login first, or loads a sub-classification list and opens it in another screen. Network
 * results are observed on the main thread, so all fields are changed there.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.TransactionMainTabAct;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.adapter.NewsListAdapter;
import com.raltetix.news.qhqss.bean.LinkSortResult;
import com.raltetix.news.qhqss.bean.ReArticleList;
import com.raltetix.news.qhqss.bean.dao.CacheDao;
import com.raltetix.news.qhqss.bean.dao.ServiceArticleTypeDao;
import com.raltetix.news.qhqss.bean.dao.ServiceLinkDao;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.bean.news.ClassHonghe;
import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.bean.news.TimeStatempJsonResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.weiget.DefineGirdView;
import com.raltetix.news.qhqss.weiget.DefineListview;
import com.raltetix.news.qhqss.weiget.MediaController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Fragment behind the page; it also serves as the click listener for the back button, and its
 * full-screen video callback does nothing.
 */
public class GovWindowFragment extends BaseFragment implements View.OnClickListener, NewsListAdapter.OnFullScreenListener {

    private SmartRefreshLayout refreshLayout;

    /**
     * Cache key of the most recent article-list request; handleGovList reads it when it stores a
     * network response, so it must be set before that request is sent.
     */
    private String requestUrl;
    /**
     * Cache key of the most recent service-group request, used the same way by handleTypeList.
     */
    private String typeRequestUrl;
    private String queryTokenUrl;
    private String ampTokenUrl;
    private ImageView backButton;
    public static final String placeholder = null;
    public static final String LOG_TAG = " ZhengqiActivity";
    private Long parentId;

    /**
     * Link that was tapped while no session existed; onActivityResult opens it once login reports
     * success.
     */
    private String pendingLoginUrl;

    private NewsListAdapter topAdapter;
    private DefineListview topListView;

    private DefineListview listView;
    private SortAdapter sortAdapter;
    private long selectedId;
    private RelativeLayout noContentView;
    private NewsListAdapter footAdapter;

    private DefineListview footListView;

    /**
     * Current page of the article list, starting at 1; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageIndex;

    /**
     * Classification index sent with every article-list request; it stays 0 here.
     */
    private int classifyIdx = 0;
    private RelativeLayout titleBar;
    private String title = "";

    private List<Article> topArticles = new ArrayList<>();
    /**
     * Shared with footAdapter, so clearing or appending here followed by notifyDataSetChanged is
     * how the lower list updates.
     */
    private List<Article> articles = new ArrayList<>();
    /**
     * Service groups shown by SortAdapter, which holds this same list object rather than a copy.
     */
    private List<LinkSortResult.Data> sortData = new ArrayList<>();
    private List<ClassHonghe> classList = new ArrayList<>();
    /**
     * The three column lists run in parallel: index i in each belongs to the same classification
     * returned by openClassify.
     */
    private ArrayList<Integer> columnIds = new ArrayList<>();
    private ArrayList<String> columnNames = new ArrayList<>();
    private ArrayList<String> columnUrls = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the flag that the grid click handler passes to checkLogin(0).
        if (requestCode == 0) {
            if (LoginActivity.RESULT_LOGGED_IN == resultCode) {
                Intent intent2 = new Intent(getActivity(), WebServiceActivity.class);
                // A URL containing "#IsLogin" is opened unchanged; any other URL gets "&Token="
                // plus the new session id. Unlike the direct tap path, no title extra is added
                // here.
                if (pendingLoginUrl.contains("#IsLogin") && pendingLoginUrl.indexOf("#IsLogin") != -1) {
                    intent2.putExtra("INTENT_LINK_URL", pendingLoginUrl);
                } else {
                    intent2.putExtra("INTENT_LINK_URL", pendingLoginUrl + "&Token=" + UserManager.getUser().getSessionId());
                }
                startActivity(intent2);
            }
        }
    }

    /**
     * Set by loadGovList and loadTypeList right before their handlers run, and read again inside
     * those handlers to decide whether the JSON came from the network and must be written to the
     * cache. Because both loaders share it, its value at handler time is whatever the last loader
     * set.
     */
    private Boolean fromCache = true;
    private CacheDao cacheDao = null;
    /**
     * Server update stamp from refreshTimeStamp; empty until the first successful refresh, which
     * makes isSameTimeStamp accept any cached entry.
     */
    private String timeStamp = "";
    private Gson gson;
    /**
     * True only after a stamp has been fetched; before that, loadGovList uses any cached page
     * without comparing stamps.
     */
    private Boolean timeStampLoaded = false;

    private ServiceLinkDao serviceLinkDao;
    private ServiceArticleTypeDao serviceArticleTypeDao;
    private String themeColor11;
    private SharedPreferences preferences2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme colour must be a string that Color.parseColor accepts, for example "#RRGGBB",
        // or the title bar and group titles throw when drawn.
        themeColor11 = UserManager.getConfig().getThemeColor();

        title = getString(R.string.news);

        gson = new Gson();
        try {
            // If the database helper throws, the exception is only printed and the DAOs stay null.
            serviceLinkDao = new ServiceLinkDao(getDatabaseHelper());
            serviceArticleTypeDao = new ServiceArticleTypeDao(getDatabaseHelper());
            cacheDao = new CacheDao(getDatabaseHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zhenqi_activity, container, false);
    }

    /**
     * Order matters: initViews creates footAdapter and the list views, initListeners creates
     * sortAdapter, and initRefreshLayout binds refreshLayout, and the loaders below use all of
     * them. Both loads run immediately, so cached content shows before any refresh result.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        initListeners();

        initRefreshLayout();

        loadTypeList();

        loadGovList(true);
    }

    private void initViews() {

        titleBar = (RelativeLayout) getView().findViewById(R.id.title_bg);
        // The title bar is tinted with the configured theme colour before any data arrives.
        titleBar.setBackgroundColor(Color.parseColor(themeColor11));

        // A caller can hide the title bar by passing isShowTitle=false; a missing argument leaves
        // it visible.
        if (getArguments() != null && getArguments().containsKey("isShowTitle")) {
            if (getArguments().getBoolean("isShowTitle") == false) {
                titleBar.setVisibility(View.GONE);
            }
        }

        topListView = (DefineListview) getView().findViewById(R.id.create_toplist);
        footListView = (DefineListview) getView().findViewById(R.id.footlist);
        // footAdapter is built once over the articles field, so later loads only need to notify
        // it.
        footAdapter = new NewsListAdapter(getActivity(), articles, true,true);
        footListView.setAdapter(footAdapter);

        listView = (DefineListview) getView().findViewById(R.id.list_view);

        backButton = (ImageView) getView().findViewById(R.id.listsr);
        backButton.setOnClickListener(this);

        // Inside the main tab activity there is nothing to go back to, so the back button is
        // hidden.
        if (getActivity() instanceof TransactionMainTabAct) {
            backButton.setVisibility(View.GONE);
        }

        noContentView = (RelativeLayout) getView().findViewById(R.id.no_content);
        // The empty-state view is sized to full screen width and three quarters of the height, for
        // example 1080 by 1440 on a 1080 by 1920 screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtil.getScreenWidth(getActivity()),
                ScreenUtil.getScreenHeight(getActivity()) * 3 / 4);
        noContentView.setLayoutParams(layoutParams);

    }

    public void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refresh_view);

        // Starts the pull-to-refresh animation on entry, so the page also fetches the update stamp
        // when it opens and not only on a manual pull.
        refreshLayout.autoRefresh();


        //刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A pull-to-refresh first fetches the update stamp; the list reloads come from its
                // success handler.
                refreshTimeStamp();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Load-more asks for the next page, and the cache check in loadGovList still
                // applies to it.
                loadGovList(false);
            }
        });
    }

    private void finishRefresh() {
        // Ends the refresh indicator after a 100 ms delay.
        refreshLayout.finishRefresh(100);
    }

    private void finishLoadMore() {
        refreshLayout.finishLoadMore(100);
    }

    /**
     * Fetches the server's last-update stamp for this newspaper group. On success it stores the
     * stamp, marks it loaded, and reloads both the groups and page 1, so those loads can compare
     * their cached stamps against it.
     */
    private void refreshTimeStamp() {
        Map map = new HashMap<String, Object>();
        map.put("NewspaperGroupIdx", "8850");
        map.put("TypeValue", 10);
        map.put("Token", UserManager.getUser().getSessionId());

        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getUpdateTimeStamp("https://cmsapiv38.raltetix.com/api/Newspaper/GetUpdateTimeStamp", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<TimeStatempJsonResult>() {
                    @Override
                    public void onSuccess(TimeStatempJsonResult data) {
                        if (data != null) {
                            timeStamp = data.getTimeStamp();
                            timeStampLoaded = true;

                            loadTypeList();
                            loadGovList(true);

                        } else {
                            // With no data the stamp is unchanged and no reload runs, so only the
                            // indicator is stopped.
                            finishRefresh();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefresh(100);
                    }
                }));
    }

    /**
     * True when no stamp is known yet (null or empty) or when the cached entry's stamp equals the
     * current one; for example, a current stamp "B" against a cached "A" gives false, and the
     * caller refetches.
     */
    private boolean isSameTimeStamp(String compareTs) {
        if (timeStamp == null || timeStamp.equals("") || compareTs.equals(timeStamp)) {
            return true;
        }
        return false;
    }

    private void loadGovList(Boolean refresh) {

        // A refresh restarts at page 1. Load-more moves one page forward, and a failed request
        // rolls the counter back.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        Map map = new HashMap<String, Object>();
        map.put("NewspaperIdx", "8850");
        map.put("ClassifyIdx", classifyIdx);
        map.put("ClassifyType", 10);
        map.put("Type", 0);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 15);
        map.put("IsFound", 0);

        // 缓存key不包含时间戳参数
        requestUrl = "https://cmswebv38.raltetix.com/api/GovWindowLinkApi/GetGovList" + gson.toJson(map);

        // The stamp goes into the request parameters only after the cache key is built, so a newer
        // stamp overwrites the same cache entry for that page instead of creating a new one.
        map.put("t", timeStamp);
        String cachedJson = "";
        // Each page has its own cache entry because PageIndex is part of the key, for example page
        // 2 and page 3 are stored separately.
        CacheData cacheData = cacheDao.queryData(requestUrl);
        if (cacheData != null) {
            // Once a stamp is known, a cached page counts only if it was saved under that same
            // stamp; otherwise the network is asked and the cached JSON is ignored.
            if (timeStampLoaded) {
                if (isSameTimeStamp(cacheData.getTimeStamp())) {
                    fromCache = true;
                    cachedJson = cacheData.getJson();
                } else {
                    fromCache = false;
                    requestGovList(refresh, map);
                }
            } else {
                // Before any stamp is fetched, such as on first display, any cached page is used
                // without checking its age.
                fromCache = true;
                cachedJson = cacheData.getJson();
            }
        } else {
            fromCache = false;
            requestGovList(refresh, map);
        }

        // The cache path calls the handler directly; the network path calls it from the request
        // callback.
        if (fromCache) {
            handleGovList(refresh, cachedJson);
        }
    }

    /**
     * Sends the article-list request off the main thread and hands the raw JSON text to
     * handleGovList on the main thread.
     */
    private void requestGovList(Boolean refresh, Map<String, Object> map) {
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getGovList("https://cmswebv38.raltetix.com/api/GovWindowLinkApi/GetGovList", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonResult) {
                        handleGovList(refresh, jsonResult.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (refresh) {
                            finishRefresh();
                        } else {
                            // A failed load-more undoes the page increment from loadGovList, so
                            // the next attempt asks for the same page again.
                            pageIndex--;
                            finishLoadMore();
                        }
                    }
                }));
    }

    /**
     * Null or empty JSON is skipped entirely, which also leaves the refresh or load-more indicator
     * running.
     */
    private void handleGovList(Boolean refresh, String jsonResult) {

        if (jsonResult != null && jsonResult.length() > 0) {

            // Only network responses are written back, under the key in requestUrl and the current
            // stamp, so the next visit can reuse them.
            if (!fromCache) {
                CacheData cacheData = new CacheData();
                cacheData.setKey(requestUrl);
                cacheData.setAddTime("" + System.currentTimeMillis());
                cacheData.setClassifyName(getString(R.string.zqzc));
                cacheData.setTimeStamp(timeStamp);
                cacheData.setJson(jsonResult);

                try {
                    cacheDao.createOrUpdate(cacheData);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            ReArticleList articleList = gson.fromJson(jsonResult,ReArticleList.class);
            // A refresh clears both article lists before the new page is added; load-more appends
            // to what is already shown.
            if (refresh) {
                topArticles.clear();
                articles.clear();
                finishRefresh();
            } else {
                finishLoadMore();
            }

            if (articleList != null){
                if (articleList.getTopArticle() != null && articleList.getTopArticle().size()>0){
                    List<Article> topList = articleList.getTopArticle();
                    topArticles.addAll(topList);

                    // A new adapter is set over topArticles on every load that returns top
                    // articles.
                    topAdapter = new NewsListAdapter(getActivity(), topArticles, true,true);
                    topListView.setAdapter(topAdapter);
                    topAdapter.notifyDataSetChanged();
                }
                if (articleList.getArticleList() != null && articleList.getArticleList().size() >0){
                    List<Article> dataList = articleList.getArticleList();
                    articles.addAll(dataList);

                    // footAdapter already wraps articles, so adding to the list and notifying is
                    // enough to show the new rows.
                    footAdapter.notifyDataSetChanged();
                }
            }


            // The empty view appears only when groups, top articles and listed articles are all
            // empty; any one of them makes all three lists visible.
            if (sortData.size() == 0 && topArticles.size() == 0 && articles.size() == 0){
                topListView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                footListView.setVisibility(View.GONE);
                noContentView.setVisibility(View.VISIBLE);
            } else {
                topListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                footListView.setVisibility(View.VISIBLE);
                noContentView.setVisibility(View.GONE);
            }
        }
    }

    private void initListeners() {
        // sortAdapter must exist before loadTypeList runs, because handleTypeList notifies it.
        sortAdapter = new SortAdapter(sortData);
        listView.setAdapter(sortAdapter);
        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both article lists open the tapped Article the same way, passing the page title
                // and parentId.
                Article article = (Article) parent.getItemAtPosition(position);
                if (null != article) {
                    new NewsOpener(article, getActivity(), title, parentId).open();
                }
            }
        });
        footListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = (Article) parent.getItemAtPosition(position);
                if (null != article) {
                    new NewsOpener(article, getActivity(), title, parentId).open();
                }
            }
        });
    }


    private void requestTypeList(Map<String, Object> map) {
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getGovWindowTypeList("https://cmswebv38.raltetix.com/api/GovWindowLinkApi/GetGovWindowTypeList", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonResult) {
                        handleTypeList(jsonResult.toString());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    /**
     * Loads the service groups from the cache or the network. The session id goes into the request
     * as "t" and so into the cache key, meaning each user session has its own cache entry.
     */
    private void loadTypeList() {
        Map map = new HashMap<String, Object>();
        map.put("Nid", "8850");
        map.put("TypeValue", 10);
        map.put("t", UserManager.getUser().getSessionId());

        typeRequestUrl = "https://cmswebv38.raltetix.com/api/GovWindowLinkApi/GetGovWindowTypeList" + gson.toJson(map);

        String cachedJson = "";
        CacheData cacheData = cacheDao.queryData(typeRequestUrl);
        if (cacheData != null) {
            // This check ignores timeStampLoaded; with no stamp yet, isSameTimeStamp returns true
            // and any cached entry is used.
            if (isSameTimeStamp(cacheData.getTimeStamp())) {
                fromCache = true;
                cachedJson = cacheData.getJson();
            } else {
                fromCache = false;
                requestTypeList(map);
            }
        } else {
            fromCache = false;
            requestTypeList(map);
        }

        if (fromCache) {
            handleTypeList(cachedJson);
        }
    }

    /**
     * Parses the service groups, rewrites their local tables, and rebuilds sortData from the
     * response.
     */
    private void handleTypeList(String jsonResult) {
        if (jsonResult != null && jsonResult.length() > 0) {

            // As with the article list, only network JSON is written to the cache, under
            // typeRequestUrl and the current stamp.
            if (!fromCache) {
                CacheData cacheData = new CacheData();
                cacheData.setKey(typeRequestUrl);
                cacheData.setAddTime("" + System.currentTimeMillis());
                cacheData.setClassifyName(getString(R.string.zqzc));
                cacheData.setTimeStamp(timeStamp);
                cacheData.setJson(jsonResult);

                try {
                    cacheDao.createOrUpdate(cacheData);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            LinkSortResult result = gson.fromJson(jsonResult,LinkSortResult.class);
            // The group response also ends the refresh indicator, whether or not it parsed.
            finishRefresh();

            if (result != null){
                sortData.clear();
                try {
                    // Removes every stored type with value 10 and, before that, each type's stored
                    // links, so the tables then hold only the groups from this response.
                    List<ServiceArticleType> articleTypeList = serviceArticleTypeDao.queryList(10);

                    for (int i = 0; i < articleTypeList.size(); i++) {
                        serviceLinkDao.deleteList(articleTypeList.get(i).getSerTypeName(),articleTypeList.get(i).getTypeValue());
                    }

                    serviceArticleTypeDao.deleteList(10);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Groups with no links are neither stored nor shown; each kept link is tagged with
                // type value 10 and its group name so it can be found again by those two values.
                for (LinkSortResult.Data data: result.getData()){
                    List<ServiceLink> linkList = data.getServiceLink();
                    if (linkList.size()>0) {
                        try {
                            serviceArticleTypeDao.create(data.getServiceArticleType());
                            for (int i = 0; i < linkList.size(); i++) {
                                linkList.get(i).setTypeValue(10);
                                linkList.get(i).setSerTypeName(data.getServiceArticleType().getSerTypeName());
                                serviceLinkDao.create(linkList.get(i));
                            }

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        sortData.add(data);
                    }
                }
                sortAdapter.notifyDataSetChanged();
            }

            // Same empty-state rule as in handleGovList, checked again because either response may
            // arrive last.
            if (sortData.size() == 0 && topArticles.size() == 0 && articles.size() == 0) {
                topListView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                footListView.setVisibility(View.GONE);
                noContentView.setVisibility(View.VISIBLE);
            } else {
                topListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                footListView.setVisibility(View.VISIBLE);
                noContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds groups from the local tables for type value 10, pairing each stored type with its
     * links. It appends to sortData without clearing it, so groups already in the list stay.
     * SQLException is passed to the caller.
     */
    public void loadCachedTypes() throws SQLException {
        List<ServiceArticleType> articleTypeList = serviceArticleTypeDao.queryList(10);

        for (int i = 0; i < articleTypeList.size(); i++) {
            ServiceArticleType articleType = articleTypeList.get(i);
            List<ServiceLink> linkList = serviceLinkDao.queryServiceLinkList(articleType.getSerTypeName(), 10);
            LinkSortResult.Data sortData1 = new LinkSortResult.Data(articleType, linkList);
            sortData.add(sortData1);
        }
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController controller) {

    }

    /**
     * Row adapter over the shared service-group list; each row shows the group name in the theme
     * colour and a grid of its links.
     */
    public class SortAdapter extends BaseAdapter {
        private List<LinkSortResult.Data> groups;

        public SortAdapter(List<LinkSortResult.Data> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        public LinkSortResult.Data getGroup(int position) {
                return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getGroup(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SortHolder holder;

            View view;
            if (convertView == null) {
                holder = new SortHolder();
                // Only the title view is kept in the holder; the grid is looked up again and given
                // a new adapter and click listener on every bind.
                view = View.inflate(getContext(), R.layout.sortevery, null);
                holder.title = (TextView) view.findViewById(R.id.name_eveysort);
                view.setTag(holder);
            } else {
                holder = (SortHolder) convertView.getTag();
                view = convertView;
            }

            LinkSortResult.Data sortData = getGroup(position);
            List<ServiceLink> serviceList = sortData.getServiceLink();

            holder.title.setTextColor(Color.parseColor(themeColor11));
            holder.title.setText(sortData.getServiceArticleType().getSerTypeName());

            DefineGirdView define_girdview = (DefineGirdView) view.findViewById(R.id.ser_gridview);

            ServiceGridAdapter gridAdapter = new ServiceGridAdapter(serviceList);

            // item点击事件
            define_girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ServiceLink link = (ServiceLink) parent.getItemAtPosition(position);
                    String linkUrl = link.getUrl();

                    // A link with a URL opens in a web view. A link with a null or empty URL is
                    // treated as a classification and opens a sub-list instead.
                    if (null != linkUrl && linkUrl.length() > 0) {

                        // URLs containing "IsLogin" need a session. With one, the link opens right
                        // away; without one, checkLogin has already started the login screen, and
                        // the URL is kept until onActivityResult.
                        if (linkUrl.indexOf("IsLogin") != -1) {
                            if (checkLogin(0)) {
                                Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                                intent.putExtra("title", link.getDetail());
                                if (linkUrl.contains("#IsLogin") && linkUrl.indexOf("#IsLogin") != -1) {
                                    intent.putExtra("INTENT_LINK_URL", linkUrl);
                                } else {
                                    intent.putExtra("INTENT_LINK_URL", linkUrl + "&Token=" + UserManager.getUser().getSessionId());

                                }
                                startActivity(intent);
                            } else {
                                pendingLoginUrl = linkUrl;
                            }
                        } else if (linkUrl.indexOf("?") == -1) {
                            queryTokenUrl = linkUrl + "?Token=" + UserManager.getUser().getSessionId();
                            Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                            intent.putExtra("title", link.getDetail());
                            intent.putExtra("INTENT_LINK_URL", queryTokenUrl);
                            startActivity(intent);
                        } else if (linkUrl.indexOf("?") != -1) {
                            ampTokenUrl = linkUrl + "&Token=" + UserManager.getUser().getSessionId();
                            Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                            intent.putExtra("title", link.getDetail());
                            intent.putExtra("INTENT_LINK_URL", ampTokenUrl);
                            startActivity(intent);
                        }
                    } else {
                        // The link id, read back through its string form as a long, becomes the
                        // parent id of the classification request, with type 10.
                        selectedId = Long.parseLong(String.valueOf(link.getId()));
                        Long classifyIdx = selectedId;

                        openClassify("https://cmswebv38.raltetix.com/api/Article/Classify", link.getDetail(), 10, classifyIdx);

                    }
                }
            });
            //同时item绑定适配器
            define_girdview.setAdapter(gridAdapter);

            return view;
        }

        private class SortHolder {
            public TextView title;
        }
    }

    /**
     * Grid adapter for one group's links: each tile shows a short name and an icon.
     */
    private class ServiceGridAdapter extends BaseAdapter {
        private List<ServiceLink> links;

        public ServiceGridAdapter(List<ServiceLink> links) {
            this.links = links;
        }

        @Override
        public int getCount() {
            return links.size();
        }

        public ServiceLink getLink(int position) {
            return links.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getLink(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServiceItemHolder holder;
            View view;
            if (convertView == null) {
                view = View.inflate(getContext(), R.layout.eveygird_item, null);
                holder = new ServiceItemHolder();
                holder.icon = (ImageView) view.findViewById(R.id.service_icon);

                holder.name = (TextView) view.findViewById(R.id.service_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ServiceItemHolder) convertView.getTag();
            }

            ServiceLink serviceLinkIcon = getLink(position);
            String title = serviceLinkIcon.getDetail();

            // Names longer than six characters are cut to the first six, for example an
            // eight-character name shows only its first six.
            if (title != null && title.length() > 6) {
                title = title.substring(0, 6);
            }

            holder.name.setText(title);

            String icon = serviceLinkIcon.getImageFile();

            // Icon paths that do not start with "http" are treated as relative and prefixed with
            // the fixed CMS host, for example "/img/a.png" becomes that host plus "/img/a.png".
            // Null or empty paths are passed on unchanged.
            if (icon != null && icon.length() > 0 && !icon.startsWith("http")) {
                icon = "https://cmsv3.raltetix.com" + icon;
            }

            // The default image is given as the placeholder for tiles whose icon is missing or
            // still loading.
            ImageDisplayUtils.displayImage(icon, holder.icon, R.mipmap.default_image,0,true);
            return view;
        }

        private class ServiceItemHolder {
            ImageView icon;
            TextView name;
        }
    }

    /**
     * Returns true when a non-empty session id exists. Otherwise it starts the login screen for a
     * result, using flag as the request code and a slide-up animation, and returns false, so the
     * caller must not open the link yet.
     */
    private boolean checkLogin(int flag) {
        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
            Intent intent2 = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent2, flag);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);//跳转到LoginActivity时使用上下动画
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fetches the sub-classifications under parent gid for type flag, with an empty token, and
     * opens them in ModeNewActivity.
     */
    private void openClassify(String url, final String title, long flag, Long gid) {
        Map map = new HashMap<String, Object>();
        map.put("Nid", "8850");
        map.put("TypeId", flag);
        map.put("Pidx", gid);
        map.put("Token", "");
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getClassifyList(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<List<ClassHonghe>>() {
                    @Override
                    public void onSuccess(List<ClassHonghe> dataList) {
                        // The column lists are cleared on each success, so they hold only the
                        // latest result.
                        columnNames.clear();
                        columnIds.clear();
                        columnUrls.clear();
                        if (null != dataList) {
                            for (ClassHonghe s : dataList) {
                                String className = s.getName();
                                columnNames.add(className);

                                int columnId = s.getId();
                                columnIds.add(columnId);

                                LogUtil.log(LOG_TAG, className);

                                String columnUrl = s.getUrl();
                                columnUrls.add(columnUrl);
                            }
                            classList.clear();
                            classList.addAll(dataList);
                        }
                        // The activity starts even when the response list is null, in which case
                        // it receives empty lists.
                        Intent intent = new Intent(getActivity(), ModeNewActivity.class);
                        intent.putStringArrayListExtra("namelist", columnNames);
                        intent.putIntegerArrayListExtra("ColumnIdlist", columnIds);
                        intent.putExtra("title", title);
                        // The flag extra is always the literal 10, whatever flag value this method
                        // was given.
                        intent.putExtra("flag", 10);
                        intent.putStringArrayListExtra("mUrls", columnUrls);
                        startActivity(intent);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }


    /**
     * Only the back button is handled: it closes the host activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.listsr) {
            getActivity().finish();
        }
    }
}
