/*
 * Binds news entries into recycled rows showing a category name and a title, with an optional
 * label image before the title. The label image shows when the article has a tag URL or when its
 * type is 7 or -7. Whenever the image is shown, the title is indented so the text clears it.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.YingtanMainResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter2 extends BaseAdapter {

    private List<YingtanMainResult.News> newsList = new ArrayList<>();

    private Activity activity;


    public NewsListAdapter2(Activity activity, List<YingtanMainResult.News> newsList) {
        this.activity = activity;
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
        final NewsItemHolder holder;
        if (null == convertView) {
            holder = new NewsItemHolder();
            convertView = View.inflate(activity, R.layout.yingtan_item_main_news, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.sortView = (TextView) convertView.findViewById(R.id.tv_sort);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (NewsItemHolder) convertView.getTag();
        }
        // Each news entry must carry both a classify and an article; a missing one fails here.
        final YingtanMainResult.Classify classify = newsList.get(position).getClassify();
        holder.sortView.setText(classify.getName());
        String title = newsList.get(position).getArticle().getTitle().toString().trim();
        Article article = newsList.get(position).getArticle();
        String tag = article.getTag();
        // Tags of one character or less count as absent. Longer tags that are relative get the
        // media host prefix.
        if(tag != null && tag.length() > 1){
            if (!tag.startsWith("http")) {
                tag = "https://media-main.example" + tag;
            }
            holder.iconView.setVisibility(View.VISIBLE);
            // Two ideographic spaces, a tab and a space indent the title while the label image is
            // visible.
            title = "\u3000\u3000\t " + title;
        }else{
            holder.iconView.setVisibility(View.GONE);
        }

        int type = article.getType();
        // Math.abs covers both 7 and -7. Such articles always show the image, and the visibility
        // check stops the title from being indented twice when a tag already did it.
        if(7 == Math.abs(type)){
            if(holder.iconView.getVisibility() == View.GONE){
                title = "\u3000\u3000\t " + title;
            }
            holder.iconView.setVisibility(View.VISIBLE);
            // The tag is passed as it stands, even when it is null or too short, with
            // list_label_zhuanti as the placeholder.
            ImageDisplayUtils.displayImage(tag,holder.iconView,R.mipmap.list_label_zhuanti,0,true);
        }else{
            ImageDisplayUtils.displayImage(tag,holder.iconView,R.mipmap.list_label_zhuanti,0,true);
        }
        holder.titleView.setText(title);
        return convertView;
    }




    private class NewsItemHolder {

        TextView sortView;
        TextView titleView;
        ImageView iconView;
    }
}
