/*
 * Splash listener that also reports when the landing page closes.
 */
package com.qualavel.client.fast;

public interface SkyLpCloseListener extends SkyDexSplashListenr {
    /**
     * 落地页关闭的回调
     */
    void onLpClosed();
}
