/*
 * Installs a process-wide handler for uncaught exceptions. When a crash arrives, it writes the
 * exception text and its stack frames through HzSDKFileUtils.saveErrorLog, then hands the crash to
 * the handler that was installed before it, then kills the process. The single instance is created
 * lazily. init must run before any crash is handled, because it sets the file helper and captures
 * the previous handler. defaultHandler also serves as the already-installed flag.
 */
package unnamed;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

/**
 * Crash上报
 *
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    // 默认的异常捕获机制
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Context context = null;
    private HzSDKFileUtils fileUtils;

    // 单例模式
    private static CrashReporter instance;

    /**
     * 获取实例
     * @return 单例
     */
    public static synchronized CrashReporter getInstance() {
        // Synchronized, so concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new CrashReporter();
        }

        return instance;
    }


    private CrashReporter() {
    }

    /**
     * 注册未处理异常捕获
     * @param context context
     */
    public void init(Context context) {

        this.context = context;

        // A later init call only replaces the stored context; it does not capture the handler
        // again or build another file helper.
        if (defaultHandler == null) {
            // 保持默认的异常处理器
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            fileUtils = new HzSDKFileUtils(context);
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 保存错误日志
        if (ex != null) {
            // Saving comes first so the record is written before control passes to the previous
            // handler.
            saveCrashLog(ex);
        }

        // 交给系统调用
        defaultHandler.uncaughtException(thread, ex);

        // 结束本进程
        Process.killProcess(Process.myPid());
    }

    /**
     * 错误日志本地保存
     * @param ex Throwable对象
     */
    private void saveCrashLog(Throwable ex) {

        if ((ex != null) && (ex.getStackTrace() != null)) {
            // Produces text like "Caused by:java.lang.IllegalStateException: msg :" followed by
            // one line per stack frame.
            String crashInfo = "Caused by:" + ex.toString() + " :";
            StringBuffer sb = new StringBuffer(crashInfo);

            StackTraceElement[] stack = ex.getStackTrace();

            for (int i = 0; i < stack.length; ++i) {
                sb.append("\n" + stack[i].toString());
            }
            // 最终的Crash记录
            crashInfo = sb.toString();


            if (!TextUtils.isEmpty(crashInfo)) {
                fileUtils.saveErrorLog(crashInfo);
            }
        }
    }
}
