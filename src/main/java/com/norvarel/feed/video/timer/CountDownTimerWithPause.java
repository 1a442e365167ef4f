package com.norvarel.feed.video.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * new CountDownTimerWithPause(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountDownTimerWithPause {
    /**
     * Only one message kind exists, so removeMessages(MSG) drops every pending tick.
     */
    private static final int MSG = 1;

    // 总毫秒数
    private long mMillisInFuture;

    // 间隔毫秒数
    private final long mCountdownInterval;

    // 到期时系统时间的毫秒数 = 开始时间 + 总总毫秒数
    private long mStopTimeInFuture;

    // 暂停的时候时间(剩余时间)
    private long mPauseTime;

    // boolean representing if the timer was cancelled
    private boolean mCancelled = false;

    // 暂停判定
    private boolean mPaused = false;

    /**
     * Uses the Looper of the thread that builds the timer. The weak reference means queued
     * messages do not keep the timer alive.
     */
    private Handler mHandler = new SafeHandler(this);


    /**
     * @param millisInFuture    表示以毫秒为单位倒计时的总时间
     * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
     *                          <p>
     *                          例如: CountDownTimer(30000, 1000) 表示30秒倒计时,间隔1秒
     */
    public CountDownTimerWithPause(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }


    /**
     * 强制停止计时器
     */
    public final void cancel() {
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }


    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimerWithPause start() {
        // With no time left, onFinish() fires right away and no message is queued.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // Clearing first keeps a single tick chain alive when start() is called again.
        mHandler.removeMessages(MSG);

        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        mCancelled = false;
        mPaused = false;
        return this;
    }


    /**
     * Only the first call records the remaining time; repeated calls return that same value.
     * Queued messages are left in place and are dropped by the handler while paused.
     */
    public long pause() {
        if (!mPaused) {
            mPauseTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
            mPaused = true;
        }
        return mPauseTime;
    }

    public long resume() {
        if (mPaused) {
            // Example: paused with 12,000 ms left and resumed at elapsed 100,000 gives a deadline
            // of 112,000.
            mStopTimeInFuture = mPauseTime + SystemClock.elapsedRealtime();
            mPaused = false;
            mHandler.removeMessages(MSG);
            if (!mCancelled) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG));
            }
        }
        return mPauseTime;
    }

    /**
     * 倒计时快进指定毫秒数
     */
    public void fastForward(long millis) {
        // This is not clamped. Going past zero makes the next tick finish the countdown. While
        // paused, the shortened remaining time applies at resume.
        mStopTimeInFuture -= millis;
        mMillisInFuture -= millis;
        mPauseTime -= millis;
    }


    /**
     * @return 是否暂停
     */
    public boolean isPaused() {
        return mPaused;
    }


    /**
     * @return 是否正常完成(非手动取消)
     */
    public boolean isFinished() {
        return mMillisInFuture <= 0 || (mStopTimeInFuture - SystemClock.elapsedRealtime()) <= 0;
    }


    /**
     * @return 是否被手动取消(因为FINISH后都会主动调用cancel())
     */
    public boolean isCancel() {
        return mCancelled;
    }


    /**
     * 设置一个新的countdown 时间长度, 并重置计时状态.
     *
     * @param millisInFuture 新的倒计时长毫秒数
     */
    public void reset(long millisInFuture) {
        // Clears any pending tick but does not restart; start() must follow.
        mMillisInFuture = millisInFuture;
        mStopTimeInFuture = 0;
        mPauseTime = 0;
        mPaused = false;
        mCancelled = false;
        mHandler.removeMessages(MSG);
    }


    /**
     * 暂停后的剩余时间
     */
    public long getPauseTime() {
        return mPauseTime;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);


    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * 安全处理
     */
    static class SafeHandler extends Handler {
        private final WeakReference<CountDownTimerWithPause> mReference;

        public SafeHandler(CountDownTimerWithPause countDownTimerWithPause) {
            mReference = new WeakReference<>(countDownTimerWithPause);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReference == null || mReference.get() == null) return;
            // Locks the same monitor as start(), so a restart cannot interleave with a tick.
            synchronized (mReference.get()) {
                // 暂停
                if (mReference.get().mPaused) {
                    // The message chain stops here; resume() posts a fresh message.
                    return;
                }
                // 差值毫秒数
                final long millisLeft = mReference.get().mStopTimeInFuture - SystemClock.elapsedRealtime();
                // 倒计时完成，回调完成 onFinished
                if (millisLeft <= 0) {
                    // cancel() runs before onFinish(), so isCancel() is also true after a normal
                    // finish.
                    mReference.get().cancel();
                    mReference.get().onFinish();
                    // 下次在要触发的时间
                    // 延迟毫秒数小于设置的间隔时间
                } else if (millisLeft < mReference.get().mCountdownInterval) {
                    // With less than one interval left, no onTick is sent. The timer waits out the
                    // rest and then finishes.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    // 延迟毫秒数大于设置的间隔时间
                } else {
                    // 当前时间点
                    long lastTickStart = SystemClock.elapsedRealtime();
                    // The next delay is measured from before onTick, and overrun intervals are
                    // skipped. Example: interval 1000 and onTick taking 2,300 gives -1,300, then
                    // -300, then 700. The interval must be positive or that loop never ends.
                    mReference.get().onTick(millisLeft);

                    // go into the past/future
                    long delay = lastTickStart + mReference.get().mCountdownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += mReference.get().mCountdownInterval;

                    if (!mReference.get().mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    }
}
