/*
 * Shows a person's education entries in a RecyclerView, one recruit_item_education_undergo row
 * each; onCreateViewHolder and onBindViewHolder forward to createEducationViewHolder and
 * bindEducationViewHolder. Each row shows the school, a begin - end date range, and a line joining
 * the study-status label, education level and major. Only the edit icon reacts to taps. It hands
 * that row's EducationExperienceBean to the listener when one is set.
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
import com.raltetix.news.qhqss.recruit.bean.EducationExperienceBean;

import java.util.List;

public class EducationAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<EducationExperienceBean> items;
    private EducationEditListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindEducationViewHolder((EducationViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createEducationViewHolder(parent,viewType);
    }
    public void setListener(EducationEditListener listener) {
        this.listener = listener;
    }

    public EducationAdapter(Activity activity, List<EducationExperienceBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    public EducationViewHolder createEducationViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recruit_item_education_undergo, parent, false);
        return new EducationViewHolder(view);

    }

    public void bindEducationViewHolder(@NonNull EducationViewHolder holder, final int position) {
        final EducationExperienceBean bean = items.get(position);
        holder.schoolNameView.setText(bean.getSchoolName());
        holder.timeView.setText(bean.getBeginDate() + " - " + bean.getEndDate());
        // A studyStatus of 1 selects the first label; every other value, including 0, selects the
        // second.
        String status = bean.getStudyStatus() == 1 ? "在职" : "脱产";
        holder.majorView.setText(status + " " + bean.getEducationName() + " " + bean.getMajorName());
        // The click looks the bean up again by the position captured at bind time, and it skips
        // the call when no listener has been set.
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEducationEdit(items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface EducationEditListener {
        void onEducationEdit(EducationExperienceBean bean);
    }

    public class EducationViewHolder extends RecyclerView.ViewHolder {
        private TextView schoolNameView, timeView, majorView;
        private ImageView editIcon;

        public EducationViewHolder(@NonNull View itemView) {
            super(itemView);
            schoolNameView = itemView.findViewById(R.id.txt_school_name);
            timeView = itemView.findViewById(R.id.txt_begin_end_time);
            majorView = itemView.findViewById(R.id.txt_education_major_status);
            editIcon = itemView.findViewById(R.id.img_edit);
        }
    }
}
