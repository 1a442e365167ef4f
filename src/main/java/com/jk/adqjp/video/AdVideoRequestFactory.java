/*
 * Chooses a channel-specific video request from the position's DSP code once, at construction, and
 * forwards later calls to it. requestAdVideo copies the common-position flag onto the chosen
 * request and starts it, or reports error -10000 when no case matched. setCpcCountdown and
 * removeCallBack act on the same stored request, and the countdown reaches only the CPC kind.
 */
package com.jk.adqjp.video;

import android.content.Context;

import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.jk.core.qjpsped.video.IAdVideoRequest;
import com.qualavel.adlib.adcore.reuqest.video.ApiVideoRequest;
import com.qualavel.adlib.adcore.reuqest.video.BaiDuVideoRequest;
import com.qualavel.adlib.adcore.reuqest.video.DotCVideoRequest;
import com.qualavel.adlib.adcore.reuqest.video.TonWanVideoRequest;
import com.qualavel.adlib.adcore.reuqest.video.WmVideoRequest;
import com.qualavel.adlib.interfaces.AdChannelType;

import common.support.utils.Logger;

public class AdVideoRequestFactory implements IAdVideoRequest {
    /**
     * Stays null for any DSP code outside the switch; each of the three methods below checks for
     * that.
     */
    private AdVideoRequest adVideoRequest;

    /**
     * Given once in the constructor and pushed onto the request on every requestAdVideo call.
     */
    private boolean _isCommonAdVideo = false;

    public AdVideoRequestFactory(AdChannelBean adPosition,boolean isCommonAdVideo) {
        _isCommonAdVideo = isCommonAdVideo;
        initRequest(adPosition);
    }

    // picks the video request implementation by DSP code
    private void initRequest(AdChannelBean adPosition) {
        switch (adPosition.getDspCode()) {
            case AdChannelType.ADCHANNEL_GDT:
                adVideoRequest = new GdtVideoRequest(adPosition);
                break;
            case AdChannelType.ADCHANNEL_TTAD:
                adVideoRequest = new CSJVideoRequest(adPosition);
                break;
            case AdChannelType.ADCHANEL_BAIDU:
                adVideoRequest = new BaiDuVideoRequest(adPosition);
                break;
            case AdChannelType.ADCHANEL_CPC:
            // Both CPC codes share one request class, so setCpcCountdown applies to either.
            case AdChannelType.ADCHANNEL_ASKBID_CPC:
                adVideoRequest = new CpcVideoRequest(adPosition);
                break;
            case AdChannelType.ADCHANNEL_DOTC:
                adVideoRequest = new DotCVideoRequest(adPosition);
                break;
            case AdChannelType.ADCHANNEL_WANGMAI:
                adVideoRequest = new WmVideoRequest(adPosition);
                break;
            case AdChannelType.ADCHANNEL_TONGWAN:
                adVideoRequest = new TonWanVideoRequest(adPosition);
                break;
            case AdChannelType.ADCHANEL_YOUDAO:
            case AdChannelType.ADCHANEL_WX:
            case AdChannelType.ADCHANNEL_RUISHI:
                // These three codes share ApiVideoRequest, built from the same bean as the other
                // channels.
                adVideoRequest = new ApiVideoRequest(adPosition);
                break;
        }
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        Logger.i("adVideoInfo video","requestAdVideo");
        if (adVideoRequest != null) {
            // Set just before delegating, so the value in force when the request starts is this
            // factory's.
            adVideoRequest.isCommonAdPosition = _isCommonAdVideo;
            adVideoRequest.requestAdVideo(context, adCallBack);
        } else {
            // No request matched the DSP code, so the caller gets the error at once and nothing is
            // loaded.
            adCallBack.onError( -10000,"未匹配到广告位");
        }
    }

    /**
     * The shortest play time (seconds) of a CPC video (dsp codes 6 and 13).
     */
    public void setCpcCountdown(int seconds) {
        // instanceof is false for null and for other channels, so the call is then ignored.
        if (adVideoRequest instanceof CpcVideoRequest) {
            ((CpcVideoRequest) adVideoRequest).setCountdown(seconds);
        }
    }

    public void removeCallBack() {
        if (adVideoRequest != null) {
            Logger.i("adVideoInfo video","removeCallBack");
            // A null token removes every pending callback and message on the request's handler, so
            // nothing it posted runs after this call.
            adVideoRequest.mHandler.removeCallbacksAndMessages(null);
        }
    }
}
