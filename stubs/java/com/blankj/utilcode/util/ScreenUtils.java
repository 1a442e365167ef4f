/* Stand-in for AndroidUtilCode (not served in a support-library form): the screen's width in pixels. */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
