/*
 * Draws recent voice volumes as a row of bars centred on the view's middle line. setVolume writes
 * into levels used as a ring buffer, where head is the next slot to write and so also the oldest
 * value; onDraw reads from head onward, giving oldest on the left and newest on the right.
 */
package com.qualavel.client.pinyin.widiget.spark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice level line of the voice input panel: a row of bars whose heights follow the last volumes
 * reported (0..100), newest on the right.
 */
public class VoiceLineView extends View {
    private static final int BARS = 24;
    private final int[] levels = new int[BARS];
    private int head;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4A90E2"));
    }

    public void setVolume(int volume) {
        // Out-of-range input is clamped: 150 stores 100, -5 stores 0.
        levels[head] = Math.max(0, Math.min(100, volume));
        head = (head + 1) % BARS;
        invalidate();
    }

    public void reset() {
        java.util.Arrays.fill(levels, 0);
        head = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) BARS;
        float mid = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // For i = 0 this reads the oldest slot, and for i = 23 the newest one.
            int level = levels[(head + i) % BARS];
            // A silent bar still keeps a 2px half height; at height 40, mid is 20 and level 50
            // gives half 10.
            float half = Math.max(2f, mid * level / 100f);
            // Each bar is half a slot wide and centred in its slot.
            float x = i * step + step / 4;
            canvas.drawRect(x, mid - half, x + step / 2, mid + half, paint);
        }
    }
}
