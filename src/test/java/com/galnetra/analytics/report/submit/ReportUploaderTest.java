/*
 * Runs the analytics uploader under Robolectric against the test application's backend. received()
 * looks through every upload the backend has stored and tries every key it issued, checking
 * whether any decrypted report contains the given text. startUpPassDone() blocks until the
 * background pool is idle. After that, the queue test saves reports itself, so no start-up work
 * interferes with them. The queue test then drives the uploader, first normally, then with the
 * backend's rate limit set to zero, then with the limit restored.
 */
package com.galnetra.analytics.report.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.galnetra.analytics.ReportQueue.ReportPriority;
import com.galnetra.analytics.report.ReportStorage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltetix.news.config.TestApplication;
import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.util.AnalyticsManager;
import com.raltetix.news.qhqss.util.BackgroundTaskExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The analytics SDK's uploader: reports reach the stand-in's /report/submit with a key from /report/key. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The reports the stand-in received, decrypted with the key it handed out. */
    private static boolean received(String text) {
        // The store is read while holding the backend object's monitor.
        synchronized (TestApplication.backend()) {
            return receivedLocked(text);
        }
    }

    private static boolean receivedLocked(String text) {
        JsonObject store = TestApplication.backend().store();
        // A store without an uploads array counts as no uploads.
        for (JsonElement e : store.getAsJsonArray("analyticsUploads") == null ? new com.google.gson.JsonArray() : store.getAsJsonArray("analyticsUploads")) {
            for (java.util.Map.Entry<String, JsonElement> key : store.getAsJsonObject("analyticsKeys").entrySet()) {
                try {
                    // Each upload is Base64; its first 16 bytes are the IV and the rest is
                    // ciphertext. A decoded 80-byte upload gives bytes 0-15 as the IV and 64 bytes
                    // to decrypt.
                    byte[] all = Base64.decode(e.getAsJsonObject().get("content").getAsString(), Base64.DEFAULT);
                    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // The AES key is the SHA-256 digest of the key string's UTF-8 bytes, which
                    // makes it 32 bytes.
                    c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                            .digest(key.getValue().getAsString().getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
                    // A wrong key normally fails on the padding and throws, so the loop moves on
                    // to the next key.
                    if (new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8).contains(text)) return true;
                } catch (Exception wrongKey) {
                    // another key's report
                }
            }
        }
        return false;
    }

    /** The app's start-up upload pass (on its background pool) is over once every pool thread runs one of these. */
    private static void startUpPassDone() throws Exception {
        // The count is assumed to match the size of the app's background pool; the barrier also
        // counts the test thread.
        int threads = Runtime.getRuntime().availableProcessors() * 2 + 1;
        // The barrier trips only when all these tasks run at once. That means each pool thread has
        // finished its earlier work and taken one task.
        CyclicBarrier all = new CyclicBarrier(threads + 1);
        for (int i = 0; i < threads; i++) {
            BackgroundTaskExecutor.getInstance().execute(() -> {
                try {
                    all.await();
                } catch (Exception e) {
                    // CyclicBarrier.await throws checked exceptions, which a Runnable cannot
                    // declare.
                    throw new IllegalStateException(e);
                }
            });
        }
        // If the pool never frees that many threads, this await throws TimeoutException after 20
        // seconds and the test fails.
        all.await(20, TimeUnit.SECONDS);
    }

    @Test
    public void playVideoEventIsSentAtOnce() {
        AnalyticsManager.getInstance().sendPlayVideo(context, "http://cms.example/a/7781", "http://media.example/v7781.mp4", "target-7781");
        // Waits until the report carrying the target has arrived; the same report must also name
        // the event.
        ScreenTexts.idleUntil(() -> received("target-7781"));
        assertTrue(received("\"event\":\"playVideo\""));
    }

    @Test
    public void queuedReportsGoPrioritizedFirstAndStayWhenTheServerStops() throws Exception {
        // Waiting here keeps the start-up pass from sending or deleting the two files saved next.
        startUpPassDone();
        File first = ReportStorage.save(context, new JSONObject().put("event", "queued-7782a").toString(), ReportPriority.PRIORITIZED);
        File normal = ReportStorage.save(context, new JSONObject().put("event", "queued-7782b").toString(), ReportPriority.NORMAL);
        ReportUploader uploader = new ReportUploader(context);

        // The test expects the true flag to send and delete only the prioritized file and to leave
        // the normal one queued.
        uploader.upload(true);
        assertTrue(received("queued-7782a"));
        assertFalse(first.exists());
        assertTrue(normal.exists());

        // the server's rate limit is used up: it answers 301 and the file stays queued
        JsonObject limit = TestApplication.backend().store().getAsJsonObject("rateLimit");
        int remain = limit.get("remain").getAsInt();
        // The remaining quota is set to zero for one pass and restored in finally, so a failure
        // cannot leave the limit exhausted for later tests.
        limit.addProperty("remain", 0);
        try {
            uploader.upload(false);
        } finally {
            limit.addProperty("remain", remain);
        }
        assertTrue(normal.exists());
        assertFalse(received("queued-7782b"));

        // refreshed, the next pass sends it
        new ReportUploader(RuntimeEnvironment.getApplication()).upload(false);
        // Equivalent to assertFalse: once sent, the queued file is deleted.
        assertEquals(false, normal.exists());
        assertTrue(received("queued-7782b"));
    }
}
