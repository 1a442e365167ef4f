/*
 * A lap lives in two fields, mMaxTime and mPassed, both in ms. initTimer sets them and arms the
 * countdown, each tick raises mPassed and redraws, and dispatchDraw turns their ratio into the
 * arc. onStart, onPause, onResume and onDestroy drive the countdown from the owner's lifecycle,
 * and onStart does nothing until initTimer has set a lap. The view takes every touch itself, and
 * each gesture ends as a drag saved as margins or as a tap.
 */
package com.norvarel.feed.video.timer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.timer.CountDownTimerWithPause;
import com.norvarel.feed.video.timer.core.TimerCallback;
import com.norvarel.feed.video.timer.core.TimerManager;
import com.norvarel.framework.core.utils.PreferenceUtil;

/**
 * The feed's floating reading timer: a ring round the red bag fills while a lap runs (a pausable
 * countdown), and the end of a lap calls roundComplete. It can be dragged; the place where it is
 * dropped is kept (left and bottom margin) for the next time. A tap calls timerClick.
 */
public class TimerView extends FrameLayout {
    /**
     * Tick period of the countdown in ms; each tick repaints the ring, about 20 times a second.
     */
    private static final int INTERVAL = 50;

    private CountDownTimerWithPause countDownTimer;
    /**
     * The lap in ms, and the ms of it that have passed.
     */
    private long mMaxTime;
    private long mPassed;

    private final View mBackgroundView;
    private final ImageView mRedBagView;
    private final TextView mTvTaskStatus;
    private final TextView mTvGold;
    private TimerCallback mTimerCallback;
    private AnimatorSet mGoldAnim;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Margins at ACTION_DOWN; a drag adds the finger's travel to them, so the view moves from
     * where it was when the touch began.
     */
    private int mDownLeft, mDownBottom;
    /**
     * Set once the finger passes the touch slop and kept until the next ACTION_DOWN, so returning
     * to the starting point still ends as a move, not a tap.
     */
    private boolean mMoved;

