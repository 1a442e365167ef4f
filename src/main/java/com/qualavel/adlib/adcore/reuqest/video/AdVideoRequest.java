/*
 * Base for channel video requests that adds a request timeout. requestAdVideo stores the context
 * and callback and, unless isCommonAdPosition is set, posts a check on mHandler that runs after
 * 3000 ms. If no subclass has set isRequestSuccess by then, the check sets isTimeOut and calls
 * reqTimeOut. Subclasses call super first so the callback is stored before loading.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;
import android.os.Handler;

import com.qualavel.adlib.bean.AdChannelBean;

public abstract class AdVideoRequest implements IAdVideoRequest {
    protected Context mContext;
    protected AdVideoCallBack adVideoCallBack;
    protected AdChannelBean mAdChannelBean;
    protected Handler mHandler;
    protected boolean isRequestSuccess = false;
    protected boolean isCommonAdPosition = false;
    protected boolean isTimeOut = false;
    private static final int singleAdTimeOut = 3000;

    public AdVideoRequest(AdChannelBean adChannelBean) {
        mAdChannelBean = adChannelBean;
        // Handler() binds to the constructing thread's Looper, where the timeout check later runs.
        this.mHandler = new Handler();
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        this.mContext = context;
        this.adVideoCallBack = adCallBack;
        if (!isCommonAdPosition) {
            startCountDown();
        }
    }


    private void startCountDown() {
        mHandler.postDelayed(() -> {
            if (!isRequestSuccess) {
                isTimeOut = true;
                executeTimeOut();
            }
        }, singleAdTimeOut);
    }

    private void executeTimeOut() {
        adVideoCallBack.reqTimeOut();
    }
}
