/*
 * Requests one reward video per call. It initializes the ad channel with the app id read at
 * construction, builds a slot for the position code the channel bean gives, and asks the SDK's
 * native loader for the ad. The load result arrives asynchronously in an anonymous listener, which
 * stores the ad, marks success, attaches interaction and download listeners, and then reports
 * onADLoad and onADSuccess. Each later ad event goes to the same callback passed to
 * requestAdVideo, and every forward is guarded by a null check, so a null callback simply drops
 * events.
 */
package com.jk.adqjp.video;

import android.content.Context;

import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.jk.csjcore.qjp.TTAdManagerHolder;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.config.TTObSdk;
import com.belratia.sdk.api.model.TTObSlot;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;

/**
 * Loads a reward video through the belratia SDK for the position picked from the channel bean, and
 * forwards the ad's events to the shared callback.
 */
public class CSJVideoRequest extends AdVideoRequest {
    /**
     * Holds the most recently loaded ad. It is set in onRewardVideoObLoad and reset to null by
     * onObClose, so it is null before any load and after the ad closes.
     */
    private TTRewardVideoOb _ttRewardVideoAd;
    /**
     * Turns true on the first onDownloadActive report and back to false on onIdle.
     */
    protected boolean mHasShowDownloadActive = false;
    private String csjAppId;
    public CSJVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
        // The app id is read once here, and every requestAdVideo call reuses it to initialize the
        // channel.
        csjAppId = TTAdManagerHolder.getInstance().getCsjId();
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
        //初始化广告渠道
        TTAdManagerHolder.getInstance().initAdChannel(context,csjAppId);
        //step1:创建TTObNative
        final TTObNative mTTAdNative = TTObSdk.getAdManager().createObNative(context.getApplicationContext());
        //step2:创建激励视频广告请求参数TTObSlot
        TTObSlot adSlot = getAdSlot(mAdChannelBean.getDspPositionCode());
        //step3:创建广告请求
        mTTAdNative.loadRewardVideoOb(adSlot, new TTObNative.RewardVideoObListener() {
            @Override
            public void onError(int code, String message) {
                if (adCallBack != null){
                    // Every load failure is reported as ADVIDEO_RESPONSE_NULL; the SDK's numeric
                    // code is dropped and only its message is passed on.
                    adCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL,message);
                }
            }

            @Override
            public void onRewardVideoObLoad(TTRewardVideoOb ad) {
                _ttRewardVideoAd = ad;
                // Sets the inherited success flag before the listeners are attached and before the
                // callback hears of the load.
                isRequestSuccess = true;//广告请求成功
                _ttRewardVideoAd.setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {

                    @Override
                    public void onObShow() {
                        if (adCallBack != null){//广告被显示
                            adCallBack.onADShow();
                        }
                    }

                    @Override
                    public void onObVideoBarClick() {
                        if (adCallBack != null){//广告被点击
                            adCallBack.onADClick();
                        }
                    }
                    @Override
                    public void onObClose() {
                        //视频广告完全结束，关闭广告，将广告状态置为null
                        _ttRewardVideoAd = null;
                        if (adCallBack != null){//广告被关闭
                            adCallBack.onADClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (adCallBack != null){//广告播放结束
                            adCallBack.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {

                        if (adCallBack != null){//广告播放失败
                            // A playback failure is reported through onError with
                            // ADVIDEO_URL_INVALID and a fixed message, which keeps it apart from
                            // the load-failure code.
                            adCallBack.onError(AdVideoErrorCode.ADVIDEO_URL_INVALID,"VideoError");
                        }
                    }
                    // Skip and reward-verification events are not forwarded, so the callback never
                    // hears of them.
                    @Override
                    public void onSkippedVideo() {}
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });

                _ttRewardVideoAd.setDownloadListener(new TTObAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // However many progress reports arrive, the flag changes only once until
                        // the next onIdle.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // Load and success are reported only after both listeners are attached, so the ad
                // handed to onADSuccess already forwards its events.
                if (adCallBack != null){
                    adCallBack.onADLoad();//广告请求成功
                    adCallBack.onADSuccess(_ttRewardVideoAd);
                }
            }
            @Override
            public void onRewardVideoCached() {}
        });
    }


    /**
     * Builds the slot from fixed values: deep links enabled, a 1080x1920 image size, a reward of 3
     * under the literal name, an empty user id, a constant media extra and orientation value 1.
     * Only the code id changes between calls.
     */
    private TTObSlot getAdSlot(String adSlotId){
        return new TTObSlot.Builder()
                .setCodeId(adSlotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
    }

}
