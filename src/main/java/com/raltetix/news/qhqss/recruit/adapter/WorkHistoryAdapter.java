/*
 * Shows a person's work history entries in a RecyclerView and lets a tap on each entry's edit icon
 * hand that entry's bean to a listener. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindItem. These inflate the row with the given Activity and fill it from the
 * bean at the position. Only the edit icon is clickable, not the whole row, and a listener that
 * was never set is tolerated.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.OccupationalHistoryBean;

import java.util.List;

public class WorkHistoryAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<OccupationalHistoryBean> items;
    private OnHistoryClickListener listener;

    public WorkHistoryAdapter(Activity activity, List<OccupationalHistoryBean> items) {
        this.activity=activity;
        this.items=items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((WorkHistoryViewHolder) holder,position);
    }

    @NonNull
    public WorkHistoryViewHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view=LayoutInflater.from(activity).inflate(R.layout.recruit_item_work_undergo,parent,false);
        WorkHistoryViewHolder holder=new WorkHistoryViewHolder(view);
        return holder;
    }
    public void bindItem(@NonNull WorkHistoryViewHolder holder,final int position){
        OccupationalHistoryBean data=items.get(position);
        holder.companyView.setText(data.getCompanyName());
        // The second line joins the industry, then the province, city and region, with two spaces
        // after the industry and one space between the place parts.
        String location=data.getCompanyIndustryName()+"  "+data.getWorkProvince()+" "+data.getWorkCity()+" "+data.getWorkRegion();
        holder.locationView.setText(location);
        holder.positionView.setText(data.getJobName());
        // The begin and end dates are shown as given, joined by " - ".
        holder.timeView.setText(data.getBeginDate()+" - "+data.getEndDate());
        holder.contentView.setText(data.getJobContent());
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener do nothing instead of failing.
                if(listener!=null){
                    // Passes the bean itself, so the listener gets the same object held in the
                    // list, looked up by the position captured at bind time.
                    listener.onItemClick(items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WorkHistoryViewHolder extends RecyclerView.ViewHolder{
        private TextView companyView;
        private TextView locationView;
        private TextView timeView;
        private TextView positionView;
        private TextView contentView;
        /**
         * The edit icon is the row's only click target.
         */
        private ImageView editView;


        public WorkHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            companyView=(TextView)itemView.findViewById(R.id.txt_company_name);
            locationView=(TextView)itemView.findViewById(R.id.txt_industry_location);
            timeView=(TextView)itemView.findViewById(R.id.txt_begin_end_time);
            positionView=(TextView)itemView.findViewById(R.id.txt_position);
            contentView=(TextView)itemView.findViewById(R.id.txt_job_content);
            editView=(ImageView)itemView.findViewById(R.id.img_edit);
        }
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryClickListener{
        void onItemClick(OccupationalHistoryBean bean);
    }
}
