/*
 * Feeds a ListView with interaction message rows, one per entry in the list given to the
 * constructor. getView builds a row only when no recycled view is offered, caching its child views
 * in an InteractionViewHolder stored as the view's tag. For each row it fills the avatar, name and
 * time, picks the right-hand preview from the item's show code, and picks either a like icon or
 * the comment text from the message data type.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.interaction.InteracionMessageResult;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageAdapter extends BaseAdapter {

    private int mode = 1;

    /**
     * Child views looked up once per inflated row so that recycled rows skip findViewById. The
     * fields are filled only in the branch of getView where no view was passed in.
     */
    class InteractionViewHolder {
        public ImageView headerImage;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public ImageView zanIcon;
        public ImageView contentImage;
        public TextView detailView;
        public ImageView playIcon;
        RelativeLayout imageContainer;
        LinearLayout allLayout;
    }

    private Context context;
    private List<InteracionMessageResult.DataBean.ItemsBean> items = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * The list reference is kept as given, not copied. A null list makes getCount return zero, so
     * the ListView never asks getView for a row.
     */
    public InteractionMessageAdapter(Context context, List<InteracionMessageResult.DataBean.ItemsBean> itemsBeen) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = itemsBeen;
    }

    @Override
    public int getCount() {
        return  items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow the row order and are not tied to a
        // particular message.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        InteractionViewHolder itemHolder = null;

        // A new row and holder are made only when nothing is recycled; otherwise the holder saved
        // in the tag is reused with its cached views.
        if (view == null) {
            itemHolder = new InteractionViewHolder();
            view = inflater.inflate(R.layout.item_message , null);
            itemHolder.headerImage = (ImageView) view.findViewById(R.id.iv_interaction_message_header);
            itemHolder.nameView = (TextView) view.findViewById(R.id.tv_interaction_message_name);
            itemHolder.timeView = (TextView) view.findViewById(R.id.tv_interaction_message_time);
            itemHolder.contentView = (TextView) view.findViewById(R.id.tv_interaction_message_content);
            itemHolder.zanIcon = (ImageView) view.findViewById(R.id.iv_interaction_message_zan);
            itemHolder.contentImage = (ImageView) view.findViewById(R.id.iv_interaction_message_image);
            itemHolder.detailView = (TextView) view.findViewById(R.id.tv_interaction_message_detail);
            itemHolder.playIcon = (ImageView) view.findViewById(R.id.iv_play_message_interaction);
            itemHolder.imageContainer = (RelativeLayout) view.findViewById(R.id.rl_image_right);
            itemHolder.allLayout = (LinearLayout) view.findViewById(R.id.message_interaction_all);
            view.setTag(itemHolder);
        } else {
            itemHolder = (InteractionViewHolder)view.getTag();
        }

        ImageDisplayUtils.displayImage(items.get(i).getImage(), itemHolder.headerImage, R.mipmap.pic, 1, true);
        itemHolder.nameView.setText(items.get(i).getRealName());
        itemHolder.timeView.setText(items.get(i).getCreateDateShow());


        String showCode = items.get(i).getShowCode();
        // Every preview part is hidden first because a recycled row keeps the visibility from the
        // item it last showed. Each branch below turns on only what it needs, and a code matching
        // no branch leaves the preview hidden.
        itemHolder.detailView.setVisibility(View.GONE);
        itemHolder.imageContainer.setVisibility(View.GONE);
        itemHolder.contentImage.setVisibility(View.GONE);
        itemHolder.playIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(showCode)) {
         // first and second are the first two characters and show is the rest. A non-empty code
         // must have at least two characters or these substring calls throw.
         String first = showCode.substring(0, 1);
           String second = showCode.substring(1, 2);

            String show = showCode.substring(2, showCode.length());
            // Exact codes are tried before the pattern check: "100" shows only the content text,
            // "101" shows the text plus a thumbnail with a play icon, and "001" shows the
            // thumbnail and play icon without text.
            if ("100".equals(showCode)) {
                itemHolder.detailView.setVisibility(View.VISIBLE);
                itemHolder.detailView.setText(items.get(i).getContent());
                itemHolder.imageContainer.setVisibility(View.GONE);
            }else if ("101".equals(showCode)) {
                itemHolder.detailView.setVisibility(View.VISIBLE);
                itemHolder.detailView.setText(items.get(i).getContent());
                itemHolder.imageContainer.setVisibility(View.VISIBLE);
                itemHolder.contentImage.setVisibility(View.VISIBLE);
                itemHolder.playIcon.setVisibility(View.VISIBLE);
                // The thumbnail is the first file's URL with a fixed query suffix appended, so
                // getFiles must hold at least one entry for this code.
                ImageDisplayUtils.displayImage(items.get(i).getFiles().get(0).getUrl()+"?vframe/jpg/offset/0", itemHolder.contentImage, R.mipmap.default_image, 0, true);
            } else if ("001".equals(showCode)) {
                itemHolder.detailView.setVisibility(View.GONE);
                itemHolder.contentImage.setVisibility(View.VISIBLE);
                itemHolder.playIcon.setVisibility(View.VISIBLE);
                itemHolder.imageContainer.setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayImage(items.get(i).getFiles().get(0).getUrl()+"?vframe/jpg/offset/0", itemHolder.contentImage,  R.mipmap.default_image,0, true);
            } else if (first.equals("0") && Integer.valueOf(second)>0 && show.equals("0")) {
                itemHolder.detailView.setVisibility(View.GONE);
                itemHolder.contentImage.setVisibility(View.VISIBLE);
                itemHolder.playIcon.setVisibility(View.GONE);
                itemHolder.imageContainer.setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayImage(items.get(i).getFiles().get(0).getUrl(), itemHolder.contentImage,  R.mipmap.default_image,0, true);
            }
        }


        // Data type "1" shows only the like icon and "2" only the comment text. Any other value
        // leaves both views as the recycled row had them. equals is called on msgDataType, so it
        // must not be null.
        String msgDataType = items.get(i).getMsgDataType();
        if (msgDataType.equals("1") ){
            itemHolder.zanIcon.setVisibility(View.VISIBLE);
            itemHolder.contentView.setVisibility(View.GONE);
        }else if (msgDataType.equals("2")){
            itemHolder.zanIcon.setVisibility(View.GONE);
            itemHolder.contentView.setVisibility(View.VISIBLE);
            itemHolder.contentView.setText(items.get(i).getCommentContent());
        }


        return view;
    }
}
