/*
 * Shows a list of companies in a RecyclerView, one item_recruit_company row per entry.
 * onCreateViewHolder and onBindViewHolder only forward to the public createCompanyViewHolder and
 * bindCompanyViewHolder, which do the inflation and binding. Binding fills in the name, the
 * address and a nature | team size | industry line. It shows the recommend badge for top items,
 * and it builds a coloured hot-job line when the item has a last job name and a positive job
 * count. A tap on a row hands the company's ID, detail URL, name and introduction to the listener
 * set through setListener.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.recruit.bean.CompanyJobListBean;

import java.util.List;

public class CompanyJobAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CompanyJobListBean.DataBean.ItemsBean> items;
    private CompanyClickListener listener;
    /**
     * The colour string is passed to Color.parseColor when the hot-job line is built, so it must
     * be in a form that method accepts, such as "#FF6600"; otherwise binding a hot row throws.
     */
    private String highlightColor;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCompanyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCompanyViewHolder((CompanyViewHolder) holder, position);
    }

    public CompanyJobAdapter(Context context, List<CompanyJobListBean.DataBean.ItemsBean> items, String highlightColor) {

        this.context = context;
        this.items = items;
        this.highlightColor = highlightColor;
    }

    public CompanyViewHolder createCompanyViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_company, parent, false);
        return new CompanyViewHolder(view);

    }

    public void bindCompanyViewHolder(@NonNull final CompanyViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getCompanyName());
        // Top items show the recommend badge. The else branch hides it again because a recycled
        // holder keeps the visibility of the row it showed before.
        if (items.get(position).isIsTop()) {
            holder.recommendView.setVisibility(View.VISIBLE);
        } else {
            holder.recommendView.setVisibility(View.GONE);
        }
        holder.locationView.setText(items.get(position).getCompanyAddress());
        holder.introView.setText(items.get(position).getCompanyNatureName() + " | " + items.get(position).getTeamSize()
                + " | " + items.get(position).getCompanyIndustryName());
        // The hot-job area is hidden when there is no last job name or the job count is zero or
        // negative. The null check must come first because the name's length is read below.
        if (items.get(position).getLastJobName() == null || items.get(position).getJobQty() <= 0) {
            holder.hotLayout.setVisibility(View.GONE);
        } else {
            holder.hotLayout.setVisibility(View.VISIBLE);
            // Names longer than 15 characters are cut and written back into the bean. A
            // 20-character name is stored as its first 15 characters plus "...", 18 in all, and
            // later binds cut it again to the same 18 characters.
            if (items.get(position).getLastJobName().length() > 15) {
                items.get(position).setLastJobName(items.get(position).getLastJobName().substring(0, 15) + "...");
            }
            SpannableString spannableString = new SpannableString(context.getString(R.string.recruit_hot_trick) +
                    items.get(position).getLastJobName() +
                    context.getString(R.string.recruit_etc) +
                    items.get(position).getJobQty() +
                    context.getString(R.string.recruit_one_position));
            // The colour span starts at fixed index 3 and covers the job name's length, so it
            // marks the name only while recruit_hot_trick resolves to exactly three characters.
            // With the 18-character name above, it spans indices 3 to 21.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)),
                    3, items.get(position).getLastJobName().length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.hotJobView.setText(spannableString);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time without a null check, so setListener must be
                // called before any row can be tapped. The row is looked up by the position
                // captured when it was bound.
                listener.onCompanySelect(items.get(position).getCompanyID(),
                        items.get(position).getCompanyDetailUrl(),
                        items.get(position).getCompanyName(),
                        items.get(position).getIntroduction());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(CompanyClickListener listener) {
        this.listener = listener;
    }

    public interface CompanyClickListener {
        void onCompanySelect(long companyID, String url, String name, String desc);
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, recommendView, locationView, introView, hotJobView;
        private RelativeLayout hotLayout;

        public CompanyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txt_conpany_name);
            recommendView = view.findViewById(R.id.txt_recommend);
            locationView = view.findViewById(R.id.txt_company_location);
            introView = view.findViewById(R.id.txt_company_intro);
            hotJobView = view.findViewById(R.id.tv_hot_job);
            hotLayout = view.findViewById(R.id.rel_hot);
        }
    }
}
