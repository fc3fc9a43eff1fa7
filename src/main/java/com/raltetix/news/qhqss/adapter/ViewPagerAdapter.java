/*
 * Pages through a fixed list of views, adding a view to the container when it is instantiated and
 * removing it when it is destroyed. Because getItemPosition returns POSITION_NONE, every page is
 * rebuilt after notifyDataSetChanged. Since saveState returns null, the pager keeps no state
 * across restores.
 */
package com.raltetix.news.qhqss.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page removed is looked up by position in the current list.
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void startUpdate(ViewGroup container) {

	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as changed, forcing the pager to recreate all pages on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
