/*
 * Callbacks that SkyHybridAdManager delivers for hybrid ad show, click and failure events.
 */
package com.qualavel.client.fast;

public interface SkyHybridAdViewListener {
    public void onAdShow(int code, String msg);

    public void onAdClick(int code, String msg);

    public void onAdFailed(int code, String msg, String reason);
}
