package com.qualavel.client.pinyin.widiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal typing progress bar. fraction is the filled part (0..1); defautLength is the length a
 * fresh bar starts from, so an empty bar still shows a short stub.
 */
public class ParticleProgressBar extends View {
    public static int defautLength = 2;

    public float fraction;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParticleProgressBar(Context context) {
        this(context, null);
    }

    public ParticleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFB300"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float filled = Math.max(defautLength, getWidth() * Math.min(1f, Math.max(0f, fraction)));
        canvas.drawRect(0, 0, filled, getHeight(), paint);
    }
}
