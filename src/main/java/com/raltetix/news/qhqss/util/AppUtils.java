/*
 * Helpers for an Android news screen: formatting times, durations and pixel sizes, reading the
 * device id, stripping text marks, reading URL query values, and turning links into article opens
 * or share actions. handleArticleUrl uses getUrlParam to read the title and media type, then opens
 * the article through NewsOpener. shareContent fills empty share text from the link's host and
 * picks a ShareHelper target by channel name, falling back to ShareDialog.
 */
package com.raltetix.news.qhqss.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.raltetix.news.qhqss.activity.NewsOpener;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.weiget.common.ShareDialog;
import com.tencent.smtt.sdk.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {


    public static String formatDateTime(long time) {
        // A new formatter is built on each call, so the date prints in the device's default time
        // zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                time));
    }

    public static int dpToPx(int dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast drops the fraction: 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives 4.5,
        // returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                metrics);
    }

    /**
     * 获取deviceId
     *
     * @return device id
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // When the service gives no id, a fixed placeholder string is returned instead, so callers
        // get null only for a null context.
        if (deviceId == null) {
            deviceId = "000000000000000";
        }

        return deviceId;
    }
    
    /**
     * 去除qq标签
     */
    public static String stripQqMarks(String src) {
        // Each pair of q letters in any case is removed in one left-to-right pass: "aQqb" becomes
        // "ab", and "qqq" becomes "q".
        String result = src.replaceAll("(?i)[q]{2}", "");

        LogUtil.log("devuser", "src="+result);
        return result;
    }
    /** Whether the two URLs name the same host; host names compare without case. */
    public static boolean isSameHost(String url, String otherUrl) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
    }

    //将录音时长转成--'--格式
    public static String formatDuration(int duration){
        String min="";
        String sec="";
        // Example: 125 seconds gives a remainder of 5 and 120 whole-minute seconds, so the result
        // is "02'05''".
        int mindis =duration % 60;
        int mindur = duration - mindis;
        min = "0" + mindur / 60 + "'";
        if (mindis < 10) {
            sec = "0" + mindis + "''";
        }else {
            sec = mindis + "''";
        }
        return min+sec;
    }
    public static String getUrlParam(String url, String strParam) {
        // The name goes into the regex as is, and the value ends at the next ampersand or the end
        // of the string; the match may start at the beginning, a question mark or an ampersand.
        Pattern lPattern = Pattern.compile("(^|[?&])" + strParam + "=([^&]*)(&|$)");

        Matcher lMatcher = lPattern.matcher(url);
        if (lMatcher.find()) {
            // The value is passed twice through UrlCodec.urlDecode; a missing parameter gives ""
            // rather than null.
            return UrlCodec.urlDecode(UrlCodec.urlDecode(lMatcher.group(2)));
        } else {
            return "";
        }
    }
    /**
     * 解析url 并交给 连接控制
     */
    public static boolean handleArticleUrl(Context context, WebView mWebView, String url,
                                           int curNewsId) {
        try {
            int newsId = 0;
            // The whole link is decoded once with UTF-8 before the parameters and the id are read,
            // and getUrlParam decodes each value further.
            String url1 = URLDecoder.decode(url, "UTF-8");

            String mediatype = getUrlParam(url1, "MediaType");
            String title = getUrlParam(url1, "Title");
            if (url1.contains("?")) {
                // The id is the text between the last slash before the question mark and the
                // question mark: ".../news/123?MediaType=2" gives 123.
                int articleIndex = url1.indexOf("?");
                int articleIndex2 = url1.substring(0, articleIndex).lastIndexOf(
                        "/") + 1;
                String articleId = url1.substring(articleIndex2, articleIndex);
                // A non-numeric id throws here, and the catch below swallows it, so no article is
                // opened.
                newsId = Integer.parseInt(articleId);
            } else {
                int articleIndex = url1.lastIndexOf("/") + 1;
                String articleId = url1.substring(articleIndex, url1.length());
                newsId = Integer.parseInt(articleId);
            }
            Article article = new Article();
            article.setUrl(url);
            long articleId = newsId;
            article.setId(articleId);
            article.setTitle(title);
            // A present media type sets both the media type and the type of the article.
            if(mediatype!=null && mediatype.length()>0){
                article.setMediaType(Integer.parseInt(mediatype));
                article.setType(Integer.parseInt(mediatype));
            }
            // The article opens only when its id differs from the one shown, and the web view is
            // paused after the open call.
            if (curNewsId != newsId) {
                new NewsOpener(article, context, "",articleId).open();
                mWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned in every case, including after a caught failure.
        return true;
    }
    /**
     * 各个分享的连接
     * @param newurl  分享的url
     */
    public static void shareContent(Activity ac, String channelType,String title, String summary,
                                    String newurl, String imagUrl,int area,String area_platform) {
        URL url = null;
        try {
            url = new URL(newurl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if ((summary==null||summary.length()==0) && url != null) {
            summary = url.getHost();
        }
        if (title==null||title.length()==0) {
            // The title falls back to the summary, which may itself already be the host.
            title = summary;
        }
        final String titles=title;
        final String summarys=summary;
        final String imagUrls=imagUrl;
        final String newurls=newurl;
        final int areas=area;
        final String area_platforms=area_platform;

        // Only the text after the last slash names the channel: "share/WeChat" becomes "WeChat".
        channelType=channelType.substring(channelType.lastIndexOf("/") + 1, channelType.length());
        ShareHelper lShare = new ShareHelper(ac, title, summary, newurl,
                imagUrl, area,area_platform);
        switch (channelType) {
            case "WeChat":
                lShare.shareToWeixin();
                break;
            case "WeChatMoments":
                lShare.shareToWeixinCircle();
                break;
            case "Weibo":
                lShare.shareToSina();
                break;
            case "QQZone":
                lShare.shareToQzone();
                break;
            case "QQ":
                lShare.shareToQq();
                break;
            case "DingDing":
                lShare.shareToDingtalk();
                break;
            default:
                // Names not listed above open the share menu, which gets the same values after the
                // fallbacks.
                new ShareDialog(ac, titles, summarys, newurls, imagUrls,areas,area_platforms).showShareMenu();
        }
    }
}
