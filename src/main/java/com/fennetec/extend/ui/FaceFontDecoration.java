/*
 * Insets every grid cell by the same density-scaled margin on all four sides, so two neighbouring
 * cells end up twice that margin apart.
 */
package com.fennetec.extend.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gap around each kaomoji cell of the face-font grid.
 */
public class FaceFontDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public FaceFontDecoration(Context context) {
        // Two dp in pixels, truncated; at density 3 this is 6 px.
        gap = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gap, gap, gap, gap);
    }
}
