/*
 * Converts dp to pixels with the system density, so 10 dp at 2.75 gives 28.
 */
package com.jk.core.kit;

import android.content.res.Resources;

public final class DimenUtil {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private DimenUtil() {
    }
}
