/*
 * Keeps the CSJ app id choice between the fast app and the main app, and a static flag that makes
 * the SDK set-up return early once it has been done. The instance is a lazily made singleton.
 */
package com.jk.csjcore.qjp;

import android.content.Context;

import com.belratia.sdk.api.config.TTObConfig;
import com.belratia.sdk.api.config.TTObSdk;

import common.ConvertApp;

/**
 * The CSJ channel (dsp code 2): its app id, and the SDK set-up, done once per process.
 */
public class TTAdManagerHolder {
    public static final String APPID_TTAD = "YOUR_TTAD_APP_ID";
    public static final String FAST_CSJ_APP_ID = "YOUR_FAST_CSJ_APP_ID";
    private static volatile TTAdManagerHolder ttAdManagerHolder;
    /**
     * Set only after TTObSdk.init returns, so a set-up that throws leaves it false and the next
     * call tries again.
     */
    private static boolean sInit;

    private TTAdManagerHolder() {
    }

    /**
     * Double-checked locking: the volatile field makes the object built inside the lock visible to
     * threads that skip the lock.
     */
    public static TTAdManagerHolder getInstance() {
        if (ttAdManagerHolder == null) {
            synchronized (TTAdManagerHolder.class) {
                if (ttAdManagerHolder == null) {
                    ttAdManagerHolder = new TTAdManagerHolder();
                }
            }
        }
        return ttAdManagerHolder;
    }

    public String getCsjId() {
        // When ConvertApp.isFastApp() is true the fast app's id is used; otherwise the main id is
        // used.
        return ConvertApp.isFastApp() ? FAST_CSJ_APP_ID : APPID_TTAD;
    }

    /**
     * Sets the SDK up with appId on the first call; later calls do nothing.
     */
    public void initAdChannel(Context context, String appId) {
        if (sInit) {
            return;
        }
        // The appId passed in is used as given; getCsjId is not consulted here.
        TTObSdk.init(context, new TTObConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName("示例输入法测试")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build());
        sInit = true;
    }
}
