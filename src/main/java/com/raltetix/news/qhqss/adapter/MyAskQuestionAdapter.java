/*
 * Supplies a ListView with the user's asked questions, one row per item in the list given to the
 * constructor. getView reuses recycled rows through an AskViewHolder kept in the view tag. It then
 * fills the avatar, name, question, title and time, and styles the state label from the item's
 * audit status.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.MyAskQuestionResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

/**
 * 咨询提问的adapter
 */
public class MyAskQuestionAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyAskQuestionResult.DataBean.ItemsBean> items;

    private Dialog askDialog,replyDialog;
    private EditText editText;

    public MyAskQuestionAdapter(Context context, List<MyAskQuestionResult.DataBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so a recycled row is refilled without repeating the lookups.
     */
    private class AskViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView stateView;
        TextView questionView;
        TextView titleView;
        TextView timeView;
        ImageView stateIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AskViewHolder askHolder = null;
        View view = convertView;

        // A row is inflated and its holder filled only when no recycled view is offered; otherwise
        // the holder comes back from the tag.
        if (view == null) {
            askHolder = new AskViewHolder();

            view = View.inflate(context, R.layout.item_myask_question, null);

            askHolder.avatar = (ImageView) view.findViewById(R.id.iv_image_ask);
            askHolder.nameView = (TextView) view.findViewById(R.id.tv_name_ask);
            askHolder.stateView = (TextView) view.findViewById(R.id.tv_state_ask);
            askHolder.questionView = (TextView) view.findViewById(R.id.tv_question_ask);
            askHolder.titleView = (TextView) view.findViewById(R.id.tv_title_ask);
            askHolder.timeView = (TextView) view.findViewById(R.id.tv_time_ask);
            askHolder.stateIcon = (ImageView) view.findViewById(R.id.iv_state_ask);

            view.setTag(askHolder);
        } else {
            askHolder = (AskViewHolder) view.getTag();
        }

        // R.mipmap.pic is passed as the placeholder for the avatar load.
        ImageDisplayUtils.displayImage(items.get(position).getImage(), askHolder.avatar, R.mipmap.pic, 1, true);
        askHolder.nameView.setText(items.get(position).getRealName());

        // Status "0" shows the waiting label, "1" the passed label and "2" the not-passed label.
        // Only the "2" branch changes visibility, hiding stateIcon and showing stateView. Any
        // other value leaves the label as the recycled row last set it, and equals requires a
        // non-null status.
        String auditStatus = items.get(position).getAuditStatus();
        if (auditStatus.equals("0")) {
            askHolder.stateView.setText(R.string.wait_confirm);
            askHolder.stateView.setBackgroundResource(R.drawable.bg_ask_waitshenhe);
       } else if (auditStatus.equals("1")) {
            askHolder.stateView.setText(R.string.already_passed);
            askHolder.stateView.setBackgroundResource(R.drawable.bg_ask_passed);
       } else if (auditStatus.equals("2")) {
            askHolder.stateView.setText(R.string.not_pass);
            askHolder.stateIcon.setVisibility(View.GONE);
            askHolder.stateView.setVisibility(View.VISIBLE);
            askHolder.stateView.setBackgroundResource(R.drawable.bg_ask_rufuse);
        }

        askHolder.questionView.setText(items.get(position).getQuestion());
        askHolder.titleView.setText(items.get(position).getTitle());
        askHolder.timeView.setText(items.get(position).getCreateDateShow());

        return view;
    }

}
