package com.jk.core.qjpsped.video;

/**
 * Events of one reward video request, from load to close. reqTimeOut fires when no load succeeds
 * in time.
 */
public interface AdVideoCallBack {
    void onError(int errorCode, String errorMsg);

    void showCommonAdVideo();

    void onADLoad();

    /**
     * ad is the SDK's reward video object, to be shown by its type.
     */
    void onADSuccess(Object ad);

    void onADShow();

    void onADClose();

    void onVideoComplete();

    void onADClick();

    void reqTimeOut();
}
