/* Stand-in for the qbase video player SDK (not served): plays one video at a time in a QkVideoView attached to a list row; the engine is IjkPlayer over the ijkplayer stand-in. */
package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.IMediaIntercept;
import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl;
import com.norvarel.open.qbase.videoplayer.core.SimpleMediaPlayerListener;
import com.norvarel.open.qbase.videoplayer.ijk.IRenderView;
import com.norvarel.open.qbase.videoplayer.ijk.IjkPlayer;
import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * changToNewUri chooses the address, attachView(container).go() plays it there: the player
 * prepares, starts, reports its progress every second, completes (and starts again when looping).
 * destroy() ends it and forgets the listeners and controller added for it. onPause/onResume follow
 * the page's lifecycle.
 */
public class PlayerAttachListManager implements IMediaPlayerControl, AbstractPlayer.PlayerEventListener {
    private static final long PROGRESS_INTERVAL = 1000;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners of the video playing now, and those added for the next go().
     */
    private final List<SimpleMediaPlayerListener> mListeners = new ArrayList<>();
    private final List<SimpleMediaPlayerListener> mPending = new ArrayList<>();
    private PlayerConfig mConfig = new PlayerConfig();
    private BaseVideoController mController;
    private IMediaIntercept mIntercept;
    private WatchTimeListener mWatchTime;
    private Uri mUri;
    private ViewGroup mContainer;
    private QkVideoView mVideoView;
    private IRenderView mRenderView;
    private AbstractPlayer mPlayer;
    private boolean mPrepared;
    private boolean mPausedByUser;
    private boolean mPausedByPage;
    private boolean mInBackground;
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                long position = mPlayer.getCurrentPosition();
                long duration = mPlayer.getDuration();
                for (SimpleMediaPlayerListener l : listeners()) {
                    l.updatePlayDuration(position, duration);
                }
                if (mController != null) {
                    mController.updatePlayDuration(position, duration);
                }
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public PlayerAttachListManager(Context context, String tag) {
        mContext = context;
    }

    public void playerConfig(PlayerConfig config) {
        mConfig = config;
        if (mRenderView != null) {
            mRenderView.setAspectRatio(config.aspectRatio);
        }
    }

    public void attachMediaControl(BaseVideoController controller) {
        mController = controller;
        controller.setMediaControl(this);
    }

    /**
     * Listens to the video the next go() plays, until it is destroyed.
     */
    public void addMediaPlayerListener(SimpleMediaPlayerListener listener) {
        mPending.add(listener);
    }

    @Override
    public void setMediaIntercept(IMediaIntercept intercept) {
        mIntercept = intercept;
    }

    /**
     * Nothing is cached ahead here (no media is fetched); the app may still veto it.
     */
    public void preLoadUp(Uri uri) {
        preLoad(uri);
    }

    public void preLoadDown(Uri uri) {
        preLoad(uri);
    }

    private void preLoad(Uri uri) {
        if (mIntercept != null) {
            mIntercept.interceptPreVideo(uri);
        }
    }

    public void changToNewUri(Uri uri) {
        mUri = uri;
    }

    public PlayerAttachListManager attachView(ViewGroup container) {
        mContainer = container;
        return this;
    }

