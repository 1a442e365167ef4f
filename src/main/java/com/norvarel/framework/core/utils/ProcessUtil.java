package com.norvarel.framework.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Which process of the app the code runs in.
 */
public class ProcessUtil {

    /**
     * The main process is the one named after the package.
     */
    public static boolean runInMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
