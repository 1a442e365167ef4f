/*
 * Receives the qbase player's controller callbacks and intercept queries and forwards nearly all
 * of them to one RealShortVideoController, tagging errors and play intercepts with "qtt". It also
 * keeps a little playback state of its own: whether the host page is visible, whether media is in
 * the foreground, whether a first frame was shown, and the last network state. Together these
 * decide whether a network change pauses, resumes or retries the video. EventBus registration
 * follows the view's attachment to the window.
 */
package com.norvarel.feed.video.compatibleApi.qtt;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.compatibleApi.common.RealShortVideoController;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.IMediaIntercept;
import com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl;
import com.norvarel.qukan.basic.NetWorkChangeEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RealShortVideoController for the qbase player, and its media intercept; as
 * MiduShortVideoController is for the Midu player.
 */
public class QttShortVideoController extends BaseVideoController implements IMediaIntercept {
    private final RealShortVideoController realController;
    /**
     * Held weakly, so the controller does not keep the fragment reachable; a cleared reference
     * counts as not visible.
     */
    private final WeakReference<ShortVideoFragment> viewRef;
    /**
     * Cleared by onMediaOnPause and set again by onMediaOnResume; while it is false, network
     * events are ignored entirely.
     */
    private boolean isForeground = true;
    /**
     * Set only when a first frame arrives on a visible page; it decides between start and retry on
     * reconnect.
     */
    private boolean isPrepared;
    /**
     * -1 matches no real state, so the first network event is always handled.
     */
    private int lastNetWorkState = -1;

    public QttShortVideoController(ShortVideoFragment fragment) {
        super(fragment.getHostActivity(), null);
        viewRef = new WeakReference<>(fragment);
        realController = new RealShortVideoController(getContext(), this);
        // initView runs in the constructor, so the controller's views exist before any listener or
        // attach view is set.
        realController.initView();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        realController.setOnClickListener(listener);
    }

    public void setOnDoubleClickListener(RealShortVideoController.OnDoubleClickListener listener) {
        realController.setOnDoubleClickListener(listener);
    }

    public void showDoubleClickGuide() {
        realController.showDoubleClickGuide();
    }

    public void setControlAttachView(ViewGroup view) {
        realController.setControlAttachView(view);
    }

    private boolean isVisible() {
        ShortVideoFragment fragment = viewRef.get();
        return fragment != null && fragment.isFragmentVisible();
    }

    @Override
    public void setMediaControl(IMediaPlayerControl mediaControl) {
        super.setMediaControl(mediaControl);
        // Registering itself as the intercept makes the player ask interceptPlay,
        // interceptPreVideo, interceptOrientation and interceptControlAttachView here.
        mediaControl.setMediaIntercept(this);
    }

    @Override
    public void startPrepare(Uri uri) {
        realController.startPrepare(uri);
    }

    /**
     * A first frame while the page is hidden pauses the video.
     */
    @Override
    public void onFirstFrameStart() {
        if (!isVisible()) {
            // isPrepared stays false on this path, so a later reconnect calls retry rather than
            // start.
            videoControl.pause();
            return;
        }
        isPrepared = true;
        realController.onFirstFrameStart(videoControl.getDuration());
    }

    @Override
    public void onLoadStart(int status) {
        realController.onLoadStart(status);
    }

    @Override
    public void onLoadEnd(int duration) {
        realController.onLoadEnd(duration, videoControl.getDuration());
    }

    @Override
    public void onResumeStart() {
        realController.onResumeStart();
    }

    @Override
    public void updatePlayDuration(long currentDuration, long totalDuration) {
        realController.updatePlayDuration(currentDuration, totalDuration);
    }

    @Override
    public void onCompletion() {
        realController.onCompletion();
    }

    @Override
    public void onMediaOnPause() {
        isForeground = false;
        realController.onMediaOnPause();
    }

    @Override
    public void onMediaOnResume() {
        isForeground = true;
        realController.onMediaOnResume();
    }

    @Override
    public void onError(int errorCode, String message) {
        realController.onError(errorCode, message, "qtt");
    }

    @Override
    public boolean interceptPlay(Uri uri) {
        return realController.interceptPlay(uri, "qtt");
    }

    @Override
    public boolean interceptPreVideo(Uri uri) {
        return realController.interceptPreVideo(uri);
    }

    @Override
    public boolean interceptOrientation(int orientation) {
        return realController.interceptOrientation(orientation);
    }

    @Override
    public ViewGroup interceptControlAttachView() {
        return realController.interceptControlAttachView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws on a second registration of the same subscriber, and a view can be
        // attached again after it detaches, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Offline (2) pauses and says so; back online (1 Wi-Fi, 3 mobile) plays on, or again from the
     * start when the video never began.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetWorkChangeEvent event) {
        // Repeats of the last state are dropped. While in the background the state isn't recorded
        // either, so the first event after resuming is compared with the state seen before
        // pausing.
        if (!isForeground || event.getState() == lastNetWorkState) {
            return;
        }
        // Recorded before the null check, so a state that arrives while there is no player is
        // remembered and its repeat is later ignored.
        lastNetWorkState = event.getState();
        if (videoControl == null) {
            return;
        }
        if (lastNetWorkState == 2) {
            realController.setIsUnConnectState("qtt");
            videoControl.pause();
        } else if (lastNetWorkState == 1 || lastNetWorkState == 3) {
            if (isPrepared) {
                videoControl.start();
            } else {
                videoControl.retry();
            }
        }
    }
}
