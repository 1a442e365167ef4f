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

/**
 * Holds the reward video request of one channel, chosen by its dsp code, and forwards to it. An
 * isCommonAdVideo request (the shared preload position) runs without the 3 s timeout.
 */
public class AdVideoRequestFactory implements IAdVideoRequest {
    private AdVideoRequest adVideoRequest;
    private final boolean isCommonAdVideo;

    public AdVideoRequestFactory(AdChannelBean adChannelBean, boolean isCommonAdVideo) {
        this.isCommonAdVideo = isCommonAdVideo;
        switch (adChannelBean.getDspCode()) {
            case 1:
                adVideoRequest = new GdtVideoRequest(adChannelBean);
                break;
            case 2:
                adVideoRequest = new CSJVideoRequest(adChannelBean);
                break;
            case 4:
                adVideoRequest = new BaiDuVideoRequest(adChannelBean);
                break;
            case 6:
            case 13:
                adVideoRequest = new CpcVideoRequest(adChannelBean);
                break;
            case 9:
                adVideoRequest = new DotCVideoRequest(adChannelBean);
                break;
            case 10:
                adVideoRequest = new WmVideoRequest(adChannelBean);
                break;
            case 11:
                adVideoRequest = new TonWanVideoRequest(adChannelBean);
                break;
            case 5:
            case 7:
            case 8:
                adVideoRequest = new ApiVideoRequest(adChannelBean);
                break;
        }
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        if (adVideoRequest != null) {
            adVideoRequest.isCommonAdPosition = isCommonAdVideo;
            adVideoRequest.requestAdVideo(context, adCallBack);
        } else {
            adCallBack.onError(-10000, "未匹配到广告位");
        }
    }

    /**
     * The shortest play time (seconds) of a CPC video (dsp codes 6 and 13).
     */
    public void setCpcCountdown(int seconds) {
        if (adVideoRequest instanceof CpcVideoRequest) {
            ((CpcVideoRequest) adVideoRequest).setCountdown(seconds);
        }
    }

    /**
     * Cancels the pending timeout, so reqTimeOut no longer fires for this request.
     */
    public void removeCallBack() {
        if (adVideoRequest != null) {
            adVideoRequest.mHandler.removeCallbacksAndMessages(null);
        }
    }
}
