/*
 * Binds one top-level comment's replies (layers) to a list, shown either collapsed or fully
 * opened. setBigComment supplies the reply list and the main comment, and getCount,
 * getViewTypeCount, getItemViewType and getLayerComment all depend on the main comment's openMore
 * flag. When the comment is not opened and has more than four layers, the list shows four rows:
 * two replies, a "more" row at index 2, and the last reply at index 3. Tapping the more row sets
 * openMore and calls loadMoreLayers, which replaces the replies from the server and refreshes the
 * list. Praise taps update the row locally and call postPraise, and taps on a reply go to the
 * CommentLayerListener.
 */
package com.raltetix.news.qhqss.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.news.BigComment;
import com.raltetix.news.qhqss.bean.news.LayerComment;
import com.raltetix.news.qhqss.bean.news.OpenCommentsResult;
import com.raltetix.news.qhqss.bean.news.PraiseJsonResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.weiget.ExpandableTextView;
import com.raltetix.news.qhqss.weiget.ListViewForScroll;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 类描述：评论主楼
 *
 */
public class CommentAdapter3 extends BaseAdapter {
    // 主楼的子楼，默认显示3条
    private static final int MAX_DISPLAY_COUNT = 3;
    // 文本评论类别
    private static final int VIEW_TYPE_TEXT = 0;
    /**
     * Used only as VIEW_TYPE_DEFAULT + 1, which gives a count of two view types when the more row
     * is present.
     */
    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int DEFAULT_PADDING = 12;
    /**
     * Index of the more row in the four-row layout: 3 - 1 = 2, the third row.
     */
    private static final int MORE_ROW_INDEX = MAX_DISPLAY_COUNT - 1;
    /**
     * Shares the value 1 with VIEW_TYPE_SINGLE and VIEW_TYPE_DEFAULT; getItemViewType returns it
     * only for the more row.
     */
    private static final int VIEW_TYPE_MORE = 1;
    private static final int VIEW_TYPE_SINGLE = 1;
    public static final int MAX_VISIBLE_ITEMS = 36;
    /**
     * Reply rows. This list is replaced by setBigComment and cleared and refilled in place by
     * loadMoreLayers and collapse. It is empty until setBigComment is called, so getCount returns
     * 0 before then.
     */
    private List<LayerComment> layerComments = new ArrayList<>();
    private BigComment bigComment;
    /**
     * Its openMore flag decides between the collapsed and the opened layout in the counting,
     * mapping and binding methods.
     */
    private LayerComment mainComment;
    private CommentLayerListener listener;
    private static int sTypeCounter = VIEW_TYPE_SINGLE;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Fallback text width for ExpandableTextView when a row has not been laid out yet.
     */
    private int defaultWidth;
    private ListViewForScroll listView;

    public CommentAdapter3(Context context, int defaultWidth) {
        this.context = context;
        this.defaultWidth = defaultWidth;
        inflater = LayoutInflater.from(context);
    }

    public void setListView(ListViewForScroll listView) {
        this.listView = listView;
    }

    /**
     * bigComment must be non-null. This method does not notify the list, so callers refresh it
     * themselves after setting a new comment.
     */
    public void setBigComment(BigComment bigComment) {
        this.bigComment = bigComment;
        layerComments = bigComment.getLayerCommentList();
        mainComment = bigComment.getMainComment();
    }

    @Override
    public int getCount() {
        // Collapsed case: more than four layers and the main comment not opened. For example, a
        // layer count of 6 with openMore false gives 4 rows, whatever the local list size.
        if (bigComment != null && bigComment.getLayerCount() > 4 && mainComment != null && !mainComment.isOpenMore()) {
            return MAX_DISPLAY_COUNT + 1;
        }
        // Opened, or four layers or fewer: one row per loaded reply.
        return layerComments.size();
    }

