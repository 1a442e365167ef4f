package com.qualavel.client.fast;

import android.content.Context;

/**
 * One feed ad slot of the ad SDK: its app id, and the ad view made for it, kept so that the same
 * screen gets the same view again.
 */
public class SkyFeedAdPlacement {
    private final String appSid;
    private SkyFeedH5AdView adView;

    public SkyFeedAdPlacement(String appSid) {
        this.appSid = appSid;
    }

    public String getAppSid() {
        return appSid;
    }

    /**
     * The view kept for this slot, when it was made for the same context; else null.
     */
    public SkyFeedH5AdView getAdView(Context context) {
        return adView != null && adView.getContext() == context ? adView : null;
    }

    public void setAdView(SkyFeedH5AdView adView) {
        this.adView = adView;
    }
}
