/*
 * Lists subscribed services in a RecyclerView and opens each one on tap, either as a native screen
 * or as a web page with the session token in its URL. Edit mode swaps a contact view for a cancel
 * icon: setEditMode affects rows bound later, and toggleItemViews changes rows already on screen.
 * A long press asks the listener to start a drag, and onItemMove reorders the list and reports it
 * through onDataChanged. Removal, drag and reorder callbacks go to SubscribeActionListener without
 * null checks, so setListener must be called before any interaction.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.other.YingtanZWHActivity;
import com.raltetix.news.qhqss.activity.web.WebServiceActivity;
import com.raltetix.news.qhqss.bean.subscribe.ViewClasssBean;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.weiget.common.ItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;

public class SubscribeAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * 上下文
     */
    private Activity activity;

    /**
     * Items数据
     */
    private ArrayList<ViewClasssBean> items;
    /**
     * 移动的item数据
     */
    private ArrayList<ViewClasssBean> movedItems = new ArrayList<>();

    // 拖拽及侧滑删除类
    private ItemTouchHelper itemTouchHelper;

    // 常规编辑模式
    private boolean editMode;

    // 基本Item监听器
    public SubscribeActionListener listener;
    /**
     * URLs built by the last tap. Each tap overwrites them.
     */
    private String urlWithQueryToken;
    private String urlWithAmpToken;

    /**
     * Idx of the last tapped item, passed on as SERVICEID.
     */
    private int serviceId;

    public SubscribeAdapter(Activity activity, ArrayList<ViewClasssBean> items, ItemTouchHelper itemTouchHelper, boolean editeMode) {
        this.activity = activity;
        this.items = items;
        this.itemTouchHelper = itemTouchHelper;
        this.editMode = editeMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubscribeViewHolder itemHolder = (SubscribeViewHolder) holder;
        bindItemHolder(itemHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public SubscribeViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, so the layout params of the root from XML are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_subscribe, null, false);
        return new SubscribeViewHolder(view);
    }

    public void bindItemHolder(@NonNull final SubscribeViewHolder holder, int position) {
        final ViewClasssBean item = items.get(position);
        holder.title.setText(item.getName());
        ImageDisplayUtils.displayImage(item.getImageUrl(), holder.icon, R.mipmap.default_image_circle, 0, true);
        holder.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact view and the cancel icon both request removal by the item's idx.
                listener.onItemRemove(item.getIdx());
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = item.getUrl();
                serviceId = item.getIdx();

                // An empty URL opens the native service screen with the item idx, its type value
                // as a string, and ISFOLLOW set to true, started for a result with request code
                // 123.
                if ("".equals(url) || url.length() <= 0) {
                    Intent in = new Intent(activity, YingtanZWHActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SERVICEID", serviceId);
                    bundle.putString("EXTRA_ALBUM_INDEX", item.getTypeValue() + "");
                    bundle.putBoolean("ISFOLLOW", true);
                    in.putExtras(bundle);
                    activity.startActivityForResult(in, 123);
                } else {
                    // For URLs containing IsLogin, a URL with "#IsLogin" is passed unchanged, and
                    // any other gets "&Token=" plus the session id appended.
                    if (url.indexOf("IsLogin") != -1) {
                        Intent intent = new Intent(activity, WebServiceActivity.class);
                        intent.putExtra("title", item.getName());
                        if (url.contains("#IsLogin") && url.indexOf("#IsLogin") != -1) {

                            intent.putExtra("INTENT_LINK_URL", url);
                        } else {
                            intent.putExtra("INTENT_LINK_URL", url + "&Token=" + UserManager.getInstance().getSessionId());
                        }
                        activity.startActivity(intent);
                    } else {

                        // Other URLs get the token as the first query parameter when there is no
                        // '?', and as an extra parameter otherwise: "a/b" becomes
                        // "a/b?Token=<session>" and "a?x=1" becomes "a?x=1&Token=<session>".
                        if (url.indexOf("?") == -1) {
                            urlWithQueryToken = url + "?Token=" + UserManager.getInstance().getSessionId();
                            Intent intent = new Intent(activity, WebServiceActivity.class);
                            intent.putExtra("title", item.getName());
                            intent.putExtra("INTENT_LINK_URL", urlWithQueryToken);
                            activity.startActivity(intent);
                        } else if (url.indexOf("?") != -1) {
                            urlWithAmpToken = url + "&Token=" + UserManager.getInstance().getSessionId();
                            Intent intent = new Intent(activity, WebServiceActivity.class);
                            intent.putExtra("title", item.getName());
                            intent.putExtra("INTENT_LINK_URL", urlWithAmpToken);
                            activity.startActivity(intent);
                        }

                    }
                }

            }

        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns false, so the long press is not reported as consumed.
                listener.onStartDrag(holder);
                return false;
            }
        });

        // Edit mode shows the cancel icon and hides the contact view; normal mode does the
        // reverse.
        if (!editMode) {
            holder.contact.setVisibility(View.VISIBLE);
            holder.cancelIcon.setVisibility(View.GONE);
        } else {
            holder.cancelIcon.setVisibility(View.VISIBLE);
            holder.contact.setVisibility(View.GONE);
        }
        holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemove(item.getIdx());
            }

        });

    }

    /**
     * Applies the same visibility swap directly to the attached children without rebinding them.
     * It does not change editMode, so rows bound afterwards follow the value from setEditMode.
     * Children missing either view are skipped.
     */
    public void toggleItemViews(RecyclerView recyclerView, boolean isEditMode) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = recyclerView.getChildAt(i);

            ImageView cancelIcon = itemView.findViewById(R.id.iv_cancel);
            TextView contact = itemView.findViewById(R.id.item_contact);

            if (cancelIcon != null && contact != null) {
                if (!isEditMode) {
                    contact.setVisibility(View.VISIBLE);
                    cancelIcon.setVisibility(View.GONE);
                } else {
                    cancelIcon.setVisibility(View.VISIBLE);
                    contact.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Adjacent swaps move the dragged item one step at a time. Moving 1 to 3 swaps (1,2) and
        // then (2,3), so the old items at 2 and 3 each move up one place.
        if (fromPosition < toPosition) {

            for (int i = fromPosition; i < toPosition; i++)
                Collections.swap(items, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
        // movedItems receives the whole list on every move, so it grows by the list size with each
        // call.
        movedItems.addAll(items);
        // The listener receives the reordered list itself.
        listener.onDataChanged(items);
        LogUtil.log("data", items.get(0).getName() + "--" + items.get(1).getName());
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    public class SubscribeViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        LinearLayout container;

        TextView title;

        ImageView cancelIcon;

        TextView contact;


        public SubscribeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            container = itemView.findViewById(R.id.ll_parent);
            title = itemView.findViewById(R.id.item_title);
            cancelIcon = itemView.findViewById(R.id.iv_cancel);
            contact = itemView.findViewById(R.id.item_contact);

        }
    }

    public interface SubscribeActionListener {

        void onItemRemove(int idx);

        void onStartDrag(SubscribeViewHolder holder);

        void onDataChanged(ArrayList<ViewClasssBean> contacts);
    }

    public void setListener(SubscribeAdapter.SubscribeActionListener listener) {
        this.listener = listener;
    }
}
