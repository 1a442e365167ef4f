/*
 * Requests a video ad through the AdSdkXFa native video SDK and translates its load and playback
 * callbacks into the shared AdVideoCallBack. A slot is built from the channel bean, and a Video is
 * created from it and loaded. When loading succeeds, an interaction listener is attached,
 * isRequestSuccess is set, and onADSuccess receives the created Video.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;

import com.jk.adqjp.video.AdVideoRequest;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.qualavel.adlib.apiad.adsdkx.AdSdkXFa;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;
import com.qualavel.adlib.apiad.adsdkx.config.AdParameterSlot;
import com.qualavel.adlib.apiad.adsdkx.inface.AdNative;
import com.qualavel.adlib.apiad.adsdkx.inface.OnVideoAdInteractionListener;
import com.qualavel.adlib.apiad.adsdkx.inface.Video;
import com.qualavel.adlib.interfaces.AdChannelType;

import common.support.utils.DisplayUtil;

/**
 * 类描述: API 视频广告请求
 */
public class ApiVideoRequest extends AdVideoRequest {

    public ApiVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
        try {
            // The YOUDAO channel gets a slot sized to the full screen in pixels, taken from
            // DisplayUtil. Any other channel gets a fixed slot 592 wide by 336 high. Ad type 2 and
            // the channel's position and DSP codes are also set on the slot.
            AdParameterSlot mSlot = new AdParameterSlot.Builder().setAdHeight(mAdChannelBean.getDspCode() == AdChannelType.ADCHANEL_YOUDAO ? DisplayUtil.screenhightPx : 336)
                    .setAdWidth(mAdChannelBean.getDspCode() == AdChannelType.ADCHANEL_YOUDAO ? DisplayUtil.screenWidthPx : 592).setAdPlaceId(mAdChannelBean.getDspPositionCode())
                    .setAdType(2).setAdChannelType(mAdChannelBean.getDspCode())
                    .build();
            final Video videoAd = AdSdkXFa.getInstance().createNativeVideo(mSlot);
            // If the SDK cannot create a video for the slot, the method returns without calling
            // any callback.
            if (videoAd == null) {
                return;
            }
            videoAd.loadVideoAd(context, mSlot, new AdNative.OnVideoAdListener() {
                @Override
                public void onError(Integer code, String message) {
                    /*缓存失败时直接展示视频*/
                    if (code == AdVideoErrorCode.INSTANCE.getADVIDEO_CACHE_FAIL()) {
                        // This case returns before adCallBack.onError, so the caller sees no error
                        // for a cache failure.
                        videoAd.showDisplayVideo(context);
                        return;
                    }
                    if (adCallBack != null) {
                        adCallBack.onError(code, message);
                    }
                }

                @Override
                public void onVideoAdLoad(Video video) {
                    if (adCallBack != null) {
                        adCallBack.onADLoad();
                    }
                    // The listener is attached before onADSuccess fires, so show, click, close and
                    // completion events from later playback reach adCallBack.
                    video.setRewardAdInteractionListener(new OnVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            //视频展示
                            if (adCallBack != null) {
                                adCallBack.onADShow();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // 视频点击事件
                            if (adCallBack != null) {
                                adCallBack.onADClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            //视频关闭事件
                            if (adCallBack != null) {
                                adCallBack.onADClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (adCallBack != null) {
                                adCallBack.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            //视频错误回调
                            if (adCallBack != null) {
                                // Playback errors reach the caller as onError with code 0.
                                adCallBack.onError(0, "onVideoError");
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            //@param rewardVerify 是否有效
                            //@param rewardAmount 奖励数目
                            //@param rewardName 奖励名称
                        }
                    });
                    isRequestSuccess = true;
                    if (adCallBack != null) {
                        // Passes videoAd, the object created above, rather than the video argument
                        // of this callback.
                        adCallBack.onADSuccess(videoAd);
                    }
                }

                @Override
                public void onVideoCached() {

                }
            });
        } catch (Exception e) {
            // Any exception while building or loading is only printed; adCallBack receives no
            // error.
            e.printStackTrace();
        }
    }

}
