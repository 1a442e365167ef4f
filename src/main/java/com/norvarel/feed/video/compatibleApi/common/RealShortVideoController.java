/*
 * Builds the on-screen controls for a short video inside a given root view and switches the pause
 * icon, buffering bar and progress bar in response to player events. initView must run first,
 * because it inflates the layout and looks up the views that every other method uses. Single taps
 * on the control container go to a supplied click listener and repeated taps go to the
 * double-click listener. An optional guide overlay hides on any tap. Whether playback may start
 * depends on network connectivity and a foreground flag toggled by the media pause and resume
 * callbacks.
 */
package com.norvarel.feed.video.compatibleApi.common;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.listener.OnContinuousClickListener;
import com.norvarel.feed.video.detail.widgets.ClipProgressBar;
import com.norvarel.feed.video.detail.widgets.DoubleClickGuideView;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.qkui.toast.QkToast;
import com.lechuan.midunovel.ui.ToastUtils;

public class RealShortVideoController {
    /**
     * Compared with the duration or length the player passes in: the progress bar is shown only
     * above 5000, so a value of 4000 keeps it hidden.
     */
    private static final int MINIMUM_VIDEO_DURATION = 5000;
    /**
     * Cleared by onMediaOnPause and set by onMediaOnResume; interceptPlay refuses playback while
     * it is false.
     */
    boolean isForeground = true;
    private Context mContext;
    private ImageView mImvPause;
    private ClipProgressBar mBufferBar;
    private ProgressBar mProgressBar;
    private RelativeLayout mBaseView;
    private ViewGroup mFlControllerView;
    private ViewGroup mRootView;
    private OnDoubleClickListener mOnDoubleClickListener;
    private ViewGroup controlAttachView;

    public RealShortVideoController(Context mContext, ViewGroup mRootView) {
        this.mContext = mContext;
        this.mRootView = mRootView;
    }

    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.feed_short_video_control, mRootView, true);
        mImvPause = mRootView.findViewById(R.id.imv_pause);
        mBaseView = mRootView.findViewById(R.id.fl_control_panel_container);
        // mBaseView and mFlControllerView are looked up by the same id, so both refer to the one
        // container.
        mFlControllerView = mRootView.findViewById(R.id.fl_control_panel_container);
        mBufferBar = mRootView.findViewById(R.id.buffer_bar);
        mProgressBar = mRootView.findViewById(R.id.progress_bar);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener l) {
        this.mOnDoubleClickListener = l;
    }

    /**
     * Needs initView first, since both views are touched here. A single tap forwards the click and
     * reveals the pause icon unless host config intercepts video clicks. Tapping the icon itself
     * forwards the click and hides it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {

        mBaseView.setOnTouchListener(new OnContinuousClickListener() {
            @Override
            public void onSingleClick(View v, MotionEvent event) {
                onClickListener.onClick(v);
                if (!FeedConfig.isInterceptVideoClick() && mImvPause.getVisibility() == View.GONE) {
                    mImvPause.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onContinuousClick(View v, MotionEvent event) {
                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClick();
                }
            }
        });

        mImvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                mImvPause.setVisibility(View.GONE);
            }
        });
    }

    public void showDoubleClickGuide() {
        // Each call adds a new guide view; taps only hide it, so it stays in the container.
        DoubleClickGuideView guideView = new DoubleClickGuideView(mContext);
        mBaseView.addView(guideView);

        guideView.setOnTouchListener(new OnContinuousClickListener() {
            @Override
            public void onSingleClick(View v, MotionEvent event) {
                if (guideView != null) {
                    guideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onContinuousClick(View v, MotionEvent event) {
                if (guideView != null) {
                    guideView.setVisibility(View.GONE);
                }

                if (mOnDoubleClickListener != null) {
                    // A double tap on the guide both dismisses it and performs the real
                    // double-click action.
                    mOnDoubleClickListener.onDoubleClick();
                }
            }
        });
    }

    public void startPrepare(Uri uri) {
        LogUtils.d("QkVideoView", "startPrepare");
        mBufferBar.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    public void onFirstFrameStart(long duration) {
        mBufferBar.setVisibility(View.GONE);
        // Progress is shown only for videos longer than the threshold, so shorter clips play with
        // neither bar visible.
        if (duration > MINIMUM_VIDEO_DURATION) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mImvPause.setVisibility(View.GONE);
    }

    public void onLoadStart(int status) {
        mBufferBar.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    public void onLoadEnd(int status, long duration) {
        mBufferBar.setVisibility(View.GONE);
        if (duration > MINIMUM_VIDEO_DURATION) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onResumeStart() {
        mImvPause.setVisibility(View.GONE);
    }

    public void updatePlayDuration(long position, long length) {
        if (length > MINIMUM_VIDEO_DURATION) {
            // Percent of playback, e.g. position 3000 and length 12000 give 25. Multiplying first
            // keeps integer precision, and long arithmetic keeps 100 * position from overflowing
            // an int.
            long progress = 100 * position / length;
            mProgressBar.setProgress((int) progress);
        }
    }

    public void onCompletion() {
        // Fills the bar regardless of length; for short videos the bar stays hidden anyway.
        mProgressBar.setProgress(100);
    }

    public void onMediaOnPause() {
        isForeground = false;
    }

    public void onMediaOnResume() {
        isForeground = true;
        // The null check allows this before initView; the animation restarts only if buffering was
        // still shown when the app went to the background.
        if (mBufferBar != null && mBufferBar.getVisibility() == View.VISIBLE) {
            mBufferBar.startAnim();
        }
    }


    /**
     * Returns true to block playback. With no network it shows the error toast and blocks;
     * otherwise it blocks only while not in the foreground.
     */
    public boolean interceptPlay(Uri uri, String from) {
        LogUtils.d("QkVideoView", "startPrepare");
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // The value of from picks the toast helper: "midu" uses ToastUtils and any other
            // value, null included, uses QkToast.
            if ("midu".equals(from)) {
                ToastUtils.showToast(FeedConfig.getApplication(), mContext.getResources().getString(R.string.feed_net_error_text));
            } else {
                QkToast.show(FeedConfig.getApplication(), mContext.getResources().getString(R.string.feed_net_error_text));
            }
            return true;
        }

        return !isForeground;
    }

    public boolean interceptOrientation(int requestedOrientation) {
        return false;
    }

    /**
     * Blocks preloading when offline, without any toast.
     */
    public boolean interceptPreVideo(Uri uri) {
        return !NetworkUtil.isNetworkConnected(mContext);
    }

    public ViewGroup interceptControlAttachView() {
        // Null until setControlAttachView is called.
        return controlAttachView;
    }

    public void setControlAttachView(ViewGroup controlAttachView) {
        this.controlAttachView = controlAttachView;
    }

    public void onError(int errorCode, String message, String from) {
        // errorCode and message are ignored; every error shows the same generic message.
        setIsUnConnectState(from);
    }

    public void setIsUnConnectState(String from) {
        if ("midu".equals(from)) {
            ToastUtils.showToast(FeedConfig.getApplication(), mContext.getResources().getString(R.string.feed_video_error_msg));
        } else {
            QkToast.show(FeedConfig.getApplication(), mContext.getResources().getString(R.string.feed_video_error_msg));
        }
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }
}
