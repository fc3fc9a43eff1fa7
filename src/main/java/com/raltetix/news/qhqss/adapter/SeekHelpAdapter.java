/*
 * Lists seek-help requests with their status, creation time and content, styles the status label
 * by its value, and opens SeekHelpDetailActivity on a tap. Rows are inflated once and their views
 * cached in a holder tag. Each bind fills them from the item at that position and sets a fresh
 * click listener that carries that item's idx.
 */
package com.raltetix.news.qhqss.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.volunteer.SeekHelpDetailActivity;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerSeekBean.DataBeanX.DataBean;

import java.util.List;

public class SeekHelpAdapter extends BaseAdapter {


	private List<DataBean> items;
	private Context context;

	public SeekHelpAdapter(Activity context,
			List<DataBean> items) {
		super();
		this.items = items;
		this.context = context;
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
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SeekHelpHolder holder;
		if (convertView == null) {
			holder = new SeekHelpHolder();
			convertView = View.inflate(context, R.layout.item_seekhelp, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_statue);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_contact);
			convertView.setTag(holder);
		} else {
			holder = (SeekHelpHolder) convertView.getTag();
		}
		
		// A null item is skipped, and the row keeps the text it already had.
		if (null != items && items.size() != 0) {

			DataBean bean = items.get(position);
			if (null != bean) {
				String status = bean.getStatus();
				holder.statusText.setText(status);
				holder.timeText.setText(bean.getCreateDateTime());
				holder.contentText.setText(bean.getContent());

				// Three status strings get their own text color and background: issued in blue,
				// reviewed in grey, and awaiting review in red. Any other status keeps the styling
				// the view already had.
				if ("已签发".equals(status)) {
					holder.statusText.setTextColor(Color.parseColor("#428EFF"));
					holder.statusText.setBackgroundResource(R.drawable.volunteer_selectoring);
				}else  if ("已查阅".equals(status)) {
					holder.statusText.setTextColor(Color.parseColor("#999999"));
					holder.statusText.setBackgroundResource(R.drawable.volunteer_selectored);
				}else  if ("待审核".equals(status)) {
					holder.statusText.setTextColor(Color.parseColor("#DF3031"));
					holder.statusText.setBackgroundResource(R.drawable.volunteer_selector);
				}
				
			}
		}
		
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// idx is read at tap time, from the current list at the captured position, and
				// sent as the "idx" extra.
				int idx = items.get(position).getIdx();
				Intent intent = new Intent(context, SeekHelpDetailActivity.class);
				intent.putExtra("idx", idx);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	
	class SeekHelpHolder {		
		LinearLayout layout;
		TextView statusText;
		TextView timeText;
		TextView contentText;
	}
	
}
