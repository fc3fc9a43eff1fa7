/*
 * Lists the user's own job postings in a RecyclerView, one item_mine_job row each;
 * onCreateViewHolder and onBindViewHolder forward to createJobViewHolder and bindJobViewHolder.
 * Binding fills in the job name, salary, head count, experience and education, and it shortens the
 * publish time relative to the current date. It greys out the name of any posting whose publish
 * status isn't 1. A tap passes the publish status, detail URL, job ID, name and description to the
 * listener registered through setListener.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.JobLightsPot;
import com.raltetix.news.qhqss.recruit.bean.MineJobManageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineJobAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<MineJobManageBean.DataBean.ItemsBean> items;
    private JobSelectListener listener;

    public MineJobAdapter(Activity activity, List<MineJobManageBean.DataBean.ItemsBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(JobSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createJobViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindJobViewHolder((JobViewHolder) holder, position);
    }

    @NonNull

    public JobViewHolder createJobViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mine_job, parent, false);
        return new JobViewHolder(view);
    }

    public void bindJobViewHolder(@NonNull JobViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getJobName());
        holder.moneyView.setText(items.get(position).getSalaryRange());
        // The status view is hidden on every bind and is never shown by this adapter.
        holder.statusView.setVisibility(View.GONE);
        holder.numView.setText(items.get(position).getNeedJobQty() + "人");
        holder.experienceView.setText(items.get(position).getWorkingRange());
        holder.educationView.setText(items.get(position).getMinEducation());


        String publishTime = items.get(position).getPublishTime();
        // A null publishTime, or one not matching yyyy-MM-dd HH:mm:ss, throws into the catch. The
        // catch blanks the time so that a recycled row shows nothing stale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            //是否为当天或者
            //是否为当年
            Date date = format.parse(publishTime);
            Date curDate = new Date();
            // Postings from the current day show as HH:mm, such as 14:30. Other days this year
            // show as MM-dd HH:mm, and other years as yyyy-MM-dd HH:mm. The date parts come from
            // the deprecated Date getters in the default time zone.
            if (date.getYear() == curDate.getYear()) {
                //如果不同月或不同日就显示月日时分
                if (date.getMonth() != curDate.getMonth() || date.getDate() != curDate.getDate()) {
                    holder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(date));
                } else {
                    holder.timeView.setText(new SimpleDateFormat("HH:mm").format(date));
                }
            } else {
                holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }

        } catch (Exception e) {
            e.printStackTrace();
            holder.timeView.setText("");
        }
        // A publish status of 1 gives color_222222; any other value gives color_999999.
        holder.nameView.setTextColor(items.get(position).getPubLishStatus() ==
                1 ? activity.getResources().getColor(R.color.color_222222) : activity.getResources().getColor(R.color.color_999999));
        // When tapped, reads the item by the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<JobLightsPot> jobLightsPotList = new ArrayList<>();
                if (items.get(position).getListJobLightsPot() != null) {
                    for (MineJobManageBean.DataBean.ItemsBean.ListJobLightsPotBean temp : items.get(position).getListJobLightsPot()) {
                        jobLightsPotList.add(new JobLightsPot(temp.getJobLightsPotName(), temp.getJobLightsPotID()));
                    }
                }
                // The listener is called without a null check, so setListener must run before rows
                // become tappable. The arguments go in the order status, URL, ID, name,
                // description, matching OnItemSelect.
                listener.OnItemSelect(items.get(position).getPubLishStatus(),
                        items.get(position).getJobDetailUrl(),
                        items.get(position).getJobID(),
                        items.get(position).getJobName(),
                        items.get(position).getDescription());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface JobSelectListener {
        void OnItemSelect(int publishStatus, String url, long id, String jobName, String des);

    }

    public class JobViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, moneyView, statusView, numView, experienceView, educationView, timeView;

        public JobViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_position_name);
            moneyView = view.findViewById(R.id.tv_position_money);
            statusView = view.findViewById(R.id.tv_position_statue);
            numView = view.findViewById(R.id.tv_position_num);
            experienceView = view.findViewById(R.id.tv_position_experience);
            educationView = view.findViewById(R.id.tv_position_education);
            timeView = view.findViewById(R.id.tv_position_time);
        }
    }
}
