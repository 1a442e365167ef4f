/* Stand-in for the CPC bidding ad SDK (not served): one loaded ad. */
package com.elvenor.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface IMultiAdObject {
    ICliBundle convert2ICliBundle();

    void bindView(ViewGroup container, ADEventListener listener);

    void showRewardVideo(Activity activity);

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }
}
