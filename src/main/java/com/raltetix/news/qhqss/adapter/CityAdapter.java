/*
 * Lists region entries as rows showing each region's Chinese name, inflating cities_item once per
 * view and reusing it through a holder stored in the tag. getItem returns the region object
 * itself, and the id is simply its position.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.city.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private List<CityBean.RegionsBean> cities;

    public CityAdapter(Context context, List<CityBean.RegionsBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CityViewHolder cityViewHolder;
        // On the first bind for a view, the name TextView is looked up and cached in the tag.
        // Later binds read it back instead of searching the layout again.
        if (view == null) {
            cityViewHolder = new CityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cities_item, null);
            cityViewHolder.nameView = (TextView) view.findViewById(R.id.tv_city);
            view.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder) view.getTag();
        }
        // The name is reset on every bind, so a recycled row never keeps the previous region's
        // text.
        cityViewHolder.nameView.setText(cities.get(i).getChineseName());
        return view;
    }

    class CityViewHolder {
        TextView nameView;
    }
}
