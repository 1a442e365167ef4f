/*
 * Draws centred vertical bars from header, body and footer heights given in dp, and animates the
 * body by rotating it. The add methods fill the lists, start() posts the step runnable, and each
 * step rotates the body, redraws and posts itself again until running turns false. The step
 * runnable and onDraw both run on the UI thread, so they share the lists without locking.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of vertical bars (heights in dp): header bars, body bars and footer bars, centred. While
 * running, the body moves one bar to the right every duration ms, so its peaks travel along the
 * row. stop() halts and clears all bars; they are added again for the next run.
 */
public class VoiceWaveView extends View {
    private final List<Integer> header = new ArrayList<>();
    private final List<Integer> body = new ArrayList<>();
    private final List<Integer> footer = new ArrayList<>();
    /**
     * This is the delay in ms between animation steps, and it is read again on every repost, so
     * setDuration takes effect on the next step.
     */
    private long duration = 200;
    private boolean running;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * It holds pixels per dp and is used to turn bar heights, the stroke width and the gap into
     * pixels.
     */
    private final float density;

    /**
     * The runnable reposts itself while running is true, and rotating by 1 moves the last bar to
     * the front, so [2, 8, 4] becomes [4, 2, 8].
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!body.isEmpty()) {
                Collections.rotate(body, 1);
            }
            invalidate();
            postDelayed(this, duration);
        }
    };

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#FF6B6B"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addHeader(int height) {
        header.add(height);
    }

    public void addBody(int height) {
        body.add(height);
    }

    public void addFooter(int height) {
        footer.add(height);
    }

    public void start() {
        // This guard stops a second start() from posting a second chain of steps, which would
        // double the speed.
        if (running) {
            return;
        }
        running = true;
        postDelayed(step, duration);
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
        // The bars are cleared here, so callers must add them again before the next start().
        header.clear();
        body.clear();
        footer.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> bars = new ArrayList<>(header);
        bars.addAll(body);
        bars.addAll(footer);
        if (bars.isEmpty()) {
            return;
        }
        float gap = 6 * density;
        // The bars are spread by gap and centred, so with width 300, 5 bars and a 12 px gap, x
        // starts at (300 - 48) / 2 = 126.
        float x = (getWidth() - (bars.size() - 1) * gap) / 2f;
        float mid = getHeight() / 2f;
        for (int h : bars) {
            // Half the height is capped at mid, so a tall bar still fits inside the view.
            float half = Math.min(mid, h * density / 2f);
            canvas.drawLine(x, mid - half, x, mid + half, paint);
            x += gap;
        }
    }
}
