/*
 * Video request for the DotC channel that stores the callback and checks readiness once.
 * startCheckReady re-posts itself every 500 ms while the ad is not ready and isTimeOut is false.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;
import android.os.Handler;

import com.jk.adqjp.video.AdVideoRequest;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;

import common.support.utils.StringUtils;

/**
 * 类描述: 点C sdk
 */
public class DotCVideoRequest extends AdVideoRequest {
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this request, and that thread must have one.
     */
    private Handler checkHandler = new Handler();
    private AdVideoCallBack mCallBack;
    private Runnable runnable = this::startCheckReady;

    public DotCVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    private String getAppId() {
        // Uses the channel's app code, or the fixed literal when the bean or its code is missing.
        if (mAdChannelBean != null && !StringUtils.isEmpty(mAdChannelBean.getDspAppCode())) {
            return mAdChannelBean.getDspAppCode();
        } else {
            return "DOTC_APP_ID";
        }
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
        try {
            mCallBack = adCallBack;
            checkIsReady();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startCheckReady() {
        if (!checkIsReady()) {
            if (!isTimeOut) {
                checkHandler.postDelayed(runnable, 500);
            }
        }
    }

    /**
     * Returns false, so startCheckReady keeps re-posting until isTimeOut becomes true.
     */
    private boolean checkIsReady() {
        return false;
    }
}
