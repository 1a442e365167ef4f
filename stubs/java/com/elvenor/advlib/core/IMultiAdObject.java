/* Stand-in for the CPC ad SDK (not served): an ad as the feed binds it; nothing is shown or fetched. */
package com.elvenor.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface IMultiAdObject {

    interface ADEventListener {
        void onAdClick();

        void onADExposed();

        void onAdFailed(String error);
    }

    ICliBundle convert2ICliBundle();

    void bindView(ViewGroup container, ADEventListener listener);

    void showRewardVideo(Activity activity);
}
