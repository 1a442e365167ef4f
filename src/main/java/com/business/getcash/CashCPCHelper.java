package com.business.getcash;

import android.app.Activity;

import com.business.withdrawals.AppDownSource;
import com.business.withdrawals.OnReceiverOtherApkListener;

import common.support.base.BaseApp;
import common.support.model.config.WithDrawAmounts;
import common.support.model.cpc.ApkListData;
import common.support.model.cpc.ApkOrderConfig;
import common.support.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Apps that unlock the small withdrawal amounts: the server's own app list of each amount
 * (source "qjp") and the apps the CPA and TongWan ad platforms offer. An amount still has an app
 * to do while one of its apps is neither installed nor among the apps the server counts as done.
 * This build carries no CPA or TongWan ad SDK, so those platforms offer no apps and their fetch
 * reports failure.
 */
public class CashCPCHelper {
    private static final CashCPCHelper INSTANCE = new CashCPCHelper();
    private final List<String> downloadedApps = new ArrayList<>();
    private final List<ApkListData> cpaApps = new ArrayList<>();
    private final List<ApkListData> tongWanApps = new ArrayList<>();

    private CashCPCHelper() {
    }

    public static CashCPCHelper getInstance() {
        return INSTANCE;
    }

    /** Package names of the apps the server counts as done. */
    public void setDownloadedApp(List<String> packages) {
        downloadedApps.clear();
        if (packages != null) {
            downloadedApps.addAll(packages);
        }
    }

    /** Whether any of the amounts still has an app to do. */
    public boolean isHaveAppDownLoad(List<WithDrawAmounts> amounts) {
        if (amounts != null) {
            for (WithDrawAmounts amount : amounts) {
                if (isHaveAppDownLoadSpecial(amount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether this amount still has an app to do, from its own list or a platform's. */
    public boolean isHaveAppDownLoadSpecial(WithDrawAmounts amount) {
        return hasOpenApp(amount.apkList) || multiAppPlatHaveApp(amount, amount.apkOrderConfig);
    }

    /** Whether one of the platforms the amount names (in its order) offers an app to do. */
    public boolean multiAppPlatHaveApp(WithDrawAmounts amount, List<ApkOrderConfig> configs) {
        if (configs != null) {
            for (ApkOrderConfig config : configs) {
                if (AppDownSource.CPA.equals(config.name) && hasOpenApp(cpaApps)
                        || AppDownSource.TONGWAN.equals(config.name) && hasOpenApp(tongWanApps)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void fetchCPAAdSdkApkInfo(WeakReference<Activity> activity, OnReceiverOtherApkListener listener) {
        cpaApps.clear();
        if (listener != null) {
            listener.onFailed();
        }
    }

    public void fetchTongWanAdSdkApkInfo(OnReceiverOtherApkListener listener) {
        tongWanApps.clear();
        if (listener != null) {
            listener.onFailed();
        }
    }

    public void clearAdData() {
        cpaApps.clear();
        tongWanApps.clear();
    }

    private boolean hasOpenApp(List<ApkListData> apps) {
        if (apps != null) {
            for (ApkListData app : apps) {
                if (!downloadedApps.contains(app.packageName)
                        && !AppUtils.isInstalledApk(BaseApp.getContext(), app.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
