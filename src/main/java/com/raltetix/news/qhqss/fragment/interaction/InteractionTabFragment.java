/*
 * Builds a two-page tab: a white title bar with no back button, a segment bar, and a ViewPager
 * holding InteractionFragment and ReportListFragment through the child fragment manager. The bar
 * and the pager stay in step through two listeners: a tab selection moves the pager, and a page
 * swipe moves the tab. The bar's colours come from the inherited themeColor string.
 */
package com.raltetix.news.qhqss.fragment.interaction;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.adapter.FragmentTabAdapter;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.weiget.SegmentTabLayout;

import java.util.ArrayList;

/**
 * Interaction tab of the 8850 build: the interaction and report pages under a segment bar, in the
 * same frame as LiveTabFragment.
 */
public class InteractionTabFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yingtan_zst, container, false);
        ((FrameLayout) view.findViewById(R.id.title_bg_zhibo)).setBackgroundColor(Color.WHITE);
        view.findViewById(R.id.back).setVisibility(View.GONE);
        final SegmentTabLayout tabLayout = (SegmentTabLayout) view.findViewById(R.id.tablayout);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Fragments and titles are paired by index (0 interaction, 1 report), so a tab's index is
        // also its page's index; keep the two lists the same length and order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new InteractionFragment());
        fragments.add(new ReportListFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.interaction_tab_interaction));
        titles.add(getString(R.string.interaction_tab_report));
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setTabData(titles.toArray(new String[titles.size()]));
        // Color.parseColor throws IllegalArgumentException if themeColor is not a colour string it
        // can parse; the theme colour draws the stroke, indicator, dividers and unselected text,
        // and the selected text is white on the indicator.
        tabLayout.setBarStrokeColor(Color.parseColor(themeColor));
        tabLayout.setIndicatorColor(Color.parseColor(themeColor));
        tabLayout.setDividerColor(Color.parseColor(themeColor));
        tabLayout.setTextSelectColor(Color.WHITE);
        tabLayout.setTextUnselectColor(Color.parseColor(themeColor));
        // Tab to page: selecting a segment moves the pager; reselecting the current segment does
        // nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Page to tab: swiping the pager moves the segment bar to match.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        return view;
    }
}
