/* Stand-in for the app-update SDK (not served): it asks the app's own server for the latest release (/config/app/version)
 * and offers it when its version is newer than the installed one. */
package com.brinotia.component.upgrade;

import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.download.update.VersionData;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.DeviceUtils;

public class AppUpgrade {
    private static final AppUpgrade INSTANCE = new AppUpgrade();

    /** The server's answer: the latest release. */
    public static class ReleaseResponse extends BaseResponse {
        public VersionData data;
    }

    public static AppUpgrade getInstance() {
        return INSTANCE;
    }

    public void checkAppUpgrade(AppUpgradeCallback callback) {
        CQRequestTool.configAppVersion(BaseApp.getContext(), ReleaseResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                VersionData release = ((ReleaseResponse) o).data;
                if (release == null || compare(release.getVersion(), DeviceUtils.getVersionName(BaseApp.getContext())) <= 0) {
                    callback.onNoUpgrade();
                    return;
                }
                AppUpgradeResult.UpgradeInfo info = new AppUpgradeResult.UpgradeInfo();
                info.versionName = release.getVersion();
                info.apkUrl = release.getUrl();
                info.apkSize = release.getAppSize();
                info.updateContent = release.getDescription();
                callback.onUpgrade(release.isForceUpdate(), info);
            }

            @Override
            public void onFail(int code, String message, Object o) {
                callback.onError(new Exception(message));
            }
        });
    }

    /** Compares two dotted version names part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
