/* Stand-in for the analytics SDK's logger (not served): writes to android.util.Log. */
package com.sylelix.innocommon.logger;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
