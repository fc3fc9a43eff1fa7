/*
 * Lists article type names and highlights one selected row with a light grey background and the
 * app theme color for its text. Every other row gets a white background and grey text.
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
import com.raltetix.news.qhqss.bean.news.ServiceArticleType;

import java.util.List;

public class ArticleTypeAdapter extends BaseAdapter {

    private Context context;
    private List<ServiceArticleType> types;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public ArticleTypeAdapter(Context context, List<ServiceArticleType> types) {
        this.context = context;
        this.types = types;
    }

    /**
     * Only stores the index; the new highlight appears once the caller tells the adapter its data
     * changed and the list redraws.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        view = LayoutInflater.from(context).inflate(
                R.layout.listview_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(types.get(position).getSerTypeName());
        if (position == selectedPosition) {
            tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The theme color string comes from app config and must be a format Color.parseColor
            // accepts, otherwise it throws IllegalArgumentException.
            tv.setTextColor(Color.parseColor(UserManager.getAppConfig().getThemeColor()));
        } else {
            tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv.setTextColor(Color.parseColor("#999999"));
        }
        return view;
    }
}
