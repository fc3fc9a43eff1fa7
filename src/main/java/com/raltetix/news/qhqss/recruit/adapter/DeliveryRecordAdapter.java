/*
 * Lists job delivery records in a RecyclerView using item_delivery_record rows; onCreateViewHolder
 * and onBindViewHolder forward to createRecordViewHolder and bindRecordViewHolder. Binding sets
 * the job name, with a recommend icon at its right for top items, plus the salary and a publish
 * time shortened relative to the current date. It also sets the company name, a nature|team
 * size|industry line, and three tags for head count, working range and minimum education. The
 * recommend icon is loaded once in the constructor and shared by every top row. Tapping a row
 * passes the job ID, detail URL, name and description to the listener registered through
 * setListener.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.DeliveryRecordBean;
import com.raltetix.news.qhqss.recruit.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeliveryRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DeliveryRecordBean.DataBean.ItemsBean> items;
    private RecordSelectListener listener;
    private Drawable topIcon;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       bindRecordViewHolder((RecordViewHolder) holder,position);
    }

    public DeliveryRecordAdapter(Context context, List<DeliveryRecordBean.DataBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
        topIcon = context.getResources().getDrawable(R.mipmap.icon_recommend);
        // setCompoundDrawables draws a drawable at its own bounds, so the shared icon gets bounds
        // of dp2px(32) wide by dp2px(16) high. These are set once here instead of on each bind.
        topIcon.setBounds(0, 0 , DensityUtil.dp2px(32, context),
                DensityUtil.dp2px(16, context));
    }

    public RecordViewHolder createRecordViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_record, parent, false);
        return new RecordViewHolder(view);
    }

    public void bindRecordViewHolder(@NonNull RecordViewHolder holder, final int position) {
        final DeliveryRecordBean.DataBean.ItemsBean item = items.get(position);
        // Both branches set the drawables, so a recycled holder that showed the icon loses it when
        // it is rebound to a non-top item.
        if (items.get(position).isIsTop()) {
            holder.positionNameView.setCompoundDrawables(null, null,topIcon,null);
        } else {
            holder.positionNameView.setCompoundDrawables(null, null,null,null);
        }
        holder.positionNameView.setText(items.get(position).getJobName());
        holder.salaryView.setText(items.get(position).getSalaryRange());


        final String publishTime = items.get(position).getPublishTime();
        // publishTime must match yyyy-MM-dd HH:mm:ss. A null or unparseable value throws inside
        // the try, and the catch leaves the time blank.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            //是否为当天或者
            //是否为当年
            Date date = format.parse(publishTime);
            Date curDate = new Date();
            // Writes the parsed and current year, month and day of every bound row to the log
            // under the tag TestP.
            Log.e("TestP", items.get(position).getJobName() + "----->" + date.getYear() + "----" +
                    date.getMonth() + "----" + date.getDate() +
                    "----cur----" + curDate.getYear() + "---" + curDate.getMonth() + "----" + curDate.getDate());
            // Year, month and day come from the deprecated Date getters in the default time zone.
            // A time from the current day shows only as HH:mm, such as 09:05. Another day in the
            // same year shows as MM-dd HH:mm, and any other year shows the full yyyy-MM-dd HH:mm.
            if (date.getYear() == curDate.getYear()) {
                //如果不同月或不同日就显示月日时分
                if (date.getMonth() != curDate.getMonth() || date.getDate() != curDate.getDate()) {
                    holder.publishTimeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(date));
                } else {
                    holder.publishTimeView.setText(new SimpleDateFormat("HH:mm").format(date));
                }
            } else {
                holder.publishTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clears any time a recycled holder might still show from an earlier row.
            holder.publishTimeView.setText("");
        }

        holder.companyNameView.setText(items.get(position).getCompanyName());
        holder.companyNatureView.setText(items.get(position).getCompanyNatureName() + "|" + items.get(position).getTeamSize() + "|" + items.get(position).getCompanyIndustryName());
        holder.tagView.setText(items.get(position).getNeedJobQty() + "人");
        holder.secondTagView.setText(items.get(position).getWorkingRange());
        holder.thirdTagView.setText(items.get(position).getMinEducation());

        // The click handler uses the item fetched at bind time and calls the listener without a
        // null check, so setListener must run before rows can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecordSelect(item.getJobID(), item.getJobDetailUrl(), item.getJobName(), item.getDescription());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void reset(){
    }

    public void setListener(RecordSelectListener listener) {
        this.listener = listener;
    }

    public interface RecordSelectListener {
        void onRecordSelect(long jobID, String url, String title, String desc);
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView positionNameView, salaryView, tagView, publishTimeView, companyNameView, companyNatureView,
                secondTagView, thirdTagView;

        public RecordViewHolder(View view) {
            super(view);
            positionNameView = view.findViewById(R.id.tv_position_name);
            salaryView = view.findViewById(R.id.tv_salary);
            tagView = view.findViewById(R.id.tv_tag);
            secondTagView = view.findViewById(R.id.tv_tag1);
            thirdTagView = view.findViewById(R.id.tv_tag2);
            publishTimeView = view.findViewById(R.id.tv_publish_time);
            companyNameView = view.findViewById(R.id.txt_company_name);
            companyNatureView = view.findViewById(R.id.tv_company_nature);
        }
    }
}
