/*
 * Lists people with a photo, a name and a duty line, one row per model, reusing each recycled
 * row's tagged holder. Every bind sets both texts and starts the photo load, so recycled rows show
 * no stale data.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.LeaderResult;
import com.raltetix.news.qhqss.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaderAdapter extends BaseAdapter{
	/**
	 * The empty ArrayList is replaced by the caller's list in the constructor.
	 */
	private List<LeaderResult.Data.Model> leaders = new ArrayList<>();
	private Context context;

	public LeaderAdapter(Context context, List<LeaderResult.Data.Model> leaders) {
		this.context = context;
		this.leaders = leaders;
	}

	@Override
	public int getCount() {
		return leaders.size();
	}

	@Override
	public Object getItem(int position) {
		return leaders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaderHolder leaderHolder = null;
		// Views are looked up once per inflated row and reused through the tag after that.
		if(convertView == null){
			leaderHolder = new LeaderHolder();
			convertView = View.inflate(context, R.layout.yingtan_item_leader, null);
			leaderHolder.image = (ImageView) convertView.findViewById(R.id.item_img);
			leaderHolder.nameText = (TextView) convertView.findViewById(R.id.item_name);
			leaderHolder.dutyText = (TextView) convertView.findViewById(R.id.item_duty);
			convertView.setTag(leaderHolder);
		}else{
			leaderHolder = (LeaderHolder) convertView.getTag();
		}
		leaderHolder.nameText.setText(leaders.get(position).getName());
		leaderHolder.dutyText.setText(leaders.get(position).getDuty());
		// The photo loads with the circular default image as its placeholder; the numeric and
		// boolean arguments go to ImageLoadUtil unchanged.
		ImageLoadUtil.load(leaders.get(position).getPhotoPath(), leaderHolder.image,  R.mipmap.default_image_circle, 1 ,true);
		return convertView;
	}
	private class LeaderHolder{
		ImageView image  ;
		TextView nameText ;
		TextView dutyText ;
	}

}
