/*
 * Sends user-behaviour events (comeIn, leave, praise, forward, comment, playVideo) to the
 * Analytics library, building each one off the calling thread. Each send method checks
 * AppConstants.ANALYTICS_ENABLED, wraps its work in a Runnable stored in pendingTask and hands it
 * to the shared BackgroundTaskExecutor pool. When the Runnable runs, it reads the current user
 * from UserManager, passes the id through filterValue and the gender through getSexText, looks up
 * the device IPv4 address and calls Analytics.track with an event name and a string map.
 * initAnalytics goes through the same pool, so it is queued before later events, but with several
 * pool threads it is not guaranteed to finish before them.
 */
package com.raltetix.news.qhqss.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.util.ArrayMap;

import com.raltetix.news.config.AheadNews2Application;
import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.UserManager;
import com.galnetra.analytics.Analytics;
import com.galnetra.analytics.AnalyticsOptions;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 有效数据集采集
 * 一些埋点跟统计
 */
public class AnalyticsManager {
    /**
     * Shared pool for every task built here; the executor instance is created when its class
     * loads, so this field is set as soon as the manager is constructed.
     */
    private final BackgroundTaskExecutor executor = BackgroundTaskExecutor.getInstance();
    private static AnalyticsManager instance;
    /**
     * Holds only the most recently scheduled Runnable; each init or send call overwrites it, so
     * earlier tasks are no longer referenced from here.
     */
    private Runnable pendingTask;

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * 有效数据集采集 初始化
     *
     * @param application application
     */
    public void initAnalytics(final AheadNews2Application application) {
        // When analytics is switched off, nothing is queued and the library is never initialised,
        // so the send methods below are no-ops too.
        if (AppConstants.ANALYTICS_ENABLED) {
            this.pendingTask = new Runnable() {
                @Override
                public void run() {
                    // The options are built inside the task, so the library is set up on a pool
                    // thread rather than on the caller's thread; debug mode is turned on here.
                    AnalyticsOptions options = new AnalyticsOptions.Builder().host("dot.wts.xinwen.cn").debug(true).build();
                    Analytics.init(application, options);
                }
            };
            this.executor.execute(this.pendingTask);
        }
    }


