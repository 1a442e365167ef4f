/*
 * Hands a prepared list of Runnable tasks to the shared ThreadPool instance. Obtain a manager from
 * getNewTaskPoolManager, call initTasks, then call execute, which submits each task in list order.
 */
package com.norvarel.framework.core.thread;

import com.norvarel.framework.core.utils.NullHelper;

import java.util.List;

public final class AsyncPoolManager {

    private List<Runnable> mTasks;

    private AsyncPoolManager() {
    }

    public static AsyncPoolManager getNewTaskPoolManager() {
        return new AsyncPoolManager();
    }

    public final AsyncPoolManager initTasks(List<Runnable> readyToStartTasks) {
        this.mTasks = NullHelper.requireNonNull(readyToStartTasks);
        return this;
    }

    public final void execute() {
        for (Runnable task : NullHelper.requireNonNull(mTasks)) {
            submit(task);
        }
    }

    private AsyncPoolManager submit(Runnable runnable) {
        ThreadPool.getInstance().execute(runnable);
        return this;
    }

    /**
     * Acts on the shared ThreadPool, so it affects tasks submitted by every manager.
     */
    public final void onDestroy() {
        ThreadPool.getInstance().onDestroy();
    }
}
