package com.fennetec.widget.refresh.utils;

import android.content.Context;

/**
 * Screen helpers of the refresh lists.
 */
public class Utils {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
