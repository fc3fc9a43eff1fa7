/*
 * Two static switches control logging: logInfo writes when enabled is on (the default), and
 * logDevInfo writes only when devEnabled is on. Both log at error level under an "HzSDK" tag
 * prefix.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;


    /**
     * 开发调试日志开关
     */
    public static boolean devEnabled = false;

    /**
     * 输出消息
     * @param title 标题
     * @param msg 消息
     */
    public static void logInfo(String title, String msg){
        if (enabled) {
            // Prefixing with "" turns a null msg into the text "null" instead of passing null to
            // Log.
            Log.e("HzSDK " + title + "-----------", "" + msg);
        }
    }

    public static void logDevInfo(String title, String msg) {
        if (devEnabled) {
            Log.e("HzSDK DEV " + title + "-----------", "" + msg);
        }
    }
}
