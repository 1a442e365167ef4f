package com.jk.core.qjpsped;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * One ad request to one channel. requestAd stores the callback and starts a 1000 ms countdown; a
 * subclass sends its SDK request and reports through onAdSuccess / onAdFail (setting
 * isRequestSuccess first), and the countdown reports reqTimeOut while no success has come.
 */
public abstract class AdRequest {
    private static final int TIME_OUT = 1000;
    protected Context mContext;
    protected AdChannelBean mAdChannelBean;
    protected int mAdWidth;
    protected int mAdHeight;
    protected boolean isRequestSuccess = false;
    private boolean isTimeOut = false;
    /**
     * 0 asks for a feed ad, 1 for a splash ad.
     */
    private int requestType;
    private AdCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = () -> {
        if (!isRequestSuccess) {
            isTimeOut = true;
            if (mCallBack != null) {
                mCallBack.reqTimeOut();
            }
        }
    };

    public AdRequest(Context context, AdChannelBean adChannelBean) {
        this.mContext = context;
        this.mAdChannelBean = adChannelBean;
    }

    public void requestAd(AdCallBack callBack) {
        this.mCallBack = callBack;
        mHandler.postDelayed(timeOut, TIME_OUT);
    }

    public void setSize(int adWidth, int adHeight) {
        this.mAdWidth = adWidth;
        this.mAdHeight = adHeight;
    }

    public void cancelCountDown() {
        mHandler.removeCallbacks(timeOut);
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * The app id of the channel's SDK.
     */
    public abstract String getSdkAppId();

    protected void onAdSuccess(List<BaseAdEntity> adEntityList) {
        mHandler.post(() -> {
            if (mCallBack != null) {
                mCallBack.reqSuccess(adEntityList);
            }
        });
    }

    protected void onAdFail(int errorCode, String errorMsg) {
        mHandler.post(() -> {
            if (mCallBack != null) {
                mCallBack.reqFail(errorCode, errorMsg);
            }
        });
    }
}
