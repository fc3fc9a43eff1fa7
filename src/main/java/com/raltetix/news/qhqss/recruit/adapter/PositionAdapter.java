/*
 * Renders published job positions in a RecyclerView and forwards a tapped row's job ID, detail
 * URL, name and description to a listener. The constructor prepares one shared recommend icon.
 * bindItem fills each recycled row from the item at its position: the title with or without that
 * icon, the salary, up to three tags, a publish time shortened relative to the current date, and a
 * company line. Every optional view is set in both branches of its condition, because a recycled
 * holder still carries the text, icon and visibility of the row it showed before. setListener must
 * be called before a row is tapped.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.PositionBean;
import com.raltetix.news.qhqss.recruit.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<PositionBean.DataBean.ItemsBean> items;
    private OnPositionClickListener listener;
    /**
     * A single drawable shared by every top row, created and sized once in the constructor.
     */
    private Drawable topIcon;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PositionViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public PositionAdapter(Context context,List<PositionBean.DataBean.ItemsBean> items){
        this.context=context;
        this.items=items;
        topIcon = context.getResources().getDrawable(R.mipmap.icon_recommend);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set once
        // here; without them the icon would have zero size. The width and height come from
        // DensityUtil.dp2px with 32 and 16.
        topIcon.setBounds(0,0,DensityUtil.dp2px(32,context), DensityUtil.dp2px(16,context));
    }

    public PositionAdapter.PositionViewHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view= LayoutInflater.from(context).inflate(R.layout.item_publish_position,parent,false);
        PositionViewHolder holder=new PositionViewHolder(view);
        return holder;
    }
    public void bindItem(@NonNull PositionViewHolder holder,final int position){
        holder.nameView.setText(items.get(position).getJobName());

        // Clearing the drawables in the else branch removes an icon left over from a recycled top
        // row.
        if(items.get(position).isIsTop()){
            holder.nameView.setCompoundDrawables(null,null,topIcon,null);
        }else{
            holder.nameView.setCompoundDrawables(null,null,null,null);
        }
        holder.salaryView.setText(items.get(position).getSalaryRange());
        if(!TextUtils.isEmpty(""+items.get(position).getNeedJobQty())){
            holder.tagView.setText(items.get(position).getNeedJobQty()+"人");
            holder.tagView.setVisibility(View.VISIBLE);
        }else{
            holder.tagView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(items.get(position).getWorkingRange())){
            holder.tag1View.setText(items.get(position).getWorkingRange());
            holder.tag1View.setVisibility(View.VISIBLE);
        }else{
            holder.tag1View.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(items.get(position).getMinEducation())){
            holder.tag2View.setText(items.get(position).getMinEducation());
            holder.tag2View.setVisibility(View.VISIBLE);
        }else{
            holder.tag2View.setVisibility(View.GONE);
        }
        String time=items.get(position).getPublishTime();
        // The publish time must match date and time separated by a space; if parsing throws, the
        // catch clears the time view so no stale value stays.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date pubDate=sdf.parse(time);
            Date curDate=new Date();
            Log.e("TestP",""+items.get(position).getJobName()+"----->"+pubDate.getYear()+"----"+pubDate.getMonth()+"----"+pubDate.getDate()+"----cur----"+curDate.getYear()+"---"+curDate.getMonth()+"----"+curDate.getDate());
            // today: time only; this year: month and day; otherwise the full date
            if(pubDate.getYear()==curDate.getYear()){
                // The same year, month and day of month counts as today, with both dates read in
                // the default time zone; for example, a post from earlier today at hour 09, minute
                // 05 shows as 09:05.
                if (pubDate.getMonth()==curDate.getMonth()&&pubDate.getDate()==curDate.getDate()){
                    holder.timeView.setText(new SimpleDateFormat("HH:mm").format(pubDate));
                }else{
                    holder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(pubDate));
                }
            }else{
                holder.timeView.setText(new SimpleDateFormat("yyyy_MM-dd HH:mm").format(pubDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeView.setText("");
        }
        holder.companyView.setText(items.get(position).getCompanyName());
        // The company line joins nature, team size and industry with " | " separators, and each
        // part is concatenated as it is.
        holder.introView.setText(items.get(position).getCompanyNatureName()+" | "+items.get(position).getTeamSize()+" | "+items.get(position).getCompanyIndustryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the item at the position captured when this holder was last
                // bound; each rebind replaces the handler.
                listener.onItemClick(items.get(position).getJobID(),items.get(position).getJobDetailUrl(),items.get(position).getJobName(),items.get(position).getJobDescription());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    private void reset(){

    }

    public class PositionViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView salaryView;
        private TextView tagView;
        private TextView tag1View;
        private TextView tag2View;
        private TextView timeView;
        private TextView companyView;
        private TextView introView;

        public PositionViewHolder(View itemView) {
            super(itemView);
            nameView=(TextView)itemView.findViewById(R.id.txt_position_name);
            salaryView=(TextView)itemView.findViewById(R.id.txt_wage_level);
            tagView=(TextView)itemView.findViewById(R.id.txt_position_tag);
            tag1View=(TextView)itemView.findViewById(R.id.txt_position_tag1);
            tag2View=(TextView)itemView.findViewById(R.id.txt_position_tag2);
            timeView=(TextView)itemView.findViewById(R.id.txt_publish_time);
            companyView=(TextView)itemView.findViewById(R.id.txt_company_name);
            introView=(TextView)itemView.findViewById(R.id.txt_company_intro);
        }
    }

    public interface OnPositionClickListener{
        /**
         * Receives the job's ID, detail URL, name and description for the tapped row.
         */
        void onItemClick(int jobID, String jobDetailUrl, String jobName,String description);
    }
}
