package com.qualavel.client.pinyin.widiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Title row of a guide step ("make sure ... is on"): a horizontal row of its children.
 */
public class EnsureTitleLayout extends LinearLayout {

    public EnsureTitleLayout(Context context) {
        this(context, null);
    }

    public EnsureTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
