/*
 * Fills a service grid where each cell shows a ViewClass item's name and icon plus a rounded
 * priority button. The button is disabled and grey when isTop is 1, and enabled in the user's
 * theme colour otherwise. Tapping it records the item's idx through FollowHistoryUtil and then
 * calls the registered OnPriorityChangedListener. Tapping the cell itself opens YingtanZWHActivity
 * for a result, passing the item's idx and type value.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.bean.ViewClass;
import com.raltetix.news.qhqss.util.FollowHistoryUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

/**
 * 服务模块 - 每个模块子项的适配器
 */
public class ServiceGridAdapter extends BaseAdapter {
    private List<ViewClass> items;
    private Activity activity;
    /**
     * Set through setPriorityListener; the button's click handler calls it with no null check, so
     * it must be set before any enabled button is tapped.
     */
    private OnPriorityChangedListener priorityListener;

    public interface OnPriorityChangedListener {
        void onPriorityChanged();
    }

    public ServiceGridAdapter(Activity activity, List<ViewClass> items) {
        this.activity = activity;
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

    private class GridViewHolder {
        ImageView icon;
        TextView name;
        TextView followButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder gridHolder;
        View view;
        if (convertView == null) {
            gridHolder = new GridViewHolder();

            view = View.inflate(activity, R.layout.eveygird_item, null);
            gridHolder.icon = (ImageView) view.findViewById(R.id.service_icon);
            gridHolder.name = (TextView) view.findViewById(R.id.service_name);
            gridHolder.followButton = (TextView) view.findViewById(R.id.service_follow);

            //显示优先按钮
            gridHolder.followButton.setVisibility(View.VISIBLE);
            view.setTag(gridHolder);
        } else {
            gridHolder = (GridViewHolder) convertView.getTag();
            view = convertView;
        }

        gridHolder.name.setText(items.get(position).getName());
        ImageDisplayUtils.displayImage(items.get(position).getImageUrl(), gridHolder.icon, R.mipmap.default_image, 0, true);

        // A fresh background is built on every bind, so this row's stroke and colour never leak
        // into another row. A radius of 90 rounds the corners.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(90F);

        bgDrawable.setColor(ContextCompat.getColor(activity, R.color.color_ffffff));
        gridHolder.followButton.setBackgroundDrawable(bgDrawable);
        if (items.get(position).getIsTop() == 1) {

            gridHolder.followButton.setText(R.string.haved_priority);
            // The stroke is set after the drawable is attached, and it still takes effect because
            // the button holds this same drawable object.
            bgDrawable.setStroke(1, ContextCompat.getColor(activity, R.color.color_999999));
            gridHolder.followButton.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            // A disabled button does not deliver clicks, so an item already on top cannot be
            // recorded again from this row.
            gridHolder.followButton.setEnabled(false);

        } else {
            gridHolder.followButton.setText(R.string.priority);
            // Color.parseColor throws IllegalArgumentException unless the theme colour is a string
            // it accepts, such as a "#RRGGBB" value.
            bgDrawable.setStroke(1, Color.parseColor(UserManager.getInstance().getThemeColor()));
            gridHolder.followButton.setTextColor(Color.parseColor(UserManager.getInstance().getThemeColor()));
            gridHolder.followButton.setEnabled(true);
        }

        // Both listeners are attached again on every bind so that position refers to the item this
        // row now shows, not the one the recycled view first held.
        gridHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowHistoryUtil.addToHistory("" + items.get(position).getIdx());
                priorityListener.onPriorityChanged();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An Activity is held rather than a plain Context because startActivityForResult
                // needs one. The request code 123 is what the hosting activity's result handler
                // sees when this screen returns.
                Intent intent = new Intent(activity, YingtanZWHActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICEID",items.get(position).getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX",""+items.get(position).getTypeValue());
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 123);
            }
        });
        return view;
    }

    public void setPriorityListener(OnPriorityChangedListener priorityListener) {
        this.priorityListener = priorityListener;
    }
}
