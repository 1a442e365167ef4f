/*
 * After each layout, measures the text with a copied paint at falling sizes and applies the first
 * size whose wrapped height fits the content box. Sizes step down one pixel at a time from
 * maxTextSize to a floor of 8 sp. If the text still overflows at that floor and addEllipsis is
 * set, its end is cut with an ellipsis.
 */
package com.fennetec.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Text view that picks the largest text size (up to the maximum) at which its text fits its box,
 * shrinking down to a minimum; at the minimum it can end the text with an ellipsis.
 */
public class AutoResizeTextViewForQ extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE = 8;
    private float maxTextSize;
    private boolean addEllipsis = true;

    public AutoResizeTextViewForQ(Context context) {
        this(context, null);
    }

    public AutoResizeTextViewForQ(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The starting maximum is the size set from attributes, so the view only ever shrinks
        // below it.
        maxTextSize = getTextSize();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
    }

    /** In pixels. */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        // A new layout pass re-runs the fitting with the new maximum.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The box is the view's bounds minus the compound paddings, which include any drawables
        // beside the text.
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return;
        }
        // Measuring on a copy leaves the view's own paint at its current size.
        TextPaint paint = new TextPaint(getPaint());
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE, getResources().getDisplayMetrics());
        float size = maxTextSize;
        // Example: max 40 px and a floor of 24 px (8 sp at density 3) try 40, 39 and so on, until
        // the height fits or the size reaches 24. Math.max stops the last step from going below
        // the floor.
        while (size > minSize && textHeight(paint, text, width, size) > height) {
            size = Math.max(minSize, size - 1);
        }
        // setTextSize requests another layout, which calls this method again. Skipping an
        // unchanged size keeps that pass from repeating.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // At a size that fits, the ellipsis is removed again.
        setEllipsize(addEllipsis && textHeight(paint, text, width, size) > height ? TextUtils.TruncateAt.END : null);
    }

    private static int textHeight(TextPaint paint, CharSequence text, int width, float size) {
        paint.setTextSize(size);
        // Wraps at the box width with no extra line spacing; the resulting layout height is
        // compared against the box height.
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).getHeight();
    }
}
