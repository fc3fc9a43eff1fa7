/*
 * Fills a popup's RecyclerView with JobSimpleDataBean names, one recruit_item_popupwindow row
 * each. onCreateViewHolder forwards to createPopupViewHolder. onBindViewHolder sets the text and
 * colour and hooks the row's root layout to the listener given at construction. The four-argument
 * constructor also takes the highlight colour for the first row.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;

import java.util.List;

public class JobPopupAdapter extends RecyclerView.Adapter {
    private List<JobSimpleDataBean> items;
    private JobSimpleSelectListener listener;
    private Context context;
    /**
     * Null unless the four-argument constructor is used. When set, it must be a string that
     * Color.parseColor accepts, or binding the first row throws.
     */
    private String highlightColor;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPopupViewHolder(parent, viewType);
    }

    /**
     * Leaves highlightColor null, so every row, the first included, is drawn in #666666.
     */
    public JobPopupAdapter(Context context, List<JobSimpleDataBean> items, JobSimpleSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public JobPopupAdapter(Context context, List<JobSimpleDataBean> items, String highlightColor, JobSimpleSelectListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
        this.highlightColor = highlightColor;
    }

    @NonNull
    public PopupViewHolder createPopupViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_item_popupwindow, parent, false);
        return new PopupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PopupViewHolder) {
            PopupViewHolder popupViewHolder = (PopupViewHolder) holder;
            popupViewHolder.textView.setText(items.get(position).getName());
            // Position 0 is highlighted regardless of what was selected. The three-argument
            // constructor leaves highlightColor null, so that row then uses the normal colour.
            if (position == 0 && highlightColor != null) {
                popupViewHolder.textView.setTextColor(Color.parseColor(highlightColor));
            }else{
                // Non-highlighted rows are reset explicitly, so a recycled holder that showed the
                // first row loses its highlight.
                popupViewHolder.textView.setTextColor(Color.parseColor("#666666"));
            }
            // The tap is bound to rootLayout rather than itemView. When the listener is null, taps
            // do nothing.
            popupViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onJobSelected(items.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the text view and root layout found in recruit_item_popupwindow.
     */
    private class PopupViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout rootLayout;

        public PopupViewHolder(@NonNull View view) {
            super(view);
            textView = view.findViewById(R.id.tv);
            rootLayout = view.findViewById(R.id.rel_item);
        }
    }

    public interface JobSimpleSelectListener {
        void onJobSelected(JobSimpleDataBean data);
    }
}
