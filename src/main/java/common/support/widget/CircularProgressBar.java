/*
 * setProgress and setProgressMax only store the value and request a redraw. onDraw rebuilds the
 * ring each time from the view size and the stroke width, drawing a faint full circle first and
 * then a yellow arc over it.
 */
package common.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top: progress out of progressMax (100 unless set).
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float progressMax = 100;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp, so at density 3 it is 9 px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public float getProgressMax() {
        return progressMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // Insetting by half the stroke keeps the stroke, which is centred on the oval, inside the
        // view bounds.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        // With a max of 0 or less only the background ring is drawn, and the division below is
        // skipped.
        if (progressMax > 0) {
            paint.setColor(0xFFFFC107);
            // The sweep starts at the top (-90) and is capped at a full turn. Progress 25 of 100
            // draws 90 degrees, and progress 150 of 100 draws 360.
            canvas.drawArc(oval, -90, 360 * Math.min(progress / progressMax, 1f), false, paint);
        }
    }
}
