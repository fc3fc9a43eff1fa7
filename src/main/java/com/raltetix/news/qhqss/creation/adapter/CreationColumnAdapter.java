/*
 * Shows one page of a shared column list in a grid. Each page is a window of the full list, so a
 * position maps to the absolute index pageIndex * pageSize + position. getCount clips that window
 * at the end of the list, and getItem and getItemId use the same offset. getView fills a recycled
 * item view and binds its click to that column.
 */
package com.raltetix.news.qhqss.creation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.creation.activity.CreationColumnActivity;
import com.raltetix.news.qhqss.creation.bean.CreationColumnBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

/**
 * One page of the creation column grid: the columns from pageIndex * pageSize on, at most
 * pageSize of them, each as icon and name; a tap opens the column's list (CreationColumnActivity).
 */
public class CreationColumnAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CreationColumnBean.DataBeanX.DataBean> columns;
    private final int pageIndex;
    private final int pageSize;

    public CreationColumnAdapter(Activity activity, List<CreationColumnBean.DataBeanX.DataBean> columns, int pageIndex, int pageSize) {
        this.activity = activity;
        this.columns = columns;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // For example, with 10 columns and pageSize 8, page 0 gives min(8, 10) = 8, page 1 gives
        // min(8, 2) = 2, and page 2 gives max(0, -6) = 0.
        int start = pageIndex * pageSize;
        return Math.max(0, Math.min(pageSize, columns.size() - start));
    }

    @Override
    public CreationColumnBean.DataBeanX.DataBean getItem(int position) {
        return columns.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index, so it is unique across all pages of the same list.
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.eveygird_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.service_icon);
            holder.name = (TextView) view.findViewById(R.id.service_name);
            // Set only when a view is inflated; nothing shows the follow button again, so recycled
            // views keep it hidden.
            view.findViewById(R.id.service_follow).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CreationColumnBean.DataBeanX.DataBean column = getItem(position);
        holder.name.setText(column.getName());
        // A new listener is set on every bind, since a recycled view would otherwise open the
        // column it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Idx is widened to long for columngetId; CreationColumnActivity passes these
                // extras on as its ReNewFragment's arguments.
                activity.startActivity(new Intent(activity, CreationColumnActivity.class).putExtra("columngetId", (long) column.getIdx())
                        .putExtra("titlename", column.getName()).putExtra("flag", column.getTypeValue()));
            }
        });
        ImageDisplayUtils.displayImage(column.getImage(), holder.icon, R.mipmap.default_image_circle, 1, true);
        return view;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
