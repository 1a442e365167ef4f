/*
 * Times how long the video actually plays. Events that start or resume playback (first frame,
 * buffering end, resume, replay) open an interval. Events that halt it (buffering start, pause,
 * completion, error, destroy) close the interval and add it to watchTime. getUserWatchTime also
 * counts a still-open interval, but only while the control reports playing.
 */
package com.norvarel.open.qbase.videoplayer;

import android.os.SystemClock;

import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl;
import com.norvarel.open.qbase.videoplayer.core.SimpleMediaPlayerListener;

/**
 * Sums the time the video is actually playing across start and stop events. While recording,
 * watchStartTime holds the start time, and watchTime holds the total of finished intervals in
 * milliseconds.
 */
public class WatchTimeListener extends SimpleMediaPlayerListener {
    private IMediaPlayerControl mediaPlayerControl;

    private long watchStartTime;

    public long watchTime;


    public WatchTimeListener(IMediaPlayerControl mediaPlayerControl) {
        this.mediaPlayerControl = mediaPlayerControl;
    }

    @Override
    public void onFirstFrameStart() {
        startRecordWatchTime();
    }

    @Override
    public void onLoadStart(int which) {
        stopRecordWatchTime();
    }

    @Override
    public void onLoadEnd(int what) {
        startRecordWatchTime();
    }

    @Override
    public void onPerformDestroy(boolean lastInPage) {
        stopRecordWatchTime();
    }

    @Override
    public void onMediaPause() {
        stopRecordWatchTime();
    }

    @Override
    public void onResumeStart() {
        startRecordWatchTime();
    }

    @Override
    public void onCompletion() {
        stopRecordWatchTime();
    }

    @Override
    public void onReplay(boolean canUseSameDataSource) {
        startRecordWatchTime();
    }

    @Override
    public void onError(int what, String detail) {
        stopRecordWatchTime();
    }

    public void startRecordWatchTime() {
        // A second start overwrites an open interval without banking it, so time is counted only
        // from the latest start. elapsedRealtime is monotonic, so wall-clock changes do not affect
        // the sum.
        watchStartTime = SystemClock.elapsedRealtime();
    }


    public void stopRecordWatchTime() {
        // A watchStartTime of zero means no interval is open, so repeated stops add nothing.
        // Example: a start at 10,000 and a stop at 13,500 add 3,500 ms.
        if (watchStartTime > 0) {
            long total = getWatchTime();
            total += SystemClock.elapsedRealtime() - watchStartTime;
            watchTime = total;
            watchStartTime = 0L;
        }
    }

    private long getWatchTimeWhenPlaying() {
        long total = getWatchTime();
        if (watchStartTime > 0) {
            total += SystemClock.elapsedRealtime() - watchStartTime;
        }
        return total;
    }

    private long getWatchTime() {
        return watchTime;
    }


    /**
     * Returns 0 when no control was supplied.
     */
    public long getUserWatchTime() {
        long duration = 0;
        if (mediaPlayerControl != null) {
            duration = mediaPlayerControl.isPlaying() ? getWatchTimeWhenPlaying() : getWatchTime();
        }

        return duration;
    }
}
