/*
 * Requests one reward video from the CPC SDK and turns its load and playback events into
 * AdVideoCallBack calls. requestAdVideo lets the base class store the callback and start its
 * timeout, then gets a factory from CpcAdManager for the channel's dsp code. It then builds the
 * slot parameters and invokes the request. A countdown only takes effect if it is set before
 * requestAdVideo, since it is read while the parameters are built.
 */
package com.jk.adqjp.video;

import android.content.Context;
import android.os.Bundle;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.jk.cpc.qjp.CpcAdManager;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;

/**
 * Reward video through the CPC bidding SDK (dsp codes 6 and 13). A countdown set through the
 * factory is the shortest play time, in seconds, that the SDK counts before the reward.
 */
public class CpcVideoRequest extends AdVideoRequest {
    /**
     * Zero until setCountdown is called, and any value of zero or less is left out of the request.
     */
    private int countdown;

    public CpcVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
        CpcAdManager manager = CpcAdManager.getInstance();
        manager.setAdChannel(mAdChannelBean.getDspCode());
        ICliFactory factory = manager.getFactory(context);
        IMultiAdRequest request = factory == null ? null : factory.createNativeMultiAdRequest();
        // With no factory or request, nothing reaches the callback here, so unless the position is
        // the common one, the base class's 3000 ms check later reports reqTimeOut.
        if (request == null) {
            return;
        }
        Bundle extra = new Bundle();
        // countdown_style is always 2, and countdown is added only when positive, so
        // setCountdown(15) sends 15 while the default 0 sends none.
        extra.putInt("countdown_style", 2);
        if (countdown > 0) {
            extra.putInt("countdown", countdown);
        }
        request.invokeADV(new AdRequestParam.Builder()
                .adslotID(mAdChannelBean.getDspPositionCode())
                .gdtAppID(manager.getGdtId())
                .adType(4)
                .bannerSize(100, 200)
                .extraBundle(extra)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject ad) {
                        // A null ad is reported as ADVIDEO_RESPONSE_NULL without setting
                        // isRequestSuccess, so the timeout check can still report reqTimeOut
                        // afterwards.
                        if (ad == null) {
                            adVideoCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, "SDK无广告数据返回");
                            return;
                        }
                        // Set before the callbacks so that the pending timeout check stays silent
                        // if it runs later.
                        isRequestSuccess = true;
                        adVideoCallBack.onADLoad();
                        adVideoCallBack.onADSuccess(ad);
                    }

                    @Override
                    public void onAdFailed(String err) {
                        // The SDK gives only a message, which is passed on with the same
                        // null-response code.
                        adVideoCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, err);
                    }
                })
                .adRewardVideoListener(new AdRequestParam.ADRewardVideoListener() {
                    @Override
                    public void onAdShow(Bundle extra) {
                        adVideoCallBack.onADShow();
                    }

                    @Override
                    public void onAdClick(Bundle extra) {
                        adVideoCallBack.onADClick();
                    }

                    @Override
                    public void onAdClose(Bundle extra) {
                        adVideoCallBack.onADClose();
                    }

                    @Override
                    public void onVideoComplete(Bundle extra) {
                        adVideoCallBack.onVideoComplete();
                    }

                    @Override
                    public void onVideoError(Bundle extra) {
                        // Playback errors use ADVIDEO_URL_INVALID, which keeps them apart from
                        // load failures.
                        adVideoCallBack.onError(AdVideoErrorCode.ADVIDEO_URL_INVALID, "VideoError");
                    }

                    @Override
                    public void onReward(Bundle extra) {
                    }

                    @Override
                    public void onSkippedVideo(Bundle extra) {
                    }
                })
                .build());
    }
}
