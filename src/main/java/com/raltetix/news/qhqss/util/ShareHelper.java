/*
 * Wraps one web page link (url, title, description, thumbnail) into a Umeng UMWeb object and sends
 * it to a chosen platform through ShareAction. Both constructors set every field and then call
 * buildShareMedia, and each shareTo method reuses that media with the one shared shareListener.
 * When a share succeeds, shareMode decides the follow-up: mode 0 posts a form-style count to one
 * endpoint and shows a points or success toast from the reply, while mode 1 shows a success toast
 * and posts a JSON share record. Error and cancel only show a toast.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.bean.share.PostShareRe;
import com.raltetix.news.qhqss.bean.share.ShareBean;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * share helper
 */

public class ShareHelper {

    /**
     * These fields are set only in the constructors; nothing changes them afterwards.
     */
    private String title;
    private String url;
    private String description;
    private Activity activity;
    private UMImage thumbnail;
    private UMWeb webMedia;
    private int dataType;
    private String dataKeyId;
    /**
     * Only the eight-argument constructor changes this, so the seven-argument one always reports
     * through the mode 0 path.
     */
    private int shareMode = 0;

    /**
     * An empty or null description falls back to the title, so the shared text is never blank
     * unless the title is.
     */
    public ShareHelper(Activity activity, String description, String title, String url, String thumbUrl,int dataType,String dataKeyId) {
        this.activity = activity;
        if(description!=null && description.length()!=0){
            this.description = description;
        }else{
            this.description = title;
        }
        this.title = title;
        this.url = url;
        this.dataType = dataType;
        this.dataKeyId = dataKeyId;
        if(AheadNews2Application.getInstance().getYintanWlwz() && "8850".equals("8673")){
            this.description = activity.getString(R.string.yt_wlwz_share_description);
        }
        if (null != thumbUrl && thumbUrl.length() != 0) {
            //由于使用相对路径,此处处理一下
            if (!thumbUrl.startsWith("http:") && !thumbUrl.startsWith("https:")) {//如果不是https://或者http://开头的 认为是相对路径，添加上链接
                String InternetUrl = "https://cms.news.example";
                thumbUrl = InternetUrl + thumbUrl;
                this.thumbnail = new UMImage(activity, thumbUrl);
            } else {
                this.thumbnail = new UMImage(activity, thumbUrl);
            }
        } else {
            // With no thumbnail URL the launcher icon resource is used instead.
            this.thumbnail = new UMImage(activity, R.mipmap.icon_launcher);
            if(AheadNews2Application.getInstance().getYintanWlwz() && "8850".equals("8673")){
                this.thumbnail = new UMImage(activity, R.mipmap.icon_yintan_share_content);
            }
        }

        buildShareMedia();
    }

    /**
     * Same setup as the first constructor, plus the shareMode that selects the reporting path in
     * onResult.
     */
    public ShareHelper(Activity activity, String description, String title, String url, String thumbUrl,int dataType,String dataKeyId,int shareMode) {
        this.activity = activity;
        this.shareMode = shareMode;
        if(description!=null && description.length()!=0){
            this.description = description;
        }else{
            this.description = title;
        }
        this.title = title;
        this.url = url;
        this.dataType = dataType;
        this.dataKeyId = dataKeyId;
        if(AheadNews2Application.getInstance().getYintanWlwz() && "8850".equals("8673")){
            this.description = activity.getString(R.string.yt_wlwz_share_description);
        }
        if (null != thumbUrl && thumbUrl.length() != 0) {
            //由于使用相对路径,此处处理一下
            if (!thumbUrl.startsWith("http:") && !thumbUrl.startsWith("https:")) {//如果不是https://或者http://开头的 认为是相对路径，添加上链接
                String InternetUrl = "https://cms.news.example";
                thumbUrl = InternetUrl + thumbUrl;
                this.thumbnail = new UMImage(activity, thumbUrl);
            } else {
                this.thumbnail = new UMImage(activity, thumbUrl);
            }
        } else {
            this.thumbnail = new UMImage(activity, R.mipmap.icon_launcher);
            if(AheadNews2Application.getInstance().getYintanWlwz() && "8850".equals("8673")){
                this.thumbnail = new UMImage(activity, R.mipmap.icon_yintan_share_content);
            }
        }

        buildShareMedia();
    }


    /**
     * Must run after url, title, thumbnail and description are set; every share method reuses the
     * object it builds.
     */
    private void buildShareMedia() {
        webMedia = new UMWeb(url);
        webMedia.setTitle(title);
        webMedia.setThumb(thumbnail);
        webMedia.setDescription(description);
    }

    /**
     * Each call builds a new ShareAction with the same media and listener, so a helper can share
     * several times.
     */
    public void shareToQq() {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .withMedia(webMedia)
                .share();
    }

    public void shareToQzone() {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .withMedia(webMedia)
                .share();
    }

    public void shareToWeixin() {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withMedia(webMedia)
                .share();
    }

    public void shareToWeixinCircle() {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withMedia(webMedia)
                .share();
    }

    /**
     * 新浪微博的默认文章分享
     * */
    public void shareToSina() {
        // Unlike the other platforms, the title is also attached as plain text.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withText(title)
                .setCallback(shareListener)
                .withMedia(webMedia)
                .share();
    }

