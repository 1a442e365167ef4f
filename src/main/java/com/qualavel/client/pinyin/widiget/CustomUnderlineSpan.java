/*
 * Draws the span's text itself so that underlines can be added under chosen sub-ranges of it.
 * getSize reports the plain text width and font metrics, so the layout gives the span the same
 * room as unreplaced text. draw paints the text, then pairs starts and ends by index, clips each
 * pair to the span's own range and underlines what is left. Extra entries in the longer array are
 * ignored.
 */
package com.qualavel.client.pinyin.widiget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text and underlines each range [starts[i], ends[i]) of it (offsets into the spanned
 * text), e.g. the letters the engine corrected.
 */
public class CustomUnderlineSpan extends ReplacementSpan {
    private final int lineColor;
    private int[] starts = new int[0];
    private int[] ends = new int[0];

    public CustomUnderlineSpan(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setStarts(int[] starts) {
        this.starts = starts;
    }

    public void setEnds(int[] ends) {
        this.ends = ends;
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
        int color = paint.getColor();
        float width = paint.getStrokeWidth();
        paint.setColor(lineColor);
        // Thickness is a sixteenth of the text size but never under 2 px: 48 px text gives a 3 px
        // line, 24 px text gives 2 px.
        paint.setStrokeWidth(Math.max(2f, paint.getTextSize() / 16));
        float lineY = y + paint.descent() / 2;
        for (int i = 0; i < Math.min(starts.length, ends.length); i++) {
            int s = Math.max(start, starts[i]);
            int e = Math.min(end, ends[i]);
            if (s < e) {
                float left = x + paint.measureText(text, start, s);
                canvas.drawLine(left, lineY, left + paint.measureText(text, s, e), lineY, paint);
            }
        }
        // Color and stroke width go back to the caller's values, so later drawing with the same
        // paint is unaffected.
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }
}
