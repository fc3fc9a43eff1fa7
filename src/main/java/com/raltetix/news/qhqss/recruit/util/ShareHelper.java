/*
 * Builds one web-link share payload from a page's description, title, link and thumbnail, then
 * sends it to QQ, Qzone, WeChat, WeChat Moments, Sina Weibo or DingTalk through the Umeng
 * ShareAction API. Each constructor fills in the text and thumbnail fields and calls
 * buildShareMedia as its final step, so shareWeb is ready before any share method is called. One
 * listener reports the start, success, failure and cancellation of a share for every platform. The
 * activity given at construction is kept and used for share actions, resources and toasts.
 */
package com.raltetix.news.qhqss.recruit.util;

import android.app.Activity;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享助手
 */

public class ShareHelper {
    private Activity activity;
    private UMImage thumbImage;
    private String targetUrl;
    private String description;
    private String title;
    /**
     * Built once per helper and reused by every share method.
     */
    private UMWeb shareWeb;

    public ShareHelper(Activity activity, String description, String title, String targetUrl, String thumbImageUrl) {
        this.activity = activity;

        // The description falls back to the title before the title itself is defaulted. For
        // example, description "" and title null leave the description null and set the title to
        // the app name.
        if (description != null && description.length() != 0) {
            this.description = description;
        } else {
            this.description = title;
        }

        if (title != null && title.length() != 0) {
            this.title = title;
        } else {
            this.title = activity.getResources().getString(R.string.app_name);
        }

        this.targetUrl = targetUrl;

        if ((AheadNews2Application.getInstance().getYintanWlwz()) && "8850".equals("8673")) {
            this.description = activity.getString(R.string.yt_wlwz_share_description);
        }

        // With no thumbnail URL, the launcher icon from the app's resources is used.
        if (thumbImageUrl == null || thumbImageUrl.length() == 0) {//如果没有提供主题图片Url,则使用模版中的图片
            this.thumbImage = new UMImage(activity, R.mipmap.icon_launcher);
            if ((AheadNews2Application.getInstance().getYintanWlwz()) && "8850".equals("8673")) {
                this.thumbImage = new UMImage(activity, R.mipmap.icon_yintan_share_content);
            }
        } else {
            if (thumbImageUrl.startsWith("http:") || thumbImageUrl.startsWith("https:")) {
                this.thumbImage = new UMImage(activity, thumbImageUrl);
            } else {
                String thumbUrl = "https://cmsv3.example" + thumbImageUrl;
                this.thumbImage = new UMImage(activity, thumbUrl);
            }
        }

        buildShareMedia();
    }

    public ShareHelper(Activity activity, String description, String title, String targetUrl, String thumbImageUrl,
                       int contentId, String encryptCode, int expires) {
        this.activity = activity;


        if (description != null && description.length() != 0) {
            this.description = description;
        } else {
            this.description = title;
        }

        // Unlike the first constructor, this one does not default the title, so a null or empty
        // title goes into the payload as given.
        this.title = title;
        this.targetUrl = targetUrl;

        if ((AheadNews2Application.getInstance().getYintanWlwz()) && "8850".equals("8673")) {
            this.description = activity.getString(R.string.yt_wlwz_share_description);
        }

        if (thumbImageUrl == null || thumbImageUrl.length() == 0) {//如果没有提供主题图片Url,则使用模版中的图片
            this.thumbImage = new UMImage(activity, R.mipmap.icon_launcher);
            if ((AheadNews2Application.getInstance().getYintanWlwz()) && "8850".equals("8673")) {
                this.thumbImage = new UMImage(activity, R.mipmap.icon_yintan_share_content);
            }
        } else {
            if (thumbImageUrl.startsWith("http:") || thumbImageUrl.startsWith("https:")) {
                this.thumbImage = new UMImage(activity, thumbImageUrl);
            } else {
                String thumbUrl = "https://cmsv3.example" + thumbImageUrl;
                this.thumbImage = new UMImage(activity, thumbUrl);
            }

        }

        buildShareMedia();
    }

    /**
     * Reads targetUrl, title, thumbImage and description, so it must run after all four are
     * assigned; calling it again would replace the payload with one built from the current values.
     */
    private void buildShareMedia() {

        shareWeb = new UMWeb(targetUrl);
        shareWeb.setTitle(title);
        shareWeb.setThumb(thumbImage);
        shareWeb.setDescription(description);
    }

    /**
     * The field initializer runs before the constructor body sets activity. The callbacks read
     * activity only when a share event arrives, and by then the field is set.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.log("share", "onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // For DingTalk, the toast uses the txweibo string in place of the enum's name. For
            // other platforms, the enum's string form comes first, followed by the success text.
            // The failure and cancel toasts below follow the same rule.
            ToastUtil.makeText(activity, (platform == SHARE_MEDIA.DINGTALK ? activity.getString(R.string.txweibo) : platform) + activity.getString(R.string.share_succeed)).show();
         }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.makeText(activity, (platform == SHARE_MEDIA.DINGTALK ? activity.getString(R.string.txweibo) : platform) + activity.getString(R.string.share_fail)).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.makeText(activity, (platform == SHARE_MEDIA.DINGTALK ? activity.getString(R.string.txweibo) : platform) + activity.getString(R.string.share_cancel)).show();
        }
    };

    public void shareToQq() {
        // Each share method starts a new ShareAction on the shared payload and listener, so one
        // helper can be used for several shares in a row.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .withMedia(shareWeb).share();
    }

    public void shareToQzone() {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .withMedia(shareWeb).share();
    }

    public void shareToWeixin() {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withMedia(shareWeb).share();
    }

    public void shareToWeixinCircle() {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withMedia(shareWeb).share();
    }

    public void shareToSina() {
        // Only the Sina share also sends the title as text alongside the web payload.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withText(title)
                .setCallback(shareListener)
                .withMedia(shareWeb).share();
    }

    public void shareToDingtalk(){
        // 通过AppId创建API实例，appId就是后台应用的ClientID
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, "YOUR_DINGTALK_APP_ID");
        // If DingTalk is not installed, a toast asks the user to install it and no ShareAction
        // starts, so the listener gets no callbacks.
        if (ddShareApi.isDDAppInstalled()) {
            new ShareAction(this.activity).setPlatform(SHARE_MEDIA.DINGTALK)
                    .setCallback(this.shareListener)
                    .withMedia(shareWeb).share();
        } else {
            ToastUtil.makeTextRes(activity, R.string.please_install_dingtalk_app).show();
        }
    }

}
