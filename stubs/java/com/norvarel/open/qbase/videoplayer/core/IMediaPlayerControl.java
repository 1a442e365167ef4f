/* Stand-in for the qbase video player SDK (not served): what a controller may ask of the player. */
package com.norvarel.open.qbase.videoplayer.core;

public interface IMediaPlayerControl {
    boolean isPlaying();

    void start();

    void pause();

    /**
     * Plays the current address again from the start (after an error or an interception).
     */
    void retry();

    long getDuration();

    long getCurrentPosition();

    /**
     * Milliseconds the video really played.
     */
    long getWatchTime();

    void setMediaIntercept(IMediaIntercept intercept);
}
