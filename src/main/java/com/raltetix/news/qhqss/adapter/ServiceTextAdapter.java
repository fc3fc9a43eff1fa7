/*
 * Feeds a list or grid with one text row per ServiceLink, showing its detail text and recycling
 * rows through a holder.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.news.ServiceLink;

import java.util.ArrayList;
import java.util.List;

public class ServiceTextAdapter extends BaseAdapter {
    private List<ServiceLink> items = new ArrayList<>();
    private Context context;

    public ServiceTextAdapter(Context context, List<ServiceLink> items) {
        this.context = context;
        // The list is kept by reference, so later changes to it appear once notifyDataSetChanged
        // is called.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder viewHolder;
        // Only a new row is inflated and tagged with its holder; a recycled row reuses the stored
        // text view.
        if (convertView == null) {
            viewHolder = new TextViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yingtan_item_service, null);
            viewHolder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TextViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(items.get(position).getDetail());
        return convertView;
    }

    private class TextViewHolder {
        TextView textView;
    }
}
