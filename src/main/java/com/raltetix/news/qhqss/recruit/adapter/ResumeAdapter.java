/*
 * Lists received resumes in a RecyclerView and passes the tapped resume's ID, detail URL, name and
 * self-evaluation to a listener. The framework callbacks delegate to createHolder and bindItem.
 * bindItem fills a recycled row from the item at its position: the avatar, recommend badge, name,
 * a height and age line, two optional tags and the evaluation text. Each view is set on every
 * bind, including the empty and hidden cases, so nothing carries over from the row a holder showed
 * before. setListener must be called before a row is tapped.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.ResumeListBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class ResumeAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ResumeListBean.DataBean.ItemsBean> items;
    private OnResumeClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ResumeViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public ResumeAdapter(Context context,List<ResumeListBean.DataBean.ItemsBean> items){
        this.context=context;
        this.items=items;
    }

    public ResumeViewHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view= LayoutInflater.from(context).inflate(R.layout.item_recruit_receive_resume,parent,false);
        ResumeViewHolder holder=new ResumeViewHolder(view);
        return holder;
    }
    public void bindItem(@NonNull ResumeViewHolder holder, final int position){
        String imgUrl=items.get(position).getHeadImg();
        // An empty or null head image URL shows the default picture directly; otherwise
        // ImageDisplayUtils loads the URL, with R.mipmap.pic also passed.
        if(TextUtils.isEmpty(imgUrl)){
            holder.avatarView.setImageResource(R.mipmap.pic);
        }else{
            ImageDisplayUtils.displayImage(imgUrl,holder.avatarView,R.mipmap.pic,1,true);
        }
        // The badge follows the item's top flag and is shown or removed on each bind.
        holder.recommendView.setVisibility(items.get(position).isTop()?View.VISIBLE:View.GONE);
        holder.nameView.setText(items.get(position).getPersonalName());
        int height=items.get(position).getHeight();
        int age=items.get(position).getAge();
        // setText resets the line before the age part is appended below, so this step must come
        // first; with height 170 and age 25 the line ends up as 170cm/25岁.
        if(!TextUtils.isEmpty(""+height)){
            holder.locationView.setText(height+"cm");
        }else{
            holder.locationView.setText("");
        }
        // The slash is added only in the branch where height text was also written, so the age
        // follows it directly.
        if(!TextUtils.isEmpty(""+age)&&!TextUtils.isEmpty(""+height)){
            holder.locationView.append("/"+age+"岁");
        }else if(!TextUtils.isEmpty(""+age)){
            holder.locationView.append(age+"岁");
        }else{
            holder.locationView.append("");
        }
        String time=items.get(position).getWorkTime();
        if(!TextUtils.isEmpty(time)){
            holder.tagView.setText(time);
            holder.tagView.setVisibility(View.VISIBLE);
        }else{
            holder.tagView.setVisibility(View.GONE);
        }
        String wage=items.get(position).getSalaryRangeName();
        if(!TextUtils.isEmpty(wage)){
            holder.tag1View.setText(wage);
            holder.tag1View.setVisibility(View.VISIBLE);
        }else{
            holder.tag1View.setVisibility(View.GONE);
        }
        // Setting an empty string, rather than skipping the view, clears evaluation text left by a
        // recycled row.
        String evaluation=items.get(position).getSelfEvaluationContent();
        if(!TextUtils.isEmpty(evaluation)){
            holder.evaluationView.setText(evaluation);
        }else{
            holder.evaluationView.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at the last bind of this holder.
                listener.onItemClick(items.get(position).getMicroResumeID(), items.get(position).getResumeDetailUrl(), items.get(position).getPersonalName(), items.get(position).getSelfEvaluationContent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnResumeClickListener listener) {
        this.listener = listener;
    }

    public class ResumeViewHolder extends RecyclerView.ViewHolder{
        ImageView avatarView;
        TextView nameView;
        TextView locationView;
        TextView tagView;
        TextView tag1View;
        TextView evaluationView;
        TextView recommendView;
        public ResumeViewHolder(View itemView) {
            super(itemView);
            avatarView=(ImageView)itemView.findViewById(R.id.img_deliver);
            nameView=(TextView)itemView.findViewById(R.id.txt_conpany_name);
            locationView=(TextView)itemView.findViewById(R.id.txt_company_location);
            tagView=(TextView)itemView.findViewById(R.id.txt_position_tag);
            tag1View=(TextView)itemView.findViewById(R.id.txt_position_tag1);
            evaluationView=(TextView)itemView.findViewById(R.id.txt_self_evaluation);
            recommendView=(TextView)itemView.findViewById(R.id.txt_recommend);
        }
    }

    public interface OnResumeClickListener{
        /**
         * The resume ID is a long, unlike the int job ID in the position listener.
         */
        void onItemClick(long microResumeID, String resumeDetailUrl, String personalName,String evaluation);
    }
}
