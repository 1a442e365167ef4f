/*
 * Listener through which video ad requests report loading, success, display, clicks, completion,
 * close, errors and request timeout.
 */
package com.qualavel.adlib.adcore.reuqest.video;

public interface AdVideoCallBack {
    void onError(int errorCode, String errorMsg);

    void showCommonAdVideo();

    void onADLoad();

    void onADSuccess(Object ad);

    void onADShow();

    void onADClose();

    void onVideoComplete();

    void onADClick();

    void reqTimeOut();
}
