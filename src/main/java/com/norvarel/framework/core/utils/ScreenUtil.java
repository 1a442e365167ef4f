/*
 * Converts dp to pixels and reads the display's width and height in pixels.
 */
package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the screen and dp to pixel conversion (rounded to the nearest pixel).
 */
public class ScreenUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which casts to 26. This overload uses the system
        // display metrics rather than a Context's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDeviceHeight(context);
    }
}