    /**
     * Plays the chosen address in the attached container, replacing what played before.
     */
    public void go() {
        if (mContainer == null || mUri == null) {
            return;
        }
        if (mIntercept != null && mIntercept.interceptPlay(mUri)) {
            for (SimpleMediaPlayerListener l : mPending.isEmpty() ? listeners() : new ArrayList<>(mPending)) {
                l.onInterceptPlay();
            }
            return;
        }
        if (mPending.isEmpty()) {
            releasePlayer(false);
        } else {
            releasePlayer(true);
            mListeners.addAll(mPending);
            mPending.clear();
        }
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onBeforeInitPlayer();
        }
        mVideoView = newVideoView(mContext);
        mPlayer = new IjkPlayer(mContext);
        mPlayer.initPlayer(mContext, mConfig);
        mPlayer.setPlayerEventListener(this);
        mRenderView = mPlayer.getRenderView(mContext);
        mRenderView.setAspectRatio(mConfig.aspectRatio);
        mVideoView.setRenderView(mRenderView.getView());
        mContainer.addView(mVideoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mController != null) {
            ViewGroup controlParent = mIntercept != null && mIntercept.interceptControlAttachView() != null
                    ? mIntercept.interceptControlAttachView() : mVideoView;
            if (mController.getParent() != null) {
                ((ViewGroup) mController.getParent()).removeView(mController);
            }
            controlParent.addView(mController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mWatchTime = new WatchTimeListener(this);
        mListeners.add(mWatchTime);
        mPrepared = false;
        mPausedByUser = false;
        mPausedByPage = mInBackground;
        for (SimpleMediaPlayerListener l : listeners()) {
            l.startPrepare(mUri);
        }
        if (mController != null) {
            mController.startPrepare(mUri);
        }
        mPlayer.play(mUri.toString());
    }

    /**
     * The view the next video plays in.
     */
    protected QkVideoView newVideoView(Context context) {
        return new QkVideoView(context);
    }

    @Override
    public void onPrepared() {
        mPrepared = true;
        if (!mPausedByPage && !mPausedByUser && mPlayer != null) {
            mPlayer.start();
            mHandler.removeCallbacks(mProgress);
            mHandler.postDelayed(mProgress, PROGRESS_INTERVAL);
        }
    }

    @Override
    public void onFirstFrameStart() {
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onFirstFrameStart();
        }
        if (mController != null) {
            mController.onFirstFrameStart();
        }
    }

    @Override
    public void onCompletion() {
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onCompletion();
        }
        if (mController != null) {
            mController.onCompletion();
        }
        if (mConfig.isLooping && mPlayer != null) {
            // the engine goes on from the start by itself
            for (SimpleMediaPlayerListener l : listeners()) {
                l.onReplay(true);
            }
        }
    }

    @Override
    public void onError(int what, String msg) {
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onError(what, msg);
        }
        if (mController != null) {
            mController.onError(what, msg);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onLoadStart(int status) {
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onLoadStart(status);
        }
        if (mController != null) {
            mController.onLoadStart(status);
        }
    }

    @Override
    public void onLoadEnd(int status) {
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onLoadEnd(status);
        }
        if (mController != null) {
            mController.onLoadEnd(status);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (mRenderView != null) {
            mRenderView.setVideoSize(width, height);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void start() {
        mPausedByUser = false;
        if (mPlayer == null || !mPrepared || mPlayer.isPlaying() || mPausedByPage) {
            return;
        }
        mPlayer.start();
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onResumeStart();
        }
        if (mController != null) {
            mController.onResumeStart();
        }
    }

    @Override
    public void pause() {
        mPausedByUser = true;
        pausePlayer();
    }

    private void pausePlayer() {
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return;
        }
        mPlayer.pause();
        for (SimpleMediaPlayerListener l : listeners()) {
            l.onMediaPause();
        }
        if (mController != null) {
            mController.onMediaPause();
        }
    }

    @Override
    public void retry() {
        go();
    }

    @Override
    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public long getWatchTime() {
        return mWatchTime == null ? 0 : mWatchTime.getUserWatchTime();
    }

    /**
     * Ends the playing video and removes its view.
     */
    public void destroy() {
        releasePlayer(true);
        mPending.clear();
    }

    public void releaseAllVideo() {
        destroy();
    }

    public void onPause() {
        mInBackground = true;
        mPausedByPage = true;
        pausePlayer();
        if (mController != null) {
            mController.onMediaOnPause();
        }
    }

    public void onResume() {
        mInBackground = false;
        mPausedByPage = false;
        if (mController != null) {
            mController.onMediaOnResume();
        }
        if (!mPausedByUser) {
            if (mPrepared) {
                start();
            } else if (mPlayer != null) {
                onPrepared();
            }
        }
    }

    public void onDestroy() {
        destroy();
        mController = null;
    }

    private void releasePlayer(boolean forget) {
        mHandler.removeCallbacks(mProgress);
        if (mPlayer != null) {
            for (SimpleMediaPlayerListener l : listeners()) {
                l.onPerformDestroy(false);
            }
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        if (mVideoView != null && mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        if (mController != null && mController.getParent() != null && mController.getParent() != mVideoView) {
            ((ViewGroup) mController.getParent()).removeView(mController);
        }
        mVideoView = null;
        mRenderView = null;
        if (forget) {
            mListeners.clear();
            mWatchTime = null;
        } else if (mWatchTime != null) {
            mListeners.remove(mWatchTime);
        }
    }

    private List<SimpleMediaPlayerListener> listeners() {
        return new ArrayList<>(mListeners);
    }
}
