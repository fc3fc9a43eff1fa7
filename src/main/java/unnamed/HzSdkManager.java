/*
 * Entry point that keeps SDK configuration in static fields (app key, package name, screen size,
 * bar resources and current user) and offers banner display, activity-list loading, share-link
 * reporting, push-page opening and push-device registration. init resolves the app key in a fixed
 * order: the argument, a value kept from an earlier call, manifest meta-data HEZIKEY, then a
 * hzsdk_key file; when a key is known, it writes it back to that file. Most operations first copy
 * settings from an HzSDKBean through applyBean, call init with empty arguments if no key is set
 * yet, and then do their network work on a worker thread or AsyncTask.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelnovik.hezisdk.web.H5;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.enums.HzSDKPushType;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HzSdkManager extends BaseSdk {
    /**
     * Overwritten by every applyBean call with the bean's current user, including empty or null
     * values.
     */
    public static String userName = "", mobile = "";

    /**
     * Set only by init; registerPushDevice refuses to run until it is set.
     */
    private Context appContext;
    /**
     * One BannerIcon is reused for every show call; dismissBanner goes through it to the shared
     * FloatViewManager.
     */
    private BannerIcon banner = new BannerIcon();

    public static String appKey;
    public static String packageName;
    public static int backIconRes;  //返回键
    public static int rightIconRes;
    /**
     * Zero means not set yet. applyBean overwrites the resource and color values only with nonzero
     * bean values, and the screen size is measured on first need.
     */
    public static int barBackgroundRes,  //appBar
            barTitleColor,    // title
            screenWidth,
            screenHeight;
    /**
     * Recomputed from the activity's window flags on every showBanner or showBannerIn call.
     */
    public static boolean translucent;

    public static String sdkTag = "";

    /**
     * An empty key keeps whatever appKey a previous call or source already set, so the later calls
     * with "" never clear it.
     */
    public void init(Context context, String key, String tag) {
        appContext = context;
        if (!TextUtils.isEmpty(key)) {
            appKey = key;
        }
        // SDK错误处理初始化
        CrashReporter.getInstance().init(appContext);
        // 获取屏幕宽高
        if (screenWidth == 0) {
            // The screen is measured once per process; later init calls reuse the stored size.
            initScreenSize(appContext);
        }
        packageName = appContext.getPackageName();
        // token检查
        if (TextUtils.isEmpty(appKey)) {
            // Manifest meta-data is read only when neither the argument nor an earlier call
            // supplied a key. The channel value is only logged.
            try {
                ApplicationInfo appInfo = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    if (metaData.containsKey("HEZIKEY")) {
                        appKey = metaData.getString("HEZIKEY");
                    }
                    if (metaData.containsKey("HZSDK_CHANNEL")) {
                        String channel = metaData.getString("HZSDK_CHANNEL");
                        LogUtil.logInfo("channelId=", channel);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Still no key: fall back to the saved hzsdk_key file. Otherwise the known key is written
        // there, so a later start without a key or meta-data can recover it.
        if (TextUtils.isEmpty(appKey)) {
            HzSDKFileUtils fileUtils = new HzSDKFileUtils(context);
            File file = new File(fileUtils.getRootDir(), "hzsdk_key");
            if (file.exists()) {
                HzSdkManager.appKey = fileUtils.readFile(file);
            }
        } else {
            HzSDKFileUtils fileUtils = new HzSDKFileUtils(context);
            String filePath = fileUtils.getRootDir().getAbsolutePath();
            String fileName = "hzsdk_key";
            fileUtils.writeFile(filePath, fileName, HzSdkManager.appKey, false);
        }
    }

    /**
     * 初始化屏幕width & height
     */
    private static void initScreenSize(Context context) {
        // On API 17 and above, getRealSize reports the full display size. Below that, point stays
        // 0,0, and the point.x > 0 check falls back to DisplayMetrics.
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17)
            display.getRealSize(point);
        if (point.x > 0) {
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    /**
     * Measures lazily so callers get a size even if init never ran; getScreenHeight below does the
     * same.
     */
    public static int getScreenWidth(Context context) {
        if (HzSdkManager.screenWidth == 0) {
            initScreenSize(context);
        }
        return HzSdkManager.screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (HzSdkManager.screenHeight == 0) {
            initScreenSize(context);
        }
        return HzSdkManager.screenHeight;
    }

    /**
     * 展示悬浮banner
     */
    public void showBanner(Activity context, HzSDKBean bean) {
        // A null or finishing activity returns without doing anything.
        if (context == null)
            return;
        if (context.isFinishing())
            return;
        // 是否为沉浸模式
        if (context.getWindow().getAttributes().flags != 66816) {
            translucent = false;
        } else {
            translucent = true;
        }
        applyBean(bean);
        if (TextUtils.isEmpty(appKey)) {
            init(context, "", "");
        }
        if (banner != null) {
            // The container is null here, so BannerIcon always takes its free floating showFloat
            // path, and false is passed for translucent.
            banner.show(context, null, 0, false, bean);
        }
    }

    /**
     * @param container 放在某个View里面
     * @param index     放在该View的某个位置
     */
    public void showBannerIn(Activity context, HzSDKBean bean, ViewGroup container, int index) {
        if (context == null)
            return;
        if (context.isFinishing())
            return;
        if (context.getWindow().getAttributes().flags != 66816) {    //是否为沉浸模式
            translucent = false;
        } else {
            translucent = true;
        }
        applyBean(bean);
        if (TextUtils.isEmpty(appKey)) {
            init(context, "", "");
        }
        if (banner != null) {
            // Unlike showBanner, the computed translucent value and the container are passed on;
            // BannerIcon still uses the container only when the banner's iconSize is 0.
            banner.show(context, container, index, translucent, bean);
        }
    }

    /**
     * 关闭悬浮按钮
     */
    public void dismissBanner() {
        if (banner != null) {
            banner.destroy();
        }
    }

    public void onPause() {
        if (banner != null) {
        }
    }

    public void onResume() {
        if (banner != null) {
        }
    }

    /**
     * 请求SDK活动列表数据， 必须在子线程中调用
     */
    public List<BannerInfo> loadActivityList(Context context, HzSDKBean bean) {
        // The network request runs on the calling thread, as the existing note requires. The raw
        // response is cached in SharedPrefs under the bean's position key only when it parses into
        // a non-empty list. Whatever parseList returns, null or empty included, goes back to the
        // caller.
        applyBean(bean);

        if (TextUtils.isEmpty(appKey)) {
            init(context, "", "");
        }
        HzSDKHttpRequest httpRequest = new HzSDKHttpRequest(context);
        String respStr = httpRequest.requestActivityList(appKey, bean);
        List<BannerInfo> bannerInfos = BannerInfo.parseList(respStr);
        if (bannerInfos != null && bannerInfos.size() > 0) {
            SharedPrefs.putString(context, bean.getPositionKey(), respStr);
        }
        return bannerInfos;

    }

    /**
     * The four display values change only when the bean supplies a nonzero value, so earlier
     * settings persist; user name and mobile are always replaced.
     */
    private void applyBean(HzSDKBean bean) {
        if (bean.getHzBackIcon() != 0) {
            backIconRes = bean.getHzBackIcon();
        }

        if (bean.getHzBarBackground() != 0) {
            barBackgroundRes = bean.getHzBarBackground();
        }

        if (bean.getHzRightIcon() != 0) {
            rightIconRes = bean.getHzRightIcon();
        }


        if (bean.getHzBarTitleColor() != 0) {
            barTitleColor = bean.getHzBarTitleColor();
        }

        userName = bean.getUserName();
        mobile = bean.getMobile();
    }

    /**
     * 发送请求，并保存链接中的scheme地址
     */
    public void handleSchemeUrl(final Context context, final String sessionId, String schemeUrl) {
        // The session request runs on its own thread while the scheme parsing below continues on
        // the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HzSDKHttpRequest httpRequest = new HzSDKHttpRequest(context);
                String doHzSDKRequestResult = httpRequest.post(sessionId, null);
                LogUtil.logDevInfo("doHzSDKRequest Result == >", doHzSDKRequestResult);
            }
        }).start();

        // For "id=7&scheme=abc", the last "&scheme=" is found and one is added to skip the '&',
        // giving "scheme=abc"; cutting "scheme=".length() characters then leaves "abc". A URL
        // without that marker is not reported.
        if (!TextUtils.isEmpty(schemeUrl) && schemeUrl.contains("&scheme=")) {
            String url = schemeUrl.substring(schemeUrl.lastIndexOf("&scheme=") + 1, schemeUrl.length());
            String dataUrl = url.substring("scheme=".length(), url.length());
            LogUtil.logDevInfo("schemeUrl == >", dataUrl);
            StatisticsManager.getInstance(context).reportShareUrl("url_share", dataUrl);
        }
    }

    /**
     * 接受push消息，打开H5页面
     */
    public void requestAppPush(Context context, HzSDKBean bean) {
        applyBean(bean);
        // The bean's display settings are applied at once on the calling thread; the request and
        // any page launch happen in AppPushTask.
        new AppPushTask(context).execute(bean);
    }

    /**
     * @param token    CID 或 jgDeviceid
     * @param pushType 推送类型
     */
    public void registerPushDevice(final String token, final int pushType) {
        // Throws unless init has stored appContext. The request itself runs on a new thread.
        if (appContext == null) {
            throw new IllegalArgumentException("活动盒子没有初始化");
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                HzSDKHttpRequest httpRequest = new HzSDKHttpRequest(appContext);
                HashMap<String, String> params = new HashMap<String, String>();
                if (TextUtils.isEmpty(appKey)) {
                    init(appContext, "", "");
                }
                params.put("key", appKey);
                params.put("device_id", "" + HzSDKHttpRequest.deviceId);
                // One of the two device-id fields receives the token and the other is sent empty;
                // a pushType matching neither enum type sends no device-id fields.
                if (HzSDKPushType.JPush.getType() == pushType) {
                    params.put("jg_device_id", token);
                    params.put("gt_device_id", "");
                } else if (HzSDKPushType.GeTui.getType() == pushType) {
                    params.put("jg_device_id", "");
                    params.put("gt_device_id", token);
                }
                String strParams = httpRequest.buildParams(params, true);
                httpRequest.post(UrlConfig.baseUrl + UrlConfig.setUserPath, strParams);
            }
        }).start();
    }

    /**
     * A non-static inner class, so it can call the outer init when no key is set. doInBackground
     * posts the push request and onPostExecute, on the main thread, opens the returned page.
     */
    class AppPushTask extends AsyncTask<HzSDKBean, Void, String> {

        private HzSDKHttpRequest httpRequest;
        private Context context;
        private HzSDKBean bean;

        AppPushTask(Context context) {
            this.context = context;

            httpRequest = new HzSDKHttpRequest(this.context);
        }

        /**
         * 请求
         */
        @Override
        protected String doInBackground(HzSDKBean... params) {
            // Only the first bean passed to execute is used; it is kept for onPostExecute to read
            // the listener.
            bean = params[0];
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("username", bean.getUserName());
            map.put("mobile", bean.getMobile());
            if (TextUtils.isEmpty(appKey)) {
                init(this.context, "", "");
            }
            map.put("token", bean.getEvent());

            map.put("key", HzSdkManager.appKey);
            map.put("equipment", "android");
            String strParams = httpRequest.buildParams(map, true);

            String data = httpRequest.post(UrlConfig.baseUrl + UrlConfig.appPushActivityPath, strParams);

            return data;
        }

        /**
         * 数据
         */
        @Override
        protected void onPostExecute(String currentData) {
            super.onPostExecute(currentData);
            LogUtil.logDevInfo("appPushActivity++>", "" + currentData);
            if (!TextUtils.isEmpty(currentData)) {
                try {
                    JSONObject jsonObject = new JSONObject(currentData);
                    // A missing "error" key defaults to -1, so a page opens only when the server
                    // explicitly returns 0 together with non-empty content.
                    int error = jsonObject.optInt("error", -1);
                    String h5Url = jsonObject.optString("content");
                    if (error == 0 && !TextUtils.isEmpty(h5Url)) {
                        Intent intent = new Intent(context, H5.class);
                        // H5 reads its listener from this static field, so it is set before the
                        // activity starts.
                        H5.listener = bean.getListener();
                        //推广标示
                        if (!StatisticsManager.sessionStarted.get()) {
                            intent.putExtra("hzsdk_push_index", DeviceUtil.getPushIndex(context));
                        }
                        // 启动H5网页
                        intent.putExtra("url", h5Url);
                        // NEW_TASK allows starting from a non-Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
