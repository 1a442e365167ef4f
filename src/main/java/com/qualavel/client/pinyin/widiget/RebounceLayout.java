/*
 * Lets the user drag the single scrollable child past its ends. onInterceptTouchEvent takes over a
 * horizontal move only when the child cannot scroll any further in that direction. onTouchEvent
 * then shifts the child by a third of the finger's travel and animates it back to 0 on release.
 * Only the first child is handled, and with no child touches pass through. updateSkin sets the
 * background from the current skin's drawable.
 */
package com.qualavel.client.pinyin.widiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brinotia.inputmethod.R;

import skin.support.content.res.SkinCompatResources;

/**
 * Holds the candidate row; pulling past either end of the row drags its content with a resistance
 * and lets it spring back on release. updateSkin takes the candidate bar's background of the
 * current skin.
 */
public class RebounceLayout extends FrameLayout {
    private float downX;
    private boolean pulling;

    public RebounceLayout(Context context) {
        this(context, null);
    }

    public RebounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move to the right counts when the child is at its left edge, and a move to the
                // left when it is at its right edge. Moves inside the scrollable range stay with
                // the child.
                pulling = (dx > 0 && !child.canScrollHorizontally(-1)) || (dx < 0 && !child.canScrollHorizontally(1));
                // Takes over only after more than 8 px of travel, so taps and small jitters still
                // reach the child.
                return pulling && Math.abs(dx) > 8;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Resistance: a 90 px finger move, measured from the down point, shifts the child
                // 30 px.
                child.setTranslationX((ev.getX() - downX) / 3);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Springs back over 200 ms.
                child.animate().translationX(0).setDuration(200).start();
                pulling = false;
                return true;
            default:
                return true;
        }
    }

    public void updateSkin() {
        setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_candidate_tools_bg));
    }
}
