/*
 * Loads a rewarded video from the TT SDK and relays its events to an AdVideoCallBack.
 * requestAdVideo first runs the base setup, which stores the callback and may start the timeout,
 * then initialises the channel and starts the load with a fixed reward slot. On load it keeps the
 * ad, sets isRequestSuccess and attaches interaction and download listeners. Only after that does
 * it report onADLoad and onADSuccess. Later SDK events reach the caller through the interaction
 * listener.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;

import com.qualavel.adlib.adcore.ttad.TTAdManagerHolder;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;
import com.qualavel.adlib.bean.AdChannelBean;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.config.TTObSdk;
import com.belratia.sdk.api.model.TTObSlot;

import common.support.base.BaseApp;
import common.support.utils.Logger;

public class CSJVideoRequest extends AdVideoRequest {
    /**
     * True from the first active download event until onIdle, so the downloading message is logged
     * once per active run.
     */
    protected boolean mHasShowDownloadActive = false;
    /**
     * Held from load until the ad closes; the close handler clears it.
     */
    private TTRewardVideoOb _ttRewardVideoAd;

    public CSJVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAdVideo(Context context, final AdVideoCallBack adCallBack) {
        // Must run first: it stores the callback and may start the base timeout check before any
        // SDK call.
        super.requestAdVideo(context, adCallBack);
        TTAdManagerHolder.getInstance().initAdChannel(context);
        // Built from the application context, not the one passed in.
        TTObNative mTTAdNative = TTObSdk.getAdManager().createObNative(BaseApp.getContext());
        mTTAdNative.loadRewardVideoOb(getAdSlot(mAdChannelBean.getDspPositionCode()), new TTObNative.RewardVideoObListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("adVideoInfo csj video","onError");
                if (adCallBack != null) {
                    // Every SDK load error becomes ADVIDEO_RESPONSE_NULL; only the message is
                    // passed through.
                    adCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL,message);
                }
            }

            @Override
            public void onRewardVideoObLoad(TTRewardVideoOb ad) {
                Logger.i("adVideoInfo csj video","onRewardVideoAdLoad");
                _ttRewardVideoAd = ad;
                // Setting the flag here stops the base timeout check, if it has not run yet, from
                // reporting reqTimeOut.
                isRequestSuccess = true;
                // Listeners are attached before the ad reaches the caller, so they are in place
                // before it can be shown.
                _ttRewardVideoAd.setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {
                    @Override
                    public void onObShow() {
                        Logger.i("adVideoInfo csj video","onAdShow");
                        if (adCallBack != null) {
                            adCallBack.onADShow();
                        }
                    }

                    //视频广告的点击回调
                    @Override
                    public void onObVideoBarClick() {
                        Logger.i("adVideoInfo csj video","onAdVideoBarClick");
                        if (adCallBack != null) {
                            adCallBack.onADClick();
                        }
                    }

                    //视频广告关闭回调
                    @Override
                    public void onObClose() {
                        Logger.i("adVideoInfo csj video","onAdClose");
                        // Dropping the reference on close leaves nothing held here after the ad is
                        // gone.
                        _ttRewardVideoAd = null;
                        if (adCallBack != null) {
                            adCallBack.onADClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Logger.i("adVideoInfo csj video","onVideoComplete");
                        if (adCallBack != null) {
                            adCallBack.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Logger.i("adVideoInfo csj video","onVideoError");
                        if (adCallBack != null) {
                            // Playback errors use ADVIDEO_URL_INVALID, distinct from load errors.
                            adCallBack.onError(AdVideoErrorCode.ADVIDEO_URL_INVALID,"VideoError");
                        }
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Reward verification is only logged; the callback has no reward event.
                        Logger.i("adVideoInfo csj video","verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skips are only logged and not forwarded.
                        Logger.i("adVideoInfo csj video","onSkippedVideo");
                    }
                });
                _ttRewardVideoAd.setDownloadListener(new TTObAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resets the flag so the next active run logs again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Logger.i("adVideoInfo csj video","下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // onADLoad always precedes onADSuccess, which hands over the SDK ad object itself.
                if (adCallBack != null) {
                    adCallBack.onADLoad();
                    adCallBack.onADSuccess(_ttRewardVideoAd);
                }
            }

            @Override
            public void onRewardVideoCached() {
                Logger.i("adVideoInfo csj video","onRewardVideoCached");
            }
        });
    }

    private TTObSlot getAdSlot(String codeId) {
        // Fixed slot: 1080x1920 image, a reward of 3 under the given name, orientation 1 and a
        // constant media extra; only the code id varies.
        return new TTObSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("")
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();
    }
}
