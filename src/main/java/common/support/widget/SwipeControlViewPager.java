/*
 * ViewPager with a flag that, when off, keeps it from intercepting or handling touches.
 */
package common.support.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose finger swiping can be turned off (setSwipeEnable(false)); pages then change only
 * through setCurrentItem.
 */
public class SwipeControlViewPager extends ViewPager {
    private boolean swipeEnable = true;

    public SwipeControlViewPager(Context context) {
        super(context);
    }

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips super when swiping is off, so the pager never sees the gesture and children
        // keep their touches.
        return swipeEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed for the parent.
        return swipeEnable && super.onTouchEvent(ev);
    }
}
