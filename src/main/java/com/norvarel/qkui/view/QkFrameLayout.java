/*
 * A FrameLayout that hands its decoration to a BaseViewHelper built in every constructor. The
 * helper reads the XML attributes, paints through refreshRegion before super.onDraw, receives
 * every touch event before the framework handler and mirrors the selected state. Each padding side
 * is widened by the helper's shadow size.
 */
package com.norvarel.qkui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class QkFrameLayout extends FrameLayout {

    /**
     * Stays null until init assigns it, which is why each override tests it before use.
     */
    BaseViewHelper mHelper;

    public BaseViewHelper getHelper() {
        return mHelper;
    }

    public QkFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public QkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QkFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mHelper = new BaseViewHelper(this);
        mHelper.initAttrs(context, attrs);
        // Without this a ViewGroup never calls onDraw, and the helper would paint nothing.
        setWillNotDraw(false);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The shadow is added to each caller value: a shadow of 3 turns setPadding(8, 8, 8, 8)
        // into 11 on every side.
        if (mHelper != null) {
            super.setPadding(left + mHelper.getShadowSize(),
                    top + mHelper.getShadowSize(),
                    right + mHelper.getShadowSize(),
                    bottom + mHelper.getShadowSize());
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (getVisibility() == View.GONE ||
                getVisibility() == View.INVISIBLE) {
            super.onDraw(canvas);
            return;
        }

        try {
            if (mHelper != null && getVisibility() == View.VISIBLE) {
                mHelper.refreshRegion(canvas);
                canvas.save();
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mHelper != null) {
            // The helper only observes the event and cannot consume it; the return value comes
            // from the framework handler alone.
            mHelper.touch(ev);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mHelper != null)
            mHelper.setSelected(selected);
    }

}
