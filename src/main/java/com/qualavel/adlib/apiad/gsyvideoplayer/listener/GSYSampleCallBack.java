package com.qualavel.adlib.apiad.gsyvideoplayer.listener;

/**
 * Events of a GSYADVideoPlayer; override the ones to act on. objects are the player's extras.
 */
public class GSYSampleCallBack {

    /**
     * The player starts preparing url.
     */
    public void onStartPrepared(String url, Object... objects) {
    }

    /**
     * url played to its end.
     */
    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    /**
     * The video area was tapped.
     */
    public void onClickBlank(String url, Object... objects) {
    }
}
