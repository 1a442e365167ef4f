package com.qualavel.client.pinyin.widiget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Snaps a flung candidate row to the nearest item. isFindSnap tells whether the last fling found
 * an item to snap to.
 */
public class GallerySnapHelper extends LinearSnapHelper {
    public boolean isFindSnap;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        isFindSnap = position != RecyclerView.NO_POSITION;
        return position;
    }
}
