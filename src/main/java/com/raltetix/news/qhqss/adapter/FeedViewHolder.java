/*
 * Caches the child views of one recycler feed row, looking each up by id once when the holder is
 * created. Binding code can then set texts, images and the right-hand layout without searching the
 * view tree again.
 */
package com.raltetix.news.qhqss.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;

class FeedViewHolder extends RecyclerView.ViewHolder {
    TextView contentText;
    TextView nameText;
    TextView createTimeText;
    TextView detailText;
    ImageView image;
    ImageView likeIcon;
    LinearLayout rightLayout;

    public FeedViewHolder(View itemView) {
        super(itemView);
        // A field stays null if the inflated layout lacks the matching id.
        contentText = itemView.findViewById(R.id.content_txt);
        likeIcon =itemView.findViewById(R.id.img_dz);
        image = itemView.findViewById(R.id.img);
        nameText = itemView.findViewById(R.id.name_txt);
        createTimeText = itemView.findViewById(R.id.create_data_txt);
        rightLayout = itemView.findViewById(R.id.layout_right);
        detailText = itemView.findViewById(R.id.my_detail_txt);
    }

}
