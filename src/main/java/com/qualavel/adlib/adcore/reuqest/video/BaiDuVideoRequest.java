/*
 * Requests a rewarded video through SkyDexReward using the channel's app and position codes, and
 * forwards its callbacks to AdVideoCallBack. The reward object is kept in a field so the
 * download-success callback can hand it to onADSuccess; closing the ad clears that field.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;

import com.jk.adqjp.video.AdVideoRequest;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;
import com.qualavel.client.fast.SkyDexReward;

import common.support.utils.StringUtils;

/**
 * 类描述: skydex sdk
 */
public class BaiDuVideoRequest extends AdVideoRequest {
    private SkyDexReward skyDexReward;

    public BaiDuVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    private String getAppId() {
        // Falls back to an empty string when the channel bean or its app code is missing.
        if (mAdChannelBean != null && !StringUtils.isEmpty(mAdChannelBean.getDspAppCode())) {
            return mAdChannelBean.getDspAppCode();
        } else {
            return "";
        }
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
        // The field is assigned before load() is called. The success callback relies on this,
        // because it reads skyDexReward at the moment it fires.
        skyDexReward = new SkyDexReward(context, getAppId(), mAdChannelBean.getDspPositionCode(), new SkyDexReward.SkyDexRewardAdListener() {
            @Override
            public void onAdShow() {
                if (adCallBack != null) {
                    adCallBack.onADShow();
                }
            }

            @Override
            public void onAdClick() {
                if (adCallBack != null) {
                    adCallBack.onADClick();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                skyDexReward = null;
                if (adCallBack != null) {
                    adCallBack.onADClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                if (adCallBack != null) {
                    // Every SDK failure is reported with the ADVIDEO_RESPONSE_NULL code and the
                    // SDK's reason text.
                    adCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, reason);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Success is signalled only after the video has downloaded, with onADLoad sent
                // before onADSuccess. A failed download calls nothing.
                isRequestSuccess = true;
                if (adCallBack != null) {
                    adCallBack.onADLoad();
                    adCallBack.onADSuccess(skyDexReward);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void playCompletion() {
                if (adCallBack != null) {
                    adCallBack.onVideoComplete();
                }
            }
        });
        skyDexReward.load();
    }
}
