/*
 * Keeps one process-wide, fixed-size thread pool that runs submitted Runnables in the background
 * and lets a task still waiting in the queue be withdrawn.
 */
package com.raltetix.news.qhqss.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 这是一个线程池
 */
public class BackgroundTaskExecutor {
    private static BackgroundTaskExecutor instance;
    private long keepAliveTime = 1; // 1 hours
    private TimeUnit keepAliveUnit = TimeUnit.HOURS;
    /**
     * Example: 4 processors give 9 threads; the maximum equals the core size, so the pool never
     * grows past this.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private int maximumPoolSize = corePoolSize;

    private ThreadPoolExecutor threadPool;

    static {
        instance = new BackgroundTaskExecutor();
    }

    public static BackgroundTaskExecutor getInstance() {
        return instance;
    }

    private BackgroundTaskExecutor() {
        // The queue is unbounded, so tasks wait for a free thread rather than being rejected when
        // every thread is busy.
        this.threadPool = new ThreadPoolExecutor(this.corePoolSize, this.maximumPoolSize, this.keepAliveTime, this.keepAliveUnit, new LinkedBlockingQueue(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    public void execute(Runnable runnable) {
        if (runnable != null)
            this.threadPool.execute(runnable);
    }

    public void removeTask(Runnable runnable) {
        // remove only withdraws a task still waiting in the queue; a task already running is left
        // to finish.
        if (runnable != null)
            this.threadPool.remove(runnable);
    }
}
