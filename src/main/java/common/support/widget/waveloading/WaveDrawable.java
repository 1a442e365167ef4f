/*
 * Shows a wrapped drawable filling up with a moving wave, drawing it twice: first whole through a
 * zero-saturation filter, then clipped to a closed path under a sine curve, through the caller's
 * own colour filter. The fill height comes from the drawable level, or from a looping animator
 * while indeterminate. The sideways motion is a self-scheduled loop: the first draw calls start,
 * each run shifts the phase and schedules the next run about 16 ms later, and stop or hiding
 * unschedules it. Visibility changes also cancel and restart the level animator.
 */
package common.support.widget.waveloading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

/**
 * Shows a drawable filling up with a wave: the part above the wave is drawn grey, the part below
 * in colour. The level (0–10000, like any drawable's) sets the water height; indeterminate, the
 * water rises and falls by itself. The wave keeps moving sideways while the drawable is visible.
 */
public class WaveDrawable extends Drawable implements Animatable, Runnable {
    /**
     * Delay between wave steps in milliseconds; 1000 / 16 gives about 62 steps a second.
     */
    private static final long FRAME_DELAY = 16;
    private final Drawable drawable;
    private final Path wavePath = new Path();
    /**
     * Built once in the constructor from a matrix with saturation 0, so the first pass draws in
     * shades of grey.
     */
    private final ColorFilter greyFilter;
    private int waveAmplitude = 10;
    private int waveLength = 200;
    private int waveSpeed = 2;
    /**
     * Horizontal phase shift in pixels; run keeps it in [0, waveLength) while speed and length are
     * positive.
     */
    private float waveOffset;
    /**
     * Fraction of the height filled from the bottom: 0 is empty, 1 is full.
     */
    private float waterLevel;
    private boolean running;
    private ValueAnimator indeterminateAnimator;
    /**
     * The caller's filter, put back on the wrapped drawable after each grey pass, since both
     * passes share that one drawable.
     */
    private ColorFilter colorFilter;

    public WaveDrawable(Drawable drawable) {
        this.drawable = drawable;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        greyFilter = new ColorMatrixColorFilter(matrix);
        setIndeterminate(true);
    }

    public void setWaveAmplitude(int amplitude) {
        waveAmplitude = amplitude;
    }

    public void setWaveLength(int length) {
        waveLength = length;
    }

    public void setWaveSpeed(int speed) {
        waveSpeed = speed;
    }

    public void setIndeterminate(boolean indeterminate) {
        // Cancel the old animator first, so two animators never both write waterLevel.
        if (indeterminateAnimator != null) {
            indeterminateAnimator.cancel();
            indeterminateAnimator = null;
        }
        if (indeterminate) {
            // Runs 0 to 1 over 5 s, then back down in reverse, forever, decelerating each way.
            indeterminateAnimator = ValueAnimator.ofFloat(0f, 1f);
            indeterminateAnimator.setDuration(5000);
            indeterminateAnimator.setRepeatMode(ValueAnimator.REVERSE);
            indeterminateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            indeterminateAnimator.setInterpolator(new DecelerateInterpolator());
            indeterminateAnimator.addUpdateListener(animation -> {
                waterLevel = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
            indeterminateAnimator.start();
        } else {
            // Leaving indeterminate mode takes the current level at once; for example level 2500
            // gives 0.25.
            waterLevel = getLevel() / 10000f;
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // While the animator drives the water, level changes are ignored; true is returned in both
        // cases.
        if (indeterminateAnimator == null) {
            waterLevel = level / 10000f;
            invalidateSelf();
        }
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The wrapped drawable must share these bounds, or the two passes would not line up.
        drawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The grey pass covers the whole area; the caller's filter is restored before the coloured
        // pass.
        drawable.setColorFilter(greyFilter);
        drawable.draw(canvas);
        drawable.setColorFilter(colorFilter);
        // Y of the still water line; for a top of 0, a bottom of 200 and a level of 0.25 this
        // gives 200 - 50 = 150.
        float waterTop = bounds.bottom - bounds.height() * waterLevel;
        wavePath.reset();
        // The path starts at the bottom left, follows the wave across, and returns along the
        // bottom, enclosing only the water.
        wavePath.moveTo(bounds.left, bounds.bottom);
        for (int x = bounds.left; x <= bounds.right; x += 2) {
            // One full sine period per waveLength pixels, shifted by waveOffset; with length 200,
            // offset 0 and x 50 past the left edge, the angle is π/2 and the point sits 10 px
            // below waterTop.
            double angle = 2 * Math.PI * (x - bounds.left + waveOffset) / waveLength;
            // The wave flattens out when the drawable is empty or full.
            float amplitude = waterLevel <= 0 || waterLevel >= 1 ? 0 : waveAmplitude;
            wavePath.lineTo(x, (float) (waterTop + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(bounds.right, bounds.bottom);
        wavePath.close();
        canvas.save();
        canvas.clipPath(wavePath);
        drawable.draw(canvas);
        canvas.restore();
        // Also restarts the loop on the first draw after the drawable becomes visible again,
        // because stop cleared running.
        if (!running) {
            start();
        }
    }

    @Override
    public void run() {
        // Wraps the phase; an offset of 199 plus a speed of 2 with a length of 200 gives 1.
        waveOffset = (waveOffset + waveSpeed) % waveLength;
        invalidateSelf();
        // Each run queues the next, so the loop lasts until stop unschedules it.
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
    }

    @Override
    public void start() {
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
            // Cancel keeps the animator object, so becoming visible again finds it not started and
            // starts it over.
            if (indeterminateAnimator != null) {
                indeterminateAnimator.cancel();
            }
        } else if (indeterminateAnimator != null && !indeterminateAnimator.isStarted()) {
            indeterminateAnimator.start();
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
