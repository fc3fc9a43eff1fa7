/*
 * Pages a fixed list of views in a ViewPager, and each view is also its own page key. Positions
 * are reduced modulo the list size, so position 5 with three views maps to index 2. If addView
 * throws, the exception is printed and the view is still returned as the page.
 */
package com.raltetix.news.qhqss.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**设置viewPager循环滑动
 * */
public class LoopPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();
    public  LoopPagerAdapter(List<View> views) {
        this.views = views;
    }
    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 头尾的设置%length总有一个会在
        int newPosition = position % views.size();
        container.removeView(views.get(newPosition));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int newPosition = position % views.size();
        try {
            container.addView(views.get(newPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views.get(newPosition);
    }
}
