package common.support.utils;

import android.content.res.Resources;

/**
 * dp to px with the system display metrics, and the screen width.
 */
public class UIUtils {

    public static int dipToPx(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
