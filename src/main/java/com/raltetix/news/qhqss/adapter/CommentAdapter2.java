/*
 * Binds a list of comment threads (BigComment) to rows that show one main comment and a nested
 * list of the remaining layer comments. The main comment has an avatar, name, expandable text,
 * time and praise count. On a thread's first bind, getView promotes the layer comment flagged as
 * bottom-most to be the main comment, which changes the shared list data. Expand and praise state
 * are written back into the comment objects and followed by notifyDataSetChanged, so recycled rows
 * redraw from the model and not from old view state. Taps on another user's main text or on nested
 * rows go to the CommentActionListener, and praise taps also post a request through praiseComment.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.news.BigComment;
import com.raltetix.news.qhqss.bean.news.LayerComment;
import com.raltetix.news.qhqss.bean.news.PraiseJsonResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DensityUtil;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.DateFormatter;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.weiget.ExpandableTextView;
import com.raltetix.news.qhqss.weiget.ListViewForScroll;
import com.raltetix.news.qhqss.weiget.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter2 extends BaseAdapter {
    private static final int DEFAULT_PADDING_DP = 3;
    private static final int MIN_SPAN = 1;
    private static final int ITEM_MARGIN_DP = 14;
    private final String TAG = "SimpleAdapter";
    //布局对象
    private final LayoutInflater inflater;
    // 评论内容
    private List<BigComment> comments;
    private Context context;
    private CommentActionListener actionListener;
    /**
     * Width handed to each row's nested CommentAdapter3: the screen width less 125 dp, computed
     * once in the constructor.
     */
    private int contentWidth;
    public static final int LIST_OFFSET_DP = 42;

    private SharedPreferences preferences;
    private String prefsName;


    public CommentAdapter2(List<BigComment> comments, Context context) {
        this.comments = comments;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The context is cast to Activity for the screen measurement, so this adapter must be
        // built with an Activity; e.g. a 1080-pixel screen where 125 dp converts to 375 px gives
        // 705.
        contentWidth = ScreenUtil.getScreenWidth((Activity) context) - DensityUtil.dpToPx(context, 125.0F);
    }

    /**
     * Receives the comment a user tapped, either a row's main comment or one from its nested list;
     * taps are dropped while no listener is set.
     */
    public interface CommentActionListener {
        void onCommentClick(LayerComment comment);
    }


    /**
     * 获取列表项数
     */
    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public BigComment getComment(int position) {
        return comments.get(position);
    }

    /**
     * 适配，将数据源与子项拼接
     *
     * @param position    子项序号
     * @param convertView 子项视图
     * @param parent      父组件
     * @return 子项视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list, null);
            viewHolder = new CommentViewHolder();
            viewHolder.avatar = convertView.findViewById(R.id.tupian_pinlun);
            viewHolder.nickname = convertView.findViewById(R.id.nicheng_text);
            viewHolder.praiseIcon = convertView.findViewById(R.id.dian_zanimg);
            viewHolder.praiseCount = convertView.findViewById(R.id.pinlun_shutext);
            viewHolder.postTime = convertView.findViewById(R.id.postime_pinlun);
            viewHolder.detailText = convertView.findViewById(R.id.pinlun_detail);
            viewHolder.subList = convertView.findViewById(R.id.list_for_scroll);

            // Each inflated row owns one nested adapter, which is reused with whatever thread the
            // row is later rebound to.
            viewHolder.subAdapter = new CommentAdapter3(context, contentWidth);
            viewHolder.subList.setAdapter(viewHolder.subAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

        final BigComment bigComment = getComment(position);
        // After the first match, mainComment is non-null and the flagged item is gone from the
        // layer list, so later binds neither move nor remove another item. If no item has
        // isMostBottom 1, mainComment stays null and the whole main-comment block below is
        // skipped.
        if (bigComment.getMainComment() == null) {
            for (int i = 0; i < bigComment.getLayerCommentList().size(); i++) {
                if (bigComment.getLayerCommentList().get(i).getIsMostBottom() == 1) {
                    bigComment.setMainComment(bigComment.getLayerCommentList().get(i));
                    bigComment.getLayerCommentList().remove(i);
                    break;
                }
            }
        }
        if (bigComment.getMainComment() != null) {
            String url = bigComment.getMainComment().getHeadImg();
            // Relative avatar paths get the media host prepended, and a null path passes through
            // unchanged to the image loader.
            if (url != null && !url.startsWith("http")) {
                url = "https://media.portal.example" + url;
            }
            ImageDisplayUtils.displayImage(url, viewHolder.avatar, R.mipmap.touxiang, 1, true);
            // getWidth is 0 before the text view has been laid out, e.g. on a row's first bind, so
            // the width is estimated as the screen width less 85 dp (12 + 1 + 72).
            int width = viewHolder.detailText.getWidth();
            if (width == 0) {
                width = ScreenUtil.getScreenWidth((Activity) context) - DensityUtil.dpToPx(context, 12 + 1 + 72);
            }
            // The model's hasMore true maps to 0 and false maps to 1 for setContent; expanding
            // sets hasMore to false, so the next bind passes 1.
            int ishasMore;
            if (bigComment.getMainComment().ishasMore()) {
                ishasMore = 0;
            } else {
                ishasMore = 1;
            }
            // Carriage returns and newlines are stripped before the text is laid out; getDetail
            // must not be null here.
            viewHolder.detailText.setContent(bigComment.getMainComment().getDetail().replaceAll("\r|\n", ""), width, ishasMore);
            LogUtil.debug("dev-width", "width=" + width);
            // The listener stores the expanded state in the comment itself and redraws, so the
            // state follows the data when this row view is reused for another position.
            viewHolder.detailText.setExpandListener(new ExpandableTextView.ExpandListener() {
                @Override
                public void onExpand(ExpandableTextView view) {
                    bigComment.getMainComment().sethasMore(false);
                    notifyDataSetChanged();
                }

                @Override
                public void onShrink(ExpandableTextView view) {
                    bigComment.getMainComment().sethasMore(true);
                    notifyDataSetChanged();
                }
            });

            String name = bigComment.getMainComment().getUserName();
            viewHolder.nickname.setText(name);
            String time = bigComment.getMainComment().getPostDate();
            try {
                // The formatter runs up to three times per bind. An empty result hides the time
                // view. A ParseException shows the raw string without touching visibility, so the
                // row keeps whatever visibility it had before recycling.
                if (!"".equals(DateFormatter.format(context, time)) && DateFormatter.format(context, time).length() > 0) {
                    viewHolder.postTime.setText(DateFormatter.format(context, time));
                    viewHolder.postTime.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.postTime.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                viewHolder.postTime.setText(time);
            }
            viewHolder.praiseCount.setText(bigComment.getMainComment().getZambiaCount() + "");
            // A comment the server reports as praised is also marked as clicked, so a later tap
            // skips the local increment in the click handler.
            if (1 == bigComment.getMainComment().getIsPraised()) {
                viewHolder.praiseIcon.setImageResource(R.mipmap.icon_comment_zan_red);
                viewHolder.praiseCount.setTextColor(ContextCompat.getColor(context, R.color.color_df3031));
                bigComment.getMainComment().setIshasclick(true);
            } else {
                viewHolder.praiseIcon.setImageResource(R.mipmap.icon_comment_zan_gray);
                viewHolder.praiseCount.setTextColor(Color.parseColor("#bbbbbb"));
            }
            viewHolder.praiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request goes out on every tap; only the red icon, the animation and the
                    // count increment are guarded by the clicked flag. Example: a count of 4 that
                    // is not yet clicked becomes 5, praised 1 and clicked, and a second tap leaves
                    // it at 5.
                    praiseComment(bigComment.getMainComment(), viewHolder.praiseIcon);
                    if (bigComment.getMainComment().isIshasclick()) {
                        return;
                    }
                    viewHolder.praiseCount.setTextColor(ContextCompat.getColor(context, R.color.color_df3031));
                    viewHolder.praiseIcon.setImageResource(R.mipmap.icon_comment_zan_red);
                    viewHolder.praiseIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.trans_click_a_like));
                    bigComment.getMainComment().setIshasclick(true);
                    bigComment.getMainComment().setIsPraised(1);
                    bigComment.getMainComment().setZambiaCount(bigComment.getMainComment().getZambiaCount() + 1);
                    notifyDataSetChanged();
                }
            });
            //点击评论的内容
            viewHolder.detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击自己的评论，不出弹框
                    if (bigComment.getMainComment().getUserIdx() == (int) UserManager.getInstance().getUserId()) {
                        return;
                    }
                    if (actionListener != null) {
                        int id = bigComment.getMainComment().getIdx();
                        System.out.print("simpleadapter---id" + id);
                        actionListener.onCommentClick(bigComment.getMainComment());
                    }
                }
            });
        }
        // The nested list is shown only when layer comments remain after the promotion above. Its
        // adapter gets the list view, the whole thread and a listener that sends nested taps to
        // the same actionListener. It is then refreshed, because the reused adapter may still hold
        // another thread's data.
        if (bigComment.getLayerCommentList() != null && bigComment.getLayerCommentList().size() > 0) {
            viewHolder.subList.setVisibility(View.VISIBLE);
            viewHolder.subAdapter.setListView(viewHolder.subList);
            viewHolder.subAdapter.setBigComment(bigComment);
            viewHolder.subAdapter.setListener(new CommentAdapter3.CommentLayerListener() {
                @Override
                public void onLayerClick(LayerComment comment) {
                    if (actionListener != null) {
                        actionListener.onCommentClick(comment);
                    }
                }
            });
            viewHolder.subAdapter.notifyDataSetChanged();
        } else {
            viewHolder.subList.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 计算文本宽度
     */
    public float measureTextWidth(String text, float textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    //添加用户操作回调
    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 点赞
     */
    private void praiseComment(LayerComment comment, ImageView praiseImage) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("TypeValue", 11);
        paramsMap.put("TypeIndex", comment.getIdx());
        paramsMap.put("UserIdx", UserManager.getInstance().getUserId());
        paramsMap.put("Token", UserManager.getInstance().getSessionId());
        paramsMap.put("DeviceKey", AppUtils.getDeviceId(context));
        paramsMap.put("NewspaperGroupIdx", "8850");
        RetrofitClient.getInstance(context).getCoreApi().postArticleZambia("https://api.portal.example/api/Article/PostArticleZambia", paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(context, new RequestCallback<PraiseJsonResult>() {
            @Override
            public void onSuccess(PraiseJsonResult result) {
                // A toast appears only when the server sent a non-empty message: a successful
                // result with points earned shows the points toast, and any other result shows the
                // message text. The failure callback does nothing.
                if (result != null && result.getMessage() != null && result.getMessage().length() > 0) {
                    if (result.Result) {
                        if (result.getIntegral() > 0) {
                            ToastUtil.makeIntegralToast(context, R.mipmap.icon_toast_xwdz, context.getString(R.string.news_highlights), result.getIntegral()).show();
                        } else {
                            ToastUtil.makeText(context, result.Message).show();
                        }
                    } else {
                        ToastUtil.makeText(context, result.Message).show();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable error, boolean isNetWorkError) throws Exception {
            }
        }));

    }

    /**
     * Holds the child views found once at inflation, plus the nested list and its adapter, so
     * rebinding needs no repeated findViewById.
     */
    class CommentViewHolder {
        BigComment mainComment;
        public ImageView avatar;
        public TextView nickname;
        public ImageView praiseIcon;
        public TextView praiseCount;
        public TextView postTime;
        public ExpandableTextView detailText;
        ListViewForScroll subList;
        CommentAdapter3 subAdapter;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the thread list is reordered.
        return position;
    }
}
