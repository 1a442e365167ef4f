/* Stand-in for a crash-reporting SDK (not served): adds context to a crash report; nothing is collected here, so the report passes unchanged. */
package com.bytedance.tea.crash.assembly;

import android.content.Context;

import com.bytedance.tea.crash.model.CrashData;

public abstract class CrashContext {
    public CrashContext(Context context, AppConfig2 appConfig, SessionInfo sessionInfo) {
    }

    public CrashData assemble(CrashData data) {
        return data;
    }
}
