/*
 * Shows volunteer help requests as list rows with an image, title, activity type, time and a
 * claim-status badge. Row views are reused through a holder kept in each view's tag.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.volunteer.NeedHelp;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class NeedHelpAdapter extends BaseAdapter {
	private List<NeedHelp.Needhelpbean> items;
	private Context context;

	public NeedHelpAdapter(Context context, List<NeedHelp.Needhelpbean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NeedHelpViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new NeedHelpViewHolder();
			// New rows are inflated against the parent without attaching to it, so their layout
			// params apply. Recycled rows reuse their holder.
			view = LayoutInflater.from(context).inflate(
					R.layout.volunteer_item, parent, false);
			holder.image = (ImageView) view.findViewById(R.id.iv_pic);
			holder.clock = (ImageView) view.findViewById(R.id.iv_clock);
			holder.content = (TextView) view.findViewById(R.id.tv_volunteer_text);
			holder.time = (TextView) view.findViewById(R.id.tv_time);
			holder.state = (TextView) view.findViewById(R.id.iv_state);
			holder.contact = (TextView) view.findViewById(R.id.tv_contact);
			view.setTag(holder);
		} else {
			holder = (NeedHelpViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.content.setText(items.get(position).getTitle());
		// For this activity-type literal, the time and clock are made INVISIBLE, which keeps their
		// space in the layout. Every other type shows them and sets the time text.
		if ("个人求助".equals(items.get(position).getActivityType())) {
			holder.time.setVisibility(View.INVISIBLE);
			holder.clock.setVisibility(View.INVISIBLE);
		}
		else {
			holder.time.setVisibility(View.VISIBLE);
			holder.clock.setVisibility(View.VISIBLE);
			holder.time.setText(items.get(position).getActivityTime());
		}
		holder.contact.setText(items.get(position).getActivityType());
		ImageDisplayUtils.displayImage(items.get(position).getImageSrc(), holder.image, R.mipmap.default_image, 0, true);
		// Each of the three status literals sets its own badge text, colour and background. Any
		// other status leaves the badge as the recycled view last showed it.
		if("部分认领".equals(items.get(position).getStatus())){
			holder.state.setText("部分认领");
			holder.state.setTextColor(Color.parseColor("#428EFF"));
			holder.state.setBackgroundResource(R.drawable.volunteer_selectoring);
		}
		else if("未认领".equals(items.get(position).getStatus())){
			holder.state.setText("未认领");
			holder.state.setTextColor(Color.parseColor("#DF3031"));
			holder.state.setBackgroundResource(R.drawable.volunteer_selector);
		}
		else if("已认领".equals(items.get(position).getStatus())){
			holder.state.setText("已认领");
			holder.state.setTextColor(Color.parseColor("#999999"));
			holder.state.setBackgroundResource(R.drawable.volunteer_selectored);
		}
		return view;
	}

	class NeedHelpViewHolder {
		ImageView image;
		ImageView clock;
		TextView content;
		TextView time;
		TextView contact;
		TextView state;
	}
}
