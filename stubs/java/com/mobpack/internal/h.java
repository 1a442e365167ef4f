/* Stand-in for the Baidu mobads loader (not served): the real one downloads the SDK's code into the class
   loader M; the stand-in loads nothing, so M stays null and each loader reports failed() on the main looper. */
package com.mobpack.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    /** The class loader of the SDK's loaded code; null while none is loaded. */
    public static ClassLoader M;

    public h(Context context, f listener) {
        new Handler(Looper.getMainLooper()).post(listener::failed);
    }

    /** Hands the app id to the loaded code (none here). */
    public static void a(Context context, String tag, String appSid) {
    }

    /** Reports an error to the loaded code (none here). */
    public static void a(Context context, String tag, Throwable error) {
    }

    /** Tells the loaded code that the landing-page lock setting changed (none here). */
    public static void b() {
    }

    /** Tells the loaded code that the action-bar theme changed (none here). */
    public static void c() {
    }
}
