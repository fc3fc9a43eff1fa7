/*
 * Routes URLs from an embedded X5 WebView page to native screens or actions, returning true when
 * the URL has been consumed. Custom-scheme URLs collect image lists, open an album, dial a phone
 * number, force a fresh login or open a map, while http links go to article handling or a separate
 * web screen. Two fields carry state between calls: imageUrls is filled by loadimages URLs and
 * read by ShowImage URLs, and telUrl is saved before the permission request and read later by
 * callPhone.
 */
package com.raltetix.news.qhqss.activity.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.other.AlbumActivity;
import com.raltetix.news.qhqss.activity.shop.MyMapActivity;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.PermissionHelper;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

/**
 * 页面中链接跳转的组件
 */
@Deprecated
public class WebLinkHandler {
    /**
     * Shared by the call-permission request and the login activity launch, so a caller receiving
     * results under this code must tell them apart by callback type.
     */
    public static final int REQUEST_CODE = 0;

    private Activity activity;
    private String telUrl;

    public WebLinkHandler(Activity activity){
        this.activity = activity;
    }

    /**
     * Each loadimages URL appends to this list and nothing here clears it, so a second batch
     * follows the first and ShowImage indexes count across both.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();

    private String loadImagesPrefix = "examplenews://loadimages/";
    private String showImagePrefix = "examplenews://ShowImage/";

    public boolean handleUrl(WebView view,String url){
        if (url.toLowerCase().startsWith(loadImagesPrefix)) {
            String imgurlList = url.substring(loadImagesPrefix.length(), url.length());
            String[] imgUrls = imgurlList.split(",");
            for (int index = 0; index < imgUrls.length; index++) {
                imageUrls.add(imgUrls[index]);

            }
            return true;
        } else if (url.startsWith(showImagePrefix)) {
            LogUtil.debug("webview", "url.startsWith(index)");
            String index = url.substring(showImagePrefix.length(), url.length());
            int curIndex = Integer.parseInt(index);

            Intent intent = new Intent(activity,
                    AlbumActivity.class);
            intent.putExtra("EXTRA_ALBUM_INDEX", curIndex);
            intent.putStringArrayListExtra("EXTRA_ALBUM_DATA",
                    imageUrls);
            activity.startActivity(intent);
            return true;
        } else if (url.toLowerCase().startsWith("tel:")) {
            // Kept in a field because onGranted runs after this method has returned, and callPhone
            // reads the number from here.
            telUrl = url;
            PermissionHelper.requestPermissions(activity, REQUEST_CODE,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            callPhone();
                        }

                    }, Manifest.permission.CALL_PHONE);
            return true;
        } else if ((url.toLowerCase().contains("examplenews://needlogin"))
                || (url.toLowerCase().contains("http://vote/"))) {
            // The stored session is cleared first so the login screen starts without the old
            // credentials.
            UserManager.getInstance().clearLoginInfo();
            Intent intent = new Intent(
                    activity, LoginActivity.class);
            activity.startActivityForResult(intent,REQUEST_CODE);
            activity.overridePendingTransition(R.anim.push_up_in,
                    R.anim.push_up_out);

            return true;
        } else if (url.toLowerCase().startsWith("examplenews://www.examplenews.example/map")) {//打开地图
            String path = "";
            if (url.contains("?")) {
                // For "...map?GPS_X=116.4&GPS_Y=39.9" the query becomes "GPS_X=116.4&GPS_Y=39.9";
                // GPS_X is sent as longitude and GPS_Y as latitude.
                path = url.substring(url.indexOf("?") + 1, url.length());
            }
            String up_x = AppUtils.getUrlParam(path, "GPS_X");
            String up_y = AppUtils.getUrlParam(path, "GPS_Y");

            Intent intent = new Intent(activity, MyMapActivity.class);
            intent.putExtra("INTENT_LONGITUDE", Double.parseDouble(up_x));
            intent.putExtra("INTENT_LATITUDE", Double.parseDouble(up_y));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("http")) {
            // The hit test reports what the user last touched, which separates tapped links from
            // navigations with no touch target.
            WebView.HitTestResult hitResult = view.getHitTestResult();
            int hitResultType = hitResult.getType();
            if (hitResult == null || hitResultType == WebView.HitTestResult.UNKNOWN_TYPE) {
                // 没有点击目标时不拦截
               return false;
            }
            // 如果是我们的文章
            if (url.startsWith("http") && url.contains("/Article/ArticleRead/")) {
                // Article links are handed to the shared article handler, whose result becomes
                // this method's result.
                return AppUtils.handleArticleUrl(activity, view, url, 0);
            }
            // 用DefaultWeb页面打开

            Intent intent = new Intent(activity,
                    DefaultWeb.class);
            intent.putExtra("INTENT_LINK_URL", url);
            activity.startActivity(intent);

            return true;
        }
        // Any other URL, such as an unknown scheme, is still reported as handled, so the view does
        // not load it.
        return true;
    }


    /**
     * 拨打电话，需已登录。
     */
    public void callPhone() {
        // Dialing happens only when the host is a BaseActivity with a logged-in user; otherwise
        // the call returns silently.
        if ((activity instanceof BaseActivity) && ((BaseActivity) (activity)).isLogin()) {
            Intent intent = new Intent();
            // ACTION_CALL places the call without a confirmation screen, which is why the
            // CALL_PHONE permission is requested first.
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse(telUrl);
            intent.setData(data);
            activity.startActivity(intent);
        }
    }
}
