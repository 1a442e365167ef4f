/*
 * Adapts the ijk media player to AbstractPlayer. initPlayer must run first: it creates the native
 * player and a main-looper Handler and registers the callback fields. play or setDataSource
 * followed by prepareAsync loads media. Native error, completion, info and prepared callbacks are
 * reposted to the main thread and forwarded to mPlayerEventListener. Buffer percentage and video
 * size are handled directly on the callback thread. reset and release null the listener and
 * handler and drop queued posts, so no event reaches a listener afterwards.
 */
package com.norvarel.open.qbase.videoplayer.ijk;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;
import com.norvarel.platform.log.LogUtils;

import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkPlayer extends AbstractPlayer {

    /**
     * Application context from the constructor argument; setDataSource uses it to resolve URIs.
     */
    private Context mAppContext;

    private IMediaPlayer mMediaPlayer;

    private int mBufferedPercent;

    private String mDataSource;

    private int videoWidth;

    private int videoHeight;

    /**
     * Created by initPlayer; reset and release set it to null, after which callbacks post nothing.
     */
    private Handler mainThread;

    /**
     * Millisecond position to seek to once prepared; 0 means no pending seek. Set by
     * play(dataSource, position), consumed in onPrepared and cleared by reset.
     */
    private long mSeekOnPrepared;

    public IjkPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer(Context context, PlayerConfig config) {
        // The handler is created before the callbacks are registered, so they find it non-null.
        initMainThread();
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();

        ijkMediaPlayer.setPlayerVersion(2);
        ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ijkMediaPlayer.setOnErrorListener(onErrorListener);
        ijkMediaPlayer.setOnCompletionListener(onCompletionListener);
        ijkMediaPlayer.setOnInfoListener(onInfoListener);
        ijkMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        ijkMediaPlayer.setOnPreparedListener(onPreparedListener);
        ijkMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        ijkMediaPlayer.setLooping(config.isLooping);
        // Every native invoke request is answered with true.
        ijkMediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int what, Bundle args) {
                return true;
            }
        });

        mMediaPlayer = ijkMediaPlayer;
    }

    private void initMainThread() {
        mainThread = new Handler(Looper.getMainLooper());
    }

    @Override
    public IRenderView getRenderView(Context context) {
        return new QkTextureRenderView(context);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public int getVideoWidth() {
        // Reads the size from the player rather than the cached videoWidth, and returns 0 before
        // initPlayer.
        if (mMediaPlayer == null) return 0;
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (mMediaPlayer == null) return 0;
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            // The path is stored before parsing, so getDataSource reports it even when loading
            // fails. Any failure is reported synchronously as error -99.
            mDataSource = path;
            Uri uri = Uri.parse(path);
            mMediaPlayer.setDataSource(mAppContext, uri, headers);
        } catch (Exception e) {
            mPlayerEventListener.onError(-99, "setDataSource error");
        }
    }

    @Override
    public void play(String dataSource) {
        setDataSource(dataSource, null);
        prepareAsync();
    }

    @Override
    public void preLoad(String url) {

    }

    @Override
    public void play(String dataSource, long progressPosition) {
        setDataSource(dataSource, null);
        // Set after the data source and before prepareAsync, so onPrepared sees the value.
        mSeekOnPrepared = progressPosition;
        prepareAsync();
    }

    @Override
    public void preLoad(String url, long progressPosition) {

    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        try {
            mMediaPlayer.setDataSource(mediaDataSource);
        } catch (Exception e) {
            mPlayerEventListener.onError(-99, "setDataSource error");
        }
    }

    @Override
    public void pause() {
        // pause, stop and seekTo print and swallow IllegalStateException. start, isPlaying and the
        // getters let it propagate.
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void stop() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mPlayerEventListener.onError(-99, "prepareAsync err");
        }
    }

    @Override
    public void reset() {
        // The native player object is kept and returned to its idle state. The listener and
        // handler are dropped.
        if (mMediaPlayer != null)
            mMediaPlayer.reset();
        videoWidth = 0;
        videoHeight = 0;
        mSeekOnPrepared = 0;
        mPlayerEventListener = null;
        if (mainThread != null) {
            // Passing null removes every queued runnable, so events posted before reset are
            // discarded.
            mainThread.removeCallbacksAndMessages(null);
            mainThread = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            // The long position is narrowed to int milliseconds for the player.
            mMediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Frees native resources. mMediaPlayer still references the released player.
        if (mMediaPlayer != null)
            mMediaPlayer.release();
        videoWidth = 0;
        videoHeight = 0;
        mPlayerEventListener = null;
        if (mainThread != null) {
            mainThread.removeCallbacksAndMessages(null);
            mainThread = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        // The last value from onBufferingUpdate; 0 until the first update arrives.
        return mBufferedPercent;
    }

    @Override
    public JSONObject getPlayerSDKReport() {
        // This backend supplies no report.
        return null;
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float v1, float v2) {
        mMediaPlayer.setVolume(v1, v2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        mMediaPlayer.setLooping(isLooping);
    }


    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, final int what, final int extra) {
            // The listener is checked here on the callback thread, and again inside the runnable
            // because reset may null it between post and run. Returning true tells the player the
            // error was handled.
            if (mPlayerEventListener != null && mainThread != null) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerEventListener != null)
                            mPlayerEventListener.onError(what, "");
                    }
                });
            }

            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp, boolean completed) {
            if (mPlayerEventListener != null && mainThread != null) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerEventListener != null)
                            mPlayerEventListener.onCompletion();
                    }
                });
            }
        }
    };

    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, final int what, final int extra, int extra2) {
            if (mPlayerEventListener != null && mainThread != null) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mPlayerEventListener) {
                            // The raw code is always forwarded first; the three codes below
                            // additionally trigger typed callbacks with argument 0.
                            mPlayerEventListener.onInfo(what, extra);
                            // first frame rendered
                            if (what == 10002) {
                                mPlayerEventListener.onFirstFrameStart();
                            }
                            // buffering started
                            if (what == 701) {
                                mPlayerEventListener.onLoadStart(0);
                            }
                            // buffering ended
                            if (what == 702) {
                                mPlayerEventListener.onLoadEnd(0);
                            }
                        }
                    }
                });
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Stored without posting; getBufferedPercentage reads it directly.
            mBufferedPercent = percent;
        }
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final IMediaPlayer mpl) {
            LogUtils.d("@", "OnPreparedListener->");
            // The seek is issued on the callback thread before onPrepared is posted. Clearing the
            // field stops a later prepare from seeking again. Example: play(url, 30000) seeks to
            // 30000 once.
            if (mSeekOnPrepared > 0) {
                seekTo(mSeekOnPrepared);
                mSeekOnPrepared = 0;
            }
            if (mPlayerEventListener != null && mainThread != null) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayerEventListener != null)
                            mPlayerEventListener.onPrepared();
                    }
                });
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Zero dimensions are ignored, and a size is forwarded only when it differs from the
            // cached one. Example: two 1280x720 reports produce one callback. Unlike other events,
            // this one is not posted to the main thread.
            if (width == 0 || height == 0) return;
            if (videoWidth != width || videoHeight != height) {
                videoWidth = width;
                videoHeight = height;
                LogUtils.d("@", "OnVideoSizeChangedListener videoWidth->" + videoWidth + " videoHeight->" + videoHeight);
                if (mPlayerEventListener != null) mPlayerEventListener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };
}
