/*
 * Lays out ServiceLink items as rows of four equal cells and wires the taps on each cell. A tap on
 * the cell itself goes to the ZhengQiListener. The follow button of an unfollowed link first asks
 * the LoginListener, then follow() posts the request. A successful follow marks the link and calls
 * setData again with the stored list, so the whole grid is rebuilt rather than one cell updated.
 */
package com.raltetix.news.qhqss.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.FollowResult;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.weiget.common.TempUserDialog;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Government service links as a grid of rows of four cells (icon, name, follow button). A tap on
 * a cell goes to the ZhengQiListener; a tap on "follow" of a link not yet followed goes to the
 * LoginListener with the link's id and position; when it answers true (signed in) the cell
 * follows the link (AddFollow; guests get TempUserDialog).
 */
public class ZhengQiGridLinearLayout extends LinearLayout {

    public interface LoginListener {
        /**
         * Returning true lets the follow request go ahead; false, or no listener set, leaves the
         * tap without effect.
         */
        boolean onLoginRequired(int id, int position);
    }

    public interface ZhengQiListener {
        void onItemClick(ServiceLink link, int position);
    }

    private static final int COLUMNS = 4;
    private LoginListener loginListener;
    private ZhengQiListener zhengQiListener;
    private List<ServiceLink> links;

    public ZhengQiGridLinearLayout(Context context) {
        this(context, null);
    }

    public ZhengQiGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setZhengQiListener(ZhengQiListener zhengQiListener) {
        this.zhengQiListener = zhengQiListener;
    }

    /**
     * Old cells are always cleared first, so a null list leaves an empty grid.
     */
    public void setData(List<ServiceLink> links, String themeColor) {
        removeAllViews();
        this.links = links;
        if (links == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < links.size(); i++) {
            // A new row starts at every fourth index; e.g. six links give a row of four and a row
            // of two, and weightSum 4 keeps those last two at a quarter width each instead of
            // stretching.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits the row into equal shares by weight.
            row.addView(buildCell(links.get(i), i, themeColor), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View buildCell(final ServiceLink link, final int position, String themeColor) {
        View cell = View.inflate(getContext(), R.layout.eveygird_item, null);
        ImageView icon = (ImageView) cell.findViewById(R.id.service_icon);
        TextView name = (TextView) cell.findViewById(R.id.service_name);
        TextView follow = (TextView) cell.findViewById(R.id.service_follow);
        name.setText(link.getDetail());
        String image = link.getImageFile();
        // Image paths without an http or https scheme are treated as relative and get the media
        // host prefixed; null or empty paths use the default image.
        if (image != null && image.length() > 0) {
            ImageDisplayUtils.displayImage(image.contains("http://") || image.contains("https://") ? image : "https://media-main.example" + image,
                    icon, R.mipmap.default_image, 0, true);
        } else {
            icon.setImageResource(R.mipmap.default_image);
        }
        int color = parseColor(themeColor);
        GradientDrawable background = new GradientDrawable();
        // A radius this large rounds the short ends of the button into a pill shape.
        background.setCornerRadius(90f);
        background.setColor(Color.WHITE);
        // Followed links get grey text and border and no click listener on the button; unfollowed
        // ones use the theme colour and the follow handler.
        if (link.isFollow()) {
            background.setStroke(1, getResources().getColor(R.color.color_999999));
            follow.setTextColor(getResources().getColor(R.color.color_999999));
            follow.setText(R.string.has_subscribe);
        } else {
            background.setStroke(1, color);
            follow.setTextColor(color);
            follow.setText(R.string.add_subscribe);
            follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginListener != null && loginListener.onLoginRequired(link.getId(), position)) {
                        follow(link, themeColor);
                    }
                }
            });
        }
        follow.setBackgroundDrawable(background);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhengQiListener != null) {
                    zhengQiListener.onItemClick(link, position);
                }
            }
        });
        return cell;
    }

    private void follow(final ServiceLink link, final String themeColor) {
        // Any nonzero isTemp counts as a guest: the prompt is shown and no request is sent.
        if (UserManager.getUser().getIsTemp() != 0) {
            new TempUserDialog(getContext()).show();
            return;
        }
        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // where the views can be touched.
        RetrofitClient.getInstance(getContext()).getCoreApi()
                .addFollow("https://news-server.example/api/GovWindowLinkApi/AddFollow/" + link.getId() + "?Token=" + UserManager.getUser().getSessionId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<FollowResult>(getContext(), new RequestCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        if (result == null) {
                            return;
                        }
                        // Only a true result marks the link as followed; the message from the
                        // server is shown as a toast either way.
                        if (result.isResult()) {
                            link.setFollow(true);
                            setData(links, themeColor);
                        }
                        ToastUtil.makeText(getContext(), result.getMessage()).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                }));
    }

    /**
     * Color.parseColor throws for null and for strings it cannot read, so both cases fall back to
     * the fixed default colour.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.parseColor("#e76414");
        }
    }
}
