/*
 * Builds a two-page live screen: a segment tab bar over a ViewPager holding two LiveStreamFragment
 * pages with different column ids. The tab bar takes its colours from the theme colour saved in
 * the "PrefsFile" preferences. Two listeners keep the tabs and the pager in step, each moving the
 * other. When this fragment stops being visible while attached, both pages are told to refresh
 * their lists.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.adapter.FragmentTabAdapter;
import com.raltetix.news.qhqss.weiget.SegmentTabLayout;

import java.util.ArrayList;

public class LiveTabFragment extends Fragment {

    ArrayList<Fragment> fragments;

    ArrayList<String> tabTitles;

    private SegmentTabLayout tabLayout;

    private ViewPager viewPager;

    private String themeColor;

    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yingtan_zst, null);
        prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Uses "#e76414" when no colour is saved; the stored value must be a string
        // Color.parseColor accepts, or the calls below throw IllegalArgumentException.
        themeColor = prefs.getString("ThemeColor", "#e76414");
        // 头部导航背景白色
        FrameLayout title = (FrameLayout) view.findViewById(R.id.title_bg_zhibo);
        title.setBackgroundColor(Color.parseColor("#ffffff"));
        TextView back = (TextView) view.findViewById(R.id.back);
        back.setVisibility(View.GONE);
        tabLayout = (SegmentTabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setBarStrokeColor(Color.parseColor(themeColor));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        // Pages and tab titles are matched by index through the adapter, so both lists must keep
        // the same order and length.
        fragments.add(LiveStreamFragment.newInstance(41197L, getString(R.string.live_video)));
        fragments.add(LiveStreamFragment.newInstance(41196L, getString(R.string.live_streaming)));
        tabTitles = new ArrayList<String>();
        tabTitles.add(getString(R.string.live_streaming));
        tabTitles.add(getString(R.string.video));

        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither page is torn down when the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        // The array is sized to the list, so toArray fills it in place.
        tabLayout.setTabData(tabTitles.toArray(new String[tabTitles.size()]));
        // Selected tab text is white; unselected text, the indicator and the dividers use the
        // theme colour.
        tabLayout.setTextSelectColor(Color.parseColor("#ffffff"));
        tabLayout.setTextUnselectColor(Color.parseColor(themeColor));
        tabLayout.setIndicatorColor(Color.parseColor(themeColor));
        tabLayout.setDividerColor(Color.parseColor(themeColor));

        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap on a tab moves the pager to that page.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the selected tab, which closes the loop with the tab listener
                // above.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment becomes hidden while attached; the instanceof test looks at
        // the first page before both pages are cast and refreshed.
        if (!isVisibleToUser && getActivity() != null) {
            if (fragments.get(0) instanceof LiveStreamFragment) {
                ((LiveStreamFragment) fragments.get(0)).refreshList();
                ((LiveStreamFragment) fragments.get(1)).refreshList();
            }
        }
    }
}
