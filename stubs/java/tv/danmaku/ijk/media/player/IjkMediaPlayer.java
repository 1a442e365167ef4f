/* Stand-in for ijkplayer (not served, native): plays nothing and fetches nothing; it only keeps the player's clock. Every source
   prepares as a 15 s, 720x1280 video: prepared, then on start the first frame, the position running with the clock while
   playing, and completion at the end (from the start again when looping). */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final long DURATION = 15000;
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    private static final long PREPARE_DELAY = 100;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, END }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State mState = State.IDLE;
    private boolean mLooping;
    private boolean mFirstFrameShown;
    private long mPosition;
    private long mStartedAt;
    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnBufferingUpdateListener mOnBuffering;
    private OnVideoSizeChangedListener mOnSize;
    private OnErrorListener mOnError;
    private OnInfoListener mOnInfo;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mState != State.STARTED) {
                return;
            }
            if (mLooping) {
                mPosition = 0;
                mStartedAt = SystemClock.uptimeMillis();
                mHandler.postDelayed(this, DURATION);
            } else {
                mPosition = DURATION;
                mState = State.COMPLETED;
            }
            if (mOnCompletion != null) {
                mOnCompletion.onCompletion(IjkMediaPlayer.this, !mLooping);
            }
        }
    };

    public void setPlayerVersion(int version) {
    }

    public void setAudioStreamType(int streamType) {
    }

    /**
     * The listener is dropped and never called, whereas ijkplayer keeps it and calls it for native
     * events such as opening a URL.
     */
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mOnBuffering = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        mOnSize = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfo = l;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        check(mState == State.IDLE, "setDataSource");
        mState = State.INITIALIZED;
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        check(mState == State.IDLE, "setDataSource");
        mState = State.INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        check(mState == State.INITIALIZED || mState == State.STOPPED, "prepareAsync");
        mState = State.PREPARING;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != State.PREPARING) {
                    return;
                }
                mState = State.PREPARED;
                mPosition = 0;
                mFirstFrameShown = false;
                if (mOnSize != null) {
                    mOnSize.onVideoSizeChanged(IjkMediaPlayer.this, WIDTH, HEIGHT, 1, 1);
                }
                // Buffering is reported once, at 100, whereas ijkplayer sends updates as it loads
                // the source.
                if (mOnBuffering != null) {
                    mOnBuffering.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (mOnPrepared != null) {
                    mOnPrepared.onPrepared(IjkMediaPlayer.this);
                }
            }
        }, PREPARE_DELAY);
    }

    @Override
    public void start() {
        check(mState == State.PREPARED || mState == State.PAUSED || mState == State.STARTED || mState == State.COMPLETED, "start");
        if (mState == State.STARTED) {
            return;
        }
        if (mState == State.COMPLETED) {
            mPosition = 0;
        }
        mState = State.STARTED;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mEnd, DURATION - mPosition);
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            if (mOnInfo != null) {
                mOnInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0, 0);
            }
        }
    }

    @Override
    public void pause() {
        check(mState == State.STARTED || mState == State.PAUSED || mState == State.COMPLETED, "pause");
        if (mState == State.STARTED) {
            mPosition = getCurrentPosition();
            mHandler.removeCallbacks(mEnd);
            mState = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        mState = State.STOPPED;
        mPosition = 0;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = State.IDLE;
        mPosition = 0;
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = State.END;
    }

    @Override
    public boolean isPlaying() {
        return mState == State.STARTED;
    }

    @Override
    public void seekTo(long msec) {
        // The position changes at once, whereas ijkplayer seeks asynchronously.
        check(mState == State.PREPARED || mState == State.STARTED || mState == State.PAUSED || mState == State.COMPLETED, "seekTo");
        mPosition = Math.max(0, Math.min(msec, DURATION));
        if (mState == State.STARTED) {
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mEnd);
            mHandler.postDelayed(mEnd, DURATION - mPosition);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mState == State.STARTED) {
            return Math.min(DURATION, mPosition + SystemClock.uptimeMillis() - mStartedAt);
        }
        return mPosition;
    }

    @Override
    public long getDuration() {
        return mState == State.IDLE || mState == State.INITIALIZED || mState == State.PREPARING || mState == State.END ? 0 : DURATION;
    }

    @Override
    public int getVideoWidth() {
        return mState == State.IDLE || mState == State.INITIALIZED || mState == State.PREPARING ? 0 : WIDTH;
    }

    @Override
    public int getVideoHeight() {
        return mState == State.IDLE || mState == State.INITIALIZED || mState == State.PREPARING ? 0 : HEIGHT;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    private void check(boolean ok, String call) {
        if (!ok) {
            throw new IllegalStateException(call + " in state " + mState);
        }
    }
}
