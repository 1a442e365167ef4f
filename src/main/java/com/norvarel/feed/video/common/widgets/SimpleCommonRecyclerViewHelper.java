/*
 * A touch helper for CommonRecyclerView that stops the parent from intercepting a rightward drag
 * when the list, or any view nested in it, can still scroll left. Each dispatched event goes
 * through getOrientation, which records the down position and returns direction bits for moves
 * relative to it. myDispatchTouchEvent then asks the parent not to intercept when those bits
 * include a right move. It never consumes touch events itself, and subclasses can turn the check
 * off through careMoveRight.
 */
package com.norvarel.feed.video.common.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.utils.FeedLog;

public class SimpleCommonRecyclerViewHelper implements ICommonRecyclerViewHelper {
    /**
     * Gesture start in screen coordinates; 0 means no start is recorded, and it is set on down and
     * cleared on up.
     */
    private float mLastX, mLastY;
    private float moveX, moveY;
    /**
     * Each direction is a separate bit so they can combine; for example, right and up together
     * give 2 | 4 = 6.
     */
    private int MOVE_LEFT = 1, MOVE_RIGHT = 2, MOVE_UP = 4, MOVE_DOWN = 8;

    /**
     * 返回手势信息，对返回的手势进行按位与运算。就可以判断是向哪个方向移动。
     *
     * @return 返回 0 表示未移动
     */
    private int getOrientation(MotionEvent e) {
        int res = 0;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getRawX();
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = e.getRawX();
                float curY = e.getRawY();
                // A move with no recorded down takes the current point as its start, so that move
                // reports no direction.
                if (mLastX == 0) {
                    mLastX = curX;
                }
                if (mLastY == 0) {
                    mLastY = curY;
                }
                moveX = curX - mLastX;
                moveY = curY - mLastY;
                if (moveX > 0) {
                    res |= MOVE_RIGHT;
                }else if (moveX < 0) {
                    res |= MOVE_LEFT;
                }
                if (moveY > 0) {
                    res |= MOVE_DOWN;
                }else if (moveY < 0) {
                    res |= MOVE_UP;
                }

                break;
            case MotionEvent.ACTION_UP:
                mLastX = 0;
                mLastY = 0;
                break;
        }

        return res;
    }

    //判断能否向左方向或向右方向滚动
    private boolean myCanScrollHorizontally(ViewGroup vg, int direction){
        // Depth-first search that returns true as soon as this group or any descendant can scroll
        // in the given direction.
        if (vg.canScrollHorizontally(direction)){
            FeedLog.log("or1", this);
            return true;
        } else {
            int count = vg.getChildCount();
            for (int i = 0; i < count; ++i){
                View subView = vg.getChildAt(i);
                if (subView instanceof ViewGroup){
                    if (myCanScrollHorizontally((ViewGroup) subView, direction)){
                        return true;
                    }
                } else {
                    if (subView.canScrollHorizontally(direction)){
                        FeedLog.log("or2", this);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Subclasses return false to skip both the direction tracking and the scroll check.
     */
    protected boolean careMoveRight() {
        return true;
    }

    @Override
    public void myDispatchTouchEvent(CommonRecyclerView rv, MotionEvent e) {
        if (careMoveRight()) {
            int type = getOrientation(e);
            FeedLog.log("or:" + type + " id:" + rv.getId() + " can:" + myCanScrollHorizontally(rv, -1), this);
            // A bit test rather than equality, so a diagonal right-and-down move still counts as a
            // right move.
            if ((type & MOVE_RIGHT) == MOVE_RIGHT){
                if (myCanScrollHorizontally(rv, -1)){
                    // Lets a nested horizontal scroller keep the drag instead of the parent taking
                    // it.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    }

    @Override
    public boolean myOnTouchEvent(CommonRecyclerView rv, MotionEvent e) {
        // Returning false leaves every event to RecyclerView's own handling.
        return false;
    }
}
