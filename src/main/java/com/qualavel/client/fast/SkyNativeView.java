package com.qualavel.client.fast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The frame a Baidu native video ad plays in.
 */
public class SkyNativeView extends RelativeLayout {

    public SkyNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
