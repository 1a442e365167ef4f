package com.qualavel.client.pinyin.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Measures candidate texts: how many lines a text takes, and the text size at which it fits.
 */
public class TextViewHelper {

    /** Lines text takes at width pixels with a text size of textSize pixels. */
    public static int getTextLineCount(String text, int width, int textSize) {
        if (text == null || width <= 0) {
            return 1;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }

    /**
     * The largest size from maxSize down to minSize (pixels) at which text fits on one line of
     * maxWidth pixels in view's typeface; defaultSize when the width is not known yet.
     */
    public static int getResizeText(TextView view, String text, int maxSize, int minSize, int defaultSize, int maxWidth) {
        if (text == null || maxWidth <= 0) {
            return defaultSize;
        }
        TextPaint paint = new TextPaint(view.getPaint());
        int size = maxSize;
        while (size > minSize) {
            paint.setTextSize(size);
            if (paint.measureText(text) <= maxWidth) {
                break;
            }
            size--;
        }
        return size;
    }
}
