package com.norvarel.feed.video.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

/**
 * What the host app gives the short-video feed: the user, the feed server, images, the look of
 * the pages, and where the feed's player and page events go (sendShortStatus).
 * DefaultAbilityFromHost answers each with the feed's own default; a host overrides what it needs
 * and registers itself with FeedConfig.init.
 */
public interface IAbilityFromHost {

    /**
     * Page and player events the feed reports to the host.
     */
    enum VIDEO_FEED_STATUS {
        FRAGMENT_RESUME, FRAGMENT_PAUSE, FRAGMENT_DESTROY,
        PLAYER_BEFORE_INIT_PLAYER, PLAYER_START_PREPARE, PLAYER_FIRST_FRAME_START, PLAYER_UPDATE_PLAY_DURATION,
        PLAYER_RESUME_START, PLAYER_COMPLETION, PLAYER_MEDIA_PAUSE, PLAYER_LOAD_START, PLAYER_LOAD_END,
        PLAYER_PERFORM_DESTROY, PLAYER_ERROR, GOTO_CPC_ITEM, GOTO_VIDEO_ITEM
    }

    Application getApplication();

    boolean isDebug();

    String getAppVersionName();

    int getAppVersionCode();

    String getNativeId();

    String getGDT_APP_ID();

    /**
     * Base address of the feed server, without a trailing slash.
     */
    String getFeedServerAddress();

    boolean hasLogin();

    /**
     * True when the user is not logged in (the host then opens its login page).
     */
    boolean needToLogin();

    String getMemberId();

    String getToken();

    void onLogoutInfeed();

    /**
     * Bit 0: comments can be written, liked and answered; bit 1: the collection bar shows.
     */
    long getSdkFeatureConfiguration();

    /**
     * 1: the Qtt player, -1: the first player found, else the Midu player.
     */
    int getPlayerType();

    boolean enableInternalTimer();

    boolean enabledPreloadOnNoWifi();

    boolean isInterceptVideoClick();

    /**
     * True when the host loaded the image itself; false leaves it to the feed.
     */
    boolean loadImage(Context context, String url, ImageView targetView, int width, int height,
                      int placeHolder, int error, boolean isCircle, int radius, boolean asGif);

    int getCommentTheme();

    int[] getChildFragmentPadding(int fragmentId);

    int getTabMarginTop();

    int getAdPaddingLeft();

    int getAdPaddingTop();

    int getAdPaddingRight();

    int getAdPaddingBottom();

    int getHeadAndDescriptionPaddingLeft();

    int getHeadAndDescriptionPaddingTop();

    int getHeadAndDescriptionPaddingRight();

    int getHeadAndDescriptionPaddingBottom();

    /**
     * Colours (top to bottom) of the shade behind a video's author and description; null for none.
     */
    int[] getBottomColorCover();

    int getLikeImage();

    int getLikeImagePadding();

    int getCommentImage();

    int getCommentImagePadding();

    Activity getTopActivity();

    void timerClick();

    void changeToNewPosition();

    void makeSameImgOnClick(Activity activity, String json);

    void sendShortStatus(VIDEO_FEED_STATUS status, String data, Activity activity, boolean isCpc, boolean isOutsource);
}
