/*
 * Callback contract fired when an ad is clicked.
 */
package com.qualavel.adlib.interfaces;

/**
 * @description: 广告点击回调
 */
public interface OnAdClickListener {
    void onAdClick();
}
