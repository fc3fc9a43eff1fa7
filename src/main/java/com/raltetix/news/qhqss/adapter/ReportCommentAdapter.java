/*
 * Shows a report's comments, one row each with the commenter's avatar, real name, display time and
 * comment text. A view is inflated from item_comment_viewpager only when none is recycled;
 * otherwise its holder is read back from the tag. The list is final and read by position, so
 * getCount and getView always see the caller's current contents.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.interaction.ReportDetailResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;

import java.util.List;

public class ReportCommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReportDetailResult.DataBean.CommentListBean.ItemsBeanX> comments;

    public ReportCommentAdapter(Context context, List<ReportDetailResult.DataBean.CommentListBean.ItemsBeanX> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    /**
     * The id is just the position, so it changes whenever comments are inserted or removed ahead
     * of a row.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommentViewHolder commentViewHolder;
        if (view == null) {
            commentViewHolder = new CommentViewHolder();
            view = View.inflate(context, R.layout.item_comment_viewpager, null);
            commentViewHolder.headerView = view.findViewById(R.id.iv_report_comment_header);
            commentViewHolder.nameView = view.findViewById(R.id.tv_report_comment_name);
            commentViewHolder.timeView = view.findViewById(R.id.tv_report_comment_time);
            commentViewHolder.contentView = view.findViewById(R.id.tv_report_commnent);
            view.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) view.getTag();
        }
        // This logs the list size once for every row drawn, not once per data change.
        LogUtil.e("4651516516", "getView: " + comments.size());
        // The avatar loads with pic as the fallback and the same last two arguments as the avatar
        // in the follow adapter.
        ImageDisplayUtils.displayImage(comments.get(position).getImage(), commentViewHolder.headerView, R.mipmap.pic, 1, true);
        // Every text field is set on each bind, so recycled rows never keep another comment's
        // values.
        commentViewHolder.nameView.setText(comments.get(position).getRealName());
        commentViewHolder.timeView.setText(comments.get(position).getCreateDateShow());
        commentViewHolder.contentView.setText(comments.get(position).getCommentContent());
        return view;
    }

    private class CommentViewHolder {
        ImageView headerView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
    }
}
