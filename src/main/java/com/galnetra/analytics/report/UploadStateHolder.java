/*
 * One process-wide flag telling whether an upload pass is running; its single instance starts at
 * UPLOAD_FINISHED.
 */
package com.galnetra.analytics.report;

/**
 * Whether an upload pass is running.
 */
public final class UploadStateHolder {
    public enum UploadState {
        UPLOADING,
        UPLOAD_FINISHED
    }

    private static final UploadStateHolder instance = new UploadStateHolder();
    /**
     * volatile, so a state set on one thread is seen by the others; reading and then setting it is
     * still not one atomic step.
     */
    private volatile UploadState state = UploadState.UPLOAD_FINISHED;

    private UploadStateHolder() {
    }

    public static UploadStateHolder getInstance() {
        return instance;
    }

    public UploadState getState() {
        return state;
    }

    public void setState(UploadState state) {
        this.state = state;
    }
}
