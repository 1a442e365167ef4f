/*
 * Runs background work on one process-wide cached thread pool, which creates threads on demand and
 * reuses idle ones. Work for the main thread is posted through a Handler bound to the main Looper.
 */
package com.norvarel.framework.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on a shared pool, and posts to the main thread.
 */
public class ThreadUtil {
    private static final ThreadUtil INSTANCE = new ThreadUtil();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadUtil getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
