/*
 * Draws a string as left-aligned lines on a plain View, for captions laid over a picture. Setters
 * store the text, paint settings, an explicit size and the view's own left and top offsets, then
 * redraw or request layout. onMeasure uses the explicit size plus the offsets when both sides are
 * positive. onDraw breaks the text into lines that fit the width and draws them from the top down.
 */
package com.qualavel.client.pinyin.widiget.arttxt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Caption written across an expression picture: the text goes left to right from the padding,
 * wrapping inside the given width, optionally with an outline of strokeColor.
 */
public class HorizonTextView extends View {
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showStroke;
    private int strokeColor;
    private int strokeWidth;
    private int textStyle = Typeface.NORMAL;
    private Typeface typeface;
    private int viewWidth;
    private int viewHeight;
    /**
     * These offsets are separate from View padding: they move the text and are added to the
     * measured size.
     */
    private int paddingLeft;
    private int paddingTop;

    public HorizonTextView(Context context) {
        this(context, null);
    }

    public HorizonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextSize(int px) {
        paint.setTextSize(px);
        invalidate();
    }

    public void setIsShowStroke(boolean show) {
        showStroke = show;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setTextStyle(int style) {
        textStyle = style;
        // Style and typeface are combined again whenever either one changes, so the two setters
        // can run in any order.
        paint.setTypeface(Typeface.create(typeface, textStyle));
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        paint.setTypeface(Typeface.create(typeface, textStyle));
        invalidate();
    }

    public void setWidthAndHeight(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        requestLayout();
    }

    public void setPaddingLeftAndTop(int left, int top) {
        paddingLeft = left;
        paddingTop = top;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWidth > 0 && viewHeight > 0) {
            // The measure spec is ignored here: width 200, height 100 and offsets 10 and 5 give a
            // 210 by 105 view.
            setMeasuredDimension(viewWidth + paddingLeft, viewHeight + paddingTop);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The wrap width is the explicit width or, when none is set, the laid-out width minus the
        // left offset.
        int width = viewWidth > 0 ? viewWidth : getWidth() - paddingLeft;
        float lineHeight = paint.getFontSpacing();
        // The first baseline sits one ascent below the top offset, so the tops of the glyphs start
        // at paddingTop.
        float y = paddingTop - paint.ascent();
        int start = 0;
        while (start < text.length()) {
            // Each line takes at least one char, so a width narrower than one glyph still moves
            // forward instead of repeating the same line.
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
            String line = text.substring(start, start + count);
            // The outline is drawn first so the fill covers its inner half. A copied Paint keeps
            // the fill paint unchanged.
            if (showStroke && strokeWidth > 0) {
                Paint stroke = new Paint(paint);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(strokeWidth);
                stroke.setColor(strokeColor);
                canvas.drawText(line, paddingLeft, y, stroke);
            }
            canvas.drawText(line, paddingLeft, y, paint);
            start += count;
            // Lines keep going down past the height when the text does not fit; nothing clips them
            // here.
            y += lineHeight;
        }
    }
}
