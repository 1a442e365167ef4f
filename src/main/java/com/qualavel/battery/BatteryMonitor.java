package com.qualavel.battery;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps account of the wake locks the app holds: each lock from acquire to release, and how long
 * each tag has held the device awake in all.
 */
public class BatteryMonitor {
    private static BatteryMonitor sInstance;

    private final Map<String, Held> held = new HashMap<>();
    private final Map<String, Long> heldTimeByTag = new HashMap<>();

    private static final class Held {
        final int flags;
        final String tag;
        final long since;

        Held(int flags, String tag, long since) {
            this.flags = flags;
            this.tag = tag;
            this.since = since;
        }
    }

    private BatteryMonitor(Context context) {
    }

    public static synchronized BatteryMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryMonitor(context);
        }
        return sInstance;
    }

    /**
     * A lock acquired again keeps its first acquire time.
     */
    public synchronized void acquireWakelock(String lock, int flags, String tag) {
        if (!held.containsKey(lock)) {
            held.put(lock, new Held(flags, tag, SystemClock.elapsedRealtime()));
        }
    }

    public synchronized void releaseWakelock(String lock) {
        Held h = held.remove(lock);
        if (h == null) {
            return;
        }
        long time = SystemClock.elapsedRealtime() - h.since;
        Long total = heldTimeByTag.get(h.tag);
        heldTimeByTag.put(h.tag, (total == null ? 0 : total) + time);
        Log.i("BatteryMonitor", "wake lock " + h.tag + " (flags " + h.flags + ") held " + time + " ms, "
                + heldTimeByTag.get(h.tag) + " ms in all");
    }
}
