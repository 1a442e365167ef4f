package com.norvarel.feed.video.common.widgets;

import android.view.MotionEvent;

/**
 * Watches the touches of a CommonRecyclerView; myOnTouchEvent returning true consumes one.
 */
public interface ICommonRecyclerViewHelper {
    void myDispatchTouchEvent(CommonRecyclerView rv, MotionEvent e);

    boolean myOnTouchEvent(CommonRecyclerView rv, MotionEvent e);
}
