package com.norvarel.platform.log;

import android.util.Log;

/**
 * The platform's log, under the tag "QkPlatform" unless a tag is given.
 */
public class LogUtils {
    private static final String TAG = "QkPlatform";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
