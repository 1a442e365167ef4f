package com.norvarel.feed.video.comment.widgets;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The comment sheet's behaviour: the support library's bottom-sheet behaviour of the sheet view,
 * with its callback in this class's terms and the comment list as the sheet's scrolling child.
 */
public class BaseBottomSheetBehavior {
    private final BottomSheetBehavior<View> mBehavior;

    private BaseBottomSheetBehavior(BottomSheetBehavior<View> behavior) {
        mBehavior = behavior;
    }

    /**
     * The behaviour of a bottom-sheet view (one inside a CoordinatorLayout with a bottom-sheet
     * behaviour); null for any other view.
     */
    public static BaseBottomSheetBehavior from(View view) {
        try {
            return new BaseBottomSheetBehavior(BottomSheetBehavior.from(view));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setState(int state) {
        mBehavior.setState(state);
    }

    public void setPeekHeight(int peekHeight) {
        mBehavior.setPeekHeight(peekHeight);
    }

    /**
     * The list that scrolls inside the sheet: it takes part in nested scrolling, so the sheet is
     * dragged only when the list is at its top.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            ViewCompat.setNestedScrollingEnabled(recyclerView, true);
        }
    }

    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        mBehavior.setBottomSheetCallback(callback == null ? null : new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }
}
