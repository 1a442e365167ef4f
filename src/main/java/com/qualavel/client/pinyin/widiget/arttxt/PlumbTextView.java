/*
 * Draws a string in vertical columns, one code point per cell, for captions laid over a picture.
 * Setters store the text, paint settings and an explicit size, then redraw or request layout.
 * onMeasure uses the explicit size plus the View's left and top padding when both sides are
 * positive. onDraw fills the rightmost column from the top down, then moves one column left. Each
 * cell is as tall and as wide as the font spacing.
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
 * Caption written down an expression picture: one character under the other from the top padding,
 * starting a new column to the left when the height is used up, optionally outlined.
 */
public class PlumbTextView extends View {
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showStroke;
    private int strokeColor;
    private int strokeWidth;
    private int textStyle = Typeface.NORMAL;
    private Typeface typeface;
    private int viewWidth;
    private int viewHeight;

    public PlumbTextView(Context context) {
        this(context, null);
    }

    public PlumbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // Center alignment makes the x given to drawText the middle of each column.
        paint.setTextAlign(Paint.Align.CENTER);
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWidth > 0 && viewHeight > 0) {
            // The measure spec is ignored: width 200, height 300 and padding 10 and 5 give a 210
            // by 305 view.
            setMeasuredDimension(viewWidth + getPaddingLeft(), viewHeight + getPaddingTop());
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
        // Without an explicit size, the laid-out size minus padding is used.
        int height = viewHeight > 0 ? viewHeight : getHeight() - getPaddingTop();
        int width = viewWidth > 0 ? viewWidth : getWidth() - getPaddingLeft();
        float step = paint.getFontSpacing();
        // Cells per column: a height of 300 with a spacing of 64 gives 4. A column shorter than
        // one cell still holds 1.
        int perColumn = Math.max(1, (int) (height / step));
        // The center of the rightmost column, half a cell in from the right edge of the text area.
        float x = getPaddingLeft() + width - step / 2;
        // The loop steps by code points, so a surrogate pair takes one cell; slot counts cells,
        // not chars.
        for (int i = 0, slot = 0; i < text.length(); i = text.offsetByCodePoints(i, 1), slot++) {
            int row = slot % perColumn;
            // With 4 cells per column, slots 4, 8 and so on start a new column one cell to the
            // left.
            if (slot > 0 && row == 0) {
                // Text longer than the columns can hold keeps moving left past the left padding;
                // nothing clips it.
                x -= step;
            }
            // The baseline sits one ascent below the top of the cell.
            float y = getPaddingTop() + row * step - paint.ascent();
            String ch = text.substring(i, text.offsetByCodePoints(i, 1));
            // The outline is drawn before the fill with a copied Paint, so the fill covers its
            // inner half and the main paint stays unchanged.
            if (showStroke && strokeWidth > 0) {
                Paint stroke = new Paint(paint);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(strokeWidth);
                stroke.setColor(strokeColor);
                canvas.drawText(ch, x, y, stroke);
            }
            canvas.drawText(ch, x, y, paint);
        }
    }
}
