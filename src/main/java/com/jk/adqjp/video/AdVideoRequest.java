package com.jk.adqjp.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.jk.core.qjpsped.video.IAdVideoRequest;

/**
 * One reward video request to one channel. requestAdVideo stores the context and callback and,
 * unless the request is for the common (preload) position, starts a 3000 ms check that reports
 * reqTimeOut while isRequestSuccess is still false.
 */
public abstract class AdVideoRequest implements IAdVideoRequest {
    private static final int singleAdTimeOut = 3000;
    protected Context mContext;
    protected AdVideoCallBack adVideoCallBack;
    protected AdChannelBean mAdChannelBean;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected boolean isRequestSuccess = false;
    protected boolean isCommonAdPosition = false;
    protected boolean isTimeOut = false;

    public AdVideoRequest(AdChannelBean adChannelBean) {
        mAdChannelBean = adChannelBean;
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        this.mContext = context;
        this.adVideoCallBack = adCallBack;
        if (!isCommonAdPosition) {
            mHandler.postDelayed(() -> {
                if (!isRequestSuccess) {
                    isTimeOut = true;
                    adVideoCallBack.reqTimeOut();
                }
            }, singleAdTimeOut);
        }
    }
}
