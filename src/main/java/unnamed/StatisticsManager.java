/*
 * Tracks app sessions and page visits and reports them to the statistics server as JSON user-log
 * events named "start" and "leave". A tracker registered on the Application sends each resume and
 * pause to onActivityStateChanged. That method stores page records in PageInfoStore and uses the
 * last record plus a 30-second gap to decide whether to close the old session and open a new one.
 * The session is also closed when the last started activity is destroyed. Each event is merged
 * with cached device parameters, AES-encrypted and posted on a new thread. When the post fails or
 * there is no network, the event is written to a log directory, and uploadCachedLogs resends those
 * files later. The static sessionStarted flag is shared by startSession, the lifecycle path and
 * the destroy handler.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 活动统计相关
 */
public class StatisticsManager extends StatisticsBase{
    private DeepLinkHandler deeplinkHandler;
    private Context context;
    private HzSDKHttpRequest httpRequest;
    private HzSDKFileUtils fileUtils;
    /**
     * Compared with the millisecond gap between a pause and the resume of the same activity.
     */
    private  final int timeoutMs = 30000;//30秒内认定为是同一次会话内返回的页面
    private String baseDir;
    private static String sysPropFileName = "sys.pro";
    /**
     * Relative here, then turned into an absolute path under the SDK root in the constructor; it
     * holds the encrypted device-info file sysPropFileName.
     */
    private String deviceDir = "device/";
    private String tempFileSuffix = ".0847216494573";
    /**
     * Joined with baseDir at each use. Each file holds one encrypted event array and is named by
     * the event's millisecond timestamp.
     */
    private String logDir = "log/";

    // 公共属性数据
    private static HashMap<String,String> commonParams = new HashMap<>();

    // 时间戳转时间
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 会话开始的标志,也代表是否已经上传过启动日志
    public static AtomicBoolean sessionStarted = new AtomicBoolean(false);

    /*
        以下属于单例模式相关
     */
    private static StatisticsManager instance;

