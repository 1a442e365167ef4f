/* Stand-in for a crash-reporting SDK (not served): session details for crash reports. */
package com.bytedance.tea.crash.assembly;

import android.content.Context;

public class SessionInfo {
    public SessionInfo(Context context) {
    }
}
