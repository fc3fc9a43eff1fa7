/*
 * Routes each URL that a web page tries to open. Custom app-scheme links, map and purchase links,
 * share commands, media and download links, and plain web links are matched by substring or prefix
 * tests in a fixed order, and the first branch that matches acts on the link. It may start an
 * activity, call the listener or a BaseWebActivity host, or reload the view. The share text, image
 * and target URL are kept in fields that setArticle fills and a set-page-share link can overwrite;
 * a later open-page-share link or the share dialog reads them. The image list from a load-images
 * link is kept for a later show-image link, so those two links must arrive in that order. Branches
 * that need a login go through checkLogin, which opens the login screen itself when no session
 * exists.
 */
package com.raltetix.news.qhqss.weiget.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseWebActivity;
import com.raltetix.news.qhqss.activity.login.LoginActivity;
import com.raltetix.news.qhqss.activity.mine.ShangChenbiActivity;
import com.raltetix.news.qhqss.activity.other.AlbumActivity;
import com.raltetix.news.qhqss.activity.other.Video;
import com.raltetix.news.qhqss.activity.other.YuQingDetailActivity;
import com.raltetix.news.qhqss.activity.shop.MyMapActivity;
import com.raltetix.news.qhqss.activity.shop.ReOrderActivity;
import com.raltetix.news.qhqss.activity.web.DefaultWeb;
import com.raltetix.news.qhqss.activity.web.WebviewNewspaper;
import com.raltetix.news.qhqss.activity.web.WlwzWebActivity;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.util.AppUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.ShareHelper;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WebUrlInterceptor {
    protected static final String TAG = "WebInterceptBean";

    /**
     * Starts as an empty Article, so the share branches have an object for getTypeValue and getId
     * even before setArticle is called.
     */
    private Article article = new Article();
    /**
     * Time in milliseconds of the last video launch; its starting value of zero lets the first
     * player link through at once.
     */
    private long lastVideoTime = 0l;
    private Activity activity;
    private WebInterceptListener listener;
    /**
     * Holds the most recent share dialog so that its button listeners can dismiss it.
     */
    private Dialog dialog;
    /**
     * Share title; it and the two fields and share link below are copied from the article by
     * setArticle, replaced by set-page-share links, and read when sharing.
     */
    private String title;

    private String description;
    private String imgSrc;

    /**
     * Share target link, separate from the url parameter of shouldOverrideUrlLoading, which is why
     * that method writes it as this.url.
     */
    private String url;
    /**
     * Image links from the most recent load-images command; each such command clears and refills
     * the list, and show-image passes it to the album screen.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public WebUrlInterceptor(Activity activity) {
        this.activity = activity;
    }

    public void setListener(WebInterceptListener listener) {
        this.listener = listener;
    }

    /**
     * Overwrites all four share fields, so any values a page set earlier through set-page-share
     * are lost when this runs again.
     */
    public void setArticle(Article article) {
        this.article = article;
        title = article.getTitle();
        description = article.getDescription();
        imgSrc = article.getImgSrc();
        url = article.getUrl();
    }

    /**
     * Returns false at once for a null or empty link. Returns true when a link is handled here,
     * and false for apk and mp4 links handed to another app, links the view loads itself, and
     * links sent to the detail screen at the end.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A link ending in .apk, in any letter case, goes to the system viewer; because this test
        // comes first, no later branch sees such links.
        if (url.toLowerCase().endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent2);
            return false;
        }

        // Purchase links need both markers; the branch returns true whether or not the user is
        // logged in.
        if (url.contains("SnapUp") && url.contains("GoodsID")) {
            // When no session exists, this call has already opened the login screen, and nothing
            // more happens here.
            boolean loginState = checkLogin();

            SharedPreferences sharedPreferences = activity.getSharedPreferences("PrefsFile", activity.MODE_PRIVATE);
            // IsTemp defaults to 0 when the key is absent; a nonzero value shows the login dialog
            // instead of the order screen.
            int IsTemp = sharedPreferences.getInt("IsTemp", 0);
            if (loginState) {

                // The goods id is the text after the last '=', e.g. "...SnapUp?GoodsID=42" gives
                // "42" and the extra 42; text that is not a number makes parseInt throw.
                String substring = url.substring(url.lastIndexOf("=")+1,url.length());
                if (IsTemp == 0) {
                    Intent intent1 = new Intent(activity, ReOrderActivity.class);
                    intent1.putExtra("promotions_Idx",Integer.parseInt(substring));
                    activity.startActivity(intent1);
                } else {
                    new LoginDialog(activity).show();
                }

            }
            return true;
        }

        // Full map link with all five markers. Parameters are read by position, not by name, so
        // they must appear in the order GPS_X, GPS_Y, Name, address.
        if (url.contains("Map") && url.contains("GPS_X") && url.contains("GPS_Y") && url.contains("Name") && url.contains("address")) {
            String url1 = "";

            try {
                // Decoding first turns escaped characters such as %20 into plain text before the
                // split.
                url1 = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Trace for "Map?GPS_X=120.1&GPS_Y=30.2&Name=Shop&address=Road": the first '=' and '&'
            // give GPS_X "120.1". The rest, "GPS_Y=30.2&Name=Shop&address=Road", gives GPS_Y
            // "30.2", then Name "Shop".
            int index = url1.indexOf("=");
            int index1 = url1.indexOf("&");
            String GPS_X = url1.substring(index + 1, index1);


            String newUrl = url1.substring(index1 + 1, url1.length());

            //根据参数位置获取参数
            int index2 = newUrl.indexOf("=");
            int index3 = newUrl.indexOf("&");
            String GPS_Y = newUrl.substring(index2 + 1, index3);


            String newUrl1 = newUrl.substring(index3 + 1, newUrl.length());
            //根据参数位置获取参数
            int index4 = newUrl1.indexOf("=");
            int index5 = newUrl1.indexOf("&");
            String Name = newUrl1.substring(index4 + 1, index5);

            // The address is everything after the last '=', e.g. "Road" in the trace above, so it
            // has to be the final parameter.
            String address = newUrl1.substring(newUrl1.lastIndexOf("=") + 1, newUrl1.length());

            // Only a NumberFormatException from the coordinates is caught; then no map screen
            // opens, but the link is still consumed by the return below.
            try {
                //传入参数

                Intent intent = new Intent(activity, MyMapActivity.class);
                intent.putExtra("INTENT_LONGITUDE", Double.parseDouble(GPS_X));
                intent.putExtra("INTENT_LATITUDE", Double.parseDouble(GPS_Y));
                intent.putExtra("INTENT_SHOP_NAME", Name);
                intent.putExtra("INTENT_SHOP_ADDRESS", address);
                activity.startActivity(intent);


            } catch (NumberFormatException e) {
                e.printStackTrace();

            }

            return true;
        }

        // Looser match: any one of the three markers is enough. Parsing follows the same
        // positional steps as above, but any RuntimeException, such as a bad index or number,
        // drops through to the later branches instead of returning.
        if (url.contains("Map") || url.contains("GPS_X") || url.contains("GPS_Y")) {
            String s = "";
            try {
                s = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                int index = s.indexOf("=");
                int index1 = s.indexOf("&");
                String GPS_X = s.substring(index + 1, index1);


                String newUrl = s.substring(index1 + 1, s.length());

                //根据参数位置获取参数
                int index2 = newUrl.indexOf("=");
                int index3 = newUrl.indexOf("&");
                String GPS_Y = newUrl.substring(index2 + 1, index3);


                String newUrl1 = newUrl.substring(index3 + 1, newUrl.length());
                //根据参数位置获取参数
                int index4 = newUrl1.indexOf("=");
                int index5 = newUrl1.indexOf("&");
                String Name = newUrl1.substring(index4 + 1, index5);

                String address = newUrl1.substring(newUrl1.lastIndexOf("=") + 1, newUrl1.length());

                //传入参数
                Intent intent = new Intent(activity, MyMapActivity.class);
                intent.putExtra("INTENT_LONGITUDE", Double.parseDouble(GPS_X));
                intent.putExtra("INTENT_LATITUDE", Double.parseDouble(GPS_Y));
                intent.putExtra("INTENT_SHOP_NAME", Name);
                intent.putExtra("INTENT_SHOP_ADDRESS", address);
                activity.startActivity(intent);

                // Returns true only after the map screen has started.
                return true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        //添加地图
        if (url.toLowerCase().startsWith("aheading://www.newsapp.example/map")) {

            // Map scheme: coordinates are read by name from the query string; with no '?', params
            // stays empty.
            String params = "";
            if (url.contains("?")) {
                params = url.substring(url.indexOf("?") + 1, url.length());
            }
            String mapParam = AppUtils.getUrlParam(params, "GPS_X");
            String mapParam1 = AppUtils.getUrlParam(params, "GPS_Y");
            Intent intent = new Intent(activity, MyMapActivity.class);
            intent.putExtra("INTENT_LONGITUDE", Double.parseDouble(mapParam));
            intent.putExtra("INTENT_LATITUDE", Double.parseDouble(mapParam1));
            activity.startActivity(intent);

            return true;
        } else if (url.toLowerCase().startsWith("aheading://needlogin")
                || url.toLowerCase().contains("http://vote/")) {
            // A BaseWebActivity host shows its own login prompt, and only when a session already
            // exists; otherwise checkLogin has opened the login screen. Other hosts are told
            // through the listener, with no session check.
            if (activity instanceof BaseWebActivity) {
                if (checkLogin()) {
                    ((BaseWebActivity) activity).needLogin();
                }
            } else if (listener != null) {
                listener.onNeedLogin();
            }
            return true;
        } else if (url.toLowerCase().startsWith("aheading://autologin")) {
            // Passes the view and the full link to the listener; with no listener the link is just
            // consumed.
            if (listener != null) {
                listener.onAutoLogin(view, url);
            }
            return true;
        } else if (url.toLowerCase().startsWith("aheading://jumpregister")) {
            // Closing the current screen is the only action for this command.
            activity.finish();
            return true;
        } else if (url.toLowerCase().startsWith("aheading://associateuid")) {
            if (listener != null) {
                listener.onAssociateUid(view, url);
            }
            return true;
        } else if (url.toLowerCase().startsWith("aheading://loadimages/")) {
            imageUrls.clear();
            // 22 is the length of the load-images prefix, so s is the comma-separated list, e.g.
            // the prefix followed by "a.jpg,b.jpg" gives two entries.
            String s = url.substring(22, url.length());
            String[] split = s.split(",");

            for (int i = 0; i < split.length; i++) {
                imageUrls.add(split[i]);
            }
            return true;
        } else if (url.toLowerCase().startsWith("aheading://showimage/")) {
            // 21 is the length of the show-image prefix; the rest must be an integer index into
            // the list from the last load-images link.
            int index = Integer.parseInt(url.substring(21, url.length()));
            Intent intent = new Intent(activity, AlbumActivity.class);
            intent.putExtra("EXTRA_ALBUM_INDEX", index);
            intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", imageUrls);
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("aheading://NeedBindUid")) {
            // This prefix test keeps letter case, unlike the branches that lowercase the link
            // first.
            new LoginDialog(activity).show();
            return true;
        } else if (url.startsWith("http://vote/")) {//现在这里没走
            // Because && short-circuits, checkLogin runs only for BaseWebActivity hosts; a
            // logged-out BaseWebActivity host opens the login screen and then also reaches the
            // listener call below.
            if (activity instanceof BaseWebActivity && checkLogin()) {
                ((BaseWebActivity) activity).needLogin();
                return true;
            }
            if (listener != null) {
                listener.onNeedLogin();
            }
            return true;
        } else if (url.contains("JumpToIntegralIndex")) {
            Intent intent = new Intent(activity, ShangChenbiActivity.class);
            activity.startActivity(intent);
            return true;
        } else if (url.equalsIgnoreCase("http://www.newsapp.example/")) {
            if (listener != null) {
                listener.onHomePageUrl();
                return true;
            }
        } else if (url.startsWith("aheading://StartUp/DLD")) {
            Intent downloadIntent = new Intent(activity, DefaultWeb.class);
            // Opens the download page in the in-app browser, then also tries to start an app
            // through a separate link.
            downloadIntent.putExtra("INTENT_LINK_URL", "http://appstore.partnerapp.example/appdownload/zjclue?mobileType=1&appType=3");
            activity.startActivity(downloadIntent);
            try {
                Intent intent = new Intent();
                // An implicit intent with no matching app throws ActivityNotFoundException; the
                // empty catch absorbs it, so the download page still opens and true is returned.
                intent.setData(Uri.parse("tianque://linkage")); //真正请求的URI
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (url.toLowerCase().startsWith("aheading://setpageshare")) {
            String params = "";
            if (url.contains("?")) {
                params = url.substring(url.indexOf("?") + 1, url.length());
            }
            LogUtil.log(TAG, "setpageshare  " + params);
            // getUrlParam reads each named query parameter; these values replace the ones
            // setArticle stored and are used by the next open-page-share link.
            title = AppUtils.getUrlParam(params, "Title");
            description = AppUtils.getUrlParam(params, "Description");
            imgSrc = AppUtils.getUrlParam(params, "ImageUrl");
            this.url = AppUtils.getUrlParam(params, "HttpUrl");
            LogUtil.log(TAG, "setpageshare" + title + "----" + description + "----" + imgSrc + "----" + this.url);

            return true;
        } else if (url.toLowerCase().startsWith("aheading://openpageshare")) {
            // The target name is the text after the last '/', e.g. a link ending in "/QQ" shares
            // to QQ; the switch keeps letter case, so an unknown name or one in other case opens
            // the share dialog.
            String p = url.substring(url.lastIndexOf("/") + 1, url.length());
            ShareHelper shareHelper = new ShareHelper(activity,
                    description, title, this.url,
                    imgSrc, article.getTypeValue(), String.valueOf(article.getId()));
            switch (p) {
                case "Weibo":
                    shareHelper.shareToSina();
                    break;
                case "WeChatMoments":
                    shareHelper.shareToWeixinCircle();
                    break;
                case "WeChat":
                    shareHelper.shareToWeixin();
                    break;
                case "QQ":
                    shareHelper.shareToQq();
                    break;
                case "QQZone":
                    shareHelper.shareToQzone();
                    break;
                case "DingDing":
                    shareHelper.shareToDingtalk();
                    break;
                default:
                    showShareDialog();
                    break;
            }
        } else if (url.toLowerCase().startsWith("aheading://addlikecount/")) {
            if (listener != null) {
                listener.onAddLikeCount(url);
            }
            return true;
        } else if (url.indexOf("#IsLogin") != -1) {
            if (checkLogin()) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
                headers.put("UserToken", String.valueOf(UserManager.getInstance().getSessionId()));
                view.loadUrl(url, headers);
            }
        } else if (url.startsWith("aheading://mediaPlayer/")) {
            String sourceUrl = url.substring("aheading://mediaPlayer/".length());
            // Throttle for player links: taps at 0 ms and 1500 ms open one player; a third tap at
            // 2500 ms is more than 2000 ms after the last launch, so it opens another.
            if ((System.currentTimeMillis() - lastVideoTime) > 2000) {
                lastVideoTime = System.currentTimeMillis();
                Intent videoIntent = new Intent(activity, Video.class);
                videoIntent.putExtra("video_url", sourceUrl);
                videoIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(videoIntent);
            }

            return true;
        } else if (url.endsWith(".apk") || url.endsWith(".APK")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
            return false;
        } else if (url.toLowerCase().endsWith(".mp4")) {
            // Handed by MIME type to whatever installed app plays video.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setDataAndType(content_url, "video/*");
            activity.startActivity(intent);
            return false;
        } else if (url.contains("app=qiancheng")) {
            Intent newspaperIntent = new Intent(activity, WebviewNewspaper.class);
            Bundle nBundle = new Bundle();
            nBundle.putString("url", url);//跳转页面传值
            newspaperIntent.putExtras(nBundle);
            activity.startActivity(newspaperIntent);
            return true;
        } else if (url.toLowerCase().startsWith("tel:")) {
            // Phone links: a BaseWebActivity host handles the call request itself, and otherwise
            // the listener does.
            if (activity instanceof BaseWebActivity) {
                ((BaseWebActivity) activity).toRequestCall(url);
            } else if (listener != null) {
                listener.onRequestCall(url);
            }
            return true;
        } else if (url.contains("isfullscreen=true")) {
            Intent wlwz = new Intent(activity, WlwzWebActivity.class);
            Bundle nBundle = new Bundle();
            nBundle.putString("WLWZ_URL", url);//跳转页面传值
            wlwz.putExtras(nBundle);
            activity.startActivity(wlwz);
            return true;
        } else {
            // Any other link that is not http or https and reaches this point is consumed and
            // ignored.
            if (!url.startsWith("http")) {
                return true;
            }
            // The hit test tells how the navigation started; type 0 is the unknown type, and then
            // the link is loaded in place.
            WebView.HitTestResult hr = view.getHitTestResult();
            int hrType = hr.getType();
            // 点击类型未知时直接在当前页面加载
            if (hr == null || hrType == 0) {
                view.loadUrl(url);
                return false;
            }
            // Article links are decided by AppUtils.handleArticleUrl, which gets the current
            // article id cast to int; its result becomes the return value.
            if (url.startsWith("http") && url.contains("/Article/ArticleRead/")) {
                return AppUtils.handleArticleUrl(activity, view, url, (int) article.getId());
            }
            // Other web links open in a new DefaultWeb screen, while links with the marker go to
            // the detail screen and return false.
            if (!url.toLowerCase().contains("hongyalive")) {
                Intent intent = new Intent(activity, DefaultWeb.class);
                intent.putExtra("INTENT_LINK_URL", url);
                activity.startActivity(intent);
                // When the current screen is already a DefaultWeb, it is finished so the new one
                // replaces it instead of stacking.
                if (activity instanceof DefaultWeb) {
                    activity.finish();
                }
                return true;
            } else {
                Intent intent = new Intent(activity, YuQingDetailActivity.class);
                intent.putExtra("YUQING_DETIAL", url);
                activity.startActivity(intent);
            }
            return false;
        }
        // Reached by the branches that have no return of their own: the home link without a
        // listener, open-page-share, and login-marked links.
        return true;
    }

    /**
     * Builds a new full-width share sheet on each call, shows it, then wires a close button and
     * six share buttons, each found by id in the inflated layout.
     */
    private void showShareDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.fenxiang, null);

        // A fresh Dialog replaces the field on each call, so the listeners below dismiss whichever
        // dialog is current.
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is set to the whole display height, which pushes the window toward
        // the bottom of the screen.
        int y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.y = y;

        // Full screen width, with the height fitted to the layout's content.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);

        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // Touching outside the sheet cancels it, set just before showing.
        dialog.show();


        // The close icon only dismisses the sheet.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.shut_quit);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each share button dismisses the sheet first, then builds a ShareHelper from the share
        // fields as they are at click time. A set-page-share link that arrives while the sheet is
        // open therefore still changes what is shared.
        RelativeLayout hweixin_click = (RelativeLayout) dialog.findViewById(R.id.hweixin_click);
        hweixin_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(activity,
                        description, title, url,
                        imgSrc, article.getTypeValue(), String.valueOf(article.getId()));
                shareHelper.shareToWeixin();
            }
        });
        RelativeLayout penyou = (RelativeLayout) dialog.findViewById(R.id.hweixin_penyou);
        penyou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(activity,
                        description, title, url,
                        imgSrc, article.getTypeValue(), String.valueOf(article.getId()));
                shareHelper.shareToWeixinCircle();
            }
        });
        RelativeLayout qq_haoyou = (RelativeLayout) dialog.findViewById(R.id.hqq_haoyou);
        qq_haoyou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                ShareHelper shareHelper = new ShareHelper(activity,
                        description, title, url,
                        imgSrc, article.getTypeValue(), String.valueOf(article.getId()));
                shareHelper.shareToQq();

            }
        });
        RelativeLayout kongjiang_qq = (RelativeLayout) dialog.findViewById(R.id.hkongjian_qq);
        kongjiang_qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                ShareHelper shareHelper = new ShareHelper(activity,
                        description, title, url,
                        imgSrc, article.getTypeValue(), String.valueOf(article.getId()));
                shareHelper.shareToQzone();

            }
        });
        RelativeLayout sina_weibo = (RelativeLayout) dialog.findViewById(R.id.hsina_weibo);
        sina_weibo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                ShareHelper shareHelper = new ShareHelper(activity,
                        description, title, url,
                        imgSrc, article.getTypeValue(), String.valueOf(article.getId()));
                shareHelper.shareToSina();

            }
        });
        RelativeLayout dingding = (RelativeLayout) dialog.findViewById(R.id.hdingding);
        dingding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(activity,
                        description, title, url,
                        imgSrc, article.getTypeValue(), String.valueOf(article.getId()));
                shareHelper.shareToDingtalk();
            }
        });

    }

    /**
     * Returns true when the session id is non-null and non-empty. Otherwise it opens LoginActivity
     * for a result with request code 0 and a slide-up transition, then returns false, so callers
     * only need to act on true.
     */
    private boolean checkLogin() {

        String sessionId = UserManager.getInstance().getSessionId();
        //验证
        if (!(null != sessionId && sessionId.length() > 0)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
        return true;
    }
}
