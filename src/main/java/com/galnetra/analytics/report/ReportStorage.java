package com.galnetra.analytics.report;

import android.content.Context;

import com.galnetra.analytics.ReportQueue;
import com.galnetra.analytics.util.Log2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

/**
 * Report files under files/galnetra: queue/<priority>/ waiting to be sent, failed/ given up. Also
 * keeps the time before which queued files must not be sent (rate limit).
 */
public final class ReportStorage {
    private static final String TAG = "ReportStorage";
    private static final String PREFS = "galnetra_analytics";
    private static final String KEY_RATE_LIMIT_RESET = "rate_limit_reset";
    /**
     * Shared by all priorities; it tells apart reports saved within the same millisecond.
     */
    private static final AtomicInteger sequence = new AtomicInteger();

    private ReportStorage() {
    }

    private static File root(Context context) {
        return new File(context.getFilesDir(), "galnetra");
    }

    public static File queueDir(Context context, ReportQueue.ReportPriority priority) {
        // For example, NORMAL maps to queue/normal under files/galnetra.
        return new File(root(context), "queue" + File.separator + priority.name().toLowerCase());
    }

    /**
     * Queues one report; names sort in the order saved.
     *
     * @return the file, or null when it can't be written
     */
    public static File save(Context context, String content, ReportQueue.ReportPriority priority) {
        // For example, time 1700000000000 and the 42nd save give "1700000000000-00042.json".
        // Padding makes text order match number order, and the sequence restarts at 0 after 99999.
        File file = new File(queueDir(context, priority),
                String.format("%013d-%05d.json", System.currentTimeMillis(), sequence.incrementAndGet() % 100000));
        try {
            // commons-io creates the missing queue folders before writing.
            FileUtils.writeStringToFile(file, content, Charsets.UTF_8);
            return file;
        } catch (IOException e) {
            Log2.e(TAG, "unable to queue report", e);
            return null;
        }
    }

    public static void deleteFile(Context context, File file) {
        FileUtils.deleteQuietly(file);
    }

    public static void moveToFailed(Context context, File file) {
        File failed = new File(root(context), "failed");
        try {
            // With createDestDir true, the failed folder is created on first use.
            FileUtils.moveFileToDirectory(file, failed, true);
        } catch (IOException e) {
            Log2.e(TAG, "unable to move " + file.getPath() + " to failed", e);
            // When the move fails, the file is deleted so it is not sent again.
            FileUtils.deleteQuietly(file);
        }
    }

    /** @param resetAt time (ms) before which queued files are not sent */
    public static void setRateLimitReset(Context context, long resetAt) {
        // apply writes to disk later, but getRateLimitReset in this process sees the new value at
        // once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_RATE_LIMIT_RESET, resetAt).apply();
    }

    public static long getRateLimitReset(Context context) {
        // 0 when never set, so nothing is blocked.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_RATE_LIMIT_RESET, 0);
    }
}
