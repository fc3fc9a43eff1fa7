/*
 * Lists articles as rows showing an image, a title, a classification label and a formatted post
 * date. Rows are recycled through a tagged holder, and every bind sets the label, the title and
 * the image. The date is formatted through DateUtil and can be left unset when parsing fails.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
import com.raltetix.news.qhqss.util.DateUtil;
import com.raltetix.news.qhqss.util.ImageLoadUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LifeAdapter extends BaseAdapter{

	/**
	 * Replaced in the constructor by the caller's list, which is held by reference.
	 */
	private List<YingtanLifeResult.Model> lives = new ArrayList<>();
	private Context context;

	public LifeAdapter(Context context, List<YingtanLifeResult.Model> lives) {
		this.context = context;
		this.lives = lives;
	}

	@Override
	public int getCount() {
		return lives.size();
	}

	@Override
	public Object getItem(int position) {
		return lives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LifeHolder lifeHolder = null;
		// A new row inflates its layout and caches its four views; a recycled row reads them from
		// the tag.
		if(convertView == null){
			lifeHolder = new LifeHolder();
			convertView = View.inflate(context, R.layout.yingtan_item_life_cnxh, null);
			lifeHolder.image = (ImageView) convertView.findViewById(R.id.item_img);
			lifeHolder.timeText = (TextView) convertView.findViewById(R.id.item_time);
			lifeHolder.titleText = (TextView) convertView.findViewById(R.id.item_title);
			lifeHolder.flagText = (TextView) convertView.findViewById(R.id.item_flag);
			convertView.setTag(lifeHolder);
		}else{
			lifeHolder = (LifeHolder) convertView.getTag();
		}
		lifeHolder.flagText.setText(lives.get(position).getClassifyName());
		lifeHolder.titleText.setText(lives.get(position).getTitle());
		// DateUtil.formatDate can throw ParseException; the trace is printed and this row's time
		// text is not set, so a recycled row keeps its previous value.
		try {
			lifeHolder.timeText.setText(DateUtil.formatDate(lives.get(position).getPostDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Loads the article image with default_image as its placeholder.
		ImageLoadUtil.load(lives.get(position).getImage(), lifeHolder.image, R.mipmap.default_image, 0 ,true);
		return convertView;
	}
	private class LifeHolder{
		ImageView image ;
		TextView titleText;
		TextView timeText;
		TextView flagText;
	}
}
