/* Stand-in for the analytics SDK's display helper (not served): screen size in pixels from the display metrics. */
package com.sylelix.innocommon.utils;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
