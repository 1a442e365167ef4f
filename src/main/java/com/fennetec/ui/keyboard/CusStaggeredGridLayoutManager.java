/*
 * Staggered grid layout manager whose vertical scrolling can be switched off at runtime. While the
 * flag is false, canScrollVertically reports false; otherwise it defers to the superclass, which
 * answers by orientation. The flag starts true and is kept only in this field.
 */
package com.fennetec.ui.keyboard;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CusStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private boolean mCanScrollVertically = true;

    public CusStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public CusStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        if (mCanScrollVertically) {
            return super.canScrollVertically();
        }
        return mCanScrollVertically;
    }

    public void setCanScrollVertically(boolean enable) {
        mCanScrollVertically = enable;
    }
}
