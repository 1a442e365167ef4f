package com.norvarel.qukan.basic;

import android.os.SystemClock;

/**
 * Keeps the server's clock as last reported, so its time can be told without asking again.
 */
public class LocaleTimeTask {
    private static final LocaleTimeTask INSTANCE = new LocaleTimeTask();
    private long serverTime;
    private long elapsedAtServerTime;

    public static LocaleTimeTask getInstance() {
        return INSTANCE;
    }

    /**
     * serverTime in seconds; 0 (not reported) changes nothing.
     */
    public synchronized void initTime(long serverTime) {
        if (serverTime <= 0) {
            return;
        }
        this.serverTime = serverTime;
        this.elapsedAtServerTime = SystemClock.elapsedRealtime();
    }
}