    /**
     * The context passed on the first call is the one that counts; later calls ignore their
     * argument. Lifecycle callbacks are registered only on that first creation.
     */
    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager(context);
            instance.registerLifecycleCallbacks();
        }

        return instance;
    }

    private StatisticsManager(Context context) {
        // Keeping the application context means no Activity is held by the singleton, and it lets
        // the Application cast in registerLifecycleCallbacks succeed.
        this.context = context.getApplicationContext();
        this.httpRequest = new HzSDKHttpRequest(this.context);
        this.fileUtils = new HzSDKFileUtils(this.context);
        this.deeplinkHandler = new DeepLinkHandler();

        baseDir = fileUtils.getRootDir().getAbsolutePath();
        // deviceDir becomes absolute here, while logDir stays relative and is joined with baseDir
        // wherever it is used.
        deviceDir = baseDir + File.separator + deviceDir;
    }


    /**
     * 启动会话,认定为一个会话的开始
     * @param user_id uid
     * @param mobile 电话号
     */
    public void startSession(String user_id, String mobile){
        // 1. 上报上次的结束
        ArrayList<StoredValue> logCollection = PageInfoStore.getInstance(context).queryPageInfos(null);

        // Records still in the store come from an earlier session that was never closed. Its
        // length is the last minus the first savedAt, in seconds: for example 5000 ms and 125000
        // ms give "120".
        if (logCollection != null && !logCollection.isEmpty()) {
            int first = 0, last = logCollection.size() - 1;
            StoredValue firstInfo = logCollection.get(first);
            StoredValue lastInfo = logCollection.get(last);

            // 计算时间时单位为秒
            sendUserLog("leave",(lastInfo.savedAt - firstInfo.savedAt) / 1000 + "", "" , lastInfo.savedAt + "");

            // 清空数据
            PageInfoStore.getInstance(context).clearPageInfos();
        }

        // 2. 启动新会话
        sessionStarted.set(true);
        // A start sent from here has an empty page name and is stamped with the current time.
        sendUserLog("start","", "" , System.currentTimeMillis() + "");

        // 3. 上传缓存的日志
        uploadCachedLogs();

        // 4. 处理deeplink
        if (deeplinkHandler != null) {
            // The application context and a null intent are passed, unlike the lifecycle path,
            // which passes the activity and its intent.
            deeplinkHandler.handleIntent(context, null);
        }
    }

    /**
     * 注册生命周期回调
     */
    private void registerLifecycleCallbacks() {
        if (null == context) {
            return;
        }

        // Besides a context that is not an Application, link errors for the lifecycle API are
        // caught, so a failed registration is only printed and never reaches getInstance.
        try {
            Application app = (Application)context;
            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
            app.unregisterActivityLifecycleCallbacks(tracker); // 避免重复注册
            app.registerActivityLifecycleCallbacks(tracker);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传缓存的统计日志
     */
    private void uploadCachedLogs() {
        // 网络是否可用
        if (DeviceUtil.isNetworkAvailable(context)) {
            // Runs only with network; the directory holds files written by sendUserLog when it
            // could not deliver an event.
            File dirFile = new File(baseDir + File.separator + logDir);

            if (dirFile.isDirectory()) {
                // 列出文件夹
                final File[] logFiles = dirFile.listFiles();
                // Files are posted in listing order on one background thread. Each file's content
                // is sent unchanged, since it was encrypted when it was written.
                if (logFiles.length > 0) {
                    // 在子线程中遍历上传与删除
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < logFiles.length; i++) {
                                File tmp = logFiles[i];
                                // 读取文件内容
                                String logData = fileUtils.readFile(tmp);
                                // An empty or unreadable file is skipped and left in place.
                                if (TextUtils.isEmpty(logData)) {
                                    continue;
                                }
                                try {
                                    String result = httpRequest.post(UrlConfig.baseUrl + UrlConfig.setUserLogPath, logData);
                                    // A file is deleted only when the response contains this
                                    // literal escaped text; otherwise it stays for the next upload
                                    // attempt.
                                    if (!TextUtils.isEmpty(result) && result.contains("\\u6267\\u884c\\u5b8c\\u6210")) {// 上传成功
                                        // 删除
                                        fileUtils.deleteFile(tmp);
                                    }
                                } catch (Exception e) {
                                    // A failure on one file is printed and the loop moves on to
                                    // the next file.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 上报用户统计日志
     *
     * @param event 事件名
     * @param page_stay_time 停留时间(秒)
     * @param pageName 页面名
     * @param timestamp 时间戳(毫秒)
     */
    private void sendUserLog(final String event, final String page_stay_time, final String pageName, final String timestamp) {
        // The single event is wrapped in a list, so logs.toString() yields a bracketed array such
        // as [{"event":"start",...}].
        final List<String> logs = new ArrayList<>();

        HashMap<String,String> logData = new HashMap<>();
        logData.put("event",event);
        logData.put("page_stay_time",page_stay_time);
        logData.put("pagename",pageName);
        logData.put("key",HzSdkManager.appKey + "");
        logData.put("channel_id",HzSdkManager.sdkTag);
        // timestamp must be a numeric millisecond string; otherwise Long.valueOf throws here,
        // before any thread starts.
        logData.put("created_at", dateFormat.format(Long.valueOf(timestamp)));
        logData.put("sdk_version", "2.1.1");
        // Must run before the two lines below and before putAll, because it fills commonParams and
        // may load userName and mobile from SharedPrefs.
        loadCommonParams();//获取设备信息拼接参数
        logData.put("username", HzSdkManager.userName);
        logData.put("mobile", HzSdkManager.mobile);
        logData.put("type", "android");
        // Added last, so any device key with the same name as a field above, such as "type",
        // overrides that field.
        logData.putAll(commonParams);

        // 加入到集合中
        final String logDataJson = new JSONObject(logData).toString();
        logs.add(logDataJson);

        // 写到日志中
        LogUtil.logDevInfo("userLog data = ", logDataJson);

        // 将数据保存下来,新线程
        if (DeviceUtil.isNetworkAvailable(context)) {//是否有网络
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {//向服务器提交日志
                        // The encrypted array text is posted, and the same plaintext is encrypted
                        // again for the file if the upload is not accepted.
                        String result = httpRequest.post(UrlConfig.baseUrl + UrlConfig.setUserLogPath, AesCipher.getInstance().encrypt(logs.toString()));
                        LogUtil.logDevInfo("userLog commit result = ", "" + result);
                        // 如果返回结果为: \u6267\u884c\u5b8c\u6210, 代表上传成功
                        if (TextUtils.isEmpty(result) || ! result.contains("\\u6267\\u884c\\u5b8c\\u6210")) {//提交日志失败，存入本地
                            // 加密并存入到文件中
                            String dir = baseDir + File.separator + logDir;
                            // The file name is the event timestamp inside the log directory;
                            // uploadCachedLogs picks it up later.
                            fileUtils.writeFile(dir, timestamp, AesCipher.getInstance().encrypt(logs.toString()), false);
                        }
                    } catch (Exception e) {
                        // An exception from the post or from encryption skips the file write, so
                        // that event is neither sent nor stored.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // 无网络时直接保存到本地
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String dir = baseDir + File.separator + logDir;
                    try {
                        // Offline events are encrypted and stored right away, to be sent by
                        // uploadCachedLogs once network is available.
                        fileUtils.writeFile(dir, timestamp, AesCipher.getInstance().encrypt(logs.toString()), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 为键值对添加通用参数
     */
    private void loadCommonParams() {
        // 1. 处理系统信息
        if (commonParams.isEmpty()) {
            // sysInfo starts null, so the block below always runs: it reads the cached encrypted
            // file if it exists, and otherwise collects the device info and caches it.
            String sysInfo = null;
            if (TextUtils.isEmpty(sysInfo)) {
                File file = new File(deviceDir, sysPropFileName);
                if (file.exists()) {
                    // 从文件中读取
                    String encryDeviceInfo = fileUtils.readFile(file);
                    try {
                        // If decryption fails, sysInfo stays null, so the method returns below
                        // without filling commonParams and the next event tries again.
                        sysInfo = AesCipher.getInstance().decrypt(encryDeviceInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 直接获取
                    sysInfo = DeviceUtil.getDeviceInfo(context);
                    try {
                        // 加密后写入到文件中
                        String encryptDeviceInfo = AesCipher.getInstance().encrypt(sysInfo);
                        // The file is written only on first collection; later processes read and
                        // decrypt it instead.
                        fileUtils.writeFile(deviceDir, sysPropFileName, encryptDeviceInfo, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 将获取的结果写入
            if (TextUtils.isEmpty(sysInfo)) {
                // This early return also skips the mobile fallback at the end of the method.
                return;
            }

            commonParams.put("width", HzSdkManager.screenWidth + "");
            commonParams.put("height", HzSdkManager.screenHeight + "");

            // Expects "k=v&k=v" text. For example, "os=13&model=X" adds entries for os and model.
            // Text without '&' adds nothing, not even a single pair. A pair with no '=' or with an
            // empty value is skipped. A value like "a=b=c" keeps only "b".
            if (sysInfo.contains("&")) {
                String[] infos = sysInfo.split("&");
                if (infos.length > 0) {
                    for (int i = 0; i < infos.length; ++i) {
                        String[] keyValue = infos[i].split("=");
                        if (keyValue.length > 1) {
                            commonParams.put(keyValue[0], keyValue[1] + "");
                        }
                    }
                }
            }
        }

        // 手机号为空时从本地存储读取登录信息
        if (TextUtils.isEmpty(HzSdkManager.mobile) && context != null) {
            HzSdkManager.userName = SharedPrefs.getString(context, "uid", "");
            HzSdkManager.mobile = SharedPrefs.getString(context, "mobile", "");
        }
    }

    /**
     * 处理当前Activity的生命周期,进行页面流程管理
     * @param activity 当前Activity
     * @param isPause 是否是OnPause，生命周期
     */
    private void onActivityStateChanged(Context activity, boolean isPause) {
        // The simple class name is the page key, so two activities with the same simple name in
        // different packages count as one page.
        String activityName = activity.getClass().getSimpleName();
        long time = System.currentTimeMillis();

        // 记录当前页面的生命周期事件
        String eventName = isPause ? "onPause" : "onResume";
        StoredValue pageInfo = new StoredValue();
        pageInfo.key = activityName;
        pageInfo.value = eventName;
        pageInfo.savedAt = time;

        // 先从数据库中获取数据
        ArrayList<StoredValue> logCollection = PageInfoStore.getInstance(activity).queryPageInfos(null);

        // An empty store means no session is in progress. The record is saved, and a start
        // carrying this page name is sent only if no session has been started yet.
        if (logCollection == null || logCollection.isEmpty()) {
            PageInfoStore.getInstance(activity).insertPageInfo(pageInfo);
            if (!sessionStarted.get()) {
                // 从后台冷启动,或者第一次运行应用,需要startSession
                sendUserLog("start","", activityName , time + "");
                // 修改标志
                sessionStarted.set(true);

                // 上传缓存的日志
                uploadCachedLogs();
            }
        }
        else {
            // 向数据库插入数据
            if (isPause) {
                // Pauses are always stored; whether to restart the session is decided only on
                // resume.
                PageInfoStore.getInstance(activity).insertPageInfo(pageInfo);
            }
            else {
                // 取出最后一条数据
                StoredValue lastPageInfo = logCollection.get(logCollection.size() - 1);

                if (lastPageInfo == null) {
                    // 直接加入到数据库
                    PageInfoStore.getInstance(activity).insertPageInfo(pageInfo);
                    return;
                }

                // 判断是否从暂停状态恢复
                if (lastPageInfo.value.equals("onPause")) {
                    if (activityName.equals(lastPageInfo.key)) {
                        // 都是当前的activity,计算时间差
                        long interval = time - lastPageInfo.savedAt;
                        // Example: a pause stored at 1000 ms and a resume at 41000 ms give 40000,
                        // which is above 30000, so the old session is closed.
                        int timeSpan = (int)interval;
                        if (timeSpan > timeoutMs) {//超时，结束旧会话   并重新开启一个新会话
                            int first = 0, last = logCollection.size() - 1;
                            StoredValue firstInfo = logCollection.get(first);
                            StoredValue lastInfo = logCollection.get(last);

                            // 计算时间时单位为秒
                            sendUserLog("leave",(lastInfo.savedAt - firstInfo.savedAt) / 1000 + "", activityName, lastInfo.savedAt + "");
                            sendUserLog("start","", activityName, time + "");

                            // 清空之前的会话数据
                            PageInfoStore.getInstance(activity).clearPageInfos();
                            PageInfoStore.getInstance(activity).insertPageInfo(pageInfo);
                            sessionStarted.set(true);
                            uploadCachedLogs();
                        }
                        else {//没有超时,则不结束旧会话   也不重新开启一个新会话
                            // 直接加入到数据库
                            PageInfoStore.getInstance(activity).insertPageInfo(pageInfo);
                        }
                    }
                    else { //pause与resume的页面不同的话，则直接加入数据库，不处理
                        PageInfoStore.getInstance(activity).insertPageInfo(pageInfo);
                    }
                } else {
                    // 直接加入到数据库
                    PageInfoStore.getInstance(activity).insertPageInfo(pageInfo);
                }
            }
        }
    }

    /**
     *
     * @param type 判断是分享 定时红包 签到统计
     * @param url 分享时有分享url
     */
    public void reportShareUrl(String type, String url){
        LogUtil.logDevInfo("statistics share action = ", type + "url is =" + url);

        final HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("key", HzSdkManager.appKey);
        dataMap.put("event", type);
        dataMap.put("url", url);


        // Unlike sendUserLog, nothing is cached here: the data built by buildRequestData is posted
        // once on a new thread, and the result is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String shareData = httpRequest.buildRequestData(dataMap, true);
                    // 访问服务器
                    String result = httpRequest.post(UrlConfig.baseUrl + UrlConfig.statisticsShareUrlPath, shareData);
                    // 写到日志中
                    LogUtil.logDevInfo("statisticsShareUrl result = ", "" + result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*
        内部类,专门用来记录activity的信息
     */
    class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Raised in onActivityStarted and lowered in onActivityStopped, so zero means no activity
         * is between start and stop.
         */
        private AtomicInteger startedActivityCount = new AtomicInteger(0);

        private ActivityLifecycleTracker() {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {//处理外部跳转进来的activity
            Intent intent = activity.getIntent();

            // Only activities launched with a data URI are passed to the deeplink handler.
            if (null != intent.getData()) {
                if (deeplinkHandler != null) {
                    deeplinkHandler.handleIntent(activity, activity.getIntent());
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount.incrementAndGet();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume and pause both go to the same method and differ only in the isPause flag.
            StatisticsManager.this.onActivityStateChanged(activity, false);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            StatisticsManager.this.onActivityStateChanged(activity, true);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount.decrementAndGet();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(final Activity activity) {
            // 当前运行的Acitivity为0时,清空记录的信息
            if (startedActivityCount.get() == 0 && !activity.isChangingConfigurations()) {
                // Runs off the main thread, since it reads and clears the store and sends an
                // event.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<StoredValue> logCollection = PageInfoStore.getInstance(activity).queryPageInfos(null);

                        if (logCollection == null || logCollection.isEmpty()) {
                            return;
                        }

                        StoredValue firstValue = logCollection.get(0);

                        long curTime = System.currentTimeMillis();
                        // The session length runs from the first stored record to now: for
                        // example, first at 10000 ms and now at 70500 ms gives "60".
                        int interval = (int)(curTime - firstValue.savedAt);

                        sendUserLog("leave",  (interval / 1000) + "", activity.getClass().getSimpleName(), curTime + "");

                        // 丢弃原来的会话数据
                        PageInfoStore.getInstance(activity).clearPageInfos();

                        // 修改标记
                        sessionStarted.set(false);
                    }
                }).start();
            }
        }
    }
}
