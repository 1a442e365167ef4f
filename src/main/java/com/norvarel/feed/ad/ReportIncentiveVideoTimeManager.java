package com.norvarel.feed.ad;

import android.os.SystemClock;

/**
 * Times how long a reward video has been shown, from its start (resetTimer).
 */
public class ReportIncentiveVideoTimeManager {
    private static final ReportIncentiveVideoTimeManager INSTANCE = new ReportIncentiveVideoTimeManager();
    private long startTime;

    public static ReportIncentiveVideoTimeManager getInstance() {
        return INSTANCE;
    }

    public void resetTimer() {
        startTime = SystemClock.elapsedRealtime();
    }
}
