/*
 * Backs the single-choice list of the shop filter. getView inflates or reuses window_item rows
 * through a ViewHolder, builds each row's text from the two name lists and styles the row by
 * comparing its position with the stored selection. setSelectItem only stores the index and does
 * not refresh anything, so visible rows keep their old look until the adapter is notified or the
 * rows are redrawn.
 */
package com.raltetix.news.qhqss.bean.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;

import java.util.List;

/**
 * The single-choice list of the shop filter popup. Each row shows a name of the first group,
 * followed by the name at the same place in the second group where there is one; the selected
 * row is checked and drawn in the theme colour.
 */
public class ShopFristAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> firstGroupName;
    private final List<String> secondGroupName;
    private final String themeColor;
    /**
     * -1 matches no position, so no row starts checked.
     */
    private int selectItem = -1;

    public ShopFristAdapter(Context context, List<String> firstGroupName, List<String> secondGroupName, String themeColor) {
        this.context = context;
        this.firstGroupName = firstGroupName;
        this.secondGroupName = secondGroupName;
        this.themeColor = themeColor;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null first list counts as empty. The second list does not affect the count, so second
        // names beyond the first list's length are never shown.
        return firstGroupName == null ? 0 : firstGroupName.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the first-group name, without the second-group suffix that the row
        // displays.
        return firstGroupName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates against the parent without attaching, then caches the two views in the tag so
        // that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.window_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text = firstGroupName.get(position);
        // Example: a first list ["A","B"] and a second list ["x"] give the rows "A x" and "B"; a
        // null second entry is skipped in the same way.
        if (secondGroupName != null && position < secondGroupName.size() && secondGroupName.get(position) != null) {
            text = text + " " + secondGroupName.get(position);
        }
        holder.textView.setText(text);
        // Both branches set visibility and colour, because a recycled row may still show the
        // previous row's check mark and colour.
        if (position == selectItem) {
            holder.checkView.setVisibility(View.VISIBLE);
            // themeColor must be a string that Color.parseColor accepts, such as "#RRGGBB";
            // otherwise the call throws.
            holder.textView.setTextColor(Color.parseColor(themeColor));
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
            // Fixed opaque grey for unselected rows, given as ARGB.
            holder.textView.setTextColor(0xff333333);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView checkView;
    }
}
