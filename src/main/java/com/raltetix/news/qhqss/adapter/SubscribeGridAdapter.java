/*
 * Shows one page of recommended subscription categories as a grid of icon-and-name cells and opens
 * the category screen on tap. getCount cuts page pageIndex out of the full list into pageItems,
 * and getItem and getView read only that slice, so getCount has to run first.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.bean.subscribe.RecommSubBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐订阅分类的分页宫格适配器
 */
public class SubscribeGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<RecommSubBean.DataBean.ViewClasssBean> classifies = new ArrayList<>();
    private int pageIndex;
    private int pageSize;
    /**
     * Rebuilt on every getCount call; a page past the end leaves it empty rather than null.
     */
    private ArrayList<RecommSubBean.DataBean.ViewClasssBean> pageItems;

    public SubscribeGridAdapter(Activity context, List<RecommSubBean.DataBean.ViewClasssBean> classifies, int pageIndex, int pageSize) {
        this.activity = context;
        this.classifies = classifies;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        pageItems = new ArrayList<>();
        // The page end is clamped to the list size: pageIndex 0 and pageSize 10 over 4 items
        // copies indexes 0 to 3 and reports 4.
        int toIndex = (pageIndex + 1) * pageSize < classifies.size() ? (pageIndex + 1) * pageSize : classifies.size();
        for (int i = pageIndex * pageSize; i < toIndex; i++) {
            pageItems.add(classifies.get(i));
        }
        return pageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return pageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new SubscribeViewHolder();
            view = View.inflate(activity, R.layout.item_grid_subscribe, null);
            viewHolder.icon = view.findViewById(R.id.service_icon);
            viewHolder.name = view.findViewById(R.id.service_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SubscribeViewHolder) view.getTag();
        }
        viewHolder.name.setText(pageItems.get(position).getName());//类型名称
        ImageDisplayUtils.displayImage(pageItems.get(position).getImageUrl(), viewHolder.icon, R.mipmap.default_image, 0, true);

        // The category's idx and its type value as a string go to the opened screen. It is started
        // for result with request code 123, so the hosting activity receives the outcome in
        // onActivityResult.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, YingtanZWHActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICEID",pageItems.get(position).getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX", pageItems.get(position).getTypeValue() + "");
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 123);
            }
        });
        return view;
    }

    private class SubscribeViewHolder {
        ImageView icon;
        TextView name;
    }
}
