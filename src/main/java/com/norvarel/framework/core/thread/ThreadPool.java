package com.norvarel.framework.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed pool of worker threads; onDestroy stops it and the next task starts a new one.
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private ExecutorService executor;

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        executor.execute(runnable);
    }

    public synchronized void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
