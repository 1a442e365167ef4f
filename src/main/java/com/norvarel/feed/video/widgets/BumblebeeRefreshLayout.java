/*
 * Subclasses SmartRefreshLayout for the feed without adding behaviour; the two constructors pass
 * creation from code and from XML straight to the parent.
 */
package com.norvarel.feed.video.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The feed's pull-to-refresh layout.
 */
public class BumblebeeRefreshLayout extends SmartRefreshLayout {

    public BumblebeeRefreshLayout(Context context) {
        super(context);
    }

    public BumblebeeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
