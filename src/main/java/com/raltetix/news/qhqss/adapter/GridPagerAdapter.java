/*
 * Pages through a fixed list of prebuilt GridViews, and each page object is the grid itself. A
 * page's grid is added to the pager container when it is instantiated and removed when it is
 * destroyed.
 */
package com.raltetix.news.qhqss.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

public class GridPagerAdapter extends PagerAdapter {

    private ArrayList<GridView> gridViews = new ArrayList<GridView>();
    public GridPagerAdapter(ArrayList<GridView> gridViewList){
        this.gridViews = gridViewList;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = gridViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips removal when the position lies past the end, e.g. position 3 when only three grids
        // (last index 2) remain.
        if (position > gridViews.size() - 1) {
            return;
        }
        container.removeView(gridViews.get(position));
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }
}
