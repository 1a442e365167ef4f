/*
 * Reports whether the running app was built debuggable, read from its application flags through
 * App.get().
 */
package com.norvarel.qukan.basic;

import android.content.pm.ApplicationInfo;

import com.norvarel.framework.core.common.App;

/**
 * Properties of the running app build.
 */
public class QkAppProps {

    public static boolean isDebugMode() {
        return (App.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
