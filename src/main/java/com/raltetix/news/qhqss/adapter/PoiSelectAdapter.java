/*
 * Lists points of interest for picking an address, one row per PoiBean with a title, an address
 * line and a check mark. The bean's selected flag drives the check mark and its loc flag hides the
 * address line. The adapter only reflects these flags, so whoever changes them must call
 * notifyDataSetChanged for the rows to update. Rows are inflated once and reused through an
 * AddressViewHolder stored as the row tag.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.interaction.PoiBean;

import java.util.ArrayList;
import java.util.List;

public class PoiSelectAdapter extends BaseAdapter {

    List<PoiBean> poiList = new ArrayList<>();
    Context context;

    public PoiSelectAdapter(Context context, List<PoiBean> list) {
        this.context = context;
        // Keeps the caller's list by reference, replacing the empty default list.
        this.poiList = list;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int i) {
        return poiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply row positions.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AddressViewHolder holder = null;
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = View.inflate(context, R.layout.item_select_address, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);

            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        PoiBean bean = poiList.get(i);
        // Both branches set visibility because recycled rows keep the previous row's state;
        // INVISIBLE still reserves the icon's space, unlike the GONE used below.
        if (bean.isSelected()) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.INVISIBLE);
        }
        // A location row drops the address line entirely, so its row shows only the title.
        if (bean.isLoc()) {
            holder.addressText.setVisibility(View.GONE);
        } else {
            holder.addressText.setVisibility(View.VISIBLE);
        }
        holder.titleText.setText(bean.getTitleName());
        // City name, getAd() and snippet are joined with no separator.
        holder.addressText.setText(bean.getCityName() + bean.getAd() + bean.getSnippet());
        return convertView;
    }

    public class AddressViewHolder {
        TextView titleText;
        TextView addressText;
        ImageView checkedIcon;

    }
}
