/* Stand-in for the CPC ad SDK (not served): makes ad requests; with no ad network here every request ends without an ad. */
package com.elvenor.advlib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ICliFactory {

    public ICliFactory(Context context, String version) {
    }

    public IMultiAdRequest createNativeMultiAdRequest() {
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(final AdRequestParam param) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (param.loadListener != null) {
                            param.loadListener.onAdFailed("no ad: the ad network is not reachable");
                        }
                    }
                });
            }
        };
    }
}
