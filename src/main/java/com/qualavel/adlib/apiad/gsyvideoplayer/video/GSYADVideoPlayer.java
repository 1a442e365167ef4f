package com.qualavel.adlib.apiad.gsyvideoplayer.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.qualavel.adlib.apiad.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Plays one ad video inline (a platform VideoView) and reports to the callback given by the
 * option builder: start of preparing, the end, an error and taps; to the progress listener the
 * seconds played, once a second, and a prepare that takes longer than 10 s. The volume is the
 * music stream's.
 */
public class GSYADVideoPlayer extends FrameLayout {
    private static final long PREPARE_TIME_OUT = 10000;
    private final VideoView videoView;
    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private GSYSampleCallBack callBack;
    private OnPlayProgressListener progressListener;

    private final Runnable prepareTimeOut = () -> {
        if (progressListener != null) {
            progressListener.onPrepareOrBufferingTimeOut();
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null) {
                progressListener.onPlayProgress(videoView.getCurrentPosition() / 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public GSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            handler.removeCallbacks(prepareTimeOut);
            videoView.start();
            handler.post(progress);
        });
        videoView.setOnCompletionListener(mp -> {
            stopWatching();
            if (callBack != null) {
                callBack.onAutoComplete(url);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            stopWatching();
            if (callBack != null) {
                callBack.onPlayError(url);
            }
            return true;
        });
        setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClickBlank(url);
            }
        });
    }

    public interface OnPlayProgressListener {
        void onPrepareOrBufferingTimeOut();

        /**
         * @param progress seconds played
         */
        void onPlayProgress(int progress);
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * What the option builder puts on the player.
     */
    public void setUp(String url, GSYSampleCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        if (callBack != null) {
            callBack.onStartPrepared(url);
        }
        handler.postDelayed(prepareTimeOut, PREPARE_TIME_OUT);
        videoView.setVideoPath(url);
    }

    /**
     * The player on show (always this one: the ad player has no full-screen copy).
     */
    public GSYADVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void release() {
        stopWatching();
        videoView.stopPlayback();
    }

    public void onVideoReset() {
        stopWatching();
    }

    public int getStreamVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setStreamVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int getStreamMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void stopWatching() {
        handler.removeCallbacks(prepareTimeOut);
        handler.removeCallbacks(progress);
    }
}
