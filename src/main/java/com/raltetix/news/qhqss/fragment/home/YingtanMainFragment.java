/*
 * Runs the home news screen: a pull-to-refresh list of govNewsList articles under a header that
 * holds a headline gallery, a paged grid of head modules, two scrolling news marquees (or a plain
 * list when there are few items) and a weather widget. A refresh first fetches an update time
 * stamp; loadNews then turns the request parameters into a cache key and either replays cached
 * JSON or fetches from the network. showNews caches fresh JSON and applyNewsData refills the
 * shared lists and sets which header sections are visible. Clicks lead to detail activities, a
 * column-tab broadcast, the login screen or the QR scanner, and onActivityResult finishes those
 * flows by request and result code.
 */
package com.raltetix.news.qhqss.fragment.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.CaptureActivity;
import com.raltetix.news.qhqss.activity.mine.SwitchWeatherCityActivity;
import com.raltetix.news.qhqss.activity.news.ModeNewActivity;
import com.raltetix.news.qhqss.activity.news.SearchNewsActivity;
import com.raltetix.news.qhqss.activity.other.YingtanMyFollowActivity;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.adapter.GridPagerAdapter;
import com.raltetix.news.qhqss.adapter.HomeGridAdapter;
import com.raltetix.news.qhqss.adapter.NewsListAdapter2;
import com.raltetix.news.qhqss.adapter.TopArticleAdapter;
import com.raltetix.news.qhqss.adapter.ZhengNewsAdapter;
import com.raltetix.news.qhqss.bean.dao.CacheDao;
import com.raltetix.news.qhqss.bean.mine.NewCurrentWeatherResult;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyList;
import com.raltetix.news.qhqss.bean.news.TimeStatempJsonResult;
import com.raltetix.news.qhqss.bean.news.YingtanMainResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DotIndicatorUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.weiget.ListViewForScroll;
import com.raltetix.news.qhqss.weiget.MyGallery;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.UPMarqueeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Setup runs in lifecycle order: onCreate reads the theme color and opens the cache DAO,
 * onCreateView keeps the inflater, and onActivityCreated binds the views and starts the first news
 * load, so none of the view fields are usable before onActivityCreated.
 */
public class YingtanMainFragment  extends BaseFragment implements View.OnClickListener {

    private RelativeLayout titleBg;
    private SmartRefreshLayout refreshLayout;
    private View noContentView;
    private RelativeLayout zwhLayout;
    //滚动新闻
    private View headerView;
    private LinearLayout newsLinear ;
    private LinearLayout zwhLinear;
    private TextView moreZwhView;
    private TextView scanView;
    private TextView searchView;
    private LinearLayout weatherLayout;
    private TextView cityView;
    private TextView tempView;
    private ImageView weatherIcon;
    private LayoutInflater inflater;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the weather-city screen and
     * the scanner apart by these values, next to the literal codes 1 (login for a head-grid link)
     * and 123 (follow screen).
     */
    private int weatherRequestCode = 0x02;
    private int scanRequestCode = 0x01;
    private MyGallery headlineGallery;
    /**
     * The adapters hold these same list objects (govNewsList backs newsAdapter, newsList backs
     * sortAdapter), so the lists are cleared and refilled in place and the adapters are then
     * notified; swapping in new list objects would leave the adapters showing old data.
     */
    private List<Article> topArticles = new ArrayList<>();
    private List<YingtanMainResult.Heads> headsList = new ArrayList<>();
    private List<YingtanMainResult.News> newsList = new ArrayList<>();
    private List<YingtanMainResult.News> govNewsList = new ArrayList<>();
    /**
     * Number of the last page asked for: 1 after a refresh, one higher for each load-more, and one
     * lower again when a load-more fetch fails.
     */
    private int page = 0;
    /**
     * Set by loadNews just before showNews reads it; true means the JSON came from the cache and
     * must not be written back to it.
     */
    private Boolean useCache = true;
    /**
     * Stays null if creating the DAO throws in onCreate.
     */
    private CacheDao cacheDao = null;
    private Gson gson;
    /**
     * Cache key of the latest loadNews call; showNews stores fetched JSON under this key when the
     * response arrives, so it holds whatever key the most recent call built.
     */
    private String requestUrl;
    private ListView listView;
    private ZhengNewsAdapter newsAdapter;
    private ViewPager headerViewPager;
    private LinearLayout dotLinear;
    private ArrayList<GridView> headerGridViews;
    private static final int DEFAULT_CODE = 0;
    private ListViewForScroll sortListView;
    private NewsListAdapter2 sortAdapter;
    /**
     * Views for the two marquees: entry i of headerViews and headerViews2 shows the news items at
     * 2i and 2i+1, wrapped by itemCount.
     */
    List<View> headerViews = new ArrayList<>();
    List<View> headerViews2 = new ArrayList<>();
    private int itemCount;//总数
    private UPMarqueeView marqueeOne;
    private UPMarqueeView marqueeTwo;
    private View lineView;
    /**
     * Set by openNews before loadClassifyList starts, so the asynchronous success callback can
     * read the classify idx of the news that was clicked.
     */
    private YingtanMainResult.News selectedNews;

