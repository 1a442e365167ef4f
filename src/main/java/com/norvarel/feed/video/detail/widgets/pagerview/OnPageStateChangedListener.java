package com.norvarel.feed.video.detail.widgets.pagerview;

import android.view.View;

/**
 * What a PagerView tells about its pages.
 */
public interface OnPageStateChangedListener {
    /**
     * The pager came to rest on position (pre is where it rested before; equal when it did not move).
     */
    void onPageChanged(int pre, int position);

    /**
     * A fling toward another page began.
     */
    void onFlingToOtherPosition();

    void onPageDetachedFromWindow(int position);

    void onPageAttachedToWindow(int position, View view);
}
