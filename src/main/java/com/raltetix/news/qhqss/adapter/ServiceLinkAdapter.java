/*
 * Binds government service window links into recycled rows, each with an icon, a name and a
 * pill-shaped follow button whose look reflects the link's follow state. A tap on the button first
 * asks the caller's FollowChecker, then sends an add or remove follow request for the link's id
 * with the current user's session token. Requests run on the io scheduler and results arrive on
 * the main thread. There a true result flips the link's follow flag, restyles the button and shows
 * the server message as a toast, while temporary users get a login dialog instead of a request.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.FollowResult;
import com.raltetix.news.qhqss.bean.news.ServiceLink;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.FollowHistoryUtil;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 政务窗口适配器
 */
public class ServiceLinkAdapter extends BaseAdapter {

    private Activity activity;
    private List<ServiceLink> links;
    /**
     * Holds the drawable built by the latest getView call. The request callbacks restyle whichever
     * drawable this field refers to when they run, then set it on the tapped button.
     */
    private GradientDrawable background;
    /**
     * Must be set through setFollowChecker before any follow button is tapped, because the click
     * handler calls it directly.
     */
    private FollowChecker checker;

    public ServiceLinkAdapter(Activity activity, List<ServiceLink> links){
        this.activity = activity;
        this.links = links;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getLink, so an out-of-range position throws just as List.get does.
        return getLink(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ServiceItemHolder holder;
        if(null == convertView){
            holder = new ServiceItemHolder();
            convertView = View.inflate(activity, R.layout.eveygird_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.service_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.service_name);
            holder.followButton = (TextView) convertView.findViewById(R.id.service_follow);
            convertView.setTag(holder);
        }else{
            holder = (ServiceItemHolder) convertView.getTag();
        }
        final ServiceLink link = getLink(position);
        holder.nameView.setText(link.getDetail());
        // Non-empty image values are used as they are when they contain "http" and are otherwise
        // prefixed with the media host. An empty value shows default_image directly.
        if(!link.getImageFile().equals("") && link.getImageFile().length() > 0){
                if(link.getImageFile() != null && link.getImageFile().contains("http")){
                    ImageDisplayUtils.displayImage(link.getImageFile(),holder.iconView,R.mipmap.default_image,0,true);
                }else{
                    ImageDisplayUtils.displayImage("https://media-main.example"+link.getImageFile(), holder.iconView, R.mipmap.default_image, 0, true);
                }
        }else{
            holder.iconView.setImageResource(R.mipmap.default_image);
        }
        // A fresh drawable is made per bind so rows do not share stroke state. The 90px radius
        // fully rounds the ends of any button up to 180px tall.
        background = new GradientDrawable();
        background.setCornerRadius(90f);
        background.setColor(ContextCompat.getColor(activity, R.color.color_ffffff));
        holder.followButton.setBackgroundDrawable(background);
        // Followed links get a grey 1px stroke, grey text and the subscribed label. Others use the
        // theme color from app config and the subscribe label.
        if (link.isFollow()) {
            background.setStroke(1, ContextCompat.getColor(activity, R.color.color_999999));;
            holder.followButton.setTextColor(ContextCompat.getColor(activity,R.color.color_999999));
            holder.followButton.setText(R.string.has_subscribe);
        }else{
            background.setStroke(1,  Color.parseColor(UserManager.getAppConfig().getThemeColor()));;
            holder.followButton.setTextColor(Color.parseColor(UserManager.getAppConfig().getThemeColor()));
            holder.followButton.setText(R.string.add_subscribe);
        }
        holder.followButton.setVisibility(View.VISIBLE);
        //订阅按钮
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checker can veto the tap: when it returns false, no request is sent. The
                // link and position are those captured for this bind.
                if (checker.check(link.getId(), position)) {
                    if (link.isFollow()) {
                        unsubscribe(link,holder.followButton);

                    } else {
                        subscribe(link,holder.followButton);
                    }
                }
            }
        });
        holder.followButton.setVisibility(View.GONE);
        return convertView;
    }

    private void subscribe(final ServiceLink link,final TextView followButton) {
        // A non-zero isTemp marks a temporary user, who is shown the login dialog and sends
        // nothing.
        if (UserManager.getCurrentUser()!=null && UserManager.getCurrentUser().getIsTemp()!=0) {
            new LoginDialog(activity).showDialog();
            return;
        }
        String url = "";
        Map<String, String> params = new HashMap<>();
        // The URL puts the link id in the path and the session id in the Token query. From this
        // point a current user must exist, since getSessionId is called on it.
        url = "https://media-web.example/api/GovWindowLinkApi/AddFollow/"+link.getId()+"?Token="+ UserManager.getCurrentUser().getSessionId();
        // Subscribing on Schedulers.io and observing on the main thread lets onSuccess update
        // views.
        RetrofitClient.getInstance(activity).getCoreApi().getFollowResult(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(activity,
                        new RequestCallback<FollowResult>() {
                            @Override
                            public void onSuccess(FollowResult result) {
                                if (result!=null) {
                                    // Only a true result changes the link and the button; the
                                    // message toast shows whenever a non-null result arrives.
                                    if (result.isResult()) {
                                        link.setFollow(true);
                                        background.setStroke(1, ContextCompat.getColor(activity,R.color.color_999999));
                                        followButton.setTextColor(ContextCompat.getColor(activity,R.color.color_999999));
                                        followButton.setText(R.string.has_subscribe);
                                        followButton.setBackgroundDrawable(background);
                                    }
                                    ToastUtil.makeText(activity,result.getMessage()).show();
                                }
                            }

                            // Failures end here with no visible change, so the button keeps its
                            // previous state.
                            @Override
                            protected void onFailure(Throwable ex, boolean isRequestFailed) throws Exception {

                            }
                        }));
    }

    /**
     * Mirrors subscribe using the remove endpoint. On success it also drops the id from the follow
     * history before clearing the flag.
     */
    private void unsubscribe(final ServiceLink link,final TextView followButton) {
        if (UserManager.getCurrentUser()!=null && UserManager.getCurrentUser().getIsTemp()!=0) {
            new LoginDialog(activity).showDialog();
            return;
        }
        String url = "";
        Map<String, String> params = new HashMap<>();
        url = "https://media-web.example/api/GovWindowLinkApi/RemoveFollow/"+link.getId()+"?Token="+ UserManager.getCurrentUser().getSessionId();
        RetrofitClient.getInstance(activity).getCoreApi().getFollowResult(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(activity,
                        new RequestCallback<FollowResult>() {
                            @Override
                            public void onSuccess(FollowResult result) {
                                if (result!=null) {
                                    if (result.isResult()) {
                                        // The history key is the int id turned into its decimal
                                        // string; for example, 42 becomes "42".
                                        FollowHistoryUtil.removeFromHistory(link.getId()+"");
                                        link.setFollow(false);
                                        background.setStroke(1,  Color.parseColor(UserManager.getAppConfig().getThemeColor()));;
                                        followButton.setTextColor(Color.parseColor(UserManager.getAppConfig().getThemeColor()));
                                        followButton.setText(R.string.add_subscribe);
                                        followButton.setBackgroundDrawable(background);
                                    }
                                    ToastUtil.makeText(activity,result.getMessage()).show();
                                }
                            }

                            @Override
                            protected void onFailure(Throwable ex, boolean isRequestFailed) throws Exception {

                            }
                        }));
    }

    /**
     * 设置判定能否关注分类的回调
     */
    public void setFollowChecker(FollowChecker checker) {
        this.checker = checker;
    }

    /**
     * 订阅检查器
     */
    public static interface FollowChecker {
        /**
         * @param serviceId  订阅的分类id
         * @param position   列表项所在的position
         * @return 是否可以订阅
         */
        public boolean check(int serviceId, int position);
    }

    /**
     * 根据下标从集合中获取元素
     *
     * @param position 下标
     * @return 下标的元素
     */
    public ServiceLink getLink(int position) {
        // Throws IndexOutOfBoundsException for any position outside the list.
        return links.get(position);
    }

    private class ServiceItemHolder {

        ImageView iconView;
        TextView nameView;
        TextView followButton;
    }
}
