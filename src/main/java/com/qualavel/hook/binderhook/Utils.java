package com.qualavel.hook.binderhook;

import android.util.Log;

/**
 * Records where a monitored system call came from: the call's stack goes to the log under its
 * kind.
 */
public class Utils {

    public static void uploadStack(String type, String methodName) {
        Log.i("HookMonitor", type + " " + methodName + "\n" + Log.getStackTraceString(new Throwable()));
    }
}
