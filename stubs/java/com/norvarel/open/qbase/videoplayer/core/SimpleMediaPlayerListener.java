/* Stand-in for the qbase video player SDK (not served): the player's events, each doing nothing until overridden. */
package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

import org.json.JSONObject;

public class SimpleMediaPlayerListener {
    public void onBeforeInitPlayer() {
    }

    public void onInterceptPlay() {
    }

    public void startPrepare(Uri uri) {
    }

    public void onFirstFrameStart() {
    }

    public void updatePlayDuration(long currentDuration, long totalDuration) {
    }

    public void onResumeStart() {
    }

    public void onMediaPause() {
    }

    public void onCompletion() {
    }

    public void onReplay(boolean canUseSameDataSource) {
    }

    public void onLoadStart(int status) {
    }

    public void onLoadEnd(int duration) {
    }

    public void onError(int what, String msg) {
    }

    public void onPerformDestroy(boolean isReused) {
    }

    public void onReportJsonData(JSONObject json) {
    }
}
