/* Stand-in for the qbase video player SDK (not served): one playback engine under the video view. */
package com.norvarel.open.qbase.videoplayer.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norvarel.open.qbase.videoplayer.ijk.IRenderView;

import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public abstract class AbstractPlayer {

    /**
     * What the engine tells the video view.
     */
    public interface PlayerEventListener {
        void onError(int what, String msg);

        void onCompletion();

        void onInfo(int what, int extra);

        void onFirstFrameStart();

        void onLoadStart(int status);

        void onLoadEnd(int status);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void initPlayer(Context context, PlayerConfig config);

    public abstract IRenderView getRenderView(Context context);

    public abstract String getDataSource();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(IMediaDataSource dataSource);

    public abstract void play(String dataSource);

    public abstract void play(String dataSource, long progressPosition);

    public abstract void preLoad(String url);

    public abstract void preLoad(String url, long progressPosition);

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract JSONObject getPlayerSDKReport();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float v1, float v2);

    public abstract void setLooping(boolean isLooping);
}
