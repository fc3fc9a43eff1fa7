/*
 * Shows a list of job types in a RecyclerView, one name per row, and reports the tapped type to a
 * listener. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to the
 * public createHolder and bindItem. bindItem fills the row's text and attaches a click handler
 * that looks up the bean by the bound position. The constructor keeps a reference to the given
 * list, so getItemCount follows whatever that list holds. setListener must be called before a row
 * is tapped, because the handler calls the listener directly.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.JobSimpleDataBean;

import java.util.List;

public class JobTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<JobSimpleDataBean> items;
    private OnItemSelectListener listener;

    public JobTypeAdapter(Context context, List<JobSimpleDataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindItem((TypeViewHolder) holder, position);
    }

    public TypeViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_list, parent, false);
        TypeViewHolder holder = new TypeViewHolder(view);
        return holder;
    }

    public void bindItem(@NonNull TypeViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelect(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_type_list);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(JobSimpleDataBean bean);
    }
}
