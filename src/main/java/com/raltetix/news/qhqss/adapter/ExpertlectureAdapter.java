/*
 * Renders each lecture item as a card with a thumbnail, title, status badge, speaker image, name,
 * job and question count. Row views are cached in a holder stored as the view's tag. Images load
 * through ImageDisplayUtils, with default_image as the fallback for the thumbnail and pic for the
 * speaker image. Tapping a card's ask area opens ExpertlectureDetailChangeActivity with the item's
 * specialistExplainID and a gotodetail extra. Starting the activity from the adapter's Context is
 * why the constructor takes one.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.mine.ExpertlectureDetailChangeActivity;
import com.raltetix.news.qhqss.bean.ExpertlectureResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class ExpertlectureAdapter extends BaseAdapter {
    private Context context;
    private final List<ExpertlectureResult.DataBean.ItemsBean> items;

    public ExpertlectureAdapter(Context context, List<ExpertlectureResult.DataBean.ItemsBean> items) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ExpertlectureViewHolder expertlectureViewHolder;
        // Inflation and the eight findViewById lookups happen only when no recycled view is passed
        // in. After that the holder carries the views.
        if (view == null) {
            expertlectureViewHolder = new ExpertlectureViewHolder();
            view = View.inflate(context, R.layout.item_expertlecture, null);
            expertlectureViewHolder.thumbnailView = (ImageView) view.findViewById(R.id.iv_thumbnails);
            expertlectureViewHolder.titleView = (TextView) view.findViewById(R.id.tv_content_expertlectuer);
            expertlectureViewHolder.statusView = (TextView) view.findViewById(R.id.tv_activitystatus);
            expertlectureViewHolder.imageView = (ImageView) view.findViewById(R.id.iv_image_expertlecture);
            expertlectureViewHolder.nameView = (TextView) view.findViewById(R.id.tv_name_expertlecture);
            expertlectureViewHolder.jobView = (TextView) view.findViewById(R.id.tv_job_expertlecture);
            expertlectureViewHolder.questionCountView = (TextView) view.findViewById(R.id.tv_readqty_expertlecture);
            expertlectureViewHolder.askLayout = (LinearLayout) view.findViewById(R.id.ll_expertlecture_ask);
            view.setTag(expertlectureViewHolder);
        } else {
            expertlectureViewHolder = (ExpertlectureViewHolder) view.getTag();
        }
        // The listener is attached again on every bind. The anonymous class captures position, so
        // the extras always come from the item this recycled row now shows.
        expertlectureViewHolder.askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.putExtra("specialistExplainID",items.get(position).getSpecialistExplainID());
                // This extra travels along with the ID to the detail activity.
                intent.putExtra("gotodetail","gotobottom");
                intent.setClass(context, ExpertlectureDetailChangeActivity.class);
                context.startActivity(intent);
            }
        });
        ImageDisplayUtils.displayImage(items.get(position).getThumbnails(), expertlectureViewHolder.thumbnailView, R.mipmap.default_image, 0, true);
        expertlectureViewHolder.titleView.setText(items.get(position).getTitle());
        // Only "0", "1" and "2" set a label and background. Any other value leaves the badge as
        // the previous bind of this recycled view set it. A null status throws at equals.
        String activityStatus = items.get(position).getActivityStatus();
        if (activityStatus.equals("0")) {
            expertlectureViewHolder.statusView.setText(R.string.start_right_now);
            expertlectureViewHolder.statusView.setBackgroundResource(R.drawable.bg_expertlture_going);
        } else if (activityStatus.equals("1")) {
            expertlectureViewHolder.statusView.setText(R.string.have_in_hand);
            expertlectureViewHolder.statusView.setBackgroundResource(R.drawable.bg_expertlture);
        } else if (activityStatus.equals("2")) {
            expertlectureViewHolder.statusView.setText(R.string.have_finished);
            expertlectureViewHolder.statusView.setBackgroundResource(R.drawable.bg_expertlture_overed);
        }
        ImageDisplayUtils.displayImage(items.get(position).getImage(), expertlectureViewHolder.imageView, R.mipmap.pic, 1, true);
        expertlectureViewHolder.nameView.setText(items.get(position).getName());
        expertlectureViewHolder.jobView.setText(items.get(position).getJob());
        // Appending an empty string turns the count into text. This matters because an int passed
        // to setText would be read as a string resource id.
        expertlectureViewHolder.questionCountView.setText(items.get(position).getQuestionQty() + "");
        return view;
    }

    private class ExpertlectureViewHolder {
        ImageView thumbnailView;
        TextView titleView;
        TextView statusView;
        ImageView imageView;
        TextView nameView;
        TextView jobView;
        TextView questionCountView;
        LinearLayout askLayout;
    }
}
