/*
 * Binds life service items into recycled rows showing a label, a title, an image and an optional
 * status badge. Relative image paths are made into absolute URLs on a fixed media host before
 * loading. The badge's visibility and color come from the item's checked and put flags.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务的业务适配器
 */
public class LifeServiceAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor argument, which the adapter then reads
     * directly.
     */
    private List<YingtanLifeResult.Model> models = new ArrayList<>();

    public LifeServiceAdapter(Context context,List<YingtanLifeResult.Model> models){
        this.context = context;
        this.models = models;
    }
    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LifeItemHolder holder;
        if (null == convertView) {
            holder = new LifeItemHolder();
            convertView = View.inflate(context, R.layout.yingtan_item_life_cnxh, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_img);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.flagView = (TextView) convertView.findViewById(R.id.item_flag);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_status);
            // The time field is hidden once when the row is created; recycled rows keep it hidden
            // because nothing here shows it again.
            holder.timeView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (LifeItemHolder) convertView.getTag();
        }
        holder.flagView.setText(models.get(position).getIsCheckedText());
        holder.titleView.setText(models.get(position).getTitle());
        String title = models.get(position).getImage();
        // Any image value not starting with "http" is treated as a path on the media host and
        // prefixed. getImage must not return null here.
        if(!title.startsWith("http")){
            title = "https://media-main.example" + title;
        }
        ImageDisplayUtils.displayImage(title,holder.iconView,R.mipmap.default_image,0,true);
        int isChecked = models.get(position).getIsChecked();
        int isPut = models.get(position).getIsPut();
        holder.statusView.setText(models.get(position).getIsPutText());
        // The badge appears only when isChecked is 1. An isPut of 0 gives an orange-red background
        // and 1 gives a grey one, while any other isPut keeps whatever background the recycled
        // view last had.
        if(1 == isChecked){
            holder.statusView.setVisibility(View.VISIBLE);
            if(isPut == 0){
                holder.statusView.setBackgroundColor(Color.parseColor("#ff4200"));
            }else if(1 == isPut){
                holder.statusView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
            }
        }else{
            holder.statusView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class LifeItemHolder {

        ImageView iconView;
        TextView titleView;
        TextView timeView;
        TextView flagView;
        TextView statusView;
    }
}
