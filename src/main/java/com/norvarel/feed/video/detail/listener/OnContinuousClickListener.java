package com.norvarel.feed.video.detail.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from taps in a row: a tap that no other follows within the double-tap time is
 * a single click; each tap that follows the one before within that time is a continuous click.
 */
public abstract class OnContinuousClickListener implements View.OnTouchListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastUpTime;
    private Runnable mPendingSingle;

    public abstract void onSingleClick(View v, MotionEvent event);

    public abstract void onContinuousClick(View v, MotionEvent event);

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        long timeout = ViewConfiguration.getDoubleTapTimeout();
        final MotionEvent up = MotionEvent.obtain(event);
        if (event.getEventTime() - mLastUpTime <= timeout && mLastUpTime != 0) {
            if (mPendingSingle != null) {
                mHandler.removeCallbacks(mPendingSingle);
                mPendingSingle = null;
            }
            onContinuousClick(v, up);
        } else {
            mPendingSingle = () -> {
                mPendingSingle = null;
                onSingleClick(v, up);
            };
            mHandler.postDelayed(mPendingSingle, timeout);
        }
        mLastUpTime = event.getEventTime();
        return true;
    }
}
