/*
 * Adapts the midu player library to the feed's IPlayerManager interface by passing almost every
 * call on to one PlayerAttachListManager. initPlayerConfig must run first. It creates that manager
 * and the PlayerConfig, and playerConfig later copies an aspect ratio into that config and pushes
 * it to the manager. For a video, attachMediaControl builds a MiduShortVideoController wired to
 * the fragment and adapter. addMediaPlayerListener then registers two listeners: one sends
 * playback events to a RealMediaPlayerListener and the controller, the other collects report
 * metrics. Playback then runs through preLoad, changToNewUri and playOnView, and lifecycle calls
 * are forwarded unchanged.
 */
package com.norvarel.feed.video.compatibleApi.midu;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.compatibleApi.common.IPlayerManager;
import com.norvarel.feed.video.compatibleApi.common.RealMediaPlayerListener;
import com.norvarel.feed.video.compatibleApi.common.SimplePlayConfig;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.feed.video.detail.adapter.CommunityShortVideoBaseAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.platform.log.LogUtils;
import com.lechuan.midunovel.videoplayer.PlayerAttachListManager;
import com.lechuan.midunovel.videoplayer.QkVideoView;
import com.lechuan.midunovel.videoplayer.core.SimpleMediaPlayerListener;
import com.lechuan.midunovel.videoplayer.player.PlayerConfig;

public class MiduPlayerManager implements IPlayerManager {
    private static final String TAG = "MiduPlayerManager";
    /**
     * Null until initPlayerConfig runs. Only start, onDestroy, onResume and onPause check for
     * null, so every other method must wait until the config has been initialised.
     */
    private PlayerAttachListManager playerAttachListManager;
    private PlayerConfig playerConfig;

    @Override
    public void initPlayerConfig(Context context) {
        playerAttachListManager = new PlayerAttachListManager(context, "ShortVideoFeed");
        // Configures looping playback, no audio-focus request, watch-time tracking and no
        // playing-state recording. Debug mode follows FeedConfig.isDebug().
        playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .setVersion(15)
                .setAspectRatio(1)
                .disableAudioFocus()
                .enableWatchTime()
                .setRecordPlayingStateEnable(false)
                .isDebug(FeedConfig.isDebug())
                .build();
        playerConfig.savingProgress = false;
    }

    @Override
    public void playerConfig(SimplePlayConfig config) {

        // Only aspectRatio is taken from the SimplePlayConfig. The shared PlayerConfig is changed
        // in place and then handed to the manager again, so initPlayerConfig must have run before
        // this.
        playerConfig.aspectRatio = config.aspectRatio;
        playerAttachListManager.playerConfig(playerConfig);


    }

    @Override
    public Object attachMediaControl(final ShortVideoFragment fragment, CommunityShortVideoBaseAdapter shortVideoAdapter) {
        // Single clicks and double clicks go to the fragment, and the controls are drawn into the
        // adapter's control view. The controller is returned as Object so the caller can hand it
        // back to addMediaPlayerListener.
        final MiduShortVideoController shortVideoOpController = new MiduShortVideoController(fragment);
        shortVideoOpController.setOnClickListener(fragment);
        shortVideoOpController.setOnDoubleClickListener(fragment);
        shortVideoOpController.setControlAttachView(shortVideoAdapter.getControlView());
        playerAttachListManager.attachMediaControl(shortVideoOpController);
        return shortVideoOpController;
    }


