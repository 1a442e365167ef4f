/* Stand-in for the CSJ ad SDK (not served): the SDK entry; there is nothing to set up, the manager makes loaders. */
package com.belratia.sdk.api.config;

import android.content.Context;

public final class TTObSdk {
    private static final TTObManager MANAGER = new TTObManager();

    public static void init(Context context, TTObConfig cfg) {
    }

    public static TTObManager getAdManager() {
        return MANAGER;
    }

    private TTObSdk() {
    }
}
