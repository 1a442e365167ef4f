/*
 * A midu BaseVideoController that turns player callbacks into feed UI and playback decisions by
 * forwarding them to a RealShortVideoController, passing "midu" as the source where that
 * controller takes one. It holds its fragment weakly so that a first frame arriving while the
 * fragment is hidden is paused instead of shown. setMediaControl installs the controller as the
 * player's media intercept, so play, pre-video and control-view decisions also go to the
 * RealShortVideoController. While attached to a window it listens for network changes on the
 * EventBus, and depending on the new state it pauses, starts or retries the player.
 */
package com.norvarel.feed.video.compatibleApi.midu;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.compatibleApi.common.RealShortVideoController;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.qukan.basic.NetWorkChangeEvent;
import com.lechuan.midunovel.videoplayer.core.BaseVideoController;
import com.lechuan.midunovel.videoplayer.core.IMediaIntercept;
import com.lechuan.midunovel.videoplayer.core.IMediaPlayerControl;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiduShortVideoController extends BaseVideoController implements IMediaIntercept {

    private RealShortVideoController realShortVideoOpController;
    /**
     * True from construction. onMediaOnPause sets it false and onMediaOnResume sets it true again;
     * network events are ignored while it is false.
     */
    private boolean isForeground;
    /**
     * Held weakly so the controller does not keep the fragment alive. A cleared reference counts
     * as not visible.
     */
    private WeakReference<ShortVideoFragment> viewRef;
    /**
     * Set only when a first frame is shown while the fragment is visible. It decides between start
     * and retry when the network comes back.
     */
    private boolean isPrepared;

    private static final String TAG = "MiduShortVideoController";

    /**
     * Starts at -1 so that the first network event, whatever its state, differs from it and is
     * handled.
     */
    private int lastNetWorkState = -1;


    private MiduShortVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MiduShortVideoController(ShortVideoFragment shortVideoFragment) {
        // The fragment's host activity serves as the view context, and no attributes are passed.
        this(shortVideoFragment.getHostActivity(), null);

        viewRef = new WeakReference<>(shortVideoFragment);

        // Must exist before any setter or callback runs, because every one of them dereferences
        // it.
        realShortVideoOpController = new RealShortVideoController(getContext(), this);
        realShortVideoOpController.initView();
        isForeground = true;


    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        realShortVideoOpController.setOnClickListener(listener);
    }

    public void setOnDoubleClickListener(RealShortVideoController.OnDoubleClickListener listener) {
        realShortVideoOpController.setOnDoubleClickListener(listener);
    }


    public void showDoubleClickGuide() {
        realShortVideoOpController.showDoubleClickGuide();
    }


    public void startPrepare(Uri uri) {
        realShortVideoOpController.startPrepare(uri);
    }

    @Override
    public void resetView() {

    }


    private boolean isVisible() {
        if (viewRef == null || viewRef.get() == null) {
            return false;
        }
        return viewRef.get().isFragmentVisible();
    }

    @Override
    public void onFirstFrameStart() {
        // A first frame for a hidden fragment is paused and isPrepared stays false, so a later
        // network recovery calls retry instead of start.
        if (!isVisible()) {
            LogUtils.d(TAG, "not visible ; stop video");
            videoControl.pause();
            return;
        }
        isPrepared = true;
        realShortVideoOpController.onFirstFrameStart(videoControl.getDuration());
    }



    @Override
    public void onLoadStart(int status) {

        realShortVideoOpController.onLoadStart(status);
    }

    @Override
    public void onLoadEnd(int duration) {
        // Passes both the buffered duration from the callback and the player's total duration.
        realShortVideoOpController.onLoadEnd(duration, videoControl.getDuration());
    }


    @Override
    public void onResumeStart() {
        realShortVideoOpController.onResumeStart();
    }

    @Override
    public void updatePlayDuration(long currentDuration, long totalDuration) {
        realShortVideoOpController.updatePlayDuration(currentDuration, totalDuration);
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        realShortVideoOpController.onCompletion();
    }

    @Override
    public void onMediaOnPause() {
        isForeground = false;
        realShortVideoOpController.onMediaOnPause();

    }

    @Override
    public void onMediaPause() {
        super.onMediaPause();


    }

    @Override
    public void onMediaOnResume() {
        isForeground = true;
        realShortVideoOpController.onMediaOnResume();

    }


    @Override
    public boolean interceptOrientation(int orientation) {
        // Never intercepts orientation changes.
        return false;
    }


    @Override
    public boolean interceptPlay(Uri uri) {
        return realShortVideoOpController.interceptPlay(uri, "midu");
    }

    @Override
    public boolean interceptPreVideo(Uri uri) {
        return realShortVideoOpController.interceptPreVideo(uri);
    }

    @Override
    public ViewGroup interceptControlAttachView() {
        return realShortVideoOpController.interceptControlAttachView();
    }

    public void setControlAttachView(ViewGroup mControlAttachView) {
        realShortVideoOpController.setControlAttachView(mControlAttachView);
    }

    @Override
    public void setMediaControl(IMediaPlayerControl mediaControl) {
        super.setMediaControl(mediaControl);
        // Registering this controller as the intercept is what routes interceptPlay,
        // interceptPreVideo and interceptControlAttachView here.
        mediaControl.setMediaIntercept(this);
    }


    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        realShortVideoOpController.onError(errorCode, message, "midu");
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering is paired with registering in onAttachedToWindow. EventBus rejects
        // registering the same subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetWorkChangeEvent networkChangedEvent) {//检测网络
        // Network changes while in the background are dropped, and lastNetWorkState is not
        // updated.
        if (!isForeground) {
            return;
        }
        // A repeat of the last seen state is ignored, so the player is not paused or restarted
        // again.
        if (networkChangedEvent.getState() == lastNetWorkState) {
            return;
        }
        lastNetWorkState = networkChangedEvent.getState();
        // State 2 marks the RealShortVideoController as unconnected and pauses playback.
        if (lastNetWorkState == 2) {
            realShortVideoOpController.setIsUnConnectState("midu");
            if (videoControl != null) {
                videoControl.pause();
            }
        } else if (lastNetWorkState == 1) {
            // States 1 and 3 are handled alike: start if a first frame was shown, otherwise retry
            // loading. Any other state is only recorded.
            if (videoControl != null) {
                if (isPrepared) {
                    videoControl.start();
                } else {
                    videoControl.retry();
                }
            }
        } else if (lastNetWorkState == 3) {
            if (videoControl != null) {
                if (isPrepared) {
                    videoControl.start();
                } else {
                    videoControl.retry();
                }
            }
        }
    }


}
