/*
 * Shows a report's follow-up entries, each with an avatar, name and time, then text, an image or
 * both, depending on which fields are filled. Views are cached in a holder stored as the row's
 * tag. Tapping the entry image opens PreviewImageActivity with a one-item album holding that
 * entry's image. Visibility is set on every branch, because a recycled row may come from an entry
 * of the other kind.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.interaction.PreviewImageActivity;
import com.raltetix.news.qhqss.bean.interaction.ReportDetailResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportFollowAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReportDetailResult.DataBean.ReportFollowListBean.ItemsBean> follows;

    public ReportFollowAdapter(Context context, List<ReportDetailResult.DataBean.ReportFollowListBean.ItemsBean> follows) {
        this.context = context;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        return follows.size();
    }

    @Override
    public Object getItem(int i) {
        return follows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FollowViewHolder followViewHolder;
        if (view == null) {
            followViewHolder = new FollowViewHolder();
            view = View.inflate(context, R.layout.item_follow_viewpager, null);
            followViewHolder.headerView = view.findViewById(R.id.iv_follow_header);
            followViewHolder.nameView = view.findViewById(R.id.tv_follow_name);
            followViewHolder.timeView = view.findViewById(R.id.tv_follow_time);
            followViewHolder.contentView = view.findViewById(R.id.tv_follow_content);
            followViewHolder.imageView = view.findViewById(R.id.iv_follow_image);
            view.setTag(followViewHolder);
        } else {
            followViewHolder = (FollowViewHolder) view.getTag();
        }
        ImageDisplayUtils.displayImage(follows.get(position).getImage(), followViewHolder.headerView, R.mipmap.pic, 1, true);
        followViewHolder.nameView.setText(follows.get(position).getRealName());
        followViewHolder.timeView.setText(follows.get(position).getCreateDateShow());
        String content = follows.get(position).getContent();
        String img = follows.get(position).getImg();
        // TextUtils.isEmpty treats both null and "" as empty. With content "" and img "a.jpg" only
        // the image shows; with content "hi" and img null only the text shows. With content null
        // and img null neither earlier test passes, so the last branch shows both, with null text
        // and a null image.
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(img)) {
            followViewHolder.contentView.setVisibility(View.GONE);
            followViewHolder.imageView.setVisibility(View.VISIBLE);
            ImageDisplayUtils.displayImage(img, followViewHolder.imageView, R.mipmap.default_image, 0, true);
        } else if (content != null && TextUtils.isEmpty(img)) {
            followViewHolder.contentView.setVisibility(View.VISIBLE);
            followViewHolder.imageView.setVisibility(View.GONE);
            followViewHolder.contentView.setText(content);
        } else {
            followViewHolder.contentView.setVisibility(View.VISIBLE);
            followViewHolder.imageView.setVisibility(View.VISIBLE);
            ImageDisplayUtils.displayImage(img, followViewHolder.imageView, R.mipmap.default_image, 0, true);
            followViewHolder.contentView.setText(content);
        }
        // The listener is set even when the image is hidden. A GONE view takes no clicks, so it
        // only fires for rows whose image is shown.
        followViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                // The album is rebuilt at click time from the captured position, so it holds
                // whatever image that entry has then.
                list.add(follows.get(position).getImg());
                Intent intent = new Intent(context, PreviewImageActivity.class);
                // Index 0 points at the only entry in the one-item album.
                intent.putExtra("EXTRA_ALBUM_INDEX", 0);
                intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", list);
                context.startActivity(intent);
            }
        });
        return view;
    }

    private class FollowViewHolder {
        ImageView headerView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        ImageView imageView;
    }
}
