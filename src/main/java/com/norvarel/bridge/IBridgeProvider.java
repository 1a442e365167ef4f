package com.norvarel.bridge;

import android.content.Context;

import com.norvarel.bridge.base.IH5Bridge;

/**
 * What the host gives the JS bridge (a QKServiceManager service).
 */
public interface IBridgeProvider {
    Context getContext();

    IH5Bridge getH5bridge();

    String getNativeId();

    /**
     * The web page activity to open for a kind of page.
     */
    Class<?> getWebViewActivityClassForIntent(int type);
}
