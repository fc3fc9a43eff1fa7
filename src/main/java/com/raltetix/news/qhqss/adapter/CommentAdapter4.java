/*
 * Lists the comments of one interaction detail in an AdapterView, showing each commenter's avatar,
 * name, display date and text. Recycled rows reuse a tagged holder of their four views, and every
 * bind overwrites all four.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.interaction.InteractionDetailResult;
import com.raltetix.news.qhqss.util.ImageLoadUtil;

import java.util.List;

public class CommentAdapter4 extends BaseAdapter{

	private final Context context;
	/**
	 * The caller's list, held by reference; changes to it show after the caller notifies the
	 * AdapterView.
	 */
	private final List<InteractionDetailResult.DataBean.CommentListBean.ItemsBean> comments;

	public CommentAdapter4(Context context, List<InteractionDetailResult.DataBean.CommentListBean.ItemsBean> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder commentHolder = null;
		// New rows inflate item_interactiondetail and store their views in a tagged holder;
		// recycled rows take the holder back from the tag.
		if(convertView == null){
			commentHolder = new CommentHolder();
			convertView = View.inflate(context, R.layout.item_interactiondetail, null);
			commentHolder.headerImage = (ImageView) convertView.findViewById(R.id.iv_comment_header);
			commentHolder.nameText = (TextView) convertView.findViewById(R.id.tv_comment_name);
			commentHolder.timeText = (TextView) convertView.findViewById(R.id.tv_comment_time);
			commentHolder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_text);
			convertView.setTag(commentHolder);
		}else{
			commentHolder = (CommentHolder) convertView.getTag();
		}
		String name = comments.get(position).getRealName();
		String header = comments.get(position).getImage();
		String time = comments.get(position).getCreateDateShow();
		String content = comments.get(position).getCommentContent();
		// Loads the avatar URL into the header image with R.mipmap.pic as its placeholder; the
		// other arguments are passed to ImageLoadUtil unchanged.
		ImageLoadUtil.load(header, commentHolder.headerImage, R.mipmap.pic, 1 ,true);
		commentHolder.nameText.setText(name);
		commentHolder.timeText.setText(time);
		commentHolder.contentText.setText(content);
		return convertView;
	}
	
	private class CommentHolder{
		ImageView headerImage;
		TextView nameText;
		TextView timeText;
		TextView contentText;
	}

}
