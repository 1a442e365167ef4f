/*
 * Events that SkyDexBanner relays to the caller from the created banner view.
 */
package com.qualavel.client.fast;

public interface SkyDexBannerListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String reason);

    void onAdClick();

    void onAdClose();

}
