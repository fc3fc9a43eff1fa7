/*
 * Hosts the home screen's scrolling channel bar and a ViewPager with one page per channel, plus a
 * title bar holding weather, search, newspaper and report entries. Channels are read from the
 * local database into columns, and that one list drives both buildColumnTabs and buildPages, so
 * tab i and page i always stand for the same channel. On every resume loadSubscribedChannels asks
 * the server for the user's followed channels, merges them into columns, classifyInfos and the
 * database, and rebuilds the bar and pages when something changed. currentIndex is the shared
 * selection kept in step by tab clicks, page swipes and the channel dialog, and it also decides
 * which page receives activity results and when the HzSDK calls run.
 */
package com.raltetix.news.qhqss.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.mine.SwitchWeatherCityActivity;
import com.raltetix.news.qhqss.activity.news.SearchNewsActivity;
import com.raltetix.news.qhqss.activity.other.YinTanZhengqiActivity;
import com.raltetix.news.qhqss.adapter.FragmentTabAdapter;
import com.raltetix.news.qhqss.bean.dao.ClassifyDao;
import com.raltetix.news.qhqss.bean.dao.ClassifyRelationDao;
import com.raltetix.news.qhqss.bean.mine.NewCurrentWeatherResult;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyList;
import com.raltetix.news.qhqss.bean.news.ClassifyRelation;
import com.raltetix.news.qhqss.bean.subscribe.ChannelSubscribeBean;
import com.raltetix.news.qhqss.fragment.activity.CityPlayFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.fragment.gov.GovWindowFragment;
import com.raltetix.news.qhqss.fragment.gov.ZwhDetailFragment;
import com.raltetix.news.qhqss.fragment.interaction.ReportListFragment;
import com.raltetix.news.qhqss.fragment.newssdk.NewsAgentFragment;
import com.raltetix.news.qhqss.fragment.web.NewsListFragment;
import com.raltetix.news.qhqss.fragment.web.NewspaperFragment;
import com.raltetix.news.qhqss.fragment.web.WebViewFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ClassifyDbUtil;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.util.comparator.ClassifyComparator;
import com.raltetix.news.qhqss.weiget.ColumnHorizontalScrollView;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.ViewPagerNoScroll;
import com.raltetix.news.qhqss.weiget.common.ChannelDialogFragment;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.raltetix.news.qhqss.weiget.common.ShareDialog;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.enums.HzSDKEventType;
import com.pelnovik.hezisdk.listener.HzSDKListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/*
* 频道列表
* */
public class HomeChannelFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Taken from the hosting activity's layout rather than from this fragment's own view, so it is
     * only found when the activity's layout contains it.
     */
    private LinearLayout bottomLayout;//需要隐藏显示的下面一排

    /**
     * Pages for the ViewPager, rebuilt by buildPages in the same order as columns; the title-bar
     * tap and onActivityResult index into it with currentPage and currentIndex.
     */
    private ArrayList<Fragment> pageFragments;//页面列表
    /**
     * Created in loadColumnsFromDb and reused by the channel dialog callback,
     * loadSubscribedChannels and saveChannelsToDb, so those paths rely on the columns having been
     * loaded first.
     */
    private ClassifyDao classifyDao;//频道缓存表
    private ClassifyRelationDao classifyRelationDao;//频道中间表
    private ImageView breakNewsIcon;//爆料
    private LinearLayout moreColumnsLayout;
    private RelativeLayout columnLayout;
    private RelativeLayout titleBar;


    /**
     * Used as a scratch variable in buildPages; after a rebuild it holds the page made for the
     * last column, not the visible one.
     */
    private Fragment currentFragment;//当前栏目父Fragment
    private Fragment spareFragment;//备用
    private ImageView searchIcon;//搜索
    private ImageView categoryIcon;//分类图标
    private ImageView spareIcon;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private ImageView weatherIcon;//天气图标
    private TextView weatherCityText;//天气城市
    private TextView weatherTempText;//头部天气气温文字显示
    private TextView spareText1;
    private TextView spareText2;
    private SharedPreferences prefs;
    private LinearLayout dubaoLayout;//读报
    private LinearLayout fragmentContainer;
    private LinearLayout weatherLayout;//天气
    private TextView selectedTab;//栏目名称
    /**
     * Set only by onPageSelected and read by the title-bar tap to pick which page scrolls to top.
     */
    private int currentPage;//滑动到相应的栏目
    private ViewPagerNoScroll viewPager;// 用来放置子fragment的ViewPager
    /**
     * Selected tab and page index, written by tab clicks, selectColumn, onPageSelected, the
     * channel dialog and loadSubscribedChannels; it is passed to reloadColumns as the page to
     * restore.
     */
    private int currentIndex;//捕获到相应的栏目
    private FragmentTabAdapter pagerAdapter;//ViewPager的适配器

    /**
     * Read from the "IsTemp" preference each time triggerHzSdk runs; the HzSDK listener also reads
     * it later when deciding whether a web view may open.
     */
    private int tempFlag;//1表示游客登录

    private ColumnHorizontalScrollView columnScrollView;//栏目水平滑动栏
    private LinearLayout columnContainer;
    private int selectedColumn = 0;//哪个栏目是被选中的
    /**
     * Channels shown as tabs, only the ones whose columnIsAdd is "1", in ClassifyComparator order.
     */
    private ClassifyList columns = new ClassifyList();//栏目数据
    /**
     * Every channel row of column 4 from the database, shown or not; splitClassifies and
     * loadSubscribedChannels partition it into added and unadded lists.
     */
    private List<ClassifyInfo> classifyInfos;//频道集合
    private long columnId = 0;//栏目的Id
    private ChannelDialogFragment channelDialog;
    private int screenWidth = 0;//屏幕宽度
    /**
     * One fifth of the screen width, computed in onCreate; on a 1080-pixel-wide screen this is
     * 216.
     */
    private int tabWidth = 0;//tab宽度，物理分辨率
    private Animation enterAnimation = null;//动画
    private Animation exitAnimation = null;


    public static final int MODE_CHANNEL = 1;
    public static final int MODE_SUBSCRIBE = 2;
    private static final String TAG = "SecondtabActivity";

    /**
     * Split out of classifyInfos by splitClassifies and handed to the channel dialog as its
     * unselected and selected lists.
     */
    ArrayList<ClassifyInfo> unaddedClassifies = new ArrayList<>();
    ArrayList<ClassifyInfo> addedClassifies = new ArrayList<>();
    /**
     * Followed-channel candidates the server reports as not followed; refilled on each successful
     * subscription fetch and shown as recommendations in the channel dialog.
     */
    ArrayList<ClassifyInfo> suggestedClassifies = new ArrayList<>();
    boolean ignoreItemClick = false;

    private boolean spareFlag = false;


    /**
     * Request code for the city switcher started from the weather area; onActivityResult matches
     * on it before reading the weather result codes.
     */
    private int weatherRequestCode = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be ready before triggerHzSdk, which reads the guest flag from them.
        prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        pageFragments = new ArrayList<>();
        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // Integer division, so any remainder pixels are dropped.
        tabWidth = screenWidth / 5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_yingtan_home, container, false);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs reloadColumns, which fills classifyInfos from the database, so
        // splitClassifies must come after it or it would partition an empty or stale list.
        initViews();
        splitClassifies();
    }

    /**
     * Rebuilds the dialog's added and unadded lists from classifyInfos by columnIsAdd equal to
     * "1", each sorted with ClassifyComparator. When classifyInfos is null or empty both lists end
     * up empty because they are cleared first.
     */
    private void splitClassifies() {
        addedClassifies.clear();
        unaddedClassifies.clear();

        if (classifyInfos != null && classifyInfos.size() > 0) {
            for (ClassifyInfo classifyInfo : classifyInfos) {
                if ("1".equals(classifyInfo.getColumnIsAdd())) {
                    addedClassifies.add(classifyInfo);
                } else {
                    unaddedClassifies.add(classifyInfo);
                }
            }
            Collections.sort(addedClassifies, new ClassifyComparator());
            Collections.sort(unaddedClassifies, new ClassifyComparator());
        }
    }

    /**
     * Binds the title-bar and channel-bar views, wires their clicks, loads the two vertical
     * animations, then builds tabs and pages for index 0 and fills in the weather. Must run after
     * the view exists, since every lookup goes through getView().
     */
    private void initViews() {
        titleBar = (RelativeLayout) getView().findViewById(R.id.title_bg);
        breakNewsIcon = (ImageView) getView().findViewById(R.id.break_news);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        dubaoLayout = (LinearLayout) getView().findViewById(R.id.layout_dubao);
        dubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The newspaper page is handed to BaseFragmentActivity through the static
                // AppConstants.targetFragment, so it must be set before the activity starts and
                // reads it.
                AppConstants.targetFragment = new NewspaperFragment();
                Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
                intent.putExtra(AppConstants.EXTRA_HAS_TITLE, false);
                getActivity().startActivity(intent);
            }
        });
        weatherLayout = (LinearLayout) getView().findViewById(R.id.ll_weather);
        weatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SwitchWeatherCityActivity.class);
                // Started for a result so onActivityResult can reload the weather once the user
                // picks or resets a city.
                startActivityForResult(intent, weatherRequestCode);
            }
        });
        weatherIcon = (ImageView) getView().findViewById(R.id.iv_weather_icon);
        weatherIcon.setColorFilter(Color.WHITE);
        weatherCityText = (TextView) getView().findViewById(R.id.tv_weather_city);

        weatherTempText = (TextView) getView().findViewById(R.id.text_temp);
        searchIcon = (ImageView) getView().findViewById(R.id.search_news);
        bottomLayout = (LinearLayout) getActivity().findViewById(R.id.home_bottom);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchNewsActivity.class);
                // Opens search with "4" as the NEWS_TYPE extra, then overrides the transition so
                // the search screen pushes up from the bottom.
                intent.putExtra("NEWS_TYPE", "4");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        categoryIcon = (ImageView) getView().findViewById(R.id.icon_category);
        columnScrollView = (ColumnHorizontalScrollView) getView()
                .findViewById(R.id.mColumnHorizontalScrollView);
        columnContainer = (LinearLayout) getView().findViewById(R.id.mRadioGroup_content);
        shadeLeft = (ImageView) getView().findViewById(R.id.shade_left);
        shadeRight = (ImageView) getView().findViewById(R.id.shade_right);
        moreColumnsLayout = (LinearLayout) getView().findViewById(R.id.ll_more_columns);
        columnLayout = (RelativeLayout) getView().findViewById(R.id.rl_column);
        enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.vertical_enter);
        exitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.vertical_exit);
        viewPager = (ViewPagerNoScroll) getView().findViewById(R.id.fViewPager);
        fragmentContainer = (LinearLayout) getView().findViewById(R.id.framefragment);
        categoryIcon.setOnClickListener(this);
        String textColor = themeColor.replace("#", "#33");
        ImageView moreColumnsButton = (ImageView) getView()
                .findViewById(R.id.button_more_columns);
        moreColumnsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pagerAdapter = null;
            }
        });
        breakNewsIcon.setOnClickListener(this);
        // Loads the channels, builds the tabs and builds the pages with the first tab selected.
        reloadColumns(0);//哪一个栏目是被选中的(0)

        refreshWeatherCity();
    }

    /**
     * Prefers the located city: when it is non-empty, its weather is loaded and it is also stored
     * as the settings weather city. Otherwise the city stored in settings is used. The label is
     * set right away, before the weather reply arrives.
     */
    private void refreshWeatherCity() {
        String cityName;
        if (UserManager.getLocation().getCity() != null && UserManager.getLocation().getCity().length() > 0) {
            loadWeather(UserManager.getLocation().getCity());
            UserManager.getSettings().setWeatherCity(UserManager.getLocation().getCity());
            cityName = UserManager.getLocation().getCity();
        } else {
            cityName = UserManager.getSettings().getWeatherCity();
            loadWeather(cityName);
        }
        weatherCityText.setText(cityName);
        weatherCityText.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the city name to a region id using the bundled city properties, falling back to a fixed
     * default id for unknown names, then requests the current weather on an IO thread and updates
     * the header on the main thread. A failed request or a reply with a non-zero code leaves the
     * header as it was.
     */
    private void loadWeather(final String cityName) {
        Properties prop = new Properties();
        String id = "";
        String weatherUrl;
        try {
            prop.load(getResources().openRawResource(R.raw.city));
            // A city missing from the properties file gets the default id, so the request is
            // always made with some id.
            id = prop.getProperty(cityName, "101150101");
            weatherUrl = "https://cmsapiv38.newsportal.example/api/Region/GetWeather?Id=" + id;
            prop.clear();
        } catch (IOException ex) {

        }

        Map<String, Object> map = new HashMap<>();

        // The request is built again from the id here; the IO thread does the network work and the
        // callback runs on the main thread so it can touch the views.
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getCurrentWeather("https://cmsapiv38.newsportal.example/api/Region/GetWeather?Id=" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<NewCurrentWeatherResult>() {
                    @Override
                    public void onSuccess(NewCurrentWeatherResult newCurrentWeatherResult) {
                        // Only a reply with code 0 updates the header; the city text is set again
                        // so it matches the name the request was made for.
                        if (newCurrentWeatherResult != null && newCurrentWeatherResult.getCode() == 0) {
                            weatherIcon.setVisibility(View.VISIBLE);
                            String type = newCurrentWeatherResult.getData().getType();
                            String tempLow = newCurrentWeatherResult.getData().getTempLow();
                            String tempHigh = newCurrentWeatherResult.getData().getTempHigh();
                            weatherCityText.setText(cityName);
                            // Shows the range as low then high, for example "12℃~20℃" for a low of
                            // 12 and a high of 20.
                            weatherTempText.setText(tempLow + "℃~" + tempHigh + "℃");

                            if (type != null && type.length() > 0) {
                                // Picks the icon by comparing the weather type with string
                                // resources in order, and the first match wins; a non-empty type
                                // that matches none shows the sunny icon, while a null or empty
                                // type keeps the previous icon.
                                if (type.equals(getResources().getString(R.string.baoyu)))
                                    weatherIcon.setImageResource(R.mipmap.heavy_rain_icon_big);
                                else if (type.equals(getResources().getString(R.string.dayu)))
                                    weatherIcon.setImageResource(R.mipmap.heavy_rain_icon);
                                else if (type.equals(getResources().getString(R.string.zhongyu)))
                                    weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                                else if (type.equals(getResources().getString(R.string.leizhengyu)))
                                    weatherIcon.setImageResource(R.mipmap.thunder_shower_icon);
                                else if (type.equals(getResources().getString(R.string.zhyu)))
                                    weatherIcon.setImageResource(R.mipmap.showers);
                                else if (type.equals(getResources().getString(R.string.xiaoyu)))
                                    weatherIcon.setImageResource(R.mipmap.light_rain_icon);
                                else if (type.equals(getResources().getString(R.string.yujiaxue)))
                                    weatherIcon.setImageResource(R.mipmap.sleet_icon);
                                else if (type.equals(getResources().getString(R.string.yuyu)))
                                    weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                                else if (type.equals(getResources().getString(R.string.baoxue)))
                                    weatherIcon.setImageResource(R.mipmap.heavy_snow_big);
                                else if (type.equals(getResources().getString(R.string.daxue)))
                                    weatherIcon.setImageResource(R.mipmap.heavy_snow);
                                else if (type.equals(getResources().getString(R.string.zhongxue)))
                                    weatherIcon.setImageResource(R.mipmap.moderate_snow);
                                else if (type.equals(getResources().getString(R.string.xiaoxuey)))
                                    weatherIcon.setImageResource(R.mipmap.light_snow);
                                else if (type.equals(getResources().getString(R.string.xuey)))
                                    weatherIcon.setImageResource(R.mipmap.moderate_snow);
                                else if (type.equals(getResources().getString(R.string.taifen)))
                                    weatherIcon.setImageResource(R.mipmap.typhoon_icon);
                                else if (type.equals(getResources().getString(R.string.duoyun)))
                                    weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
                                else if (type.equals(getResources().getString(R.string.yiny)))
                                    weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
                                else
                                    weatherIcon.setImageResource(R.mipmap.sunny_icon);
                            }
                        }
                    }

                    // Errors are ignored, so the header keeps whatever it showed before.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                }));
    }

    /**
     * 重新设置栏目,就是在切换频道返回的时候
     */
    private void reloadColumns(int index) {
        // Order matters: the tabs and pages are both built from columns, which this call refills;
        // index selects the tab to highlight and the page to show.
        loadColumnsFromDb();//导入栏目从数据库
        buildColumnTabs(index);
        buildPages(index);    //装入所有栏目的页面
    }


    /**
     * 加载顶部栏目
     *
     * @param checkedIndex 默认点中的位置
     */
    private void buildColumnTabs(int checkedIndex) {
        // Clears the old tabs and resets the scroll so a rebuild starts from the left edge.
        columnContainer.removeAllViews();//移除所有的view
        columnScrollView.scrollTo(0, 0);
        // Gives the scroll view the screen width, container, edge shades and more-columns views it
        // uses while scrolling.
        columnScrollView.setup(getActivity(), screenWidth, columnContainer, shadeLeft,
                shadeRight, moreColumnsLayout, columnLayout);
        for (int i = 0; i < columns.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each tab wraps its text with 30-pixel side margins, so tabs differ in width with the
            // length of their names.
            params.leftMargin = 30;
            params.rightMargin = 30;
            selectedTab = new TextView(getActivity());
            selectedTab.setTextAppearance(getActivity(),
                    R.style.common_view_item);
            selectedTab.setGravity(Gravity.CENTER);
            selectedTab.setPadding(12, 5, 12, 5);
            // The view id is set to the column index, which ties the tab to page i.
            selectedTab.setId(i);
            selectedTab.setTextSize(16);
            selectedTab.setText(columns.get(i).getName());
            selectedTab.setTextColor(0xff999999);
            // The checked tab is drawn 18sp in the theme color, all others 16sp in grey.
            if (i == checkedIndex) {
                selectedTab.setTextColor(Color.parseColor(themeColor));
                selectedTab.setTextSize(18);
            } else {
                selectedTab.setTextSize(16);
                selectedTab.setTextColor(0xff999999);
            }
            // On click every tab is walked; the clicked one gets the theme color, the pager moves
            // to its index and currentIndex follows. HzSDK display is stopped on every click and
            // only re-triggered when the first tab is chosen.
            selectedTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int j = 0; j < columnContainer.getChildCount(); j++) {
                        View checkView = columnContainer.getChildAt(j);
                        if (checkView != v) {
                            ((TextView) checkView).setTextColor(getResources().getColor(R.color.color_999999));
                            selectedTab.setTextSize(16);
                        } else {
                            selectedTab.setTextSize(18);
                            ((TextView) checkView).setTextColor(Color.parseColor(themeColor));
                            viewPager.setCurrentItem(j);
                            currentIndex = j;
                            if (currentIndex == 0) {
                                HzSDK.getInstance().stopShow();
                                triggerHzSdk(currentIndex);
                            } else {
                                HzSDK.getInstance().stopShow();
                            }
                        }
                    }
                }
            });
            // Added at position i so the child order matches the column and page order.
            columnContainer.addView(selectedTab, i, params);
        }
    }


    /**
     * 1，用户第一次滑动到当前页面要触发欢子
     * 2，加载的时候触发欢子
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stops any HzSDK display when the fragment is hidden or not resumed, and restarts it for
        // the current tab once it is both visible and resumed; stopShow always runs before
        // triggerHzSdk.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            HzSDK.getInstance().stopShow();
            triggerHzSdk(currentIndex);
        } else {
            HzSDK.getInstance().stopShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume HzSDK is re-triggered only when the first tab is selected and the fragment is
        // visible to the user.
        if (currentIndex == 0 && getUserVisibleHint()) {
            HzSDK.getInstance().stopShow();
            triggerHzSdk(currentIndex);
        }
        // Tapping the title bar scrolls the current page to its top when that page is a
        // NewsListFragment or a WebViewFragment; other page types ignore the tap.
        titleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (pageFragments != null && pageFragments.size() > 0) {
                    if (pageFragments.get(currentPage) instanceof NewsListFragment) {
                        ((NewsListFragment) pageFragments.get(currentPage)).scrollToTop();
                    } else if (pageFragments.get(currentPage) instanceof WebViewFragment) {
                        ((WebViewFragment) pageFragments.get(currentPage)).scrollToTop();
                    }
                }
            }
        });


        // Runs on every resume, so followed channels are re-synced with the server each time the
        // screen comes back.
        loadSubscribedChannels();
    }


    /**
     * 初始化viewPager页面
     */
    private void buildPages(int startIndex) {
        // Builds one page per column, in column order, each given the column id, name and URL as
        // arguments. The page type is chosen per column: the first is always a news list;
        // subscribed columns become a web page when they have a URL, otherwise a detail page; then
        // an empty URL gives a news list, two custom URL prefixes give the agent or city-activity
        // pages, and any other URL a web page.
        pageFragments.clear();
        for (int i = 0; i < columns.size(); i++) {
            Bundle data = new Bundle();
            data.putLong("columngetId", columns.get(i).getId());
            data.putString("titlename", columns.get(i).getName());
            data.putString("mUrls", columns.get(i).getUrl());
            if (i == 0) {
                currentFragment = new NewsListFragment();
                data.putBoolean("hasChannel", true);
                data.putInt("flag", 4);

            } else if (columns.get(i).getIsSubscribe().equalsIgnoreCase("1")) {
                String linkUrl = columns.get(i).getUrl();
                String Token = "";
                if (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getSessionId())) {
                    Token += UserManager.getUser().getSessionId();
                }
                if (!TextUtils.isEmpty(linkUrl)) {
                    currentFragment = new WebViewFragment();
                    // The URL is kept as-is when it contains "#IsLogin" or has no "?"; otherwise
                    // the session is appended, so "page?id=7" becomes "page?id=7&Token=" followed
                    // by the session id, which stays empty for a user without a session.
                    if (linkUrl.contains("#IsLogin") && linkUrl.indexOf("#IsLogin") != -1 || linkUrl.indexOf("?") == -1) {
                        data.putString("INTENT_LINK_URL", linkUrl);
                    } else {
                        data.putString("INTENT_LINK_URL", linkUrl + "&Token=" + Token);
                    }
                } else {
                    //进入下一级界面
                    currentFragment = new ZwhDetailFragment();
                    data.putString("SERVICEID", "" + columns.get(i).getId());
                    data.putString("EXTRA_ALBUM_INDEX", "" + columns.get(i).getTypeValue());
                    data.putBoolean("ISFOLLOW", columns.get(i).isFollow());
                }

            } else if (TextUtils.isEmpty(columns.get(i).getUrl())) {

                currentFragment = new NewsListFragment();
                data.putBoolean("hasChannel", true);
                data.putInt("flag", 4);
            } else if (columns.get(i).getUrl().toLowerCase().startsWith("aheading://thepartymedia")) {
                currentFragment = new NewsAgentFragment();
            } else if (columns.get(i).getUrl().toLowerCase().startsWith("aheading://cityactivity/index")) {
                currentFragment = new CityPlayFragment();
                data.putBoolean("ishidetitlebar", true);
            } else {
                currentFragment = new WebViewFragment();
                data.putString("INTENT_LINK_URL", columns.get(i).getUrl());
            }
            currentFragment.setArguments(data);
            pageFragments.add(currentFragment);

        }

        // A new adapter is created on each rebuild so the pager sees the fresh page list.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), pageFragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Selecting the start page is posted with a 100 ms delay and without animation, so the
        // jump happens after the new adapter has been applied.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(startIndex, false);
            }
        }, 100);
    }

    /**
     * 当栏目项发生变化时候调用
     */
    private void scrollToColumn(int position) {
        // Centres the given tab in the bar and restyles all tabs. The scroll target is the tab's
        // left edge plus half its width minus half the screen: a tab at left 600 with width 80 on
        // a 1080-pixel screen scrolls to 600 + 40 - 540 = 100.
        selectedColumn = position;
        selectedTab = (TextView) columnContainer.getChildAt(position);
        // Uses the measured width and layout position, so it relies on the tabs having been laid
        // out already.
        int width = selectedTab.getMeasuredWidth();
        int left = selectedTab.getLeft();
        int newScrollX = left + (width / 2) - (screenWidth / 2);
        columnScrollView.smoothScrollTo(newScrollX, 0);
        for (int i = 0; i < columnContainer.getChildCount(); i++) {
            selectedTab = (TextView) columnContainer.getChildAt(i);
            if (i == position) {
                selectedTab.setTextSize(18);
                selectedTab.setTextColor(Color.parseColor(themeColor));
            } else {
                selectedTab.setTextSize(16);
                selectedTab.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }

    /**
     * 获取Colume栏目
     */
    private void loadColumnsFromDb() {
        // Reads every channel of column 4, keeps only the ones marked added ("1") in columns and
        // sorts them for display. When the query returns null or nothing, columns keeps its
        // previous content; a SQLException is only printed.
        columnId = 4;
        try {
            classifyDao = new ClassifyDao(getDatabaseHelper());

            classifyInfos = classifyDao.queryClassifyList(columnId, -1);
            if (classifyInfos != null && classifyInfos.size() > 0) {
                columns.clear();
                for (ClassifyInfo classifyInfo : classifyInfos) {
                    if ("1".equals(classifyInfo.getColumnIsAdd())) {
                        columns.add(classifyInfo);
                    }
                }
                //应该按栏目顺序排序
                Collections.sort(columns, new ClassifyComparator());

                LogUtil.debug(TAG, columns.size() + "news_datahelper>>>mClassifys.size()");
                LogUtil.debug(TAG, classifyInfos.size() + "news_datahelper>>>listColumn.size()");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 顶部栏目选择
     */
    private void selectColumn(int checknum) {
        // Highlights the tab at checknum, moves the pager there and records it in currentIndex;
        // every other tab is greyed out.
        for (int j = 0; j < columnContainer.getChildCount(); j++) {
            View checkView = columnContainer.getChildAt(j);
            boolean ischeck;

            if (checknum == j) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            if (ischeck) {
                selectedTab.setTextSize(18);
                ((TextView) checkView).setTextColor(Color.parseColor(themeColor));
                viewPager.setCurrentItem(j);
                currentIndex = j;
            } else {
                ((TextView) checkView).setTextColor(getResources().getColor(R.color.color_999999));
                selectedTab.setTextSize(16);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the clicks wired to this fragment: the category icon opens the channel editor,
        // the report icon opens the report list, and two further ids open the government-affairs
        // screens.
        switch (v.getId()) {
            case R.id.icon_category:
                // The dialog gets the current added and unadded lists and the selected index so it
                // can mark the channel in use.
                channelDialog = ChannelDialogFragment.newInstance(addedClassifies, unaddedClassifies, currentIndex);

                channelDialog.setOnChannelChangeListener(new ChannelDialogFragment.OnChannelChangeListener() {

                    @Override
                    public void onChannelChanged(List<ClassifyInfo> selectedData, List<ClassifyInfo> unselectedData, String currentChannelName, boolean hasChanged) {
                        // On a change the new selection is saved, then the current channel is
                        // looked up by name in the new selected list; the first match becomes
                        // currentIndex, and when none matches the old index is kept before the
                        // tabs and pages are rebuilt.
                        if (hasChanged) {
                            try {
                                if (classifyRelationDao == null) {
                                    // The relation DAO is created lazily here; classifyDao is
                                    // assumed to exist already from loadColumnsFromDb.
                                    classifyRelationDao = new ClassifyRelationDao(getDatabaseHelper());
                                }
                                ClassifyDbUtil.saveColumnRelations(classifyDao, classifyRelationDao, selectedData, unselectedData);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // 更改options
                            int newDefaultIndex = -1;

                            for (int i = 0; i < selectedData.size(); i++) {
                                if (selectedData.get(i).getName().equals(currentChannelName)) {
                                    newDefaultIndex = i;
                                    break;
                                }
                            }

                            if (newDefaultIndex >= 0) {
                                currentIndex = newDefaultIndex;
                            }

                            reloadColumns(currentIndex);
                            // Refreshes the dialog lists from the reloaded classifyInfos so the
                            // next opening shows the saved state.
                            splitClassifies();

                        } else {
                            // 没有改变
                            if (!TextUtils.isEmpty(currentChannelName)) {
                                // With no change the pager just jumps to the named channel; the
                                // loop does not break, so with duplicate names the last match
                                // wins, and with no match it goes to page 0.
                                int onOptionsPickedIndex = 0;
                                for (int i = 0; i < selectedData.size(); i++) {
                                    if (selectedData.get(i).getName().equals(currentChannelName)) {
                                        onOptionsPickedIndex = i;
                                    }
                                }
                                viewPager.setCurrentItem(onOptionsPickedIndex);
                            }
                        }
                    }
                });


                channelDialog.show(getFragmentManager(), "CHANNEL");
                // Recommended channels are passed only after show and only when the server
                // returned some.
                if (suggestedClassifies != null && suggestedClassifies.size() > 0) {
                    channelDialog.setRecommendChannels(suggestedClassifies);
                }
                break;

            case R.id.break_news:
                // The report list is handed over through static AppConstants fields, which
                // BaseFragmentActivity reads when it starts, so both must be set before
                // startActivity.
                AppConstants.targetFragment = new ReportListFragment();
                AppConstants.targetFragmentType = 1;
                Intent intent2 = new Intent(getActivity(), BaseFragmentActivity.class);
                intent2.putExtra(AppConstants.EXTRA_HAS_TITLE, false);
                intent2.putExtra("themeColor", "#fafafa");
                startActivity(intent2);
                break;
            case R.id.text_zhengqi:
                startActivity(new Intent(getActivity(), YinTanZhengqiActivity.class));
                break;
            case R.id.title_zhenq:
                // Arguments are set on the static target fragment so the government window page is
                // shown without its own title; the hosting activity gets the title through the
                // intent instead.
                AppConstants.targetFragment = new GovWindowFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowTitle", false);
                AppConstants.targetFragment.setArguments(bundle);
                Intent intent1 = new Intent(getActivity(), BaseFragmentActivity.class);
                intent1.putExtra(AppConstants.EXTRA_TITLE, getString(R.string.zqzc));
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void handleGridItem(View view, int[] centerLocation, int[] parentLocation, ClassifyInfo classifyInfo, GridView parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ignoreItemClick) {
            return;
        }

        parent.getId();
    }


    /**
     * Returns at once without a network. When the condition holds for the first tab, it builds a
     * HzSDKBean from the user and location, attaches a listener and calls init before trigger, as
     * the SDK calls are made in that order.
     */
    public void triggerHzSdk(int tabIndex) {
        LogUtil.info(TAG, "==========" + tabIndex);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        // Re-read on each call so a change of guest state saved in preferences is picked up.
        tempFlag = prefs.getInt("IsTemp", 0);
        if ((tabIndex == 0 && "8618".equals("8850") && "com.raltetix.news.zspyrb".equals(getActivity().getPackageName())) ||
                (tabIndex == 0 && "8623".equals("8850") && "com.raltetix.news.yunduanzhongwei".equals(getActivity().getPackageName()))) {

            HzSDKBean hzSDKBean = new HzSDKBean();
            // The user's phone goes into the bean only for a user with a session, a guest flag of
            // 0 and a non-empty phone; every other case uses the fixed default number.
            if (UserManager.getUser().getSessionId() != null && UserManager.getUser().getSessionId().length() > 0 && tempFlag == 0) {
                if (UserManager.getUser().getTel() != null && UserManager.getUser().getTel().length() > 0) {
                    hzSDKBean.setUserName(UserManager.getUser().getTel());
                    hzSDKBean.setMobile(UserManager.getUser().getTel());
                } else {
                    hzSDKBean.setUserName("13800000000");
                    hzSDKBean.setMobile("13800000000");
                }
            } else {
                hzSDKBean.setUserName("13800000000");
                hzSDKBean.setMobile("13800000000");
            }
            hzSDKBean.setProvince(UserManager.getLocation().getProvince());
            hzSDKBean.setCity(UserManager.getLocation().getCity());

            // getSex() true maps to the man string, false to the woman string.
            if (UserManager.getUser().getSex()) {
                hzSDKBean.setSex(getString(R.string.man));
            } else {
                hzSDKBean.setSex(getString(R.string.woman));
            }
            hzSDKBean.setEvent(HzSDKEventType.LOGIN.getType());
            hzSDKBean.setHzSDKListener(new HzSDKListener() {
                @Override
                public boolean onWebViewOpen(Context context, String s) {
                    // A web view may open only for a logged-in user with a guest flag of 0; a
                    // logged-in user with any other flag is shown the login dialog instead, and in
                    // every case but the first false is returned.
                    if (isLoggedIn()) {
                        if (tempFlag == 0) {
                            return true;
                        } else {
                            LoginDialog logindialog = new LoginDialog(getActivity());
                            logindialog.showDialog();
                        }
                    }
                    return false;
                }

                @Override
                public void onWebViewShareClick(Context context, String linkUrl, String title, String content, String imgUrl, String shareCallback) {
                    // Casts the context to Activity, so the SDK must call this with an activity
                    // context.
                    ShareDialog dialog = new ShareDialog((Activity) context, content, title, linkUrl, imgUrl, 0, "0");
                    dialog.showShareMenu();
                }

                @Override
                public void onWebViewFinish() {

                }
            });

            HzSDK.getInstance().init(getActivity());
            HzSDK.getInstance().trigger(getActivity(), hzSDKBean);
            LogUtil.info(TAG, "++++++++++end");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any HzSDK display when the fragment is destroyed.
        HzSDK.getInstance().stopShow();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing is forwarded to the SDK with the host activity.
        HzSDK.getInstance().onActivityPause(getActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clamps a stale index, for example after columns shrank, before the result is forwarded
        // to the current page. With an empty page list nothing is forwarded.
        if (currentIndex >= pageFragments.size()) currentIndex = 0;
        // Results are forwarded only to web and news-list pages, the two types checked here.
        if (!pageFragments.isEmpty() && pageFragments.get(currentIndex) instanceof WebViewFragment)
            pageFragments.get(currentIndex).onActivityResult(requestCode, resultCode, data);
        if (!pageFragments.isEmpty() && pageFragments.get(currentIndex) instanceof NewsListFragment)
            pageFragments.get(currentIndex).onActivityResult(requestCode, resultCode, data);
        // For the city switcher, result 4 reloads weather for the located city and result 5 for
        // the city saved in settings; without a network a toast is shown and the request is
        // skipped.
        if (requestCode == weatherRequestCode) {
            switch (resultCode) {
                case 4:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    } else {
                        loadWeather(UserManager.getLocation().getCity());
                    }
                    break;
                case 5:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    } else {
                        loadWeather(UserManager.getSettings().getWeatherCity());
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 请求用户频道,
     */
    public void loadSubscribedChannels() {
        // Sends the session token, or an empty one without a session, together with a fixed Nid to
        // fetch the user's channel list, then merges it into the local channels on the main
        // thread. An empty or failed reply changes nothing.
        String Token = "";
        if (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getSessionId())) {
            Token = UserManager.getUser().getSessionId();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Token", Token);
        map.put("Nid", "8850");
        //添加订阅接口,
        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getMyChannelClassify("https://cmswebv38.newsportal.example/api/Article/GetMyChannelClassify", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<ChannelSubscribeBean>() {
                    @Override
                    public void onSuccess(ChannelSubscribeBean channelSubscribeBean) {
                        boolean shouldTriggerAction = false;
                        ClassifyList subscribeList = new ClassifyList();
                        if (channelSubscribeBean != null && channelSubscribeBean.getData() != null && channelSubscribeBean.getData().size() > 0) {
                            // Entries the server marks as followed become candidate columns; the
                            // rest become recommendations. Each is marked added and subscribed and
                            // given a position of its index plus 50, so the third entry gets 52.
                            suggestedClassifies.clear();
                            //解析频道列表
                            for (int i = 0; i < channelSubscribeBean.getData().size(); i++) {
                                ChannelSubscribeBean.DataBean channelSubscribe = channelSubscribeBean.getData().get(i);
                                ClassifyInfo channel = new ClassifyInfo();
                                channel.setColumnIsAdd("1");
                                channel.setIsSubscribe("1");
                                channel.setName(channelSubscribe.getDetail());
                                channel.setSortIndex(channelSubscribe.getNewPidx());
                                channel.setUrl(channelSubscribe.getUrl());
                                channel.setId(channelSubscribe.getId());
                                channel.setTypeValue(channelSubscribe.getTypeValue());
                                channel.setPosition(i + 50);
                                channel.setHotClassify(channelSubscribe.isHotClassify());
                                if (channelSubscribe.isIsFollow()) {
                                    subscribeList.add(channel);
                                } else {
                                    suggestedClassifies.add(channel);
                                }
                            }
                            try {
                                // First pass: for each local subscribed column whose name matches
                                // a followed entry, ignoring case, the entry is dropped from
                                // subscribeList since it is already shown, and the name is
                                // recorded in rears.
                                classifyRelationDao = new ClassifyRelationDao(getDatabaseHelper());
                                String rears = "";
                                //删掉已经订阅掉的频道
                                for (int i = 0; i < columns.size(); i++) {
                                    if (columns.get(i).getIsSubscribe().equalsIgnoreCase("1")) {
                                        for (int j = 0; j < subscribeList.size(); j++) {
                                            if (columns.get(i).getName().equalsIgnoreCase(subscribeList.get(j).getName())) {
                                                subscribeList.remove(j);
                                                rears = rears + "p=" + columns.get(i).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                //删掉没有订阅掉的频道
                                for (int i = 0; i < columns.size(); i++) {
                                    // Second pass: a local subscribed column whose name is not in
                                    // rears is no longer followed, so it is removed from
                                    // classifyInfos, the database and columns; i is stepped back
                                    // because removal shifts the next column into the same index.
                                    // For local A and B and server B and C, A is removed here and
                                    // C is added below.
                                    if (columns.get(i).getIsSubscribe().equalsIgnoreCase("1") && !rears.contains(columns.get(i).getName())) {
                                        shouldTriggerAction = true;
                                        classifyInfos.remove(columns.get(i));
                                        if (classifyRelationDao != null) {
                                            classifyDao.delete(columns.get(i));
                                            classifyRelationDao.delete(new ClassifyRelation(columns.get(i), 4, -1));
                                        }
                                        columns.remove(i);
                                        i--;
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            try {
                                // What remains in subscribeList is new, so it is appended to
                                // columns and classifyInfos and written to both tables; any
                                // addition counts as a change.
                                columns.addAll(subscribeList);
                                classifyInfos.addAll(subscribeList);//保存所有的
                                for (int i = 0; i < subscribeList.size(); i++) {
                                    shouldTriggerAction = true;
                                    classifyDao.createOrUpdate(subscribeList.get(i));
                                    classifyRelationDao.create(new ClassifyRelation(subscribeList.get(i), 4, -1));
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            // The added and unadded lists are rebuilt from the merged
                            // classifyInfos, sorted, and their order saved to the database.
                            ArrayList<ClassifyInfo> unaddedOptions = new ArrayList<ClassifyInfo>();
                            ArrayList<ClassifyInfo> addedOptions = new ArrayList<ClassifyInfo>();

                            if (classifyInfos != null && classifyInfos.size() > 0) {
                                for (ClassifyInfo classifyInfo : classifyInfos) {
                                    if ("1".equals(classifyInfo.getColumnIsAdd())) {
                                        addedOptions.add(classifyInfo);
                                    } else {
                                        unaddedOptions.add(classifyInfo);
                                    }
                                }
                            }
                            Collections.sort(addedOptions, new ClassifyComparator());
                            Collections.sort(unaddedOptions, new ClassifyComparator());
                            ClassifyDbUtil.saveColumnOrder(classifyDao, addedOptions, unaddedOptions);
                            if (shouldTriggerAction) {
                                //刷新viewPager
                                if (currentIndex > 0 && currentIndex <= columns.size()) {
                                    currentIndex = currentIndex - 1;
                                } else {
                                    currentIndex = 0;
                                }
                                reloadColumns(currentIndex);
                                splitClassifies();
                                // When the channel editor is still showing, it is given the new
                                // added list and recommendations so it matches the rebuilt bar.
                                if (channelDialog != null && channelDialog.getDialog() != null && channelDialog.getShowsDialog()) {
                                    channelDialog.setChannels(addedOptions, suggestedClassifies);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                }));

    }


    /**
     * Replaces all column-4 relations with the given channels: every relation for column 4 is
     * deleted, then each channel is written or updated and linked again in list order.
     */
    private void saveChannelsToDb(List<ClassifyInfo> subscribedChannels) {
        try {
            classifyRelationDao = new ClassifyRelationDao(getDatabaseHelper());
            classifyRelationDao.delete(4);//删除所有的,4是栏目的id
            for (int i = 0; i < subscribedChannels.size(); i++) {
                final ClassifyInfo classifyInfo = subscribedChannels.get(i);
                classifyDao.createOrUpdate(classifyInfo);
                classifyRelationDao.create(new ClassifyRelation(classifyInfo, 4, -1));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps the selection in step when the user swipes: currentPage and currentIndex follow the
     * new page and the tab bar scrolls to and highlights the matching tab.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            viewPager.setCurrentItem(position);
            currentIndex = position;
            scrollToColumn(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Portrait allows swiping between pages and shows the report icon; any other orientation locks
     * swiping and hides the icon.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (viewPager != null) {
                viewPager.setScroll(true);
            }
            if (breakNewsIcon != null) {
                breakNewsIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewPager != null) {
                viewPager.setScroll(false);
            }
            breakNewsIcon.setVisibility(View.GONE);
        }
    }
}
