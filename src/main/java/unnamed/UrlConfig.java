/*
 * Holds the statistics server's base address and the endpoint paths appended to it; for example,
 * user-log posts go to baseUrl + setUserLogPath. Every field is public, static and non-final, so
 * any code can change them at runtime.
 */
package unnamed;

public class UrlConfig {
    // 基础URL
     public static String baseUrl = "http://stats.example";

     public static String appPath = "/app";
     public static String bannerAppPath = "/bannerApp";
     public static String setErrorLogPath = "/setErrorLog";//上传错误log
     public static String appKeyPath = "/AppDemoGetAppKey";
     public static String setUserLogPath = "/setUserLog";//上传用户统计log
     public static String appPushActivityPath = "/appPushActivity";
     public static String setUserPath = "/setUser";
     public static String shareInfoMatchPath = "/shareInfoMatch";
     public static String statisticsShareUrlPath = "/statisticsShareUrl";//统计分享
     public static String setDeeplinkUserPath = "/setDeeplinkUser";
}
