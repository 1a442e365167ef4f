/*
 * Base for per-channel ad loaders. requestAd stores the callback and starts a one-second timer;
 * subclasses then call their SDK and report through onAdSuccess or onAdFail, which post to the
 * main looper. A subclass must set isRequestSuccess before the timer fires, or the timer also
 * reports reqTimeOut. getAppId lets the bean's app code override the subclass default.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualavel.adlib.adcore.cache.AdEntity;
import com.qualavel.adlib.bean.AdChannelBean;

import java.util.List;

/**
 * 不同渠道的广告适配，相同相似的逻辑,抽离
 */
public abstract class AdRequest {

    /**
     * Written by subclasses from SDK callbacks and read by the timer; setting it true, or calling
     * cancelCountDown, is what keeps the timeout from firing.
     */
    protected boolean isRequestSuccess = false;
    private boolean isTimeOut = false;
    protected AdChannelBean mAdChannelBean;
    protected int mAdWidth;
    protected int mAdHeight;
    /**
     * @see AdRequestType
     * */
    private int requestType;
    protected AdCallBack mCallBack;
    protected Handler mHandler;
    public AdRequest(AdChannelBean adChannelBean) {
        this.mAdChannelBean = adChannelBean;
        // Binds to the looper of the constructing thread, so the timer runs on that thread and the
        // constructor needs a thread with a looper.
        mHandler = new Handler();
    }

    public void requestAd(AdCallBack callBack){
        this.mCallBack = callBack;
        startCountDown();
    }

    public void setAdHeight(int adHeight) {
        this.mAdHeight = adHeight;
    }

    public void setAdWidth(int adWidth) {
        this.mAdWidth = adWidth;
    }

    public void setSize(int adWidth, int adHeight){
        this.mAdWidth = adWidth;
        this.mAdHeight = adHeight;
    }

    private void startCountDown(){
        mHandler.postDelayed(runnable, 1000);
    }

    public void cancelCountDown(){
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Runs 1000 ms after requestAd; if no result was recorded by then, it sets isTimeOut and
     * reports the timeout.
     */
    private Runnable runnable = () -> {
        if(!isRequestSuccess){
            isTimeOut = true;
            onTimeOut();
        }
    };


    abstract String getSdkAppId();

    protected void onAdSuccess(List<AdEntity> adEntityLis){
        new Handler(Looper.getMainLooper()).post(()->{
            if (mCallBack != null) {
                mCallBack.reqSuccess(adEntityLis);
            }
        });
    }
    protected void onAdFail(int errorCode, String errorMsg){
        new Handler(Looper.getMainLooper()).post(()->{
            if (mCallBack != null) {
                mCallBack.reqFail(errorCode, errorMsg);
            }
        });
    }

    protected void onTimeOut(){
        new Handler(Looper.getMainLooper()).post(()->{
            if (mCallBack != null) {
                mCallBack.reqTimeOut();
            }
        });
    }

    /**
     * A null or empty dspAppCode falls back to the subclass's getSdkAppId.
     */
    protected String getAppId(){
        if(!TextUtils.isEmpty(mAdChannelBean.getDspAppCode())){
            return mAdChannelBean.getDspAppCode();
        }
        return getSdkAppId();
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
}
