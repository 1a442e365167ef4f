/* Stand-in for the qbase video player SDK (not served): the view over a video that hears the player's events and drives it through videoControl. */
package com.norvarel.open.qbase.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {
    protected IMediaPlayerControl videoControl;

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaControl(IMediaPlayerControl mediaControl) {
        videoControl = mediaControl;
    }

    public void resetView() {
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

    public void onLoadStart(int status) {
    }

    public void onLoadEnd(int duration) {
    }

    public void onError(int errorCode, String message) {
    }

    /**
     * The activity went to the background / came back.
     */
    public void onMediaOnPause() {
    }

    public void onMediaOnResume() {
    }
}
