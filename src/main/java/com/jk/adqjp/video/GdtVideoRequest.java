/*
 * Loads a reward video for the channel's position code with a RewardVideoAD built from the app id
 * captured at construction, and relays the ad's events to the callback given to requestAdVideo.
 * The ad object is created and loaded in the same request; the listener reports it on load and
 * clears the field on close. Cache-time checks turn a missing, already shown or nearly expired ad
 * into an error with code -1.
 */
package com.jk.adqjp.video;

import android.content.Context;
import android.os.SystemClock;

import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.jk.gdtcore.qjp.GDTAdManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;

import java.util.Locale;

public class GdtVideoRequest extends AdVideoRequest {
    /**
     * Written by requestAdVideo and set to null by onADClose. The listener reads this field, not a
     * local, so a later request replaces the ad that an earlier listener sees.
     */
    private RewardVideoAD rewardVideoAD; //激励视频广告对象
    private String appId;
    public GdtVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
        appId = GDTAdManager.getInstance().getAppId();
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
       super.requestAdVideo(context, adCallBack);
        rewardVideoAD = new RewardVideoAD(context, appId, mAdChannelBean.getDspPositionCode(), new RewardVideoADListener() {
            /**
             * 广告加载成功
             */
            @Override
            public void onADLoad() {
                if (adCallBack != null){//广告请求成功
                    adCallBack.onADLoad();
                    adCallBack.onADSuccess(rewardVideoAD);
                }
            }

            /**
             * 视频素材下载完成的回调
             */
            @Override
            public void onVideoCached() {
                // A null ad here means onADClose has already run. A shown ad is reported the same
                // way, with -1 and the channel's dsp code as the message text.
                if (rewardVideoAD == null || rewardVideoAD.hasShown()) {
                    if (null != adCallBack) {
                        adCallBack.onError(-1, String.valueOf(mAdChannelBean.getDspCode()));// 广告已经展示过
                    }
                    return;
                }
                // The ad counts as expired 1000 ms before its expire timestamp: with a timestamp
                // of 50000 the check fails from an elapsed time of 49000 onward. A valid cached ad
                // produces no callback at all.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // 判断广告是否已过期
                if (elapsedRealtime >= (rewardVideoAD.getExpireTimestamp() - 1000)) {
                    //广告已过期
                    if (null != adCallBack) {
                        adCallBack.onError(-1, String.valueOf(mAdChannelBean.getDspCode()));//广告已过期
                    }
                    return;
                }
            }
            /**
             * 激励视频广告页面展示
             */
            @Override
            public void onADShow() {
                if (adCallBack != null){
                    adCallBack.onADShow();
                }
            }

            /**
             * 激励视频广告曝光
             */
            @Override
            public void onADExpose() {
            }

            /**
             * 播放激励视频中奖
             */
            @Override
            public void onReward() {
            }

            /**
             * 激励视频广告被点击
             */
            @Override
            public void onADClick() {
                if (adCallBack != null){
                    adCallBack.onADClick();
                }
            }

            /**
             * 激励视频在player内播放完成
             */
            @Override
            public void onVideoComplete() {
                if (adCallBack != null){
                   adCallBack.onVideoComplete();
                }
            }

            /**
             * 激励视频广告被关闭
             */
            @Override
            public void onADClose() {
                rewardVideoAD = null;
                if (adCallBack != null){
                   adCallBack.onADClose();
                }
            }

            /**
             * 获取激励视频广告失败
             */
            @Override
            public void onError(AdError adError) {
                // The SDK's code and message are folded into one text, while the callback always
                // receives ADVIDEO_RESPONSE_NULL as the code.
                final String msg =
                        String.format(
                                Locale.getDefault(),
                                "onError, error code: %d, error msg: %s",
                                adError.getErrorCode(),
                                adError.getErrorMsg());
                if (adCallBack != null){
                    adCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL,msg);
                }
            }
        });
        // Loading starts only after the field is assigned, so the listener's reads of
        // rewardVideoAD see this ad.
        rewardVideoAD.loadAD();
    }
}
