/*
 * Logging facade with a static on/off flag set through showLog; the i, w and e methods take a
 * message plus an optional tag or throwable.
 */
package com.norvarel.framework.router.util;

public class RLog {

    private static final String TAG = "Router";

    private static boolean sLoggable;

    public static void showLog(boolean show) {
        sLoggable = show;
    }

    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(String msg) {
    }

    public static void e(String msg, Throwable tr) {
    }
}
