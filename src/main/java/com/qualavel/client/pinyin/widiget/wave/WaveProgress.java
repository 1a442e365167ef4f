/*
 * Paints a wave of water clipped to a circle, square or rounded square. The setters store the
 * shape, visibility, colours, sideways shift and level, and each one invalidates, so onDraw always
 * uses the latest values; WaveHelper drives the shift and level through setWaveShiftRatio and
 * setWaterLevelRatio.
 */
package com.qualavel.client.pinyin.widiget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A water wave inside a shape (circle, square or rounded square), drawn over the red-packet icon
 * while the red packet fills. The wave colour runs from the behind colour at the crest to the
 * front colour below it; waveShift moves the wave sideways and waterLevel sets its height (0..1).
 */
public class WaveProgress extends View {
    public enum ShapeType {
        CIRCLE, SQUARE, SQUARE_RAD
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private boolean showWave;
    private int behindColor = Color.TRANSPARENT;
    private int frontColor = Color.RED;
    private float waveShift;
    private float waterLevel = 0.5f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType type) {
        shapeType = type;
        invalidate();
    }

    public void setShowWave(boolean show) {
        showWave = show;
        invalidate();
    }

    public void setWaveColor(int behindColor, int frontColor) {
        this.behindColor = behindColor;
        this.frontColor = frontColor;
        invalidate();
    }

    /** Used by WaveHelper's animators. */
    public void setWaveShiftRatio(float ratio) {
        waveShift = ratio;
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevel = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn while hidden or before layout; this also keeps x / w below from
        // dividing by zero.
        if (!showWave || w == 0 || h == 0) {
            return;
        }
        // The save and restore around the clip keep it from reaching anything drawn after this
        // view.
        canvas.save();
        Path clip = new Path();
        if (shapeType == ShapeType.CIRCLE) {
            // The circle fits the smaller side, so a 100x80 view gets radius 40.
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            // Rounded corners use a fifth of the smaller side, e.g. 16 for 100x80; SQUARE gets
            // radius 0.
            float r = shapeType == ShapeType.SQUARE_RAD ? Math.min(w, h) / 5f : 0f;
            clip.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
        }
        canvas.clipPath(clip);
        // behindColor fills the whole shape behind the water.
        canvas.drawColor(behindColor);
        // Level 0 puts the surface at the bottom (top = h) and 1 at the top; 0.5 on h = 120 gives
        // 60.
        float top = h * (1 - waterLevel);
        // On h = 120 the wave swings 10px above and below that surface.
        float amp = h / 12f;
        path.reset();
        // The path starts at the bottom left and closes at the bottom right, so the fill covers
        // everything below the curve.
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 2) {
            // One sine period spans the width; a shift of 1 moves it by a whole period and matches
            // a shift of 0, so the looping animation has no jump.
            double angle = 2 * Math.PI * (x / (double) w + waveShift);
            path.lineTo(x, (float) (top + amp * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(frontColor);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
