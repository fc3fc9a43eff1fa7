/*
 * Lists the queued report files of each priority so they can be sent, oldest first. init must run
 * first: it keeps the context that getBatches needs to find each priority's folder through
 * ReportStorage.queueDir, and until then every batch comes back empty.
 */
package com.galnetra.analytics;

import android.content.Context;

import com.galnetra.analytics.report.ReportStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The queued report files, one folder per priority (ReportStorage), oldest first.
 */
public final class ReportQueue {
    /**
     * The declaration order sets the order of values() and of the EnumMap, so getBatches yields
     * PRIORITIZED before NORMAL.
     */
    public enum ReportPriority {
        PRIORITIZED,
        NORMAL
    }

    /** The files of one priority; ReportUploader removes the sent ones from it. */
    public static final class ReportBatch {
        /**
         * getFiles hands out this list itself, so removals made through it change the batch.
         */
        private final List<File> files;

        ReportBatch(List<File> files) {
            this.files = files;
        }

        public Collection<File> getFiles() {
            return files;
        }
    }

    private static Context context;

    private ReportQueue() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /** Empty batches before init. */
    public static Map<ReportPriority, ReportBatch> getBatches() {
        Map<ReportPriority, ReportBatch> batches = new EnumMap<>(ReportPriority.class);
        for (ReportPriority priority : ReportPriority.values()) {
            List<File> files = new ArrayList<>();
            if (context != null) {
                // listFiles gives null when the folder does not exist or can't be read, which
                // leaves that batch empty.
                File[] listed = ReportStorage.queueDir(context, priority).listFiles();
                if (listed != null) {
                    // Names begin with the 13-digit zero-padded save time and then a sequence
                    // number, so sorting puts the oldest first, e.g. 0000000001000-00007.json
                    // before 0000000002000-00001.json.
                    Arrays.sort(listed);
                    files.addAll(Arrays.asList(listed));
                }
            }
            batches.put(priority, new ReportBatch(files));
        }
        return batches;
    }
}
