/* Stand-in for a crash-reporting SDK (not served): the assembler of one crash type (see CrashContext). */
package com.bytedance.tea.crash.assembly;

import android.content.Context;

public class JavaCrashContext extends CrashContext {
    public JavaCrashContext(Context context, AppConfig2 appConfig, SessionInfo sessionInfo) {
        super(context, appConfig, sessionInfo);
    }
}
