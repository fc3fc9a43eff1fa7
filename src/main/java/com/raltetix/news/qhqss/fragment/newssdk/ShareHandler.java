/*
 * Turns the share JSON that the news SDK passes to showShare into a ShareHelper call for the
 * platform named in its share type. showShare parses the JSON with Gson into RmrbJsonType and
 * hands its title, image, item id, uri and share type to shareTo.
 */
package com.raltetix.news.qhqss.fragment.newssdk;

import android.app.Activity;
import android.content.Context;

import com.raltetix.news.qhqss.bean.rmrb.RmrbJsonType;
import com.raltetix.news.qhqss.util.ShareHelper;
import com.google.gson.Gson;
import com.belratix.android.tools.TLog;
import com.belratix.newssdk.sharesdk.NewsSDKShare;

public class ShareHandler extends NewsSDKShare {

    /**
     * @param jsonShareData 分享内容的JSON数据
     * @param context       context实例
     */
    @Override
    public void showShare(String jsonShareData, Context context) {
        TLog.log("a..................==" + jsonShareData);
        // A null payload shares nothing.
        if (jsonShareData != null) {
            Gson gson = new Gson();
            RmrbJsonType rmrbJsonType = gson.fromJson(jsonShareData, RmrbJsonType.class);
            String title = rmrbJsonType.getTitle();
            String vid = rmrbJsonType.getItemid();
            String iconUrl = rmrbJsonType.getImg();
            String jsonUrl = rmrbJsonType.getUri();
            String typeShare = rmrbJsonType.getShareType();
            shareTo(title, iconUrl, vid, jsonUrl, typeShare, context);
        }
    }

    /**
     * @param title    分享的标题
     * @param iconUrl  分享的图片路径
     * @param vid      id值
     * @param jsonUrl  分享的url
     * @param typeShare  分享的方式
     * @param context  分享的环境
     */
    private void shareTo(String title,String iconUrl,String vid,String jsonUrl,String typeShare,Context context){
        // The SDK's context must be an Activity, because ShareHelper is built from one here.
        Activity activity = (Activity) context;
        // Matching is exact and case-sensitive: only "Wechat", "WechatMoments", "SinaWeibo" and
        // "QQ" share, and any other string does nothing.
        switch (typeShare) {
            case "Wechat":
                // Title is passed for both of ShareHelper's first two text arguments, with 0 and
                // "0" fixed for every platform.
                new ShareHelper(activity, title, title, jsonUrl, iconUrl, 0,"0").shareToWeixin();
                break;
            case "WechatMoments":
                new ShareHelper(activity, title, title, jsonUrl, iconUrl, 0,"0").shareToWeixinCircle();
                break;

            case "SinaWeibo":
                new ShareHelper(activity, title, title, jsonUrl, iconUrl, 0,"0").shareToSina();
                break;
            case "QQ":
                new ShareHelper(activity, title, title, jsonUrl, iconUrl, 0,"0").shareToQq();
                break;

        }
    }
}
