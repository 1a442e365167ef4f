/*
 * Draws a white bar, centred, that grows from zero to the full view width while it fades out, and
 * repeats every 600 ms for as long as the view is visible. The animator writes each new fraction
 * to mFraction and asks for a redraw, and onDraw turns that fraction into the bar's width and
 * alpha. Becoming visible starts the loop; hiding or detaching cancels it.
 */
package com.norvarel.feed.video.detail.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The buffering bar: a line growing from the middle to both sides, again and again while shown.
 */
public class ClipProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mFraction;

    public ClipProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mAnimator.setDuration(600);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void startAnim() {
        // Without the isStarted guard, a second setVisibility(VISIBLE) would restart the loop from
        // zero and make the bar jump back.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnim();
        } else {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 400 at fraction 0.5 gives half 100, so the rect spans 100 to 300 at alpha
        // 127; at fraction 1 the bar is full width and fully transparent.
        float half = getWidth() * mFraction / 2f;
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), mPaint);
    }
}
