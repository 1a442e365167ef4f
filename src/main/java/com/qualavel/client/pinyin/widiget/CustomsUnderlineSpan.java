/*
 * Draws the span's text itself and adds one underline under the part of it that falls inside
 * lineStart..lineEnd. getSize returns the plain text width and font metrics, so the span takes the
 * same room as unreplaced text. Until setStartEnd is called both bounds are 0, so text at
 * non-negative offsets gets no underline.
 */
package com.qualavel.client.pinyin.widiget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text with one underline from start to end (offsets into the spanned text), e.g. the
 * syllable the user selected.
 */
public class CustomsUnderlineSpan extends ReplacementSpan {
    private final int lineColor;
    private int lineStart;
    private int lineEnd;

    public CustomsUnderlineSpan(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setStartEnd(int start, int end) {
        lineStart = start;
        lineEnd = end;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
        // The line is clipped to the span's range: with the span at 4..10 and the line at 2..7,
        // the underline covers 4..7 and starts at x.
        int s = Math.max(start, lineStart);
        int e = Math.min(end, lineEnd);
        // When the ranges do not overlap, for example a line at 12..15 for a span at 4..10, only
        // the text is drawn and the paint is left untouched.
        if (s < e) {
            int color = paint.getColor();
            float width = paint.getStrokeWidth();
            paint.setColor(lineColor);
            paint.setStrokeWidth(Math.max(2f, paint.getTextSize() / 16));
            float left = x + paint.measureText(text, start, s);
            float lineY = y + paint.descent() / 2;
            canvas.drawLine(left, lineY, left + paint.measureText(text, s, e), lineY, paint);
            paint.setColor(color);
            paint.setStrokeWidth(width);
        }
    }
}