    @Override
    public void addMediaPlayerListener(CommunityShortVideoBaseAdapter shortVideoBaseAdapter, final ShortVideoItemModel currentModel, Object controller, int currentPosition, int changePageNum, long startPlayTime) {
        // The cast holds only for the object returned by attachMediaControl.
        final MiduShortVideoController shortVideoOpController = (MiduShortVideoController) controller;
        // The RealMediaPlayerListener is built once per call and captures the adapter, model,
        // position, page-change count and start time that this call's events are reported against.
        final RealMediaPlayerListener realMediaPlayerListener = new RealMediaPlayerListener(shortVideoBaseAdapter, currentModel, currentPosition, changePageNum, startPlayTime);
        playerAttachListManager.addMediaPlayerListener(new SimpleMediaPlayerListener() {


            @Override
            public void onFirstFrameStart() {
                // The first frame always reaches the RealMediaPlayerListener. The double-click
                // guide is shown only when that listener returns true.
                if (realMediaPlayerListener.onFirstFrameStart()) {
                    shortVideoOpController.showDoubleClickGuide();
                }

            }


            @Override
            public void startPrepare(Uri uri) {
                realMediaPlayerListener.startPrepare(uri);
            }


            @Override
            public void updatePlayDuration(long currentDuration, long totalDuration) {
                realMediaPlayerListener.updatePlayDuration(currentDuration, totalDuration);
            }

            @Override
            public void onResumeStart() {
                realMediaPlayerListener.onResumeStart();
            }


            @Override
            public void onCompletion() {
                realMediaPlayerListener.onCompletion();
            }


            @Override
            public void onMediaPause() {
                realMediaPlayerListener.onMediaPause();
            }

            @Override
            public void onLoadStart(int duration) {
                realMediaPlayerListener.onLoadStart(duration);
            }

            @Override
            public void onLoadEnd(int duration) {
                realMediaPlayerListener.onLoadEnd(duration);
            }

            @Override
            public void onInterceptPlay() {
                // Only logs; playback interception itself is decided by the controller's
                // interceptPlay.
                LogUtils.d(TAG, "onInterceptPlay");
                super.onInterceptPlay();
            }

            @Override
            public void onPerformDestroy(boolean isReused) {
                realMediaPlayerListener.onPerformDestroy(isReused);
            }

            @Override
            public void onBeforeInitPlayer() {
                LogUtils.d(TAG, "onBeforeInitPlayer");
                // Tells the host that the player is about to initialise, passing the model's
                // replay and error flags.
                FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_BEFORE_INIT_PLAYER, null, currentModel.replay, currentModel.hasError);
            }

            @Override
            public void onError(int what, String msg) {
                // The base handling runs before the error is forwarded for feed-side handling.
                super.onError(what, msg);
                realMediaPlayerListener.onError(what, msg);
            }
        });
        // The manager itself is passed as the IMediaPlayerControl that the report listener reads
        // duration and watch time from. Each call adds a new pair of listeners.
        playerAttachListManager.addMediaPlayerListener(new MiduShortVideoReportListener(playerAttachListManager, currentModel));

    }

    @Override
    public void preLoad(String videoUrl, int currentPosition, boolean isUpDrag) {
        // The drag direction alone picks the preload direction; currentPosition is not consulted.
        if (isUpDrag) {
            playerAttachListManager.preLoadUp(Uri.parse(videoUrl));
        } else {
            playerAttachListManager.preLoadDown(Uri.parse(videoUrl));
        }
    }

    @Override
    public void changToNewUri(String videoUrl, int currentPosition) {
        playerAttachListManager.changToNewUri(Uri.parse(videoUrl));
    }

    @Override
    public void releaseBucketByPosition(int position) {

    }

    @Override
    public void playOnView(ViewGroup view) {
        // Attaches the player to the given container first, then go() starts playback there.
        playerAttachListManager.attachView(view).go();
    }

    @Override
    public long getCurrentPosition() {
        return playerAttachListManager.getCurrentPosition();
    }

    @Override
    public void start() {
        if (playerAttachListManager != null) {
            playerAttachListManager.start();
        }
    }

    @Override
    public boolean isPlaying() {
        return playerAttachListManager.isPlaying();
    }

    @Override
    public void pause() {
        playerAttachListManager.pause();
    }

    @Override
    public void destroy() {
        playerAttachListManager.destroy();
    }

    @Override
    public void releaseAllVideo() {
        playerAttachListManager.releaseAllVideo();
    }

    @Override
    public void onDestroy() {
        if (playerAttachListManager != null) {
            playerAttachListManager.onDestroy();
        }
    }

    @Override
    public boolean isPlayerView(View videoView) {
        // A view counts as the player view only if it is a QkVideoView.
        return videoView instanceof QkVideoView;
    }

    @Override
    public void onResume() {
        if (playerAttachListManager != null) {
            playerAttachListManager.onResume();
        }
    }

    @Override
    public void onPause() {
        if (playerAttachListManager != null) {
            playerAttachListManager.onPause();
        }
    }


}
