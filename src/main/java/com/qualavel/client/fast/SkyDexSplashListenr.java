package com.qualavel.client.fast;

/**
 * Listener of a Baidu splash ad; the landing-page listener (SkyLpCloseListener) extends it.
 */
public interface SkyDexSplashListenr {
}