    /**
     * 钉钉分享
     */
    public void shareToDingtalk() {
        // Shares only when the DingTalk app is installed; otherwise a toast asks the user to
        // install it and no listener callback runs.
        if(DDShareApiFactory.createDDShareApi(activity, "YOUR_DINGTALK_APP_ID").isDDAppInstalled()) {
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.DINGTALK)
                    .setCallback(shareListener)
                    .withMedia(webMedia)
                    .share();
        } else {
            ToastUtil.makeText(activity, R.string.please_install_dingtalk_app).show();
        }
    }

    /**
     * Created with the instance, but reads shareMode only inside callbacks, which occur after the
     * constructor has set it.
     */
    private UMShareListener shareListener = new UMShareListener() {

        // Kept between callbacks: a platform not handled in the switch statements reuses the code
        // from an earlier result, or null on the first one.
        private String shareType;
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.log("share", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Mode 0 codes: both WeChat targets give "2", QQ and Qzone give "1", Sina "4",
            // DingTalk "5"; the success toast comes later from postShareCount.
            if(shareMode == 0){
                switch (share_media) {
                    case WEIXIN :
                        shareType = "2";
                        break;
                    case WEIXIN_CIRCLE :
                        shareType = "2";
                        break;
                    case QQ:
                        shareType = "1";
                        break;
                    case QZONE:
                        shareType = "1";
                        break;
                    case SINA :
                        shareType = "4";
                        break;
                    case DINGTALK:
                        shareType = "5";
                        break;
                }
                String getRequestUrl = "https://cmsweb.news.example/api/Article/PostShare";
                postShareCount(getRequestUrl, share_media, shareType);//上传分享用户
            }else if(shareMode == 1){
                // Mode 1 uses a finer mapping: QQ "0", Qzone "1", WeChat "2", WeChat Circle "3",
                // Sina "4", DingTalk "5"; shareMode values other than 0 and 1 do nothing on
                // success.
                switch (share_media) {
                    case WEIXIN :
                        shareType = "2";
                        break;
                    case WEIXIN_CIRCLE :
                        shareType = "3";
                        break;
                    case QQ:
                        shareType = "0";
                        break;
                    case QZONE:
                        shareType = "1";
                        break;
                    case SINA :
                        shareType = "4";
                        break;
                    case DINGTALK:
                        shareType = "5";
                        break;
                }
                // The toast prefix is a string resource for DingTalk and the platform enum's text
                // for the others.
                ToastUtil.makeText(activity, (share_media== SHARE_MEDIA.DINGTALK?activity.getString(R.string.txweibo):share_media)+ activity.getString(R.string.share_succeed)).show();
                postShareRecord(shareType);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Error and cancel use the same prefix rule as the success toast and send no report.
            ToastUtil.makeText(activity, (share_media== SHARE_MEDIA.DINGTALK?activity.getString(R.string.txweibo):share_media)+ activity.getString(R.string.share_fail)).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.makeText(activity, (share_media== SHARE_MEDIA.DINGTALK?activity.getString(R.string.txweibo):share_media)+ activity.getString(R.string.share_cancel)).show();
        }

    };

    /**
     * Sends dataType, dataKeyID and the mode 1 share code as a UTF-8 JSON body, with the session
     * id added to the query string as Token.
     */
    private void postShareRecord(String shareType) {
        JSONObject object = new JSONObject();
        try {
            object.put("dataType", dataType);
            object.put("dataKeyID", dataKeyId);
            object.put("shareType", shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // Both subscribe and observe on the IO scheduler; the callbacks are empty, so the reply
        // and any failure are ignored.
        RetrofitClient.getInstance(activity).getCoreApi().shareRecord("https://plugsapi.news.example/api/Share/Share?Token=" + UserManager.getInstance().getSessionId() + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE", body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RequestObserver(activity, new RequestCallback<ShareBean>() {
                    @Override
                    protected void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                    }
                    @Override
                    public void onSuccess(ShareBean shareBean) {}
                }));
    }
    /**
     * Builds the mode 0 report as a key-value map; Token is built by string concatenation, so a
     * null session id is sent as the text "null".
     */
    private void postShareCount(String getRequestUrl, final SHARE_MEDIA share_media,String type) {
        Map map = new HashMap();
        map.put("TypeValue",dataType);
        map.put("TypeIndex",dataKeyId);
        map.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("Token",""+UserManager.getInstance().getSessionId());
        map.put("DeviceKey", AppUtils.getDeviceId(activity));
        map.put("ShareType",type);
        // The group index is sent as an int parsed from a fixed string.
        map.put("NewspaperGroupIdx", Integer.parseInt("8850"));

        // Observed on the main thread because the success callback shows toasts.
        RetrofitClient.getInstance(activity).getCoreApi().postShare(getRequestUrl, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(activity, new RequestCallback<PostShareRe>() {
                    @Override
                    public void onSuccess(PostShareRe postShare) {
                        // A reply of null or a false result shows nothing; a positive integral
                        // gives an icon toast with the points earned, e.g. 5 points, and zero or
                        // less gives the plain success toast.
                        if (postShare != null) {
                            if (postShare.isResult()) {
                                if (postShare.getIntegral() > 0) {
                                    ToastUtil.makeIconText(activity, R.mipmap.icon_toast_fxxw, activity.getString(R.string.share_news), postShare.getIntegral()).show();
                                } else {
                                    ToastUtil.makeText(activity, (share_media== SHARE_MEDIA.DINGTALK?activity.getString(R.string.txweibo):share_media) + activity.getString(R.string.share_succeed)).show();
                                }
                            }
                        }
                    }
                    // A failure is ignored, so the user sees no toast in that case.
                    @Override
                    protected void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                    }
                }));


    }

}
