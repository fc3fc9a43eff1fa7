/*
 * Renders a single-choice option list for volunteer filters. The type given at construction
 * decides which bean class every item is cast to for its label text. The selected row shows a
 * check mark and the theme color, while the others hide the check and use dark grey text.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerStatu;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerType;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerTypeBean;

import java.util.List;

public class VolunteerOptionAdapter<T> extends BaseAdapter {

    Context context;
    /**
     * Every element must match the class for the type: type 0 holds VolunteerTypeBean.DataBean, 1
     * holds VolunteerStatuBean and 2 holds VolunteerType. A mismatch throws ClassCastException
     * when the row is bound.
     */
    List<Object> items;
    /**
     * -1 means nothing is selected, so every row starts unchecked.
     */
    private int selected = -1;
    private String themeColor;
    private int type;   //区分是什么类型的选项


    public VolunteerOptionAdapter(Context context , List<Object> items ,String themeColor , int type) {
        this.context=context;
        this.items = items;
        this.themeColor = themeColor;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0l;
    }

    /**
     * Only stores the index; the caller must refresh the list for the check mark to move.
     */
    public void setSelected(int position){
        selected = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OptionItemHolder holder;
        if(convertView == null){
            // Inflating against the parent without attaching keeps the layout params declared in
            // the item layout.
            view = LayoutInflater.from(context).inflate(R.layout.window_item,parent,false);
            holder = new OptionItemHolder();
            holder.textView = (TextView) view.findViewById(R.id.tv_text);
            holder.checkView = (ImageView) view.findViewById(R.id.iv_choose);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (OptionItemHolder) view.getTag();
        }
        // The background is reset on every bind because recycled views may come from any row.
        view.setBackgroundResource(R.drawable.list_back);
        // A type outside 0 to 2 sets no text, leaving whatever the recycled row showed before.
        if(type == 0){
            VolunteerTypeBean.DataBean dataBean = (VolunteerTypeBean.DataBean) items.get(position);
            holder.textView.setText(dataBean.getText());
        }else if(type == 1){
            //招募状态
            VolunteerStatu.VolunteerStatuBean  volunteerStatuBean = (VolunteerStatu.VolunteerStatuBean) items.get(position);
            holder.textView.setText(volunteerStatuBean.getText());
        }else if(type == 2){
            //活动类型
            VolunteerType volunteerType = (VolunteerType) items.get(position);
            holder.textView.setText(volunteerType.getName());
        }

        if (selected==position){
            holder.checkView.setVisibility(View.VISIBLE);
            // themeColor must be a string Color.parseColor accepts. The 0xff333333 used for other
            // rows is opaque dark grey.
            holder.textView.setTextColor(Color.parseColor(themeColor));
        }else{
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.textView.setTextColor(0xff333333);
        }
        return view;
    }

    class OptionItemHolder{
        TextView textView;
        ImageView checkView;
    }
}
