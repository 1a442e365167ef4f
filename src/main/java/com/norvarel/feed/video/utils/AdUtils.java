package com.norvarel.feed.video.utils;

import android.util.Log;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.feed.video.config.FeedConfig;

/**
 * Ad requests of the feed through the ad SDK.
 */
public class AdUtils {
    /**
     * The SDK's ad type of a banner.
     */
    private static final int AD_TYPE_BANNER = 3;

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String error);
    }

    /**
     * Loads the banner of ad slot adId; the listener hears the ad or the failure.
     */
    public static void bannerAd(String adId, final ADLoadListener listener) {
        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(adId)
                .gdtAppID(FeedConfig.getGDT_MEDIA_ID())
                .adType(AD_TYPE_BANNER)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        listener.onADLoaded(adObject);
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        listener.onAdFailed(msg);
                    }
                })
                .build();
        IMultiAdRequest request = FeedConfig.getICliFactory().createNativeMultiAdRequest();
        if (request == null) {
            listener.onAdFailed("no ad request");
            return;
        }
        try {
            request.invokeADV(param);
        } catch (Exception e) {
            FeedLog.log(Log.ERROR, "invokeADV failed: " + e, request);
            listener.onAdFailed("invokeADV failed: " + e);
        }
    }

    /**
     * Starts the request; a failure inside the SDK is logged and not passed on.
     */
    public static void invokeADVWithWrapper(IMultiAdRequest request, AdRequestParam param) {
        try {
            request.invokeADV(param);
        } catch (Exception e) {
            FeedLog.log(Log.ERROR, "invokeADV failed: " + e, request);
        }
    }
}
