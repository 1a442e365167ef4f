package com.qualavel.client.pinyin.widiget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line text that shrinks from its text size down to a minimum size until it fits its width;
 * with ellipsis on, a text still too wide at the minimum is cut with "…".
 */
public class AutoResizeTextView extends AppCompatTextView {
    private float maxTextSize;
    private float minTextSize;
    private float startTextSize;
    private boolean addEllipsis = true;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize;
        startTextSize = maxTextSize;
    }

    /**
     * Sizes in px: the largest size allowed, the size to start from, and the smallest size.
     */
    public void setTextSize(int maxSize, int textSize, int minSize) {
        maxTextSize = maxSize;
        minTextSize = Math.min(minSize, maxSize);
        startTextSize = Math.min(textSize, maxSize);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize);
        requestLayout();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
        setEllipsize(addEllipsis ? TextUtils.TruncateAt.END : null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    private void fit(int width) {
        CharSequence text = getText();
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = startTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && paint.measureText(text, 0, text.length()) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
