/*
 * Two process-wide executors created at class load and never shut down.
 */
package com.zalrilin.qile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用线程池
 */
public class ThreadPoolUtil {

    private static final ExecutorService cachedPool = Executors.newCachedThreadPool();
    /**
     * Runs tasks one at a time in submission order; the cached pool instead runs them
     * concurrently.
     */
    private static final ExecutorService singlePool = Executors.newSingleThreadExecutor();

    public static ExecutorService threadCachedPool() {
        return cachedPool;
    }

    public static ExecutorService threadSinglePool() {
        return singlePool;
    }
}
