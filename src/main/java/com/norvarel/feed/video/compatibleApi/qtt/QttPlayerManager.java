/*
 * Wraps one PlayerAttachListManager and one PlayerConfig, both created by initPlayerConfig. Most
 * methods delegate straight to the manager and need that call first, while start, onDestroy,
 * onResume and onPause skip their work when it hasn't happened. For each video, the feed calls
 * attachMediaControl to build a QttShortVideoController, passes it back to addMediaPlayerListener,
 * then calls playOnView on the page's container. Player events are forwarded to a
 * RealMediaPlayerListener bound to the video's model and position.
 */
package com.norvarel.feed.video.compatibleApi.qtt;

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
import com.norvarel.open.qbase.videoplayer.PlayerAttachListManager;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.norvarel.open.qbase.videoplayer.core.SimpleMediaPlayerListener;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;

/**
 * Adapts the qbase player to IPlayerManager (the host's player, type 1), as MiduPlayerManager
 * does for the Midu player. initPlayerConfig comes first.
 */
public class QttPlayerManager implements IPlayerManager {
    private PlayerAttachListManager playerAttachListManager;
    private PlayerConfig playerConfig;

    @Override
    public void initPlayerConfig(Context context) {
        // Calling initPlayerConfig again replaces both fields with new instances.
        playerAttachListManager = new PlayerAttachListManager(context, "ShortVideoFeed");
        // Defaults are looping playback and aspect ratio 1, which by SimplePlayConfig's scheme
        // fills the page; playback progress is not saved between plays.
        playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .setAspectRatio(1)
                .build();
        playerConfig.savingProgress = false;
    }

    @Override
    public void playerConfig(SimplePlayConfig config) {
        // Changes the single shared PlayerConfig, so the new aspect ratio holds for every later
        // video until it is changed again, then hands the config back to the manager.
        playerConfig.aspectRatio = config.aspectRatio;
        playerAttachListManager.playerConfig(playerConfig);
    }

    @Override
    public Object attachMediaControl(ShortVideoFragment fragment, CommunityShortVideoBaseAdapter adapter) {
        // The fragment handles both single and double clicks, and the controls are placed in the
        // adapter's control view.
        QttShortVideoController controller = new QttShortVideoController(fragment);
        controller.setOnClickListener(fragment);
        controller.setOnDoubleClickListener(fragment);
        controller.setControlAttachView(adapter.getControlView());
        playerAttachListManager.attachMediaControl(controller);
        return controller;
    }

    @Override
    public void addMediaPlayerListener(CommunityShortVideoBaseAdapter adapter, final ShortVideoItemModel model, Object o,
                                       int position, int changePageNum, long startPlayTime) {
        // The object must be the controller that attachMediaControl returned; anything else throws
        // ClassCastException here.
        final QttShortVideoController controller = (QttShortVideoController) o;
        // One RealMediaPlayerListener is made per call, capturing the video's model, position,
        // page-change count and start time for the events below.
        final RealMediaPlayerListener listener = new RealMediaPlayerListener(adapter, model, position, changePageNum, startPlayTime);
        playerAttachListManager.addMediaPlayerListener(new SimpleMediaPlayerListener() {
            @Override
            public void onBeforeInitPlayer() {
                // Sent straight to the host rather than through the listener, with the model's
                // replay and error flags passed as the isCpc and isOutsource arguments.
                FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_BEFORE_INIT_PLAYER, null, model.replay, model.hasError);
            }

            @Override
            public void startPrepare(Uri uri) {
                listener.startPrepare(uri);
            }

            @Override
            public void onFirstFrameStart() {
                // The double-click guide appears only when the listener's onFirstFrameStart
                // returns true.
                if (listener.onFirstFrameStart()) {
                    controller.showDoubleClickGuide();
                }
            }

            @Override
            public void updatePlayDuration(long currentDuration, long totalDuration) {
                listener.updatePlayDuration(currentDuration, totalDuration);
            }

            @Override
            public void onResumeStart() {
                listener.onResumeStart();
            }

            @Override
            public void onCompletion() {
                listener.onCompletion();
            }

            @Override
            public void onMediaPause() {
                listener.onMediaPause();
            }

            @Override
            public void onLoadStart(int status) {
                listener.onLoadStart(status);
            }

            @Override
            public void onLoadEnd(int status) {
                listener.onLoadEnd(status);
            }

            @Override
            public void onPerformDestroy(boolean isReused) {
                listener.onPerformDestroy(isReused);
            }

            @Override
            public void onError(int what, String msg) {
                listener.onError(what, msg);
            }
        });
    }

    @Override
    public void preLoad(String videoUrl, int position, boolean isUpDrag) {
        // isUpDrag true preloads through preLoadUp and false through preLoadDown; Uri.parse does
        // not validate the string.
        if (isUpDrag) {
            playerAttachListManager.preLoadUp(Uri.parse(videoUrl));
        } else {
            playerAttachListManager.preLoadDown(Uri.parse(videoUrl));
        }
    }

    @Override
    public void changToNewUri(String videoUrl, int position) {
        playerAttachListManager.changToNewUri(Uri.parse(videoUrl));
    }

    @Override
    public void releaseBucketByPosition(int position) {
    }

    @Override
    public void playOnView(ViewGroup view) {
        playerAttachListManager.attachView(view).go();
    }

    @Override
    public long getCurrentPosition() {
        return playerAttachListManager.getCurrentPosition();
    }

    @Override
    public void start() {
        // The null check lets start run before initPlayerConfig without failing; pause and the
        // other plain delegates have no such check.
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
    public boolean isPlayerView(View view) {
        // Only qbase's QkVideoView counts, so views from another engine's player answer false.
        return view instanceof QkVideoView;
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