    /**
     * 事件 - 进入事件
     * 【有效数据集采集】
     */
    public void sendComeIn(final Activity activity, final String url, final String targetId) {
        // The flag is checked at call time, so events raised while it is off are dropped rather
        // than deferred.
        if (AppConstants.ANALYTICS_ENABLED) {
            this.pendingTask = new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    // The user id is read when the task runs, not when sendComeIn is called, so a
                    // logout in between yields an empty id; filterValue also blanks an id of -1,
                    // which becomes "".
                    map.put("userid", filterValue(String.valueOf(UserManager.getInstance().getUserId())));
                    map.put("sex", getSexText(UserManager.getInstance().getSex()));
                    // Profession and age are always sent as empty strings.
                    map.put("profession", "");
                    map.put("age", "");
                    // getIpAddress can return null (no connected network, no IPv4 address found,
                    // or an unhandled network type), and that null is stored under the ip key; the
                    // task also keeps a reference to the activity until it runs.
                    map.put("ip", getIpAddress(activity));
                    map.put("targetID", targetId);
                    map.put("url", url);
                    map.put("organization", AppConstants.ANALYTICS_ORGANIZATION);
                    map.put("applicationID", AppConstants.ANALYTICS_APPLICATION_ID);
                    // Only the event name sets this record apart; the other send methods build the
                    // same base map and differ only in this name and any extra keys.
                    Analytics.track("comeIn", map, true);
                }
            };
            this.executor.execute(this.pendingTask);
        }
    }


    /**
     * 事件 - 离开事件
     * 【有效数据集采集】
     */
    public void sendLeave(final Activity activity, final String url, final String targetId) {
        if (AppConstants.ANALYTICS_ENABLED) {
            this.pendingTask = new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("userid", filterValue(String.valueOf(UserManager.getInstance().getUserId())));
                    map.put("sex", getSexText(UserManager.getInstance().getSex()));
                    map.put("profession", "");
                    map.put("age", "");
                    map.put("ip", getIpAddress(activity));
                    map.put("targetID", targetId);
                    map.put("url", url);
                    map.put("organization", AppConstants.ANALYTICS_ORGANIZATION);
                    map.put("applicationID", AppConstants.ANALYTICS_APPLICATION_ID);
                    // Same base map as comeIn, tracked under the leave event name.
                    Analytics.track("leave", map, true);
                }
            };
            this.executor.execute(this.pendingTask);
        }
    }


    /**
     * 事件 - 点赞事件
     * 【有效数据集采集】
     */
    public void sendPraise(final Activity activity, final String url, final String targetId) {
        if (AppConstants.ANALYTICS_ENABLED) {
            this.pendingTask = new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("userid", filterValue(String.valueOf(UserManager.getInstance().getUserId())));
                    map.put("sex", getSexText(UserManager.getInstance().getSex()));
                    map.put("profession", "");
                    map.put("age", "");
                    map.put("ip", getIpAddress(activity));
                    map.put("targetID", targetId);
                    map.put("url", url);
                    map.put("organization", AppConstants.ANALYTICS_ORGANIZATION);
                    map.put("applicationID", AppConstants.ANALYTICS_APPLICATION_ID);
                    // Same base map as comeIn, tracked under the praise event name.
                    Analytics.track("praise", map, true);
                }
            };
            this.executor.execute(this.pendingTask);
        }
    }

    /**
     * 事件 - 转发事件
     * 【有效数据集采集】
     */
    public void sendForward(final Activity activity, final String url, final String targetId) {
        if (AppConstants.ANALYTICS_ENABLED) {
            this.pendingTask = new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("userid", filterValue(String.valueOf(UserManager.getInstance().getUserId())));
                    map.put("sex", getSexText(UserManager.getInstance().getSex()));
                    map.put("profession", "");
                    map.put("age", "");
                    map.put("ip", getIpAddress(activity));
                    map.put("targetID", targetId);
                    map.put("url", url);
                    map.put("organization", AppConstants.ANALYTICS_ORGANIZATION);
                    map.put("applicationID", AppConstants.ANALYTICS_APPLICATION_ID);
                    // Same base map as comeIn, tracked under the forward event name.
                    Analytics.track("forward", map, true);
                }
            };
            this.executor.execute(this.pendingTask);
        }
    }


    /**
     * 事件 - 评论事件
     * 【有效数据集采集】
     */
    public void sendComment(final Activity activity, final String url, final String comment, final String targetId) {
        if (AppConstants.ANALYTICS_ENABLED) {
            this.pendingTask = new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("userid", filterValue(String.valueOf(UserManager.getInstance().getUserId())));
                    map.put("sex", getSexText(UserManager.getInstance().getSex()));
                    map.put("profession", "");
                    map.put("age", "");
                    map.put("ip", getIpAddress(activity));
                    map.put("targetID", targetId);
                    map.put("url", url);
                    map.put("organization", AppConstants.ANALYTICS_ORGANIZATION);
                    map.put("applicationID", AppConstants.ANALYTICS_APPLICATION_ID);
                    // targetURL repeats the page url passed in, and the comment text is added as
                    // given, so both url and targetURL carry the same value.
                    map.put("targetURL", url);
                    map.put("comment", comment);
                    Analytics.track("comment", map, true);
                }
            };
            this.executor.execute(this.pendingTask);
        }
    }


    /**
     * 事件 - 播放视频事件
     * 【有效数据集采集】
     */
    public void sendPlayVideo(final Context context, final String url, final String videoUrl, final String targetId) {
        if (AppConstants.ANALYTICS_ENABLED) {
            this.pendingTask = new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("userid", filterValue(String.valueOf(UserManager.getInstance().getUserId())));
                    map.put("sex", getSexText(UserManager.getInstance().getSex()));
                    map.put("profession", "");
                    map.put("age", "");
                    // This method takes a plain Context instead of an Activity, because
                    // getIpAddress only needs system services from it.
                    map.put("ip", getIpAddress(context));
                    map.put("targetID", targetId);
                    map.put("url", url);
                    map.put("organization", AppConstants.ANALYTICS_ORGANIZATION);
                    map.put("applicationID", AppConstants.ANALYTICS_APPLICATION_ID);
                    // The video address goes under its own key, separate from the page url.
                    map.put("videoUrl", videoUrl);
                    Analytics.track("playVideo", map, true);
                }
            };
            this.executor.execute(this.pendingTask);
        }
    }

    /**
     * Returns origin unchanged only for a logged-in user and a value that is non-null, non-empty
     * and not "-1"; every other case gives "". Example: logged in with "1024" returns "1024";
     * logged in with "-1", or logged out with any value, returns "".
     */
    public String filterValue(String origin) {
        if (isLoggedIn()) {
            if (origin != null && !"".equals(origin) && !"-1".equals(origin)) {
                return origin;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Maps the gender flag to one of two fixed labels (true gives 男, false gives 女), but only
     * while logged in; otherwise it returns "", so a logged-out user is never reported with a
     * default gender.
     */
    public String getSexText(boolean gender) {
        if (isLoggedIn()) {
            return gender ? "男" : "女";
        } else {
            return "";
        }
    }

    /**
     * Logged in means that UserManager holds a non-null, non-empty session id.
     */
    public boolean isLoggedIn() {
        return UserManager.getInstance().getSessionId() != null && UserManager.getInstance().getSessionId().length() > 0;
    }


    /**
     * Finds the device IPv4 address, choosing the lookup by network type. Returns null when there
     * is no connected network, when a mobile connection has no non-loopback IPv4 address or throws
     * SocketException, and for any type other than mobile or Wi-Fi.
     */
    public String getIpAddress(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

        // 未连接网络时为null
        String ipAddress = null;
        // Returning early here skips the type switch entirely for a missing or disconnected
        // network.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return null;
        }
        switch (activeNetworkInfo.getType()) {
            case 0: {    //ConnectivityManager.TYPE_MOBILE  返回 0
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddress = intf
                                .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddress.nextElement();
                            // Takes the first non-loopback IPv4 address across all interfaces in
                            // enumeration order, which need not be the cellular interface; IPv6
                            // addresses are skipped.
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                ipAddress = inetAddress.getHostAddress();
                                return ipAddress;
                            }
                        }
                    }
                } catch (SocketException e) {
                    // The error is only printed; ipAddress stays null and is returned after the
                    // break.
                    e.printStackTrace();
                }
            }
            break;

            case 1:     //ConnectivityManager.TYPE_WIFI   返回 1
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // WifiInfo gives the address packed into an int with the first octet in the lowest
                // byte, which intToIp unpacks.
                int i = wifiManager.getConnectionInfo().getIpAddress();
                ipAddress = intToIp(i);
                break;
        }
        return ipAddress;
    }

    public String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }
}
