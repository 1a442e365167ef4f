package common.support.utils.pools;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool made on first use: corePoolSize core threads, up to maximumPoolSize threads once
 * the queue of 128 waiting tasks is full; idle extra threads end after 5 seconds.
 */
public class ThreadPoolProxy {

    private ThreadPoolExecutor mExecutor;
    private final int mCorePoolSize;
    private final int mMaximumPoolSize;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
    }

    private synchronized ThreadPoolExecutor executor() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, 5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(128));
        }
        return mExecutor;
    }

    /** A thread for task from the pool's thread factory, not started: for a long-running consumer. */
    public Thread getThread(Runnable task) {
        return executor().getThreadFactory().newThread(task);
    }

    public void execute(Runnable task) {
        executor().execute(task);
    }
}
