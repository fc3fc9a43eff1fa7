/*
 * Binds news entries into recycled rows showing the article title and the category image. Tapping
 * the image opens the category's service window screen. Relative image URLs get the media host
 * prefix before loading.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.YingtanMainResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhengNewsAdapter extends BaseAdapter {

    private Context context;
    private List<YingtanMainResult.News> newsList = new ArrayList<>();

    public ZhengNewsAdapter(Context context, List<YingtanMainResult.News> newsList){
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ZhengItemHolder holder;
        if (null == convertView) {
            holder = new ZhengItemHolder();
            convertView = View.inflate(context, R.layout.yingtan_item_main_zheng, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(holder);
        } else {
            holder = (ZhengItemHolder) convertView.getTag();
        }

        Article article = newsList.get(position).getArticle();

        holder.titleView.setText(article.getTitle());
        // The image comes from the entry's classify, not the article. A value not starting with
        // "http" is treated as a path on the media host.
        String title = newsList.get(position).getClassify().getImageUrl();
        if(!title.startsWith("http")){
            title = "https://media-main.example" + title;
        }
        ImageDisplayUtils.displayImage(title,holder.iconView,R.mipmap.default_image,0,true);

        // A new listener is set on each bind, replacing the one left from the row's previous
        // position.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up again at tap time, so the extras come from whatever the
                // list holds at this position at that moment.
                Intent intent = new Intent(context, YingtanZWHActivity.class);
                Bundle bundle = new Bundle();
                // SERVICEID carries the classify idx as an int, while EXTRA_ALBUM_INDEX carries
                // its type value turned into a string; for example, 3 becomes "3".
                bundle.putInt("SERVICEID", newsList.get(position).getClassify().getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX",newsList.get(position).getClassify().getTypeValue()+"");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }




    private class ZhengItemHolder {

        TextView titleView;
        ImageView iconView;
    }
}
