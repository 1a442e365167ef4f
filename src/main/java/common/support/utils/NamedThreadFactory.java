/*
 * Thread factory that names each thread prefix-N, using its own AtomicLong value as the counter so
 * numbers start at 1 and stay unique across threads. Each thread gets the chosen priority and is
 * made a daemon, so pooled threads do not keep the JVM alive.
 */
package common.support.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory extends AtomicLong
        implements ThreadFactory {

    final String prefix;
    final int priority;

    public NamedThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = prefix + '-' + incrementAndGet();
        Thread t = new Thread(r, name);
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "NamedThreadFactory[" + prefix + ']';
    }
}
