/* Stand-in for Umeng analytics (plain stand-in; the served jar is left out): errors are only logged, nothing is sent. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void reportError(Context context, Throwable e) {
        Log.w("MobclickAgent", "reportError", e);
    }
}
