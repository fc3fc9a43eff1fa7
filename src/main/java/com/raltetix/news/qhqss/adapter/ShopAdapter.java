/*
 * Lists strings from a SparseArray as text rows inflated from callshop_item, using the application
 * context from AheadNews2Application, so the adapter holds no Context. getItem and getView look
 * strings up by key with shops.get(position), not by index, so each row shows the intended text
 * only when the keys run from 0 to size minus 1.
 */
package com.raltetix.news.qhqss.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;

public class ShopAdapter extends BaseAdapter {

	private SparseArray<String> shops;
	private int selectedIndex;

	public ShopAdapter(SparseArray<String> shops) {
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the index, then notifies the list so that visible rows are bound again.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();// 刷新适配器
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder h =null;
		// A recycled view already carries its holder in the tag; a new view is inflated and its
		// TextView cached.
		if (convertView != null)
			h = (TitleHolder) convertView.getTag();
		else {
			convertView = View.inflate(AheadNews2Application.getInstance().getApplicationContext(), R.layout.callshop_item, null);
			h = new TitleHolder();
			h.title = (TextView) convertView.findViewById(R.id.call_shopitem);

			convertView.setTag(h);
		}
		// A position with no matching key returns null from get, which TextView shows as empty
		// text.
		h.title.setText(shops.get(position));

		return convertView;
	}
}
