/*
 * Process-wide singleton for the GDT channel that builds native express and reward video ad
 * objects. It also keeps at most one NativeUnifiedADData so that it can be destroyed later.
 * Callers store the current unified ad with setNativeUnifiedAD and free it with releaseAd.
 * initAdChannel only logs, so the builders need no prior setup. The two app id constants are what
 * GdtRequest chooses between.
 */
package com.qualavel.adlib.adcore.gdt;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.adlib.interfaces.IAdChannelManager;

import common.support.utils.Logger;

public class GDTAdManager implements IAdChannelManager {

    private NativeUnifiedADData nativeUnifiedAD;
    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String FAST_GDT_APP_ID = "YOUR_GDT_FAST_APP_ID";

    private static volatile GDTAdManager gdtAdManager = null;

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
     * Replaces the held reference; only releaseAd calls destroy on it.
     */
    public void setNativeUnifiedAD(NativeUnifiedADData nativeUnifiedAD) {
        this.nativeUnifiedAD = nativeUnifiedAD;
    }

    /**
     * Destroys and clears the held ad; a second call, or a call before any ad was set, does
     * nothing because of the null check.
     */
    public void releaseAd() {
        if (nativeUnifiedAD != null) {
            nativeUnifiedAD.destroy();
            this.nativeUnifiedAD = null;
        }
    }

    @Override
    public void initAdChannel(Context context) {
        Logger.d("AdChannel", "GDTAd build and init success");
    }

    /**
     * Creates the express ad with the caller's listener and attaches a video option before
     * returning; the ad is not loaded here.
     */
    public NativeExpressAD buildNativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressAD.NativeExpressADListener listener) {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, appId, posId, listener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        return nativeExpressAD;
    }


    public RewardVideoAD buildRewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        return new RewardVideoAD(context, appId, posId, listener);
    }

    /**
     * Builds a fresh option on each call, with a cover image, a progress bar, the detail page
     * enabled and user control disabled; it is separate from the option that buildNativeExpressAD
     * attaches.
     */
    public VideoOption getVieoOption(){
        VideoOption.Builder builder = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                //自动播放时为静音
                .setAutoPlayMuted(true)
                //视频封面默认显示
                .setNeedCoverImage(true)
                //开始播放时会出现进度条
                .setNeedProgressBar(true)
                .setEnableDetailPage(true)
                .setEnableUserControl(false);
        return builder.build();
    }

    @Override
    public int getChannelId() {
        return AdChannelType.ADCHANNEL_GDT;
    }
}
