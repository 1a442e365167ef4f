package com.brinotia.jp.expression_skin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Button text that doubles as a download bar: setProgress fills that share of its width and shows
 * the percentage; setText shows a label over an empty bar.
 */
public class TextProgress extends AppCompatTextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public TextProgress(Context context) {
        this(context, null);
    }

    public TextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0x55ffffff);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        super.setText(this.progress + "%");
        invalidate();
    }

    public void setText(String text) {
        progress = 0;
        super.setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
