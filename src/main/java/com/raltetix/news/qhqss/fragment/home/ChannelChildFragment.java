/*
 * Shows a row of channel tabs above a ViewPager, both built from a JSON list of child channels
 * passed in the "childString" argument. Once the activity is created, initViews looks up the views
 * and setupTabs runs parseChannels, buildTabs and setupPager in that order, so tabs and pages come
 * from the same channelList. Each channel becomes one TextView tab at child index i with id i and
 * one page at position i, so a tab's index, its id and its page position match. Tapping a tab
 * moves the pager, and each page change restyles all tabs: the selected one in the theme color at
 * 18, the rest gray at 16.
 */
package com.raltetix.news.qhqss.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.adapter.FragmentTabAdapter;
import com.raltetix.news.qhqss.bean.news.ClassHonghe;
import com.raltetix.news.qhqss.fragment.ReNewFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.fragment.gov.FollowFragment;
import com.raltetix.news.qhqss.fragment.newssdk.NewsAgentFragment;
import com.raltetix.news.qhqss.fragment.web.WebViewFragment;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.weiget.ColumnHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ChannelChildFragment extends BaseFragment implements View.OnClickListener{

    private ViewPager viewPager;//承载`Fragment`的view
    private FragmentTabAdapter pagerAdapter;//`Fragment`的适配器
    private ArrayList<Fragment> fragments;//`Fragment`的集合
    private Fragment currentFragment;//当前显示的`Fragment`
    private int selectedPosition;
    private int currentPosition;
    private String channelJson;//`fragment`中传递的`JSON`数据
    private int screenWidth = 0;//`屏幕`宽度
    private int itemWidth = 0;//`导航栏item`宽度

    private TextView tabView;//`导航栏textView`

    /**
     * Replaced by the list Gson returns whenever the JSON parses, not only refilled, so hold no
     * other reference to it across setupTabs.
     */
    private List<ClassHonghe.ClassifyInfoChild> channelList = new ArrayList<>();//`栏目`列表集合
    private ColumnHorizontalScrollView columnScrollView;// 自定义`HorizontalScrollView`
    private LinearLayout contentLayout;//`导航栏`线性布局
    private LinearLayout tabLayout;//`导航栏`布局
    private ImageView shadeLeft;//`阴影`左
    private ImageView shadeRight;//`阴影`右

    /**
     * Compared with each channel's url after toLowerCase in setupPager, so it must stay all
     * lowercase to ever match.
     */
    private String followUrl = "aheading://follow/index";
    /**
     * Tab titles in channel order, handed to FragmentTabAdapter alongside fragments.
     */
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * `ViewPager`改变监听`Listener`
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Runs whenever the pager's page changes, whether by a swipe or by a tab tap, so
        // updateTabStyle here keeps the tab row in step with the visible page.
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            viewPager.setCurrentItem(position);
            selectedPosition = position;
            //更新导航栏样式
            updateTabStyle(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the preferences field inherited from BaseFragment from the private "PrefsFile"
        // store.
        preferences = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        fragments = new ArrayList<>();
        // screenWidth is handed to the scroll view through setParam in buildTabs.
        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        itemWidth = screenWidth/5;//TAB 五个
        // With no arguments channelJson stays null, parseChannels leaves the list empty and no
        // tabs or pages are built.
        if (getArguments() != null) {
            channelJson = getArguments().getString("childString");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_honghe_child, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView because initViews reaches every view through
        // getView(), which only returns the view after onCreateView has returned it.
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        viewPager = (ViewPager) getView().findViewById(R.id.fViewPager);
        columnScrollView = (ColumnHorizontalScrollView) getView().findViewById(R.id.mColumnScrollView_Child);
        contentLayout = (LinearLayout) getView().findViewById(R.id.mRadioGroup_content_Child);
        tabLayout = (LinearLayout) getView().findViewById(R.id.rl_tab_Child);
        shadeLeft = (ImageView) getView().findViewById(R.id.shade_left);
        shadeRight = (ImageView) getView().findViewById(R.id.shade_right);
        // Index 0 selects the first channel's tab and page.
        setupTabs(0);
    }

    /**
     * 根据`JSON`数据显示`Tab`和对应`ViewPager`
     */
    private void setupTabs(int index) {
        // Order matters: buildTabs reads channelList and setupPager needs both channelList and
        // titles, which parseChannels fills.
        parseChannels();
        buildTabs(index);
        setupPager(index);
    }

    /**
     * 解析`JSON`数据
     */
    private void parseChannels() {
        // If Gson throws on malformed JSON the assignment never happens, so this cleared list
        // stays empty and the exception is only printed.
        channelList.clear();
        try {
            if (channelJson != null && channelJson.length() > 0) {
                channelList = new Gson()
                        .fromJson(channelJson, new TypeToken<List<ClassHonghe.ClassifyInfoChild>>() {
                        }.getType());
            }
            for (int i = 0; i < channelList.size(); i++) {
                titles.add(channelList.get(i).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建`Tab`
     */
    private void buildTabs(int index) {
        // Clearing first keeps a rebuild from stacking a second set of tabs after the old ones.
        contentLayout.removeAllViews();
        columnScrollView.setParam(getActivity(), screenWidth, tabLayout, shadeLeft, shadeRight, null, null);
        for (int i = 0; i < channelList.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 30;
            params.rightMargin = 30;
            tabView = new TextView(getActivity());
            tabView.setTextAppearance(getActivity(), R.style.common_view_item);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(10, 5, 10, 5);
            // The id equals the child index and the page position, so the three stay
            // interchangeable.
            tabView.setId(i);
            tabView.setTextSize(16);
            tabView.setText(channelList.get(i).getName());
            tabView.setTextColor(0xff999999);
            // Only the tab at index gets the selected style; e.g. with index 0 the first tab is
            // theme-colored at 18 and the others gray at 16.
            if (i == index) {
                tabView.setTextColor(Color.parseColor(themeColor));
                tabView.setTextSize(18);
            } else {
                tabView.setTextSize(16);
                tabView.setTextColor(0xff999999);
            }
            // The inner loop's i shadows the outer one: it walks every child, grays the ones that
            // are not v and sends the pager to v's child index.
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < contentLayout.getChildCount(); i++) {
                        View child = contentLayout.getChildAt(i);
                        if (child != v) {
                            ((TextView) child).setTextColor(getResources().getColor(R.color.color_999999));
                            // Size changes go to tabView, the last tab built in the loop, not to
                            // child.
                            tabView.setTextSize(16);
                        } else {
                            tabView.setTextSize(18);
                            ((TextView) child).setTextColor(Color.parseColor(themeColor));
                            // Because tab i was added at child index i, this i is also the page
                            // position; the resulting page change then restyles every tab through
                            // updateTabStyle.
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            // Inserting at index i keeps child order equal to channel order.
            contentLayout.addView(tabView, i, params);
        }
    }

    /**
     * 设置`ViewPager`
     *
     * @param index
     */
    private void setupPager(int index) {
        // Cleared so a rebuild does not keep pages from an earlier channel list.
        fragments.clear();

        for (int i = 0; i < channelList.size(); i++) {
            Bundle bundle = new Bundle();
            // Every page gets the channel's id, name and url, whatever fragment type is chosen
            // below.
            bundle.putLong("columngetId", channelList.get(i).getId());
            bundle.putString("titlename", channelList.get(i).getName());
            bundle.putString("mUrls", channelList.get(i).getUrl());
            // An empty or null url means a native news list.
            if (channelList.get(i).getUrl() == null || channelList.get(i).getUrl().equals("")) {
                currentFragment = new ReNewFragment();
                // Only the first channel's news list is marked with hasChannel.
                if (i == 0)
                    bundle.putBoolean("hasChannel", true);
                bundle.putInt("flag", 4);
            } else if(followUrl.equals(channelList.get(i).getUrl().toLowerCase())){
                currentFragment = new FollowFragment();
            } else if(channelList.get(i).getUrl().toLowerCase().startsWith("aheading://thepartymedia")){
                currentFragment = new NewsAgentFragment();
            } else {
                currentFragment = new WebViewFragment();
                bundle.putString("INTENT_LINK_URL", channelList.get(i).getUrl());
            }
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }
        // The child fragment manager is used because these pages live inside this fragment.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // buildTabs already styled tab index as selected, so the tab row matches this starting
        // page.
        viewPager.setCurrentItem(index);
    }

    @SuppressLint("NewApi")
    /**
     * 更新`Tab`样式
     */
    private void updateTabStyle(int index) {
        // Each child is cast to TextView; buildTabs only ever adds TextViews here.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            tabView = (TextView) contentLayout.getChildAt(i);
            if (i == index) {
                tabView.setTextSize(18);
                tabView.setTextColor(Color.parseColor(themeColor));
            } else {
                tabView.setTextSize(16);
                tabView.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }
    /**
     * Left empty; each tab has its own click listener set in buildTabs.
     */
    @Override
    public void onClick(View v) {

    }
}