    @Override
    public Object getItem(int position) {
        return getLayerComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types only while the comment is not opened and more than three rows are shown.
        // Otherwise there is one type, because no more row exists.
        if (mainComment != null && !mainComment.isOpenMore() && getCount() > MAX_DISPLAY_COUNT) {
            return VIEW_TYPE_DEFAULT + 1;
        }
        return VIEW_TYPE_SINGLE;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 2 becomes the more row, and only in the two-type layout. Every other row
        // is a text reply.
        if (getViewTypeCount() == VIEW_TYPE_DEFAULT + 1 && position == MORE_ROW_INDEX) {
            return VIEW_TYPE_MORE;
        } else {
            return VIEW_TYPE_TEXT;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        MoreViewHolder moreHolder = null;
        int type = getItemViewType(position);
        // Fresh view: inflate the layout for this row's type and store a holder with its child
        // views as the tag.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_TEXT:
                    holder = new CommentViewHolder();
                    convertView = inflater.inflate(R.layout.item_text, null);
                    holder.nickname = convertView.findViewById(R.id.nicheng_text);
                    holder.praiseCount = convertView.findViewById(R.id.pinlun_shutext);
                    holder.divider = convertView.findViewById(R.id.view_line);
                    holder.praiseIcon = convertView.findViewById(R.id.dian_zanimg);
                    holder.detail = convertView.findViewById(R.id.pinlun_detail);
                    holder.rowNumber = convertView.findViewById(R.id.number);
                    convertView.setTag(holder);
                    break;
                case VIEW_TYPE_MORE:
                    moreHolder = new MoreViewHolder();
                    convertView = inflater.inflate(R.layout.item_more, null);
                    moreHolder.moreContainer = convertView.findViewById(R.id.line_more);
                    convertView.setTag(moreHolder);
                    holder = null;
                    break;
                default:
                    holder = null;
                    break;
            }
        } else {
            switch (type) {
                case VIEW_TYPE_TEXT:
                    // Recycled views can come from the other row type, so the tag type is checked
                    // and the layout is inflated again on a mismatch.
                    if (convertView.getTag() instanceof CommentViewHolder) {
                        holder = (CommentViewHolder) convertView.getTag();
                    } else {
                        holder = new CommentViewHolder();
                        convertView = inflater.inflate(R.layout.item_text, null);
                        holder.nickname = convertView.findViewById(R.id.nicheng_text);
                        holder.praiseCount = convertView.findViewById(R.id.pinlun_shutext);
                        holder.divider = convertView.findViewById(R.id.view_line);
                        holder.praiseIcon = convertView.findViewById(R.id.dian_zanimg);
                        holder.detail = convertView.findViewById(R.id.pinlun_detail);
                        holder.rowNumber = convertView.findViewById(R.id.number);
                        convertView.setTag(holder);
                    }
                    break;
                case VIEW_TYPE_MORE:
                    if (convertView.getTag() instanceof MoreViewHolder) {
                        moreHolder = (MoreViewHolder) convertView.getTag();
                    } else {
                        moreHolder = new MoreViewHolder();
                        convertView = inflater.inflate(R.layout.item_more, null);
                        moreHolder.moreContainer = convertView.findViewById(R.id.line_more);
                        convertView.setTag(moreHolder);
                    }
                    holder = null;
                    break;
                default:
                    holder = null;
                    break;
            }
        }
        switch (type) {
            case VIEW_TYPE_TEXT:
                // Opened: each row shows the reply at its own position.
                if (mainComment != null && mainComment.isOpenMore()) {
                    holder.rowNumber.setText(getLayerComment(position).getLayerRowNum() + "");
                    holder.nickname.setText(getLayerComment(position).getUserName());
                    holder.praiseCount.setText(getLayerComment(position).getZambiaCount() + "");
                    holder.detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping one's own reply does nothing. The reply's user index is
                            // compared with the current user id narrowed to int.
                            if (getLayerComment(position).getUserIdx() == (int) UserManager.getInstance().getUserId()) {
                                return;
                            }
                            if (listener != null) {
                                listener.onLayerClick(getLayerComment(position));
                            }
                        }

                    });
                } else if (MAX_DISPLAY_COUNT == position) {
                    // When the comment is not opened, row 3 shows the last loaded reply (index
                    // size - 1) for its number, name and praise count; with 6 loaded replies that
                    // is index 5. The divider, praise, text and expand steps below still use
                    // getLayerComment(position), which in the four-row layout maps position 3 to
                    // index 2.
                    holder.rowNumber.setText(getLayerComment(layerComments.size() - 1).getLayerRowNum() + "");
                    holder.nickname.setText(getLayerComment(layerComments.size() - 1).getUserName());
                    holder.praiseCount.setText(getLayerComment(layerComments.size() - 1).getZambiaCount() + "");
                    holder.detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getLayerComment(layerComments.size() - 1).getUserIdx() == (int) UserManager.getInstance().getUserId()) {
                                return;
                            }
                            if (listener != null) {
                                listener.onLayerClick(getLayerComment(layerComments.size() - 1));
                            }
                        }

                    });
                } else {
                    // Remaining unopened rows show the reply at their own position.
                    holder.rowNumber.setText(getLayerComment(position).getLayerRowNum() + "");
                    holder.nickname.setText(getLayerComment(position).getUserName());
                    holder.praiseCount.setText(getLayerComment(position).getZambiaCount() + "");
                    holder.detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getLayerComment(position).getUserIdx() == (int) UserManager.getInstance().getUserId()) {
                                return;
                            }
                            if (listener != null) {
                                int abc = getLayerComment(position).getIdx();
                                System.out.print("textadapter-id" + abc);
                                listener.onLayerClick(getLayerComment(position));
                            }
                        }
                    });
                }
                // The first row hides its top divider.
                if (position == 0) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

                // A server praise flag of 1 paints the row red and marks it as clicked, so a later
                // tap does not add to the count again.
                if (1 == getLayerComment(position).getIsPraised()) {
                    holder.praiseCount.setTextColor(ContextCompat.getColor(context, R.color.color_df3031));
                    holder.praiseIcon.setImageResource(R.mipmap.icon_comment_zan_red);
                    getLayerComment(position).setIshasclick(true);
                } else {
                    holder.praiseIcon.setImageResource(R.mipmap.icon_comment_zan_gray);
                    holder.praiseCount.setTextColor(Color.parseColor("#bbbbbb"));
                }
                final ImageView praiseView = holder.praiseIcon;
                final CommentViewHolder finalHolder = holder;
                holder.praiseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 赞数据网络请求
                        postPraise(getLayerComment(position), praiseView);
                        // The request above is sent on every tap, before this check. Only the
                        // local colour, animation and count change are limited to the first tap on
                        // a reply that is not yet praised.
                        if (getLayerComment(position).isIshasclick()) {
                            return;
                        }
                        finalHolder.praiseCount.setTextColor(ContextCompat.getColor(CommentAdapter3.this.context, R.color.color_df3031));
                        praiseView.setImageResource(R.mipmap.icon_comment_zan_red);
                        praiseView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.trans_click_a_like));
                        // 标识是否已赞过
                        getLayerComment(position).setIshasclick(true);
                        getLayerComment(position).setIsPraised(1);
                        // Example: a count of 4 becomes 5. The rebind from notifyDataSetChanged
                        // then sees isPraised 1 and keeps the red state.
                        getLayerComment(position).setZambiaCount(getLayerComment(position).getZambiaCount() + 1);
                        notifyDataSetChanged();
                    }
                });

                // getWidth is 0 before the first layout pass, so defaultWidth is used to measure
                // the text in that case.
                int width = holder.detail.getWidth();
                if (0 == width) {
                    width = defaultWidth;
                }

                // Each CR or LF character is removed before display. The third argument is 1 when
                // the reply is not marked hasMore and 0 when it is; the expand listener below
                // flips that flag.
                holder.detail.updateText((CharSequence) getLayerComment(position).getDetail().replaceAll("\r|\n", ""), width, !getLayerComment(position).ishasMore() ? 1 : 0);

                // Expanding or shrinking stores the state on the reply and rebinds, so a recycled
                // row redraws with the same expansion.
                holder.detail.setExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView view) {
                        getLayerComment(position).sethasMore(false);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onShrink(ExpandableTextView view) {
                        getLayerComment(position).sethasMore(true);
                        notifyDataSetChanged();
                    }

                });
                break;
            case VIEW_TYPE_MORE:
                moreHolder.moreContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // openMore is set before the asynchronous load, so the refresh in
                        // onSuccess switches getCount and the view-type methods to one row per
                        // reply. If the request fails, nothing is refreshed, although openMore
                        // stays true.
                        mainComment.setOpenMore(true);
                        loadMoreLayers();
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Fetches the full reply list for the main comment by its idx and the session token. The
     * request runs on the io scheduler, and the result is handled on the main thread, where the
     * adapter is updated.
     */
    private void loadMoreLayers() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mainComment.getIdx());
        params.put("Token", UserManager.getInstance().getSessionId());
        RetrofitClient.getInstance(context).getCoreApi()
                .getLayerList("https://cms.news-service.example/api/CommentApi/GetLayarList/", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(context, new RequestCallback<OpenCommentsResult>() {
                    @Override
                    public void onSuccess(OpenCommentsResult testClass) {
                        if (testClass != null) {
                            // Only a true status with a non-empty list replaces the replies.
                            // Otherwise the old list is kept, but the adapter is still refreshed,
                            // now in opened mode.
                            if (testClass.isStatus() && testClass.getData().size() > 0) {
                                layerComments.clear();
                                //移除楼层中的总楼
                                for (int i = 0; i < testClass.getData().size(); i++) {
                                    // Removes the first entry with isMostBottom 1, at most one
                                    // entry. The break ends the loop before the index shift caused
                                    // by remove could skip an element.
                                    if (testClass.getData().get(i).getIsMostBottom() == 1) {
                                        testClass.getData().remove(i);
                                        break;
                                    }
                                }

                                layerComments.addAll(testClass.getData());
                            }

                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean flag) throws Exception {
                        // Failures are ignored here.
                    }
                }));
    }


    /**
     * Maps a row to an index in layerComments. While the comment is not opened and more than three
     * rows are shown, position 3 maps to index 2, so getItem(3) returns the same reply as
     * getItem(2). Other positions are used directly, and positions out of range throw from
     * List.get.
     */
    public LayerComment getLayerComment(int position) {
        if (mainComment != null && !mainComment.isOpenMore() && getCount() > MAX_DISPLAY_COUNT) {
            if (MAX_DISPLAY_COUNT == position) {
                position = MAX_DISPLAY_COUNT - 1;
            }
        }
        return layerComments.get(position);
    }

    /**
     * Receives taps on replies written by other users.
     */
    public interface CommentLayerListener {
        public void onLayerClick(LayerComment layerComment);
    }

    /****************
     * UI Holder
     **************/

    class CommentViewHolder {
        View divider;
        TextView rowNumber; // 用户楼层编号
        TextView nickname;  // 用户昵称
        ImageView praiseIcon;
        TextView praiseCount;   // 点赞数
        ExpandableTextView detail;  // 点评内容
    }

    class MoreViewHolder {
        /**
         * Clickable area of the more row.
         */
        LinearLayout moreContainer;
    }


    /**
     * 赞数据网络请求
     */
    private void postPraise(LayerComment thisItem, final ImageView praiseView) {
        // Sends a praise for the reply's idx, together with the user id, session token, device id
        // and fixed type and group values.
        Map<String, Object> params = new HashMap<>();
        params.put("TypeValue", 11);
        params.put("TypeIndex", thisItem.getIdx());
        params.put("UserIdx", UserManager.getInstance().getUserId());
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("DeviceKey", AppUtils.getDeviceId(context));
        params.put("NewspaperGroupIdx", "8850");
        RetrofitClient.getInstance(context).getCoreApi()
                .postArticleZambia("https://cms.news-service.example/api/Article/PostArticleZambia", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(context, new RequestCallback<PraiseJsonResult>() {
                    @Override
                    public void onSuccess(final PraiseJsonResult praiseJsonResult) {
                        // A null response or an empty message shows nothing. Otherwise, a
                        // successful result with a positive integral shows the integral toast, and
                        // every other case shows the server message.
                        if (praiseJsonResult != null && praiseJsonResult.getMessage() != null && praiseJsonResult.getMessage().length() > 0) {
                            if (praiseJsonResult.Result) {
                                if (praiseJsonResult.getIntegral() > 0) {
                                    ToastUtil
                                            .makeIntegralToast(
                                                    context,
                                                    R.mipmap.icon_toast_xwdz,
                                                    context.getString(R.string.news_highlights),
                                                    praiseJsonResult.getIntegral()
                                            )
                                            .show();

                                } else {
                                    ToastUtil
                                            .makeText(
                                                    context,
                                                    praiseJsonResult.Message
                                            )
                                            .show();
                                }
                            } else {
                                ToastUtil
                                        .makeText(context, praiseJsonResult.Message)
                                        .show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean flag) throws Exception {
                        // Failures are ignored here.
                    }
                }));
    }

    /**
     * Without a listener, taps on replies are ignored.
     */
    public void setListener(CommentLayerListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the layer count to 1, so getCount uses the cleared local list and returns 0. No notify
     * is sent here, so the caller refreshes the list.
     */
    public void collapse() {
        bigComment.setLayerCount(1);
        layerComments.clear();
    }
}
