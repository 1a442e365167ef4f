/*
 * Reports to each registered listener when a page attaches to or detaches from the window and
 * where the pager comes to rest. The resting page is worked out in settle. Settle runs when
 * scrolling goes idle, and once more after the first layout with children that follows
 * observeDataChange or scrollToPosition, because those change what is shown without a fling.
 * mCurrent keeps the last reported position, so each report can carry the previous position.
 */
package com.norvarel.feed.video.detail.widgets.pagerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical pager of full-height pages on a RecyclerView: it snaps to one page and tells its
 * listeners where it came to rest.
 */
public class PagerView extends RecyclerView {
    private final List<OnPageStateChangedListener> mListeners = new ArrayList<>();
    /**
     * Stays -1 until the first settle, which therefore reports pre equal to position.
     */
    private int mCurrent = -1;
    private boolean mSettleAfterLayout;

    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new FixBugLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int position = getChildLayoutPosition(view);
                // Listeners are called over a copy, so a callback can register another listener
                // without breaking the loop.
                for (OnPageStateChangedListener l : new ArrayList<>(mListeners)) {
                    l.onPageAttachedToWindow(position, view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int position = getChildLayoutPosition(view);
                for (OnPageStateChangedListener l : new ArrayList<>(mListeners)) {
                    l.onPageDetachedFromWindow(position);
                }
            }
        });
    }

    public void addOnPageChangedListener(OnPageStateChangedListener listener) {
        mListeners.add(listener);
    }

    /**
     * The next layout (after new data) reports the page the pager rests on, so the first page of
     * a new list starts like any other.
     */
    public void observeDataChange() {
        mSettleAfterLayout = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is kept until a layout actually has children, so an empty list leaves it
        // pending until data arrives. Settle is posted so that it runs after this layout pass has
        // finished.
        if (mSettleAfterLayout && getChildCount() > 0) {
            mSettleAfterLayout = false;
            post(this::settle);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_SETTLING) {
            for (OnPageStateChangedListener l : new ArrayList<>(mListeners)) {
                l.onFlingToOtherPosition();
            }
        } else if (state == SCROLL_STATE_IDLE) {
            settle();
        }
    }

    private void settle() {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        // A page fully on screen comes first. Otherwise the first page that is partly visible is
        // used, and with no visible page nothing is reported.
        int position = lm.findFirstCompletelyVisibleItemPosition();
        if (position == NO_POSITION) {
            position = lm.findFirstVisibleItemPosition();
        }
        if (position == NO_POSITION) {
            return;
        }
        int pre = mCurrent < 0 ? position : mCurrent;
        mCurrent = position;
        for (OnPageStateChangedListener l : new ArrayList<>(mListeners)) {
            l.onPageChanged(pre, position);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Setting the flag makes the layout that this jump causes report the new resting page to
        // the listeners.
        mSettleAfterLayout = true;
    }
}
