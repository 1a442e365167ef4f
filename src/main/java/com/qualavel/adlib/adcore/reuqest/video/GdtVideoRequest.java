/*
 * Loads a rewarded video through RewardVideoAD and passes its lifecycle events on to an
 * AdVideoCallBack. requestAdVideo builds the ad with an app id chosen by ConvertApp.isFastApp()
 * and the position code from the channel bean, then calls loadAD(). Results arrive later on the
 * listener. The listener reads the rewardVideoAD field, not a local copy, so a close clears what
 * onVideoCached checks, and a second request replaces the ad that earlier listeners see.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;
import com.qualavel.adlib.bean.AdChannelBean;

import common.ConvertApp;
import common.support.utils.Logger;

import java.util.Locale;

public class GdtVideoRequest extends AdVideoRequest {
    /**
     * Latest ad built by requestAdVideo. It is set to null in onADClose, and after that
     * onVideoCached reports an error.
     */
    private RewardVideoAD rewardVideoAD;
    public GdtVideoRequest(AdChannelBean mAdChannelBean) {
        super(mAdChannelBean);
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
        String appId = ConvertApp.isFastApp() ? "YOUR_GDT_FAST_APP_ID" : "YOUR_GDT_APP_ID";
        // getDspPositionCode() fixes the channel bean's weighted position choice on first use, so
        // later requests through the same bean reuse that position.
        rewardVideoAD = new RewardVideoAD(context, appId, mAdChannelBean.getDspPositionCode(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // 广告数据加载成功
                if(adCallBack != null){
                    adCallBack.onADLoad();
                    // The loaded ad object itself goes to the caller, which needs it to show the
                    // video.
                    adCallBack.onADSuccess(rewardVideoAD);
                }
                Logger.i("adVideoInfo gdt video : onADLoad");
            }

            // 视频素材缓存成功，可在此回调后进行广告展示
             @Override
            public void onVideoCached() {
                 Logger.i("adVideoInfo gdt video : onVideoCached");
                // An ad that is missing (already closed) or already shown is reported as an error
                // carrying the channel's dsp code.
                if (rewardVideoAD == null || rewardVideoAD.hasShown()) {
                    if(adCallBack != null){

                        Logger.i("adVideoInfo gdt video : onVideoCached is showed");
                        adCallBack.onError(-1,String.valueOf(mAdChannelBean.getDspCode()));
                    }
                } else {
                    long roughlyCurrentTime = SystemClock.elapsedRealtime();
                    // Treats the ad as expired 1000 ms early. With an expire timestamp of 50000
                    // the threshold is 49000, so a clock reading of 49000 or more fires onError. A
                    // still-valid ad produces no callback here.
                    long expireTimestamp = rewardVideoAD.getExpireTimestamp() - 1000;
                    if (roughlyCurrentTime >= expireTimestamp) {
                        if(adCallBack != null){
                            Logger.i("adVideoInfo gdt video : onVideoCached time dayout");
                            adCallBack.onError(-1,String.valueOf(mAdChannelBean.getDspCode()));
                        }
                    }
                }
            }

            @Override
            public void onADShow() {
                Logger.i("adVideoInfo gdt video : onADShow");
                if(adCallBack!= null){
                    adCallBack.onADShow();
                }
            }

            @Override
            public void onADExpose() {
                // 广告曝光
                Logger.i("adVideoInfo gdt video : onADExpose");

            }

            @Override
            public void onReward() {
                // 广告奖励回调
                Logger.i("adVideoInfo gdt video : onReward");

            }

            @Override
            public void onADClick() {
                // 广告点击
                Logger.i("adVideoInfo gdt video : onADClick");
                if(adCallBack != null){
                    adCallBack.onADClick();
                }
            }

            @Override
            public void onVideoComplete() {
                // 视频播放完成回调
                Logger.i("adVideoInfo gdt video : onVideoComplete");
                if(adCallBack!= null){
                    adCallBack.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                // 广告关闭
                Logger.i("adVideoInfo gdt video : onADClose");
                // Clearing the field marks this ad as used up for later onVideoCached checks.
                rewardVideoAD = null;
                if(adCallBack != null){
                    adCallBack.onADClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                String errorInfo = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                Logger.e("adVideoInfo gdt video : onError ----"+errorInfo);
                if(adCallBack != null){
                    // Every SDK error maps to the one code ADVIDEO_RESPONSE_NULL; the SDK's own
                    // code and message survive only inside the formatted text.
                    adCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL,errorInfo);
                }
            }
        });

        // Loading starts only after the listener is attached, and all outcomes arrive
        // asynchronously through it.
        rewardVideoAD.loadAD();
    }
}
