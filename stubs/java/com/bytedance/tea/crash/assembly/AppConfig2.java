/* Stand-in for a crash-reporting SDK (not served): app details for crash reports. */
package com.bytedance.tea.crash.assembly;

import android.content.Context;

public class AppConfig2 {
    public AppConfig2(Context context) {
    }
}
