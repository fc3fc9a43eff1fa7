/*
 * Shows a list of strings with one highlighted position: that row gets a light grey background and
 * theme-coloured text, and the others get a white background and grey text. selectedPosition
 * starts at 0, so the first row is highlighted until setSelectedPosition is called. Because that
 * setter does not notify, the caller must refresh the list for a new selection to show.
 */
package com.raltetix.news.qhqss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;

import java.util.List;

public class TextListAdapter extends BaseAdapter{
    private Context context;
    private List<String> items;
    private int selectedPosition;

    public TextListAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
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



    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row's colours
        // are set from scratch.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(items.get(position));
        if (position == selectedPosition){
            tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            tv.setTextColor(Color.parseColor(UserManager.getInstance().getThemeColor()));
        }else{
            tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv.setTextColor(Color.parseColor("#999999"));
        }
        return view;
    }
}
