/*
 * Static facade that forwards every feed setting and host callback to one IAbilityFromHost. The
 * host is read through host(), which creates a DefaultAbilityFromHost on first use if none was
 * registered, so no call sees a null host. init can swap the host at any time, and later calls
 * follow the new one. Answers given earlier came from whichever host was current then, and so did
 * the ad factory if it was already built.
 */
package com.norvarel.feed.video.config;

import android.app.Activity;
import android.app.Application;

import com.elvenor.advlib.core.ICliFactory;

/**
 * The feed's view of its host: every answer comes from the IAbilityFromHost registered with init,
 * or from DefaultAbilityFromHost until a host registers.
 */
public class FeedConfig {
    /**
     * Null until init or the first host() call fills it.
     */
    private static IAbilityFromHost sHost;
    private static ICliFactory sCliFactory;

    /**
     * The host registers itself once, when the app starts.
     */
    public static void init(IAbilityFromHost host) {
        // A null argument is accepted; the next host() call then installs a default in its place.
        sHost = host;
    }

    private static IAbilityFromHost host() {
        // Lazy fallback: for example, getToken before init creates the default host and answers
        // from it, and that default stays until init replaces it.
        if (sHost == null) {
            sHost = new DefaultAbilityFromHost();
        }
        return sHost;
    }

    public static boolean isDebug() {
        return host().isDebug();
    }

    public static Application getApplication() {
        return host().getApplication();
    }

    public static String getFeedServerAddress() {
        return host().getFeedServerAddress();
    }

    public static String getMemberId() {
        return host().getMemberId();
    }

    public static String getToken() {
        return host().getToken();
    }

    public static String getAppVersionName() {
        return host().getAppVersionName();
    }

    public static boolean hasLogin() {
        return host().hasLogin();
    }

    public static boolean needToLogin() {
        return host().needToLogin();
    }

    public static long getSdkFeatureConfiguration() {
        return host().getSdkFeatureConfiguration();
    }

    public static int getPlayerType() {
        return host().getPlayerType();
    }

    public static boolean enableInternalTimer() {
        return host().enableInternalTimer();
    }

    public static boolean enabledPreloadOnNoWifi() {
        return host().enabledPreloadOnNoWifi();
    }

    public static boolean isInterceptVideoClick() {
        return host().isInterceptVideoClick();
    }

    /**
     * Goes through host(), so it never returns null and may create the default.
     */
    public static IAbilityFromHost getAbilityFromHost() {
        return host();
    }

    public static int getCommentTheme() {
        return host().getCommentTheme();
    }

    public static int[] getChildFragmentPadding(int fragmentId) {
        return host().getChildFragmentPadding(fragmentId);
    }

    public static int getTabMarginTop() {
        return host().getTabMarginTop();
    }

    public static int getAdPaddingLeft() {
        return host().getAdPaddingLeft();
    }

    public static int getAdPaddingTop() {
        return host().getAdPaddingTop();
    }

    public static int getAdPaddingRight() {
        return host().getAdPaddingRight();
    }

    public static int getAdPaddingBottom() {
        return host().getAdPaddingBottom();
    }

    public static int getHeadAndDescriptionPaddingLeft() {
        return host().getHeadAndDescriptionPaddingLeft();
    }

    public static int getHeadAndDescriptionPaddingTop() {
        return host().getHeadAndDescriptionPaddingTop();
    }

    public static int getHeadAndDescriptionPaddingRight() {
        return host().getHeadAndDescriptionPaddingRight();
    }

    public static int getHeadAndDescriptionPaddingBottom() {
        return host().getHeadAndDescriptionPaddingBottom();
    }

    public static int[] getBottomColorCover() {
        return host().getBottomColorCover();
    }

    public static int getLikeImage() {
        return host().getLikeImage();
    }

    public static int getLikeImagePadding() {
        return host().getLikeImagePadding();
    }

    public static int getCommentImage() {
        return host().getCommentImage();
    }

    public static int getCommentImagePadding() {
        return host().getCommentImagePadding();
    }

    /**
     * The ad SDK's factory for this app, made on first use.
     */
    public static ICliFactory getICliFactory() {
        if (sCliFactory == null) {
            // Built once from the application and version name of the host current at the first
            // call; a later init does not rebuild it.
            sCliFactory = new ICliFactory(getApplication(), host().getAppVersionName());
        }
        return sCliFactory;
    }

    public static String getGDT_MEDIA_ID() {
        // Reads the host's getGDT_APP_ID under this method's name.
        return host().getGDT_APP_ID();
    }

    public static Activity getTopActivity() {
        return host().getTopActivity();
    }

    public static void timerClick() {
        host().timerClick();
    }

    public static void changeToNewPosition() {
        host().changeToNewPosition();
    }

    public static void makeSameImgOnClick(Activity activity, String json) {
        // Forwarded as is; the json string isn't parsed here.
        host().makeSameImgOnClick(activity, json);
    }

    public static void sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS status, String data, boolean isCpc, boolean isOutsource) {
        // This overload has no activity and passes null in its place.
        host().sendShortStatus(status, data, null, isCpc, isOutsource);
    }

    public static void sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS status, String data, Activity activity, boolean isCpc, boolean isOutsource) {
        host().sendShortStatus(status, data, activity, isCpc, isOutsource);
    }
}
