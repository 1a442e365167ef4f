/*
 * Popup that shows a text value on a translucent black label; the caller positions it and calls
 * setTxt as the value changes.
 */
package com.brinotia.jp.expression_skin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import common.support.utils.DisplayUtil;

/**
 * Small tip above a seek bar's thumb that shows its value; it takes no touches.
 */
public class SeekBarTipWidget extends PopupWindow {
    private final TextView tipView;

    public SeekBarTipWidget(Context context) {
        super(context);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(12);
        tipView.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(6);
        // Vertical padding is half the horizontal padding: for example, 12 px at the sides gives 6
        // px at the top and bottom.
        tipView.setPadding(pad, pad / 2, pad, pad / 2);
        tipView.setBackgroundColor(0xcc000000);
        setContentView(tipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because it is not touchable, touches pass to the window beneath, so the seek bar keeps
        // receiving its drag.
        setTouchable(false);
        // Lets the popup extend past the screen edges instead of being shifted inside them.
        setClippingEnabled(false);
    }

    public void setTxt(String text) {
        tipView.setText(text);
    }
}
