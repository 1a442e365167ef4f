/*
 * Draws a circular progress ring: a faint full track, then an arc sweeping clockwise from the top
 * in proportion to percent, clamped to 0–100.
 */
package common.biz.cointimer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring round the coin of the coin timer: percent (0–100) of the ring is filled clockwise
 * from the top over a faint full track.
 */
public class CTimeProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public CTimeProgressView(Context context) {
        this(context, null);
    }

    public CTimeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTimeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 3 dp converted to pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the thick line inside the view bounds, so it is not
        // clipped.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Track colour is the progress colour at low alpha.
        paint.setColor(0x33FF7F39);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFF7F39);
        // Start angle -90 is the top. For percent 25 the sweep is 90 degrees; 150 clamps to 360
        // and -5 clamps to 0.
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(percent, 100)) / 100, false, paint);
    }
}
