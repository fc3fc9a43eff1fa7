/*
 * Backs a dialog's ListView with strings from a SparseArray, one recruit_item_dialog_list row
 * each, and reuses rows through a TextHolder kept in the view tag. The row whose text equals
 * selectedValue takes the user's theme colour when one is set. All other rows use #222222.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;

public class DialogListAdapter extends BaseAdapter {


	/**
	 * Rows are read with items.get(position), which looks up a key, not an index. The keys must
	 * therefore run from 0 to size()-1 for every row to find its string; a missing key gives null,
	 * and getView fails on toString.
	 */
	private SparseArray<String> items;
	private int selectedPosition;
	private String selectedValue;


	/**
	 * Does not refresh the list, so call notifyDataSetChanged after changing it.
	 */
	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public DialogListAdapter(SparseArray<String> items) {
		this.items = items;
	}

	public DialogListAdapter(SparseArray<String> items, String selectedValue) {
		this.items = items;
		this.selectedValue = selectedValue;
	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Colouring goes by selectedValue, so the visible effect of this call is the redraw.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextHolder h;
		if (convertView != null) {
			h = (TextHolder) convertView.getTag();
		} else {
			convertView = View.inflate(AheadNews2Application.getInstance().getApplicationContext(), R.layout.recruit_item_dialog_list, null);
			h = new TextHolder();
			h.textView = (TextView) convertView.findViewById(R.id.call_shopitem);
			convertView.setTag(h);
		}
		if (items.get(position).toString().equals(selectedValue)) {
			if (UserManager.getUser() != null && !TextUtils.isEmpty(UserManager.getUser().getThemeColor())) {
				h.textView.setTextColor(Color.parseColor(UserManager.getUser().getThemeColor()));
			}else {
				h.textView.setTextColor(Color.parseColor("#222222"));
			}
		} else {
			h.textView.setTextColor(Color.parseColor("#222222"));

		}

		h.textView.setText(items.get(position));

		return convertView;
	}
}
