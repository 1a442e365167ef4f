/*
 * Runs at most once per calendar day, keyed by the formatted date saved in SPUtils. It lists the
 * installed packages, counts those without the system flag, notes whether two given packages are
 * present, and sends the three values to CountUtil.
 */
package com.qualavel.client.pinyin.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.List;

import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.TimeUtils;

/**
 * Once a day, reports how many apps the user installed and whether the chat apps the keyboard
 * works with (WeChat, QQ) are among them (page 8, event 1094).
 */
public class InstalledAppTrackHelper {
    private static final String KEY_LAST_UPLOAD = "installed_apps_upload_day";

    public static void uploadInstalledAppsFromApp(Context context) {
        String today = TimeUtils.formatCurrentDate();
        if (today.equals(SPUtils.getString(context, KEY_LAST_UPLOAD, ""))) {
            return;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        int userApps = 0;
        boolean weixin = false;
        boolean qq = false;
        for (PackageInfo info : packages) {
            // Packages without the system flag count as user apps. An entry with no
            // applicationInfo is not counted but is still checked against the two package names.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps++;
            }
            weixin |= "com.tencent.mm".equals(info.packageName);
            qq |= "com.tencent.mobileqq".equals(info.packageName);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(userApps));
        params.put("weixin", weixin ? "1" : "0");
        params.put("qq", qq ? "1" : "0");
        CountUtil.doCount(context, 8, 1094, params);
        // The day is saved only after doCount, so an exception while gathering the list leaves it
        // unsaved and the next call tries again.
        SPUtils.putString(context, KEY_LAST_UPLOAD, today);
    }
}
