package com.norvarel.framework.core.utils;

import android.app.Application;

import com.norvarel.framework.core.common.App;

/**
 * This app's own package information.
 */
public class AppUtil {

    /**
     * "" when the package manager does not know it.
     */
    public static String getAppVersionName() {
        Application app = App.get();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
