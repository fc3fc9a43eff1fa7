/*
 * Feeds a list view with comment rows, each showing the commenter's avatar, name, post day and
 * text from AvtivCommentBean.DataBean entries. The adapter keeps the caller's list by reference,
 * so its count and rows follow whatever that list holds when the view asks. getView inflates a row
 * only when none is recycled. It caches the row's four child views in a CommentViewHolder stored
 * as the row's tag, and every call, new or recycled, rebinds the data.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.AvtivCommentBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<AvtivCommentBean.DataBean> comments;
    private final LayoutInflater inflater;

    private Activity activity;

    public CommentAdapter(List<AvtivCommentBean.DataBean> comments, Activity activity) {
        this.comments = comments;
        this.activity = activity;
        // The inflater is built once from the activity and reused for every new row.
        inflater = LayoutInflater.from(activity);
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
        // Every row reports id 0, so the adapter offers no per-row ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder();
            // With a null parent the root's layout_ attributes are not resolved against the list.
            convertView = inflater.inflate(R.layout.item_act_comment, null);

            holder.headImage = (ImageView) convertView.findViewById(R.id.tupian_pinlun);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nicheng_text);
            holder.detailText = (TextView) convertView.findViewById(R.id.pinlun_detail);
            holder.timeText = (TextView) convertView.findViewById(R.id.pinlun_time);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        AvtivCommentBean.DataBean commentBean = comments.get(position);

        ImageDisplayUtils.displayImage(commentBean.getHeadImg(), holder.headImage, R.mipmap.touxiang, 1, true);
        holder.nicknameText.setText(commentBean.getUserName());
        // Keeps only the part of postDate before the first "T", so a value shaped
        // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd. postDate must contain a "T", since indexOf
        // would return -1 and substring would then throw.
        holder.timeText.setText(commentBean.getPostDate().substring(0, commentBean.getPostDate().indexOf("T")));
        holder.detailText.setText(commentBean.getDetail());

        return convertView;
    }

    /**
     * Holds a row's looked-up views so recycled rows skip findViewById.
     */
    class CommentViewHolder {
        ImageView headImage;
        TextView nicknameText;
        TextView detailText;
        TextView timeText;

    }
}
