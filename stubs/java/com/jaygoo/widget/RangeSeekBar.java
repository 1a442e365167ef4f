/* Stand-in for RangeSeekBar 3.x (not served): a one-thumb slider over a float range, drawn on a Canvas, with a value bubble while dragging. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    /**
     * Only the left thumb exists in this stub, so the bar always has a single thumb, unlike
     * RangeSeekBar 3.x, which also has a right thumb for its range mode.
     */
    private final SeekBar mLeftSeekBar = new SeekBar(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mMin = 0, mMax = 100;
    private int mProgressColor = 0xFF4BD962, mProgressDefaultColor = Color.LTGRAY;
    // This bar has no steps; the colour is kept as set.
    private int mStepsColor = Color.GRAY;
    private boolean mDragging;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * This stub accepts a max at or below min without complaint and then draws the thumb at the
     * left end, unlike RangeSeekBar 3.x, whose setRange throws IllegalArgumentException unless max
     * is greater than min.
     */
    public void setRange(float min, float max) {
        mMin = min;
        mMax = max;
        setProgress(mLeftSeekBar.mProgress);
    }

    public void setProgress(float value) {
        mLeftSeekBar.mProgress = Math.max(mMin, Math.min(mMax, value));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftSeekBar.mProgress, mMax, false);
        }
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressDefaultColor(int color) {
        mProgressDefaultColor = color;
        invalidate();
    }

    public void setStepsColor(int color) {
        mStepsColor = color;
    }

    private float thumbRadius() {
        return 10 * mDensity;
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius() - 4 * mDensity;
        float left = lineLeft(), right = lineRight();
        float x = mMax > mMin ? left + (right - left) * (mLeftSeekBar.mProgress - mMin) / (mMax - mMin) : left;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(mProgressDefaultColor);
        canvas.drawLine(left, cy, right, cy, mPaint);
        mPaint.setColor(mProgressColor);
        canvas.drawLine(left, cy, x, cy, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, thumbRadius(), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mProgressDefaultColor);
        canvas.drawCircle(x, cy, thumbRadius(), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (mDragging) {
            String text = String.valueOf(Math.round(mLeftSeekBar.mProgress));
            mPaint.setTextSize(12 * mDensity);
            float half = mPaint.measureText(text) / 2 + 6 * mDensity;
            float bottom = cy - thumbRadius() - 4 * mDensity;
            mPaint.setColor(mLeftSeekBar.mIndicatorBackgroundColor);
            canvas.drawRoundRect(new RectF(x - half, bottom - 22 * mDensity, x + half, bottom), 4 * mDensity, 4 * mDensity, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, bottom - 7 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                float left = lineLeft(), right = lineRight();
                float fraction = right > left ? Math.max(0, Math.min(1, (event.getX() - left) / (right - left))) : 0;
                mLeftSeekBar.mProgress = mMin + fraction * (mMax - mMin);
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChanged(this, mLeftSeekBar.mProgress, mMax, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
