/*
 * Implements IAbilityFromHost with fixed fallback answers that FeedConfig uses until a host
 * registers. Identity, versions and the server address are empty strings or zeros. Debug, login
 * and the timer, preload and click switches answer false, and host callbacks do nothing. Theme,
 * icons and the gradient come from the feed's own resources. Nothing is stored, so each call gives
 * the same answer.
 */
package com.norvarel.feed.video.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.norvarel.feed.video.R;
import com.norvarel.framework.core.common.App;

/**
 * The feed's own answers: no user, no feed server, the feed's look, the first player found, and
 * host events ignored.
 */
public class DefaultAbilityFromHost implements IAbilityFromHost {

    @Override
    public Application getApplication() {
        // The application comes from the framework's App holder, unlike the other answers, which
        // are empty.
        return App.get();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getAppVersionName() {
        return "";
    }

    @Override
    public int getAppVersionCode() {
        return 0;
    }

    @Override
    public String getNativeId() {
        return "";
    }

    @Override
    public String getGDT_APP_ID() {
        return "";
    }

    @Override
    public String getFeedServerAddress() {
        // An empty address makes BasePresenter request the path alone as its URL.
        return "";
    }

    @Override
    public boolean hasLogin() {
        return false;
    }

    @Override
    public boolean needToLogin() {
        // Derived from hasLogin, so with this class it is always true.
        return !hasLogin();
    }

    @Override
    public String getMemberId() {
        return "";
    }

    @Override
    public String getToken() {
        // With no host registered, requests carry empty Auth-Token and Member-Id headers.
        return "";
    }

    @Override
    public void onLogoutInfeed() {
    }

    @Override
    public long getSdkFeatureConfiguration() {
        return 0L;
    }

    @Override
    public int getPlayerType() {
        return -1;
    }

    @Override
    public boolean enableInternalTimer() {
        return false;
    }

    @Override
    public boolean enabledPreloadOnNoWifi() {
        return false;
    }

    @Override
    public boolean isInterceptVideoClick() {
        return false;
    }

    @Override
    public boolean loadImage(Context context, String url, ImageView targetView, int width, int height,
                             int placeHolder, int error, boolean isCircle, int radius, boolean asGif) {
        // Returns false without touching targetView.
        return false;
    }

    @Override
    public int getCommentTheme() {
        return R.style.feed_comment_BottomSheetDialog;
    }

    @Override
    public int[] getChildFragmentPadding(int fragmentId) {
        // Null rather than an array, so callers of FeedConfig.getChildFragmentPadding receive null
        // here.
        return null;
    }

    @Override
    public int getTabMarginTop() {
        return 0;
    }

    @Override
    public int getAdPaddingLeft() {
        return 0;
    }

    @Override
    public int getAdPaddingTop() {
        return 0;
    }

    @Override
    public int getAdPaddingRight() {
        return 0;
    }

    @Override
    public int getAdPaddingBottom() {
        return 0;
    }

    @Override
    public int getHeadAndDescriptionPaddingLeft() {
        return 0;
    }

    @Override
    public int getHeadAndDescriptionPaddingTop() {
        return 0;
    }

    @Override
    public int getHeadAndDescriptionPaddingRight() {
        return 0;
    }

    @Override
    public int getHeadAndDescriptionPaddingBottom() {
        return 0;
    }

    @Override
    public int[] getBottomColorCover() {
        // Two colours, from transparent to black at alpha 0x99 (153 of 255, about 60% opacity); a
        // fresh array is built on each call.
        return new int[]{Color.TRANSPARENT, Color.argb(0x99, 0, 0, 0)};
    }

    @Override
    public int getLikeImage() {
        return R.mipmap.feed_video_like;
    }

    @Override
    public int getLikeImagePadding() {
        return 0;
    }

    @Override
    public int getCommentImage() {
        return R.mipmap.feed_video_comment;
    }

    @Override
    public int getCommentImagePadding() {
        return 0;
    }

    @Override
    public Activity getTopActivity() {
        // No activity is known, and FeedConfig.getTopActivity passes this null through.
        return null;
    }

    @Override
    public void timerClick() {
    }

    @Override
    public void changeToNewPosition() {
    }

    @Override
    public void makeSameImgOnClick(Activity activity, String json) {
    }

    @Override
    public void sendShortStatus(VIDEO_FEED_STATUS status, String data, Activity activity, boolean isCpc, boolean isOutsource) {
    }
}
