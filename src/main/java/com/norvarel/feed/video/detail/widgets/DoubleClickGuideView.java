/*
 * Builds the overlay in code alone: a darkened layer that fills its parent, with the hint text
 * centred in it in white at 16sp. It takes no layout file or attributes, so the only constructor
 * is the one that takes a Context.
 */
package com.norvarel.feed.video.detail.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Covers the video once to tell that a double tap likes it.
 */
public class DoubleClickGuideView extends FrameLayout {

    public DoubleClickGuideView(Context context) {
        super(context);
        // An alpha of 0x99 (153 of 255) lets the video show through at about 40%.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView tips = new TextView(context);
        tips.setText("双击屏幕，给喜欢的视频点赞");
        tips.setTextColor(Color.WHITE);
        tips.setTextSize(16);
        addView(tips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
