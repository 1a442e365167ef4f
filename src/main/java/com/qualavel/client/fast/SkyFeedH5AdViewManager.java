/*
 * Lazily created singleton that hands out one SkyFeedH5AdView per placement, reusing the view
 * cached on the SkyFeedAdPlacement or else building one, applying the placement and caching it.
 */
package com.qualavel.client.fast;

import android.content.Context;

public class SkyFeedH5AdViewManager {
    private static SkyFeedH5AdViewManager theInstance;

    private SkyFeedH5AdViewManager() {
    }

    public static synchronized SkyFeedH5AdViewManager getInstance() {
        if (theInstance == null) {
            theInstance = new SkyFeedH5AdViewManager();
        }
        return theInstance;
    }

    /**
     * adType matters only when no view is cached; a cached view is returned as it is, whatever
     * type is requested.
     */
    public SkyFeedH5AdView getBaiduNativeH5AdView(Context context, SkyFeedAdPlacement displaySlotTag, int adType) {

        SkyFeedH5AdView adView = displaySlotTag.getAdView(context);
        if (displaySlotTag.getAdView(context) == null) {
            adView = new SkyFeedH5AdView(context, adType);
            adView.setAdPlacement(displaySlotTag);
            displaySlotTag.setAdView(adView);
        }
        return adView;
    }

}
