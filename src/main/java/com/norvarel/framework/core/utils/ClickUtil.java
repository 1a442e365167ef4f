package com.norvarel.framework.core.utils;

import android.os.SystemClock;

/**
 * Tells a click that follows the one before within 500 ms.
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
