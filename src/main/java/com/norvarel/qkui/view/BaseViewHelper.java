/*
 * Holds the drawing and touch state of a host view: initAttrs reads the styled attributes once,
 * touch and setSelected switch the state and invalidate the view, and the view's draw pass calls
 * refreshRegion to paint the background for that state.
 */
package com.norvarel.qkui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.feed.video.R;

/**
 * What the Qk* views share: a rounded background (QkView_qkBgColor, QkView_qkRadius) drawn under
 * the content, with a shadow of QkView_qkShadowSize around it (the views add it to their padding),
 * in QkView_qkPressedColor while pressed or selected.
 */
public class BaseViewHelper {
    private final View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBgColor = Color.TRANSPARENT;
    private int mPressedColor = Color.TRANSPARENT;
    private float mRadius;
    private int mShadowSize;
    /**
     * Shadow color used when QkView_qkShadowColor is not set.
     */
    private int mShadowColor = 0x33000000;
    private boolean mPressed;
    private boolean mSelected;

    public BaseViewHelper(View view) {
        mView = view;
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QkView);
        mBgColor = a.getColor(R.styleable.QkView_qkBgColor, Color.TRANSPARENT);
        // An unset pressed color falls back to the background color, so pressing then changes
        // nothing visible.
        mPressedColor = a.getColor(R.styleable.QkView_qkPressedColor, mBgColor);
        mRadius = a.getDimension(R.styleable.QkView_qkRadius, 0);
        mShadowSize = a.getDimensionPixelSize(R.styleable.QkView_qkShadowSize, 0);
        mShadowColor = a.getColor(R.styleable.QkView_qkShadowColor, mShadowColor);
        a.recycle();
        // Hardware rendering on older Android versions does not draw paint shadow layers on
        // shapes, so a view with a shadow is switched to software rendering.
        if (mShadowSize > 0) {
            mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public int getShadowSize() {
        return mShadowSize;
    }

    /**
     * Draws the background (and its shadow) for the view's current size and state.
     */
    public void refreshRegion(Canvas canvas) {
        int color = mPressed || mSelected ? mPressedColor : mBgColor;
        // A fully transparent color draws nothing, not even the shadow.
        if (Color.alpha(color) == 0) {
            return;
        }
        mPaint.setColor(color);
        if (mShadowSize > 0) {
            mPaint.setShadowLayer(mShadowSize, 0, 0, mShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
        // The rect is inset by the shadow size on every side so the blur fits inside the view: a
        // 100x40 view with shadow 8 gets 8,8 to 92,32.
        mRect.set(mShadowSize, mShadowSize, mView.getWidth() - mShadowSize, mView.getHeight() - mShadowSize);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    public void touch(MotionEvent ev) {
        boolean pressed = mPressed;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }
        // Move and other events keep the state; the view is redrawn only when pressed actually
        // flips.
        if (pressed != mPressed) {
            mPressed = pressed;
            mView.invalidate();
        }
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
        mView.invalidate();
    }
}