    private String timeStamp = "";//上一次刷新的 TimeStamp
    private Boolean refreshFlag = false;//true:需要校验缓存的 TimeStamp
    private TextView titleOneView;
    private TextView titleTwoView;
    private TextView sortOneView;
    private TextView sortTwoView;
    private ImageView iconOneView;
    private ImageView iconTwoView;
    /**
     * Link picked in the head grid while not logged in; after login returns for request code 1 it
     * is opened in DefaultWeb.
     */
    private String selectedLinkUrl;
    /**
     * Becomes true on the first onPause and is not reset, so every later onResume restarts both
     * marquees.
     */
    private boolean paused;
    private String themeColor13;

    /**
     * Parallel lists filled by loadClassifyList: index i of columnIds, columnNames and columnUrls
     * describes the same sub column, and all three are passed as extras to ModeNewActivity.
     */
    private ArrayList<Integer> columnIds = new ArrayList<>();




    private ArrayList<String> columnNames = new ArrayList<>();
    private ArrayList<String> columnUrls = new ArrayList<>();
    private ClassifyList classifyList = new ClassifyList();//该专题下面的子栏目


    /**
     * The theme color string is read once here and later parsed with Color.parseColor for the
     * title bar and line tag. If CacheDao cannot be built the exception is only printed and
     * cacheDao stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeColor13 = UserManager.getSettings().getThemeColor();
        try{
            cacheDao = new CacheDao(getDatabaseHelper());
        }catch (SQLException ex){
            ex.printStackTrace();
        }
        gson = new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for showHeadlines, which passes it to TopArticleAdapter.
        this.inflater = inflater;
        return inflater.inflate(R.layout.activity_yingtan_main,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews calls getView(), which returns the layout only after onCreateView has
        // returned, so it runs here.
        initViews();
    }

    /**
     * Binds the title bar, weather and toolbar controls first, because refreshCity writes to
     * cityView and initRefresh uses listView and noContentView; initRefresh then attaches the
     * header and starts the first load.
     */
    private void initViews(){
        titleBg = (RelativeLayout) getView().findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor13));
        weatherLayout = (LinearLayout) getView().findViewById(R.id.ll_weather);
        weatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SwitchWeatherCityActivity.class);
                startActivityForResult(intent, weatherRequestCode);
            }
        });
        weatherIcon = (ImageView) getView().findViewById(R.id.iv_weather_icon);
        weatherIcon.setColorFilter(Color.WHITE);
        cityView = (TextView)getView().findViewById(R.id.tv_weather_city);
        tempView = (TextView)getView().findViewById(R.id.text_temp);
        scanView = (TextView)getView().findViewById(R.id.tv_sao);
        scanView.setOnClickListener(this);
        searchView = (TextView) getView().findViewById(R.id.tv_search);
        searchView.setOnClickListener(this);
        listView = (ListView)getView().findViewById(R.id.listview);

        noContentView = getView().findViewById(R.id.no_content);
        refreshCity();
        initRefresh();

    }

    /**
     * Builds one marquee view pair per news item, walking newsList two items at a time with
     * wrap-around. With 3 items, i=0 shows items 0 and 1, i=1 shows 2 and 0, i=2 shows 1 and 2.
     * applyNewsData calls this only when newsList has more than 2 items, so itemCount is never 0
     * here.
     */
    private void buildHeaderViews() {
        itemCount = newsList.size();
        headerViews.clear();
        headerViews2.clear();
        for (int i=0; i<itemCount; i++){
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.yingtan_main_header_scrollone, null);
            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.yingtan_main_header_scrolltwo, null);
            titleOneView = (TextView) view1.findViewById(R.id.tv_titleone);
            titleTwoView = (TextView) view2.findViewById(R.id.tv_titletwo);
            sortOneView = (TextView)view1.findViewById(R.id.tv_sortone);
            sortTwoView = (TextView)view2.findViewById(R.id.tv_sorttwo);
            iconOneView = (ImageView) view1.findViewById(R.id.item_iconone);
            iconTwoView = (ImageView) view2.findViewById(R.id.item_icontwo);

            // The click listeners capture index and read newsList when clicked, so they open
            // whatever item sits at that position in the list at click time.
            final int index = i;
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YingtanMainResult.News news = newsList.get((index * 2) % itemCount);
                    if (news != null){
                        openNews(news);
                    }
                }
            });

            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YingtanMainResult.News news = newsList.get((index * 2 + 1) % itemCount);
                    if (news != null){
                        openNews(news);
                    }
                }
            });

            String title1 = "";
            String title2 = "";

            // The same index formulas pick the title, classify name and article for each view, so
            // view1 and view2 always describe items 2i and 2i+1 modulo itemCount.
            title1 = newsList.get((index*2) % itemCount).getArticle().getTitle().toString().trim();
            title2 = newsList.get((index*2+1) % itemCount).getArticle().getTitle().toString().trim();


            titleOneView.setText(title1);
            titleTwoView.setText(title2);

            sortOneView.setText(newsList.get((index*2) % itemCount).getClassify().getName());
            sortTwoView.setText(newsList.get((index*2+1) % itemCount).getClassify().getName());

            Article article1 = newsList.get((index*2) % itemCount).getArticle();
            Article article2 = newsList.get((index*2+1) % itemCount).getArticle();

            String tag1 = article1.getTag();
            String tag2 = article2.getTag();
            // A tag longer than one character is an icon path; a relative path gets the CMS host
            // prefixed, the icon is shown, and the title is padded with two ideographic spaces and
            // a tab so the text starts after the icon.
            if (tag1 != null && tag1.length() > 1){
                if (!tag1.startsWith("http")){
                    tag1 = "https://cms.news.example"+tag1;
                }
                iconOneView.setVisibility(View.VISIBLE);
                title1 = "\u3000\u3000\t " + title1;
            }else {
                iconOneView.setVisibility(View.GONE);
            }
            // Type 7 or -7 also forces the icon on; the padding is added here only when the tag
            // branch hid the icon, so a title is never padded twice. In both branches the image
            // loads with list_label_zhuanti as the placeholder.
            if (7 == Math.abs(article1.getType())){
                if (iconOneView.getVisibility()==View.GONE){
                    title1 = "\u3000\u3000\t " + title1;
                }
                iconOneView.setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayImage(tag1, iconOneView, R.mipmap.list_label_zhuanti,0,true);
            }else {
                ImageDisplayUtils.displayImage(tag1, iconOneView, R.mipmap.list_label_zhuanti,0,true);
            }

            titleOneView.setText(title1);



            // Same tag and type rules as for the first view, applied to the second item of the
            // pair.
            if (tag2 != null && tag2.length() > 1){
                if (!tag2.startsWith("http")){
                    tag2 = "https://cms.news.example"+tag2;
                }
                iconTwoView.setVisibility(View.VISIBLE);
                title2 = "\u3000\u3000\t " + title2;
            }else {
                iconTwoView.setVisibility(View.GONE);
            }
            if (7 == Math.abs(article2.getType())){
                if (iconTwoView.getVisibility()==View.GONE){
                    title2 = "\u3000\u3000\t " + title2;
                }
                iconTwoView.setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayImage(tag2, iconTwoView, R.mipmap.list_label_zhuanti,0,true);
            }else {
                ImageDisplayUtils.displayImage(tag2, iconTwoView, R.mipmap.list_label_zhuanti,0,true);
            }

            titleTwoView.setText(title2);


            headerViews.add(view1);
            headerViews2.add(view2);
        }

    }

    /**
     * Chooses where a header news item leads from its classify type value: 16, 17 or 10 open
     * YingtanZWHActivity with the parent and own idx, 7 loads the sub column list first, and
     * anything else asks the column tab to switch through a local broadcast.
     */
    private void openNews(YingtanMainResult.News news){
        String ad = String.valueOf(news.getClassify().getTypeValue());

        // Must be set before loadClassifyList, whose callback reads selectedNews for the SERVICEID
        // extra.
        selectedNews = news;
        if ("16".equals(ad) || "17".equals(ad) || "10".equals(ad)){
            Intent intent = new Intent(getActivity(), YingtanZWHActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("SERVICEID", news.getClassify().getPIdx());
            bundle.putInt("CURRENTID",news.getClassify().getIdx());
            bundle.putString("EXTRA_ALBUM_INDEX",ad);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }else if ("7".equals(ad)){//请求栏目列表后跳转到子栏目页
            loadClassifyList("https://cmsweb.news.example/api/Article/Classify", news.getClassify().getName(), 7, Long.valueOf(news.getClassify().getPIdx()));
        } else {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            // One ACTION_MAIN broadcast goes out for each ColumnTabFragment found, with tabIndex
            // set to that fragment's position in the fragment manager's list and classifyid set to
            // the news classify idx.
            if (manager.getFragments() == null) return;

            for (int i = 0; i < manager.getFragments().size(); i++) {
                Fragment fragment = manager.getFragments().get(i);
                if (fragment instanceof ColumnTabFragment) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.putExtra("msg", DEFAULT_CODE);
                    intent.putExtra("tabIndex", i);
                    intent.putExtra("classifyid",news.getClassify().getIdx());
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        }
    }


    /**
     * Stops both marquees while the screen is not visible; onResume restarts them only after this
     * has run once.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        marqueeOne.stopFlipping();
        marqueeTwo.stopFlipping();
    }

    //获取专题下面的子栏目
    private void loadClassifyList(String requestUrl, final String topName, final long type, final Long nid) {

        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8850");
        params.put("TypeId", type);
        params.put("Pidx", nid);
        RetrofitClient.getInstance(getActivity())
                .getCoreApi()
                .getClassifyInfo(requestUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<List<ClassifyInfo>>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean b) throws Exception {

                    }

                    @Override
                    public void onSuccess(List<ClassifyInfo> classifyInfos) {
                        // The three lists are cleared before filling so that results from an
                        // earlier topic do not carry over; on a null or empty reply they stay
                        // empty and ModeNewActivity still starts with empty lists.
                        columnNames.clear();
                        columnIds.clear();
                        columnUrls.clear();
                        if (classifyInfos != null && classifyInfos.size() > 0) {
                            for (ClassifyInfo classifyInfo : classifyInfos) {
                                String name = classifyInfo.getName();
                                columnNames.add(name);

                                // Narrowed to int because the id goes into an Integer list passed
                                // with putIntegerArrayListExtra.
                                int id = (int) classifyInfo.getId();
                                columnIds.add(id);

                                String url = classifyInfo.getUrl();
                                columnUrls.add(url);

                            }
                            classifyList.clear();
                            classifyList.addAll(classifyInfos);
                        }

                        Intent intent = new Intent(getActivity(), ModeNewActivity.class);
                        intent.putExtra("title", topName);
                        intent.putExtra("flag", 7);
                        intent.putStringArrayListExtra("namelist", columnNames);
                        intent.putIntegerArrayListExtra("ColumnIdlist", columnIds);
                        intent.putStringArrayListExtra("mUrls", columnUrls);
                        // The SERVICEID here is the clicked item's own classify idx, read from
                        // selectedNews set in openNews.
                        intent.putExtra("SERVICEID", selectedNews.getClassify().getIdx());
                        startActivity(intent);
                    }
                }));

    }



    /**
     * On the first resume paused is still false, so the marquees are not started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(paused) {
            marqueeOne.startFlipping();
            marqueeTwo.startFlipping();
        }
    }

    /**
     * Wires the main list and its header, then loads page 1 at once. With refreshFlag still false,
     * that first load replays cached JSON whenever an entry for the key exists.
     */
    private void initRefresh() {
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        newsAdapter = new ZhengNewsAdapter(getContext(),govNewsList);
        listView.setAdapter(newsAdapter);
        // The header is a list item, so the ListView reports it as position 0 and the news rows
        // follow it.
        listView.addHeaderView(createHeaderView());
        loadNews(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition goes through the header-aware adapter, so a tap on the header
                // row yields null and is skipped by the check below.
                YingtanMainResult.News news = (YingtanMainResult.News)adapterView.getItemAtPosition(i);

                if (news != null){

                    Intent intent = new Intent(getActivity(), YingtanZWHActivity.class);
                Bundle bundle = new Bundle();
                // Unlike openNews, this passes the item's own classify idx as SERVICEID and no
                // CURRENTID.
                bundle.putInt("SERVICEID", news.getClassify().getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX",""+news.getClassify().getTypeValue());
                intent.putExtras(bundle);
                startActivity(intent);
                }

            }
        });


        //  刷新/加载更多
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // With no connection the refresh is not started, and the refresh indicator is
                // finished right away.
                if (!NetworkUtil.isConnected(getActivity())) {//刷新之前先判断网络
                    ToastUtil.makeText(getActivity(), R.string.bad_net).show();
                    refreshlayout.finishRefresh(100);
                } else {
                    // requestTimeStamp starts the news reload and ends the refresh animation
                    // itself; refreshCity reloads the weather in parallel.
                    requestTimeStamp();
                    refreshCity();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载下一页数据
                refreshFlag = true;
                loadNews(false);
            }
        });
    }

    /**
     * Inflates the list header and binds its widgets into fields that applyNewsData,
     * buildHeaderViews and setupHeadGrid use later, so it must run before the first applyNewsData
     * call.
     */
    private View createHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.yingtan_main_headerscroll,null);

        headlineGallery = (MyGallery)headerView.findViewById(R.id.headline_gallery);
        headerGridViews = new ArrayList<>();
        lineView = headerView.findViewById(R.id.view_line);
        zwhLayout =(RelativeLayout) headerView.findViewById(R.id.rl_zwh);
        headerViewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        dotLinear = (LinearLayout) headerView.findViewById(R.id.dot_linear);
        moreZwhView = (TextView) headerView.findViewById(R.id.yingtan_main_moreZWH);
        moreZwhView.setOnClickListener(this);

        newsLinear = (LinearLayout)headerView.findViewById(R.id.linear_news);
        zwhLinear = (LinearLayout)headerView.findViewById(R.id.relative_zwh);

        ImageView lineTag = (ImageView)headerView.findViewById(R.id.line_tag);
        lineTag.setColorFilter(Color.parseColor(themeColor13));

        sortListView = (ListViewForScroll)headerView.findViewById(R.id.listview_sort);
        marqueeOne = (UPMarqueeView)headerView.findViewById(R.id.upmarquee_viewone);
        marqueeTwo = (UPMarqueeView)headerView.findViewById(R.id.upmarquee_viewtwo);

        // sortAdapter shares newsList, so the fallback list shows the same items the marquees
        // would show when there are 2 or fewer of them.
        sortAdapter = new NewsListAdapter2(getActivity(), newsList);
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                YingtanMainResult.News news = (YingtanMainResult.News)adapterView.getItemAtPosition(i);

                if (news != null){
                    openNews(news);
                }

            }
        });

        return headerView;
    }

    /**
     * Fills the headline gallery from topArticles, giving TopArticleAdapter a login check that may
     * open the login screen.
     */
    public void showHeadlines(final List<Article> topArticles) {

        List<String> headlineImgUrls = new ArrayList<>();
        List<String> headlineNames = new ArrayList<>();
        for (int i = 0; i < topArticles.size(); i++) {
            String line = topArticles.get(i).getImgSrc();
            // Relative image paths get the CMS host prefixed; absolute http or https URLs are kept
            // unchanged.
            if (!line.startsWith("http")){
                line = "https://cms.news.example"+line;
            }
            headlineImgUrls.add(line);
            headlineNames.add(topArticles.get(i).getTitle());
        }
        // Global flag, set whenever headlines are shown, for other code that reads AppConstants.
        AppConstants.hasTopArticles = true;
        TopArticleAdapter adapter1 = new TopArticleAdapter(topArticles, getActivity(),inflater,"",0L);
        TopArticleAdapter.PagerAdapter galleryAdapter = adapter1.new PagerAdapter();
        headlineGallery.setAdapter(galleryAdapter);

        adapter1.setLoginListener(new TopArticleAdapter.TopArticleAdapterListener() {
            @Override
            public boolean isLoggedIn() {
                return YingtanMainFragment.this.checkLogin();
            }
        });

        headlineGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past the list size are wrapped back into range; with 4 articles,
                // position 9 opens article 1.
                if(position >= topArticles.size()) {
                    position %= topArticles.size();
                }

                Article news = topArticles.get(position);
                if (news != null) {
                    NewsOpener opener = new NewsOpener(news, getActivity(),"",0L);
                    opener.open();
                }
            }
        });
    }


    /**
     * Handles the more-ZWH link, the scan button and the search button registered with this
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yingtan_main_moreZWH:
                // The follow screen opens with request code 123; when it returns result 123,
                // onActivityResult reloads page 1.
                if(checkLoginForRequest(0)) {
                    Intent intent = new Intent(getActivity(), YingtanMyFollowActivity.class);
                    intent.putExtra("titlename", getString(R.string.mine_video));
                    startActivityForResult(intent, 123);
                }
                break;
            case  R.id.tv_sao:
                //当Android版本是23以上的版本需要进行动态权限申请
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 0 is handled in onRequestPermissionsResult, which opens the
                        // scanner once the permission is granted.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                    } else {
                        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), scanRequestCode);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), scanRequestCode);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                break;
            case  R.id.tv_search:
                Intent searchIntent = new Intent(getActivity(), SearchNewsActivity.class);
                searchIntent.putExtra("NEWS_TYPE", "-1");
                startActivity(searchIntent);
                break;
            default:
                break;
        }
    }



    /**
     * First step of a pull-to-refresh: gets the server's update time stamp and then reloads page
     * 1, so the cache check in loadNews can compare against it.
     */
    private void requestTimeStamp() {
        Map<String, Object> params = new HashMap<>();
        String nid = "8850";

        params.put("NewspaperGroupIdx", nid);
        params.put("TypeValue", "0");
        params.put("Token", UserManager.getUser().getSessionId());
        RetrofitClient.getInstance(getActivity())
                .getCoreApi()
                .getUpdateTimeStamp("https://cmsapi.news.example/api/Newspaper/GetUpdateTimeStamp", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<TimeStatempJsonResult>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean b) throws Exception {
                        // On failure the refresh animation is ended and the list keeps its current
                        // content.
                        refreshLayout.finishRefresh(100);
                    }

                    @Override
                    public void onSuccess(TimeStatempJsonResult timeStatempJsonResult) {
                        if (timeStatempJsonResult != null){
                            // Storing the new stamp changes the t parameter and so the cache key;
                            // refreshFlag makes loadNews compare any cached entry's stamp with it.
                            timeStamp = timeStatempJsonResult.getTimeStamp();
                            refreshFlag = true;
                            //加载新闻数据
                            loadNews(true);
                        }else {
                            refreshLayout.finishRefresh(100);
                        }
                    }
                }))
        ;
    }

    /**
     * Loads page 1 when requestDataFromWeb is true and the next page otherwise, taking the JSON
     * from the cache or the network.
     */
    private void loadNews(boolean requestDataFromWeb) {

        if(requestDataFromWeb) {
            page = 1;
        } else {
            page += 1;
        }

        String json = "";

        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("NewsPaperGroupIdx","8850");
        params.put("Page", page);
        params.put("PageSize", 15);
        params.put("Token", UserManager.getUser().getSessionId());
        params.put("TopClassifyIds", UserManager.getSettings().getYtMyFollowZwhTopId());
        params.put("t", timeStamp);
        // The cache key is the endpoint followed by the JSON of every parameter, so a different
        // page, token, followed-top-ids value or time stamp gives a separate cache entry.
        requestUrl = "https://cmsweb.news.example/api/Article/Index" + gson.toJson(params);

        CacheData cacheData = cacheDao.queryData(requestUrl);

        // With a cached entry and refreshFlag set, the cache is used only if its time stamp
        // matches and the flag is cleared either way; without refreshFlag the cached JSON is used
        // as is. With no entry the data is fetched and refreshFlag is left unchanged.
        if (cacheData != null) {
            if (refreshFlag) {
                refreshFlag = false;
                if (isSameTimeStamp(cacheData.getTimeStamp())){
                    useCache = true;
                    json = cacheData.getJson();
                }else {
                    useCache = false;
                    fetchNews(params);
                }
            }else{
                useCache = true;
                json = cacheData.getJson();
            }
        } else {
            useCache = false;
            fetchNews(params);
        }
        // Cached JSON is shown at once; a network fetch reaches showNews later from the fetchNews
        // callback.
        if (useCache){
            showNews(requestDataFromWeb, json);
        }
    }

    /**
     * Ends the matching animation, caches JSON that came from the network and passes the parsed
     * result to applyNewsData. Null or empty JSON only ends the animation and leaves the lists as
     * they were.
     */
    private void showNews(Boolean requestDataFromWeb, String json) {
        if (requestDataFromWeb) {
            refreshLayout.finishRefresh(100);
        }
        else
            refreshLayout.finishLoadMore(100);

        if(json != null && json.length() > 0) {

            // Only network JSON is written, under requestUrl with the current timeStamp, so a
            // later refresh can tell whether the entry is still current.
            if (!useCache){
                CacheData cacheData = new CacheData();
                cacheData.setKey(requestUrl);
                cacheData.setAddTime("");
                cacheData.setClassifyName(getString(R.string.new_frist_pager));
                cacheData.setTimeStamp(timeStamp);
                cacheData.setJson(json);
                try {
                    cacheDao.createOrUpdate(cacheData);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            YingtanMainResult result = gson.fromJson(json, YingtanMainResult.class);
            applyNewsData(requestDataFromWeb, result);

        }
    }

    /**
     * Fetches one page of the article index asynchronously; the reply reaches showNews on the main
     * thread.
     */
    private void fetchNews(Map<String, Object> params) {
        RetrofitClient.getInstance(getActivity())
                .getCoreApi()
                .getArticleIndex("https://cmsweb.news.example/api/Article/Index", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<JsonObject>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean b) throws Exception {
                        // After a failed load-more, page steps back so that the next load-more
                        // asks for the same page again. Page 1 is never decremented. Both the
                        // refresh and load-more animations are finished here.
                        refreshLayout.finishRefresh(100);
                        refreshLayout.finishLoadMore(100);
                        if (page > 1){
                            page -= 1;
                        }
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Whether this was a refresh is decided from the page value when the reply
                        // arrives: page 1 ends the refresh animation and replaces the lists, any
                        // other page ends load-more and appends.
                        if (page == 1) {
                            showNews(true, jsonObject.toString());
                        }else {
                            showNews(false, jsonObject.toString());
                        }
                    }
                }))
        ;
    }

    /**
     * On a refresh all four lists are cleared before refilling; a null result then leaves them
     * empty and the no-content view may appear.
     */
    private void applyNewsData(boolean requestDataFromWeb, YingtanMainResult result) {

        if (requestDataFromWeb) {
            topArticles.clear();
            headsList.clear();
            newsList.clear();
            govNewsList.clear();
        }

        if (result != null) {
            // Top articles, head modules and marquee news come only with page 1; later pages
            // append only to govNewsList, the list under the header.
            if (requestDataFromWeb) {
                topArticles.addAll(result.getTopArticle());
                headsList.addAll(result.getHeadModule());
                newsList.addAll(result.getNewsClassifyArticle());

            }
            govNewsList.addAll(result.getGovsClassifyArticle());
            newsAdapter.notifyDataSetChanged();

            // More than 2 marquee items use the two scrolling marquees, since buildHeaderViews
            // needs pairs; otherwise the plain sort list shows them.
            if (newsList.size() > 2) {
                buildHeaderViews();
                marqueeOne.setVisibility(View.VISIBLE);
                marqueeTwo.setVisibility(View.VISIBLE);
                marqueeOne.setViews(headerViews);
                marqueeTwo.setViews(headerViews2);

                sortListView.setVisibility(View.GONE);
            } else {
                marqueeOne.setVisibility(View.GONE);
                marqueeTwo.setVisibility(View.GONE);

                sortAdapter.notifyDataSetChanged();
                sortListView.setVisibility(View.VISIBLE);
            }
        }

        // Each header section is shown only when its list has items, and the headline gallery and
        // head grid are rebuilt from the current lists on every call, load-more included.
        lineView.setVisibility(View.VISIBLE);
        if (newsList == null || newsList.size() == 0){
            newsLinear.setVisibility(View.GONE);
        }else {
            newsLinear.setVisibility(View.VISIBLE);
        }

        if (govNewsList == null || govNewsList.size() == 0){
            zwhLinear.setVisibility(View.GONE);
        }else {
            zwhLinear.setVisibility(View.VISIBLE);
        }

        if (topArticles == null || topArticles.size() == 0){
            headlineGallery.setVisibility(View.GONE);
        }else {
            headlineGallery.setVisibility(View.VISIBLE);
            showHeadlines(topArticles);
        }
        if (headsList == null || headsList.size() == 0){
            zwhLayout.setVisibility(View.GONE);
        }else {
            setupHeadGrid(headsList);
            zwhLayout.setVisibility(View.VISIBLE);
        }


        //加载无内容
        if (requestDataFromWeb && (result == null || (topArticles.size()==0 && headsList.size()==0 && newsList.size()==0 && govNewsList.size()==0))&& NetworkUtil.isConnected(getActivity())){
            // This branch runs only on a refresh that returned nothing in any of the four lists
            // while the device is online; offline, the list stays visible and the toast below
            // explains why.
            noContentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else {
            noContentView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtil.isConnected(getActivity())){
            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
        }
    }

    /**
     * Treats a cached stamp as current when no time stamp has been fetched yet (null or empty) or
     * when the two match exactly; on the first launch the field is empty, so the cache counts as
     * current.
     */
    private boolean isSameTimeStamp(String timeStamp1) {
        if (timeStamp == null || timeStamp.equals("") || timeStamp1.equals(timeStamp)) {
            return true;
        }
        return false;
    }

    /**
     * Splits the head modules into ViewPager pages of 5 columns each. For 12 items, pageCount =
     * ceil(12 / 5.0) = 3; the dot indicator is hidden when there is only one page.
     */
    private void setupHeadGrid(List<YingtanMainResult.Heads> datas) {

        headerGridViews.clear();
        int columnCount = 5;
        int pageCount = (int) Math.ceil(datas.size() * 1.0 / columnCount);
        if (pageCount < 2) {
            dotLinear.setVisibility(View.GONE);
        } else {
            dotLinear.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < pageCount; i++) {

            GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.yingtan_gridview, headerViewPager, false);
            gridView.setNumColumns(columnCount);
            // Each page's adapter gets the full list and its page index i together with the column
            // count.
            HomeGridAdapter adapter = new HomeGridAdapter(getActivity(), datas, i, columnCount);
            gridView.setAdapter(adapter);

            headerGridViews.add(gridView);

            // Before the login check, the tapped link is saved so onActivityResult can open it
            // with the session token once login returns.
            adapter.setLoginChecker(new HomeGridAdapter.LoginChecker() {
                @Override
                public boolean checkLogin(int requestCode, String selectedLinkUrl) {
                    YingtanMainFragment.this.selectedLinkUrl = selectedLinkUrl;
                    return checkLoginForRequest(requestCode);
                }
            });
        }



        GridPagerAdapter adapter = new GridPagerAdapter(headerGridViews);
        headerViewPager.setAdapter(adapter);

        DotIndicatorUtil.setup(getContext(), headerViewPager, dotLinear, pageCount);
    }


    /**
     * Uses the located city when there is one and stores it as the weather city in settings;
     * otherwise falls back to the city saved in settings. Either way the label is set at once and
     * the weather is requested.
     */
    private void refreshCity() {
        String city = "";
        if(UserManager.getLocation().getCity() != null && UserManager.getLocation().getCity().length() > 0) {

            loadWeather(UserManager.getLocation().getCity());

            UserManager.getSettings().setWeatherCity(UserManager.getLocation().getCity());
            city = UserManager.getLocation().getCity();
        }
        else{

            loadWeather(UserManager.getSettings().getWeatherCity());

            city = UserManager.getSettings().getWeatherCity();
        }
        cityView.setText(city);
        cityView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the city name to an id through the raw city properties file and requests the weather
     * for it. A failed request is ignored and leaves the widget unchanged.
     */
    private void loadWeather(final String city) {


            Properties prop = new Properties();
            String cityCode = "";
            try {
                prop.load(getResources().openRawResource(R.raw.city));
                // A city not listed in the file gets the fixed default id; if the file cannot be
                // read, cityCode stays empty and the request is still sent with an empty Id.
                cityCode = prop.getProperty(city,"101150101");
                String url_weather = "https://cmsapi.news.example/api/Region/GetWeather?Id=" + cityCode;
                prop.clear();
            }catch (IOException ioex){

            }

            java.util.Map<String, Object> params = new java.util.HashMap<>();
            RetrofitClient.getInstance(getActivity())
                    .getCoreApi()
                    .getWeather("https://cmsapi.news.example/api/Region/GetWeather?Id=" + cityCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver(getActivity(), new RequestCallback<NewCurrentWeatherResult>() {
                        @Override
                        protected void onFailure(Throwable throwable, boolean b) throws Exception {

                        }

                        @Override
                        public void onSuccess(NewCurrentWeatherResult result) {

                            // A null result or any code other than 0 leaves the widget unchanged.
                            if(result == null || result.getCode() != 0) {
                                return;
                            }

                            weatherIcon.setVisibility(View.VISIBLE);


                            String weatherType = result.getData().getType();
                            String sTemp = result.getData().getTempLow();
                            String eTemp = result.getData().getTempHigh();

                            cityView.setText(city);
                            // Shown as low to high in Celsius; a low of 5 and a high of 12 give
                            // "5℃~12℃".
                            tempView.setText(sTemp +"\u2103~"+eTemp+"\u2103");

                            // The type is compared with localized string resources; a type
                            // matching none of them gets the sunny icon, while an empty or null
                            // type leaves the current icon in place.
                            if (weatherType != null && weatherType.length() > 0) {
                                if(weatherType.equals(getResources().getString(R.string.baoyu))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_rain_icon_big);
                                } else if(weatherType.equals(getResources().getString(R.string.dayu))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_rain_icon);
                                } else if(weatherType.equals(getResources().getString(R.string.zhongyu))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                                } else if(weatherType.equals(getResources().getString(R.string.leizhengyu))) {
                                    weatherIcon.setImageResource(R.mipmap.thunder_shower_icon);
                                } else if(weatherType.equals(getResources().getString(R.string.zhyu))) {
                                    weatherIcon.setImageResource(R.mipmap.showers);
                                } else if(weatherType.equals(getResources().getString(R.string.xiaoyu))) {
                                    weatherIcon.setImageResource(R.mipmap.light_rain_icon);
                                } else if(weatherType.equals(getResources().getString(R.string.yujiaxue))) {
                                    weatherIcon.setImageResource(R.mipmap.sleet_icon);
                                } else if(weatherType.equals(getResources().getString(R.string.yuyu))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                                } else if(weatherType.equals(getResources().getString(R.string.baoxue))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_snow_big);
                                } else if(weatherType.equals(getResources().getString(R.string.daxue))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_snow);
                                } else if(weatherType.equals(getResources().getString(R.string.zhongxue))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_snow);
                                } else if(weatherType.equals(getResources().getString(R.string.xiaoxuey))) {
                                    weatherIcon.setImageResource(R.mipmap.light_snow);
                                } else if(weatherType.equals(getResources().getString(R.string.xuey))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_snow);
                                } else if(weatherType.equals(getResources().getString(R.string.taifen))) {
                                    weatherIcon.setImageResource(R.mipmap.typhoon_icon);
                                } else if(weatherType.equals(getResources().getString(R.string.duoyun))) {
                                    weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
                                } else if(weatherType.equals(getResources().getString(R.string.yiny))) {
                                    weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
                                } else {
                                    weatherIcon.setImageResource(R.mipmap.sunny_icon);
                                }
                            }
                        }
                    }))
            ;
    }

    /**
     * Request code 0 comes from the scan button; only a granted camera permission opens the
     * scanner, otherwise a toast says the camera is not available.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), scanRequestCode);
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                } else {
                    ToastUtil.makeText(getActivity(), R.string.permission_camera_unusable).show();
                }
                break;
        }
    }

    /**
     * One callback serves the scanner, weather-city, login and follow-screen requests; each block
     * below checks its own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String qrCode = "";
        // The scanned text is read up front; it stays empty when no data or no result extra came
        // back.
        if (data != null && data.hasExtra("INTENT_SCAN_CODE_RESULT")) {
            qrCode = data.getStringExtra("INTENT_SCAN_CODE_RESULT");
        }

        if (requestCode == scanRequestCode) {

            Intent deatil = new Intent();
            switch (resultCode) {
                // Result 2 opens the scanned text as a URL in WebServiceActivity; result 3 only
                // shows it in a dialog, and any other result does nothing.
                case 2:
                    deatil.setClass(getActivity(), WebServiceActivity.class);
                    deatil.putExtra("INTENT_LINK_URL", qrCode);
                    deatil.putExtra("INTENT_LINK_TITLE", getString(R.string.browser));
                    startActivity(deatil);
                    break;

                case 3:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(qrCode);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                    break;
            }
        }

        if (requestCode == weatherRequestCode) {
            switch (resultCode) {
                // Result 4 reloads weather for the located city and result 5 for the city chosen
                // in settings; offline, a toast is shown and no request is made.
                case 4:
                    //刷新定位城市
                    if (NetworkUtil.isConnected(getActivity())) {
                        loadWeather(UserManager.getLocation().getCity());
                    } else {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    }
                    break;
                case 5:
                    //刷新选择城市
                    if (NetworkUtil.isConnected(getActivity())) {
                        loadWeather(UserManager.getSettings().getWeatherCity());
                    } else {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    }
                    break;
            }
        }

        // Request code 1 comes from a head-grid login check, so selectedLinkUrl holds the link the
        // user tapped before logging in.
        if (requestCode == 1 && LoginActivity.RESULT_LOGGED_IN == resultCode) {


            Intent intent = new Intent(getActivity(), DefaultWeb.class);
            // Links marked with #IsLogin are opened as they are; any other link gets the new
            // session token appended as a Token query parameter.
            if( selectedLinkUrl.contains("#IsLogin") && selectedLinkUrl.indexOf("#IsLogin") != -1) {
                intent.putExtra("INTENT_LINK_URL", selectedLinkUrl);
            } else {
                intent.putExtra("INTENT_LINK_URL", selectedLinkUrl + "&Token=" + UserManager.getUser().getSessionId());
            }
            startActivity(intent);
        }
        if (requestCode == 123 && resultCode  == 123) {
            loadNews(true);
        }
    }


    /**
     * Returns true when the session id is longer than requestCode; otherwise opens the login
     * screen with that request code and returns false. With requestCode 0 this means any non-empty
     * session id passes.
     */
    private boolean checkLoginForRequest(int requestCode) {
        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= requestCode) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check as checkLoginForRequest with a threshold of 0, but it always starts login with
     * request code 101; TopArticleAdapter calls it through its login listener.
     */
    public boolean checkLogin() {
        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 101);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }
}
