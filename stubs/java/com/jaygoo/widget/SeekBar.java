/* Stand-in for RangeSeekBar 3.x (not served): one thumb of a RangeSeekBar, its value and the colour of the bubble that shows the value while it is dragged. */
package com.jaygoo.widget;

import android.graphics.Color;

public class SeekBar {
    private final RangeSeekBar mBar;
    float mProgress;
    int mIndicatorBackgroundColor = Color.DKGRAY;

    SeekBar(RangeSeekBar bar) {
        mBar = bar;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setIndicatorBackgroundColor(int color) {
        mIndicatorBackgroundColor = color;
        mBar.invalidate();
    }
}
