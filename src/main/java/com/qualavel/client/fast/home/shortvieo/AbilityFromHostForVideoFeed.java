/*
 * Gives the video-feed library what it needs from the host app: login state, user id and token,
 * image loading, the feed server address, and fixed app identifiers. Its main job is in
 * sendShortStatus, which turns feed and player lifecycle statuses into calls on the shared
 * CoinTimerManager singleton. The feed's own timer is turned off so that this one drives coin
 * timing. The instance also subscribes to EventBus when it is built, so that logout events reach
 * the feed.
 */
package com.qualavel.client.fast.home.shortvieo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.brinotia.jb.combusiness.uitls.JumpUitls;
import com.norvarel.feed.video.config.DefaultAbilityFromHost;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

import common.biz.cointimer.CoinTimerManager;
import common.biz.cointimer.hick.CoinTimerService;
import common.support.base.BaseApp;
import common.support.net.Urls;
import common.support.event.OnLogOutEvent;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;
import common.support.utils.UIUtils;
import common.support.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uri配置所需功能接口初始化
 */
public class AbilityFromHostForVideoFeed extends DefaultAbilityFromHost {

    CoinTimerManager coinTimerManager;
    /**
     * Registers with EventBus right away, so every instance gets OnLogOutEvent from then on. The
     * isRegistered check avoids the exception EventBus throws when the same subscriber is
     * registered twice.
     */
    public AbilityFromHostForVideoFeed() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        coinTimerManager = CoinTimerManager.getInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnLogOutEvent event) {
        // Handled on the main thread. A logout event that arrives while the user still counts as
        // logged in is ignored, so feed logout runs only once the login state is actually cleared.
        if (!hasLogin()) {
            onLogoutInfeed();
        }
    }


    @Override
    public boolean enableInternalTimer() {
        return false;
    }


    /**
     * 是否需要登录，未登录时跳转登录页
     */
    @Override
    public boolean needToLogin() {
        // Has a side effect: when the user is logged out, it both opens the login screen and
        // returns true, so callers should stop their action.
        boolean isNotLogin = !UserUtils.isLogin();
        if (isNotLogin) {
            JumpUitls.jumpToLogin(BaseApp.getContext());
        }
        return isNotLogin;
    }





    /**
     * 检测是否已经处于登录态
     */
    @Override
    public boolean hasLogin() {

        return UserUtils.isLogin();
    }

    @Override
    public Application getApplication() {
        return BaseApp.getContext();
    }

    @Override
    public String getMemberId() {
        return UserUtils.getUserId();
    }

    @Override
    public String getToken() {
        String result = "";
        // TextUtils.isEmpty covers both null and "", so a missing token comes back as "" and never
        // as null.
        if (TextUtils.isEmpty(UserUtils.getToken())) {
            return result;
        }
        return UserUtils.getToken();
    }

    @Override
    public void onLogoutInfeed() {
        try {
            // Any exception from the base logout handling is caught here and is not passed back to
            // the EventBus dispatch that called this.
            super.onLogoutInfeed();
        } catch (Exception e) {

        }
    }

    /**
     * 使用应用自带的图片加载
     */
    @Override
    public boolean loadImage(Context context, String url, ImageView targetView,
                             int width, int height, int placeHolder, int error, boolean isCircle, int radius, boolean asGif) {
        ImageLoaderOptions.Builder options = new ImageLoaderOptions.Builder(targetView, url);
        options.error(error);
        options.placeholder(placeHolder);
        // The size is overridden only when both sizes are nonzero. For example, 200 by 0 keeps the
        // natural size, while 200 by 150 resizes.
        if (width != 0 && height != 0) {
            options.override(width, height);
        }
        if (isCircle) {
            options.isCircle();

        }
        if (radius > 0) {
            options.imageRadiusDp(radius);
        }
        if (asGif) {
            options.asGif(true);
        }
        ImageLoaderManager.getInstance().display(options.build());
        // Always returns true, telling the feed that the host has handled the image.
        return true;
    }


    @Override
    public int getHeadAndDescriptionPaddingBottom() {
        return UIUtils.dipToPx(50);
    }

    @Override
    public int getAdPaddingBottom() {
        return UIUtils.dipToPx(50);
    }

    @Override
    public void sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS status, String data, Activity activity, boolean isCpc, boolean isOutsource) {
        // Statuses with no case here are ignored. Timer visibility follows the fragment; whether
        // the timer runs follows the player.
        switch (status) {
            case FRAGMENT_RESUME:
                coinTimerManager.showTimer();
                break;
            case FRAGMENT_PAUSE:
                coinTimerManager.hideTimer();
                break;
            case PLAYER_LOAD_END:
            case PLAYER_RESUME_START:
            case PLAYER_FIRST_FRAME_START:
                // Counting resumes only for ordinary videos. CPC and outsourced items leave the
                // timer paused.
                if (!isCpc && !isOutsource) {
                    coinTimerManager.resumeTimer();
                }
                break;
            case PLAYER_MEDIA_PAUSE:
            case PLAYER_COMPLETION:
            case PLAYER_PERFORM_DESTROY:
            case PLAYER_LOAD_START:
            case PLAYER_ERROR:
                coinTimerManager.pauseTimer();
                break;
            case PLAYER_UPDATE_PLAY_DURATION:
                // Gson returns null when data is null or empty, and the shortModel check skips
                // that case. Malformed JSON would throw out of this method.
                ShortVideoItemModel shortModel = new Gson().fromJson(data, ShortVideoItemModel.class);
                if (shortModel != null) {
                    long playRealTime = shortModel.getPlayTime();
                    // Play time from CPC items is never reported, even if the timer was resumed
                    // through GOTO_CPC_ITEM.
                    if (!isCpc) {
                        coinTimerManager.playDuration(playRealTime);
                    }
                }
                break;
            case GOTO_CPC_ITEM:
                coinTimerManager.resumeTimerWhenAdShow();
                break;
            case GOTO_VIDEO_ITEM:
                coinTimerManager.setItemType(CoinTimerService.VIDEO_TYPE);
                break;
            case FRAGMENT_DESTROY:
                // Clears the manager's pending timer messages once the feed fragment is destroyed.
                coinTimerManager.removeHandleMessage();
                break;
        }

    }

    @Override
    public String getFeedServerAddress() {
        // Built from the current base URL each time it is called, so a change to the base URL
        // takes effect on the next request.
        String server = Urls.getBaseUrl() + "/feed";

        return server;
    }


    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getAppVersionName() {
        return "1.3.2.1";
    }

    @Override
    public int getAppVersionCode() {
        return 1030201;
    }

    @Override
    public long getSdkFeatureConfiguration() {
        return 1L;
    }


    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public String getNativeId() {
        return "103";

    }

    @Override
    public String getGDT_APP_ID() {
        return "YOUR_GDT_APP_ID";
    }
}
