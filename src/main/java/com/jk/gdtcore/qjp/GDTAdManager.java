package com.jk.gdtcore.qjp;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import common.ConvertApp;

/**
 * The GDT channel (dsp code 1): its app id, the native ad on show and the video options of native
 * video ads.
 */
public class GDTAdManager {
    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String FAST_GDT_APP_ID = "YOUR_GDT_FAST_APP_ID";
    private static volatile GDTAdManager gdtAdManager;
    private NativeUnifiedADData nativeUnifiedAD;

    private GDTAdManager() {
    }

    public static GDTAdManager getInstance() {
        if (gdtAdManager == null) {
            synchronized (GDTAdManager.class) {
                if (gdtAdManager == null) {
                    gdtAdManager = new GDTAdManager();
                }
            }
        }
        return gdtAdManager;
    }

    /**
     * The fast app has an app id of its own.
     */
    public String getAppId() {
        return ConvertApp.isFastApp() ? FAST_GDT_APP_ID : APPID;
    }

    /**
     * Keeps the native ad on show.
     */
    public void setNativeUnifiedAD(NativeUnifiedADData ad) {
        this.nativeUnifiedAD = ad;
    }

    /**
     * Muted autoplay with cover image, progress bar and detail page, without user control.
     */
    public VideoOption getVieoOption() {
        return new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
                .build();
    }
}