    public TimerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.feed_timer_view, this);
        mBackgroundView = findViewById(R.id.feed_timer_bg);
        mRedBagView = findViewById(R.id.feed_timer_red_bag);
        mTvTaskStatus = findViewById(R.id.feed_timer_task_status);
        mTvGold = findViewById(R.id.feed_timer_gold);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A ring 3 dp wide; dispatchDraw insets the oval by half of this.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setTimerCallback(TimerCallback timerCallback) {
        mTimerCallback = timerCallback;
    }

    /**
     * A new lap of time seconds; the time that has passed already counts toward it.
     */
    public void initTimer(int time) {
        mMaxTime = time * 1000L;
        // Time from an earlier lap carries over unless it already fills the new one: with 5 s
        // passed and time 30, 25000 ms remain; with 20 s passed and time 15, the lap starts over
        // at 15000 ms.
        if (mPassed >= mMaxTime) {
            mPassed = 0;
        }
        long remaining = mMaxTime - mPassed;
        if (countDownTimer == null) {
            // Created once with the first remaining time; later laps reuse it through reset.
            countDownTimer = new CountDownTimerWithPause(remaining, INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Passed time is taken from the whole lap, not from the countdown's own
                    // length: a 30000 ms lap with 24950 ms left gives 5050 ms passed.
                    mPassed = mMaxTime - millisUntilFinished;
                    invalidate();
                }

                @Override
                public void onFinish() {
                    mPassed = 0;
                    // Zeroing mMaxTime clears the progress arc and stops onStart from restarting
                    // the countdown until initTimer sets the next lap.
                    mMaxTime = 0;
                    invalidate();
                    if (mTimerCallback != null) mTimerCallback.roundComplete();
                }
            };
        } else {
            countDownTimer.reset(remaining);
        }
        invalidate();
    }

    public void onStart() {
        if (countDownTimer != null && mMaxTime > 0) {
            countDownTimer.start();
        }
    }

    public void onPause() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    public void onResume() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    /**
     * False when no countdown exists yet or after onDestroy.
     */
    public boolean isPaused() {
        return countDownTimer != null && countDownTimer.isPaused();
    }

    public boolean isFinished() {
        return countDownTimer != null && countDownTimer.isFinished();
    }

    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The callback is dropped before the gold animation is cancelled, so the end listener that
        // cancelling fires reaches no owner; mMaxTime is left as it was.
        mTimerCallback = null;
        mPassed = 0;
        mTvGold.animate().cancel();
        if (mGoldAnim != null) {
            mGoldAnim.cancel();
            mGoldAnim = null;
        }
    }

    /**
     * The ms passed in the current lap; onSetProgress takes the same value back to restore a lap.
     */
    public long getCurrentProgressTime() {
        return mPassed;
    }

    /**
     * Restores the ms of the lap that had passed; only within a lap that initTimer has set.
     */
    public void onSetProgress(long progress) {
        // Only values strictly inside the lap are used: with mMaxTime 30000, both 0 and 30000 are
        // ignored, while 12000 leaves 18000 ms on the countdown.
        if (progress > 0 && mMaxTime > 0 && progress < mMaxTime) {
            mPassed = progress;
            if (countDownTimer != null) {
                countDownTimer.reset(mMaxTime - progress);
            }
            invalidate();
        }
    }

    /**
     * Shows the coins a lap brought. With hasAnim the "+coin" rises and fades, and then the next
     * lap may start (redBagAnimEnd(true)); without it nothing is shown and no lap starts.
     */
    public void showGold(int coin, boolean hasAnim) {
        if (!hasAnim) {
            // Posted, so the owner hears redBagAnimEnd only after this call returns, as it does on
            // the animated path.
            post(() -> {
                if (mTimerCallback != null) mTimerCallback.redBagAnimEnd(false);
            });
            return;
        }
        mTvGold.setText("+" + coin);
        mTvGold.setVisibility(VISIBLE);
        mTvGold.setAlpha(1f);
        // Reset in case an earlier animation left the text moved and faded.
        mTvGold.setTranslationY(0);
        AnimatorSet set = new AnimatorSet();
        // The text rises by half the background's height while it fades out over one second.
        set.playTogether(ObjectAnimator.ofFloat(mTvGold, "translationY", 0, -mBackgroundView.getHeight() / 2f),
                ObjectAnimator.ofFloat(mTvGold, "alpha", 1f, 0f));
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTvGold.setVisibility(INVISIBLE);
                if (mTimerCallback != null) mTimerCallback.redBagAnimEnd(true);
            }
        });
        // Kept so that onDestroy can cancel it.
        mGoldAnim = set;
        set.start();
    }

    public View getBackgroundView() {
        return mBackgroundView;
    }

    public ImageView getRedBagView() {
        return mRedBagView;
    }

    public TextView getTvTaskStatusView() {
        return mTvTaskStatus;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        // The oval follows the background view, inset by half the stroke so that the ring's outer
        // edge stays inside it.
        mOval.set(mBackgroundView.getLeft() + half, mBackgroundView.getTop() + half,
                mBackgroundView.getRight() - half, mBackgroundView.getBottom() - half);
        mPaint.setColor(0x33FF7F39);
        // A faint full circle, the track under the progress arc.
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mMaxTime > 0) {
            mPaint.setColor(0xFFFF7F39);
            // Starts at 12 o'clock and sweeps clockwise in proportion to the time passed: 7500 of
            // 30000 ms draws a quarter ring.
            canvas.drawArc(mOval, -90, 360f * mPassed / mMaxTime, false, mPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch goes to this view's onTouchEvent, and the children never see one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging works only through margins; with other layout params, touches neither move the
        // view nor call timerClick or timerMove.
        if (!(getLayoutParams() instanceof MarginLayoutParams)) {
            return super.onTouchEvent(event);
        }
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDownLeft = lp.leftMargin;
                mDownBottom = lp.bottomMargin;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Below the touch slop, the gesture still counts as a tap.
                if (!mMoved && Math.hypot(dx, dy) < mTouchSlop) {
                    return true;
                }
                mMoved = true;
                ViewGroup parent = (ViewGroup) getParent();
                // Margins stay inside the parent: a parent 1080 px wide and a view 200 px wide
                // give at most 880; without a parent there is no upper bound.
                int maxLeft = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getWidth() - getWidth());
                int maxBottom = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getHeight() - getHeight());
                lp.leftMargin = Math.max(0, Math.min(maxLeft, mDownLeft + (int) dx));
                // The bottom margin grows as the finger goes up, because a falling raw Y makes dy
                // negative.
                lp.bottomMargin = Math.max(0, Math.min(maxBottom, mDownBottom - (int) dy));
                setLayoutParams(lp);
                return true;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    // Saved only after a drag, as left and bottom margin under TimerManager's
                    // keys.
                    PreferenceUtil.setParam(getContext(), TimerManager.READ_TIMER_POSITION_X, lp.leftMargin);
                    PreferenceUtil.setParam(getContext(), TimerManager.READ_TIMER_POSITION_Y, lp.bottomMargin);
                    if (mTimerCallback != null) mTimerCallback.timerMove();
                } else if (mTimerCallback != null) {
                    mTimerCallback.timerClick();
                }
                return true;
            // ACTION_CANCEL and any other action end here, so no position is saved and no tap is
            // reported.
            default:
                return true;
        }
    }
}
