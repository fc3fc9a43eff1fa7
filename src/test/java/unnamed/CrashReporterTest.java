/*
 * Installs the crash reporter with the test Application, lets a background thread die of an
 * uncaught exception, puts back the earlier default handler, then checks that one log in the error
 * folder under the SDK root holds the exception line and a stack frame from this test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** The activity SDK's crash capture: an uncaught exception's stack trace is saved as an error log. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void uncaughtExceptionIsSavedAsErrorLog() throws Exception {
        // Nulling the static field by reflection drops any reporter an earlier test left behind.
        Field instance = CrashReporter.class.getDeclaredField("instance");  // a fresh process
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // Kept so the finally block can restore it, whatever init installs.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashReporter.getInstance().init(app);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom7861");
            });
            crashing.start();
            // The uncaught-exception handler runs on the dying thread, so join returns only after
            // it has finished.
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        File[] logs = new File(new HzSDKFileUtils(app).getRootDir(), "error").listFiles();
        // The count assumes the error folder held no log before this test.
        assertEquals(1, logs.length);
        String log = new HzSDKFileUtils(app).readFile(logs[0]);
        assertTrue(log.startsWith("Caused by:java.lang.IllegalStateException: boom7861 :"));
        assertTrue(log.contains("CrashReporterTest"));
    }
}
