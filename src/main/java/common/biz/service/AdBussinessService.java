/*
 * Declares the ad module's contract for preloading and showing ads and pop-ups, opening an ad
 * browser or feed, and initializing API ads, and supplies EMPTY as a fallback whose methods do
 * nothing. Callers get results through the listener and callback arguments rather than return
 * values, except for getADBrowserIntent.
 */
package common.biz.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdListener;
import common.support.model.TaskInfo;
import common.support.model.UserTask;

/**
 * 广告模块接口.
 */
public interface AdBussinessService {
    /**
     * No-op fallback. Every call does nothing and getADBrowserIntent returns null, so callers must
     * null-check the Intent before starting it.
     */
    AdBussinessService EMPTY = new AdBussinessService() {
        @Override public final void unBindAdListener() {}

        @Override public final void preLoadVideoToCache() {}

        // Because this body is empty, neither listener is ever invoked, so a caller waiting for a
        // close or coin callback never receives one.
        @Override public final void showAd(int adType, int advId, TaskInfo taskInfo, AdListener listener,
                                           AdCoinReceiverLister adCoinReceiverLister) {}

        // The AdCallback passed here is likewise never called.
        @Override public final void showAdPop(Context context, int advId, TaskInfo info, View position, AdCallback interfaces) {}

        @Override public final void showGoldBoxPop(final Context context, View position, TaskInfo taskInfo, boolean isAutoTyping) {}

        @Override public final Intent getADBrowserIntent(Context ctx, String url) { return null; }

        @Override public final void openBaiDuFeed(Context context, UserTask userTask) {}

        // The context is ignored, so nothing is initialized while EMPTY is in use.
        @Override public final void initApiAd(Context application) {}
    };

    void unBindAdListener();

    void preLoadVideoToCache();

    /**
     * Returns nothing. Close and coin results come back only through outlistener and
     * coinReceiverLister.
     */
    void showAd(int adType, int desktopLocation, TaskInfo taskInfo, AdListener outlistener, AdCoinReceiverLister coinReceiverLister);

    void showAdPop(Context context, int showSource, TaskInfo info, View position, AdCallback interfaces);

    void showGoldBoxPop(final Context context, View position, TaskInfo taskInfo, boolean isAutoTyping);

    /**
     * Only builds an Intent for the url; the caller decides whether and how to start it.
     */
    Intent getADBrowserIntent(Context ctx, String url);

    void openBaiDuFeed(Context context, UserTask userTask);

    void initApiAd(Context application);
}
