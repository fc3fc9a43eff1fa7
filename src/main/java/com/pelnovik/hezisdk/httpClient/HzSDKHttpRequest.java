package com.pelnovik.hezisdk.httpClient;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import com.raltetix.news.qhqss.requestnet.BackendHost;

import com.pelnovik.hezisdk.bean.HzSDKBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AesCipher;
import unnamed.HzSdkManager;
import unnamed.LogUtil;
import unnamed.UrlConfig;

/**
 * Plain HTTP requests of the SDK to the server at UrlConfig.baseUrl. Every call blocks, so it runs
 * on a worker thread.
 */
public class HzSDKHttpRequest {
    /**
     * Used for both connect and read, so one request can wait about 15 s for each.
     */
    private static final int TIMEOUT_MS = 15000;

    /** Android id of this device, read once. */
    public static String deviceId;

    public HzSDKHttpRequest(Context context) {
        if (deviceId == null && context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Form string "k=v&k=v"; null values are sent empty.
     *
     * @param encode URL-encode the values as UTF-8
     */
    public String buildParams(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as "k=" rather than "k=null".
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (encode) {
                try {
                    // UTF-8 is always supported, so the catch keeps the raw value only in theory.
                    // Keys are never encoded.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // No leading or trailing '&'; an empty map gives "". The order of pairs follows the
            // map's iteration order.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    /**
     * The data as JSON text, AES-encrypted (AesCipher) when encrypt is true.
     */
    public String buildRequestData(Map<String, String> data, boolean encrypt) throws Exception {
        String json = new JSONObject(data).toString();
        return encrypt ? AesCipher.getInstance().encrypt(json) : json;
    }

    /**
     * Asks for the floating banner of the bean's event.
     */
    public String requestBanner(HzSDKBean bean) {
        HashMap<String, String> map = userParams(bean);
        // The event is sent under the name "token".
        map.put("token", bean.getEvent());
        map.put("province", bean.getProvince());
        map.put("city", bean.getCity());
        map.put("sex", bean.getSex());
        return post(UrlConfig.baseUrl + UrlConfig.appPath, buildParams(map, true));
    }

    /**
     * Asks for the activity list ("images") of the bean's banner position.
     */
    public String requestActivityList(String key, HzSDKBean bean) {
        HashMap<String, String> map = userParams(bean);
        // Replaces the app key that userParams put under "key" with the given key.
        map.put("key", key);
        map.put("position_key", bean.getPositionKey());
        return post(UrlConfig.baseUrl + UrlConfig.bannerAppPath, buildParams(map, true));
    }

    private HashMap<String, String> userParams(HzSDKBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", HzSdkManager.appKey);
        map.put("username", bean.getUserName());
        map.put("mobile", bean.getMobile());
        map.put("device_id", deviceId);
        map.put("equipment", "android");
        return map;
    }

    /**
     * POSTs params (form encoded; none when null) to url.
     *
     * @return the response body, or null on a failure or an HTTP status other than 200
     */
    public String post(String url, String params) {
        // A null or empty url returns null without opening a connection.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // The url is rewritten by BackendHost before connecting; the log lines show the url as
            // given.
            conn = (HttpURLConnection) new URL(BackendHost.rewrite(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Needed to send a body; getOutputStream then opens the connection.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            // A null params sends an empty body.
            if (params != null) {
                out.write(params.getBytes("UTF-8"));
            }
            out.close();
            // Any status but 200, other 2xx included, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.logDevInfo("http " + url, "status " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response names.
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.logDevInfo("http " + url, "" + e);
            return null;
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
