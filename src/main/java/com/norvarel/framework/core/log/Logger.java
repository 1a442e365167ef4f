/*
 * Writes debug, error, info and verbose lines to Android's log, under either the fixed tag or one
 * the caller gives.
 */
package com.norvarel.framework.core.log;

import android.util.Log;

/**
 * The framework's log, under the tag "QkFramework" unless a tag is given.
 */
public class Logger {
    private static final String TAG = "QkFramework";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
