/*
 * Binds question-and-answer items to rows. Each row shows the asker's avatar, name, date and
 * question, plus an answer block with the answerer's avatar, name and text. Views are inflated
 * once per row and cached in a ViewHolder tag. Each bind fills them from the item at that position
 * and hides the answer block and divider when the item has no answer.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.ExpertlectureDetailResult.DataBean.QuestionAnswerListBean.ItemsBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
	
	private final List<ItemsBean> items;
	private final Context context;

	public QuestionListAdapter(Context context, List<ItemsBean> items) {
		this.context = context;
		this.items = items;		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing on
		// items.size().
		return items == null ? 0 : items.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_question, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_image_question);

			holder.realName = (TextView) convertView
					.findViewById(R.id.tv_realname_question);
			holder.createDate = (TextView) convertView
					.findViewById(R.id.tv_createdate_question);
			holder.question = (TextView) convertView
					.findViewById(R.id.tv_question);

			holder.answerImage = (ImageView) convertView
					.findViewById(R.id.iv_answerImage);
			holder.answerName = (TextView) convertView
					.findViewById(R.id.tv_answerrealname);
			holder.answerText = (TextView) convertView
					.findViewById(R.id.tv_answer_question);
			holder.answerLayout=(LinearLayout) convertView.findViewById(R.id.ll_expertlecture_detail_bottom);			
			holder.answerTime=(TextView) convertView.findViewById(R.id.tv_time_question);
			holder.divider=convertView.findViewById(R.id.view_question);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty or null image URL falls back to the local head picture with no network load;
		// otherwise the URL is loaded with R.mipmap.pic as the placeholder.
		if(TextUtils.isEmpty(items.get(position).getImage())){
			holder.image.setImageResource(R.mipmap.manager_head);
		}else{
			ImageDisplayUtils.displayImage(items.get(position).getImage(), holder.image, R.mipmap.pic,1,true);
		}
		// An empty or null name shows the not_available string instead.
		if(TextUtils.isEmpty(items.get(position).getRealName())){
			holder.realName.setText(context.getString(R.string.not_available));
		}else{
			holder.realName.setText(items.get(position).getRealName());
		}
		holder.createDate.setText(items.get(position).getCreateDateShow());
		holder.question.setText(items.get(position).getQuestion());
		// Hiding the answer block and divider for an empty answer matters on recycled rows, where
		// both may still be visible from an earlier item; the else branch turns them back on.
		if(TextUtils.isEmpty(items.get(position).getAnswer())){
			holder.answerLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.answerLayout.setVisibility(View.VISIBLE);
			ImageDisplayUtils.displayImage(items.get(position).getAnswerImage(), holder.answerImage,R.mipmap.pic,1,true);
			holder.answerName.setText(items.get(position).getAnswerRealName());
			holder.answerText.setText(items.get(position).getAnswer());
			holder.divider.setVisibility(View.VISIBLE);
		}
		// The answer time is set for every item, even one whose answer block is hidden.
		holder.answerTime.setText(items.get(position).getAnserTimeShow());
			
		return convertView;
	}
	
	private class ViewHolder{
		ImageView image,answerImage;
		TextView realName,createDate,question,answerName,answerText,answerTime;
		View divider;
		LinearLayout answerLayout;
	}

}
