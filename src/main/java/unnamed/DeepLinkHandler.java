/*
 * Turns an app link into an app-links bean for a registered listener. The link comes either from a
 * URL in the launching intent or, on the first launch without one, from a server match of this
 * device's details. Both paths end in a message to the handler, which calls the static listener on
 * the handler's thread, so results found on background threads reach the listener there. Links
 * taken from the intent may also be reported to the server with the user's stored details.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.pelnovik.hezisdk.bean.HzSDKAppLinksBean;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.listener.HzSDKAppLinksListener;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHandler {

    /**
     * Replaces the single listener shared by all instances; while it is null, results are dropped
     * silently.
     */
    public static void setAppLinksListener(HzSDKAppLinksListener appLinksListener) {
        listener = appLinksListener;
    }

    private static HzSDKAppLinksListener listener;
    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs this
     * object. Message code 1 carries an app-links bean and is the only code acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                HzSDKAppLinksBean bean = (HzSDKAppLinksBean) msg.obj;

                if (listener != null) {
                    listener.getHzSDKAppLinksInfo(bean);
                }
            }
        }
    };

    /**
     * An intent carrying data is handled as a link right away and the first-launch match is
     * skipped. With no data, the match runs only while the stored first-launch flag is still true.
     */
    public void handleIntent(Context context, Intent intent) {
        if (intent != null && intent.getData() != null) {
            handleUrl(context, intent.getData().toString(), false);
            return;
        }

        boolean isFirstLaunch = SharedPrefs.getBoolean(context, "isFirstLaunch", true);
        if (isFirstLaunch) {
            // The flag is cleared before the request starts, so the match is tried at most once
            // while the stored flag persists, even if the request or its parsing fails.
            SharedPrefs.putBoolean(context, "isFirstLaunch", false);
            new Thread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void run() {

                    HashMap<String, String> map = new HashMap<>();
                    String model = Build.MODEL; // 设备型号
                    String sdkVsersion = Build.VERSION.RELEASE; // 设备版本
                    String netIp = DeviceUtil.getInsideIp();
                    String width = "" + HzSdkManager.getScreenWidth(context);
                    String height = "" + HzSdkManager.getScreenHeight(context);

                    map.put("hardware", model);
                    map.put("inside_ip", netIp);
                    map.put("width", width);
                    map.put("height", height);
                    map.put("version", sdkVsersion);
                    map.put("key", HzSdkManager.appKey);

                    String userName = SharedPrefs.getString(context, "uid", "");
                    String mobile = SharedPrefs.getString(context, "mobile", "");

                    map.put("username", userName);
                    map.put("mobile", mobile);

                    LogUtil.logDevInfo("request matchinfo params  ==>", map.toString());

                    HzSDKHttpRequest hzSDKHttpRequest = new HzSDKHttpRequest(context);
                    // Posts the device details to the match path with the scheme forced to https.
                    // The result is read as JSON whose error field must be 0.
                    String result = hzSDKHttpRequest.post((UrlConfig.baseUrl + UrlConfig.shareInfoMatchPath).replace("http://", "https://"), hzSDKHttpRequest.buildParams(map, true));

                    LogUtil.logDevInfo("share matchinfo result ==>", result);

                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int error = jsonObject.optInt("error", -1);
                            if (error == 0) {
                                // getJSONObject throws when content is missing, which ends in the
                                // catch below.
                                JSONObject contentObject = jsonObject.getJSONObject("content");
                                if (contentObject != null) {
                                    String token = contentObject.optString("token");
                                    String uid = contentObject.optString("share_user");
                                    String scheme = contentObject.optString("scheme");

                                    StatisticsManager.getInstance(context).reportShareUrl("url_download_open_app", scheme);
                                    // A matched scheme containing custome gets the token and uid
                                    // appended and goes through handleUrl as a custom link, which
                                    // skips the intent-link report. Otherwise a non-empty token
                                    // alone is delivered straight to the listener.
                                    if (!TextUtils.isEmpty(scheme) && scheme.contains("custome")) {
                                        scheme = scheme + "&token=" + token + "&uid=" + uid;
                                        handleUrl(context, scheme, true);
                                    } else if (!TextUtils.isEmpty(token)) {
                                        HzSDKAppLinksBean bean = new HzSDKAppLinksBean();
                                        bean.setUid(uid);
                                        bean.setToken(token);
                                        handler.obtainMessage(1, bean).sendToTarget();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

    }

    /**
     * Starts a background post of the share user, token and link together with the stored uid and
     * mobile. Nothing happens when any of the three arguments is empty, and the response is only
     * logged.
     */
    public void reportDeepLinkUser(final Context context, final String token, final String uid, final String scheme) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(scheme) || TextUtils.isEmpty(uid)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //请求后台,上传用户信息
                HashMap<String, String> map = new HashMap<>();

                map.put("share_user", uid);
                map.put("token", token);
                map.put("scheme", scheme);

                map.put("key", HzSdkManager.appKey);
                String userName = SharedPrefs.getString(context, "uid", "");
                String mobile = SharedPrefs.getString(context, "mobile", "");
                map.put("username", userName);
                map.put("mobile", mobile);

                LogUtil.logDevInfo("request deeplink params  ==>", map.toString());

                HzSDKHttpRequest hzSDKHttpRequest = new HzSDKHttpRequest(context);
                String result = hzSDKHttpRequest.post(UrlConfig.baseUrl + UrlConfig.setDeeplinkUserPath, hzSDKHttpRequest.buildParams(map, true));
                LogUtil.logDevInfo("setDeepLinkUser result", result);
            }
        }).start();
    }

    /**
     * Builds the bean only when the link has a token query value; uid and custome are optional. A
     * custome value is read as a JSON object and flattened into a string map. If it is not valid
     * JSON, the bean is still sent without it.
     */
    private void handleUrl(Context context, String url, boolean isCustom) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String rawUrl = url;
        try {
            // The URL is decoded once for logging and reporting; query values are read from the
            // undecoded URL, where getQueryParameter decodes each value, such as the custome JSON.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // On a failed decode, url keeps the raw text and processing goes on.
            e.printStackTrace();
        }

        LogUtil.logDevInfo("url scheme== >", url);

        try {
            // Parsing with flags 0 reads the raw text as a URI; a URISyntaxException drops the
            // link without any callback.
            Intent parseUri = Intent.parseUri(rawUrl, 0);
            Uri uri = parseUri.getData();

            String uid = uri.getQueryParameter("uid");
            String custome = uri.getQueryParameter("custome");
            String token = uri.getQueryParameter("token");
            if (!TextUtils.isEmpty(token)) {
                HzSDKAppLinksBean bean = new HzSDKAppLinksBean();
                bean.setUid(uid);
                bean.setToken(token);
                if (!TextUtils.isEmpty(custome)) {
                    try {
                        JSONObject jsonObject = new JSONObject(custome);
                        Iterator<String> iterator = jsonObject.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String s = jsonObject.getString(key);
                            map.put(key, s);
                        }

                        bean.setCustome(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logDevInfo("url bean== >", bean.toString() + ".....");
                handler.obtainMessage(1, bean).sendToTarget();

                // Only links from the intent are reported here; custom links came from the
                // first-launch match, which already reported its scheme.
                if (!isCustom) {
                    if (url.contains("&token")) {
                        url = url.substring(0, url.lastIndexOf("&token"));
                    }

                    //上传用户信息
                    reportDeepLinkUser(context, bean.getToken(), bean.getUid(), url);
                    StatisticsManager.getInstance(context).reportShareUrl("url_open_app", url);
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
