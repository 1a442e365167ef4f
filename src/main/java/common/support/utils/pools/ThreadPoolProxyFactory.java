/*
 * Lazily builds one shared ThreadPoolProxy, sized from the CPU count, behind a double-checked
 * lock.
 */
package common.support.utils.pools;

public class ThreadPoolProxyFactory {

    static ThreadPoolProxy mNormalThreadPoolProxy;

    //----------------------常规线程池---------------------------------
    //cpu核心数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    //核心线程数取cpu核心数-1与4中的较小值，最少为2
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    //最大的线程
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 4 + 1;

    public static ThreadPoolProxy getNormalThreadPoolProxy() {
        // 单例模式
        if (mNormalThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mNormalThreadPoolProxy == null) {
                    mNormalThreadPoolProxy = new ThreadPoolProxy(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE);
                }
            }
        }
        return mNormalThreadPoolProxy;
    }
}
