/*
 * Binds notification messages to a RecyclerView, where each row's look depends on its integer
 * message type. onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder,
 * which inflate item_msg_notification and fill a FeedViewHolder. Type 1 shows a like icon, type 0
 * shows the detail in a dark colour, and other types show grey text, with types 2 to 7 prefixed by
 * an approved or rejected tag. Row clicks go to an optional OnItemClickListener, and removeItem
 * edits the shared list before notifying the view.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.mine.MsgBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.List;

public class MsgNotificationAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MsgBean.DataBean> items;
    private OnItemClickListener listener;

    public MsgNotificationAdapter(Context context, List<MsgBean.DataBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflating against the parent with attachToRoot false gives the row the parent's layout
     * params but leaves it to the RecyclerView to add the view.
     */
    public FeedViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_msg_notification, parent, false);
        return new FeedViewHolder(view);
    }
    public void bindHolder(final FeedViewHolder holder, int pos) {
        final MsgBean.DataBean itemBean = items.get(pos);
        int messageType = itemBean.getMsgType();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than taken from pos. After
                // inserts or removals have moved the row, the listener therefore still gets its
                // current position.
                int pos = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onItemClick(holder.itemView, pos);
                }
            }
        });

        holder.nameText.setText(itemBean.getName());
        holder.createTimeText.setText(itemBean.getCreateDateShow());
        holder.detailText.setText(itemBean.getMyDetail());

        String imageUrl = itemBean.getImage();
        // A relative image path gets a fixed host prefix. A null path stays null, and both http
        // and https URLs pass through unchanged because both start with "http".
        if (imageUrl != null && !imageUrl.startsWith("http")) {
            imageUrl = "https://cms.example"+imageUrl;
        }

        //类型为1或0时显示右侧布局，头像为空时用默认头像
        if (messageType == 1 || messageType == 0) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            // An empty or null URL clears the drawable and shows the default avatar as the
            // background instead of loading anything.
            if (TextUtils.isEmpty(imageUrl)) {
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundResource(R.mipmap.touxiang);
            } else {
                ImageDisplayUtils.displayImage(imageUrl, holder.image, R.mipmap.touxiang, 1, true);
            }
        } else {
            // For every type other than 0 and 1, the right-hand layout is hidden but the image is
            // still loaded, with placeholder 0.
            holder.rightLayout.setVisibility(View.GONE);
            ImageDisplayUtils.displayImage(imageUrl, holder.image, 0, 1, false);
        }

        //点赞的时候隐藏详细文字
        if (messageType == 1) {
            holder.contentText.setVisibility(View.GONE);
            holder.likeIcon.setVisibility(View.VISIBLE);
        } else if (messageType == 0) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setTextColor(context.getResources().getColor(R.color.color_202020));
            holder.likeIcon.setVisibility(View.GONE);
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.contentText.setVisibility(View.VISIBLE);
            holder.likeIcon.setVisibility(View.GONE);
        }

        StringBuilder approvedText = new StringBuilder("[已通过]");
        StringBuilder rejectedText = new StringBuilder("[已拒绝]");
        // StringBuilder(String) throws on null, so getDetail must return a non-null string for
        // every message type.
        StringBuilder detailText = new StringBuilder(itemBean.getDetail());
        //类型2、4、6在详情前加上“已通过”标记
        if (messageType == 2 || messageType==4 || messageType==6) {
            approvedText.append(detailText);
            SpannableString sp = new SpannableString(approvedText);
            // The span covers characters 0 to 5, which is exactly the five-character bracketed
            // tag. Only the tag gets the dark colour, and the rest of the text keeps the grey set
            // above.
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_202020)), 0, 5, 0);
            holder.contentText.setText(sp);
            // detailText is pointed at the prefixed text, but it is only used again for type 0, so
            // this assignment does not change what is shown.
            detailText =approvedText;
        }

        //类型3、5、7在详情前加上“已拒绝”标记
        if (messageType == 3 || messageType==5 || messageType==7) {
            rejectedText.append(detailText);
            SpannableString sp = new SpannableString(rejectedText);
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_202020)), 0, 5, 0);
            holder.contentText.setText(sp);
            detailText =rejectedText;
        }
        // Only type 0 puts the plain detail into contentText; type 1 hides that view instead.
        if (messageType == 0) {
            holder.contentText.setText(detailText);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * This method only notifies. The caller must already have added the item to the shared list at
     * pos so that getItemCount agrees with the insert.
     */
    public void insertItem(int pos) {
        notifyItemInserted(pos);
    }

    public void removeItem(int pos) {
        // The list is edited before the notify, so getItemCount already reflects the removal when
        // the RecyclerView reacts to it.
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FeedViewHolder)holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
