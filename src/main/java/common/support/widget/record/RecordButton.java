/*
 * onStartRecord and onStopRecord flip a running flag and arm or clear a 60 s timeout posted on the
 * view. Each change redraws and tells the listener once, and a repeated call in the same state is
 * ignored. While running, onDraw works out progress from uptime and asks for the next frame
 * itself, so the ring animates without an animator. The lock flag is only stored here for the
 * owner.
 */
package common.support.widget.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round record button. Idle it shows a microphone mark, or the icon set with setRecordIcon (the
 * lock when recording is locked). While recording (onStartRecord … onStopRecord) it shows a stop
 * square and a ring that fills over the longest allowed time, 60 s; a full ring ends the
 * recording with onRecordFinish. The owner decides what a tap does.
 */
public class RecordButton extends View {
    /**
     * Used both as the finish timeout and as the length of the ring's full sweep.
     */
    private static final long MAX_DURATION = 60 * 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnRecordListener recordListener;
    private boolean running;
    private boolean lock;
    /**
     * Taken from uptimeMillis, the clock that postDelayed uses, so the ring fills just as the
     * timeout fires.
     */
    private long startTime;
    private Bitmap recordIcon;
    /**
     * running is cleared before the listener is told, so isRunning() reads false inside
     * onRecordFinish and a later onStopRecord does nothing.
     */
    private final Runnable finishRecord = () -> {
        running = false;
        invalidate();
        if (recordListener != null) {
            recordListener.onRecordFinish();
        }
    };

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * -1 goes back to the plain microphone mark.
     */
    public void setRecordIcon(int resId) {
        // Decoded once here rather than on every draw; onDraw scales it into a square reaching
        // half the radius from the centre.
        recordIcon = resId == -1 ? null : BitmapFactory.decodeResource(getResources(), resId);
    }

    public void onStartRecord() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        postDelayed(finishRecord, MAX_DURATION);
        invalidate();
        if (recordListener != null) {
            recordListener.onRecord();
        }
    }

    public void onStopRecord() {
        if (!running) {
            return;
        }
        running = false;
        // Removing the pending timeout stops a recording the user ended from also reporting
        // onRecordFinish.
        removeCallbacks(finishRecord);
        invalidate();
        if (recordListener != null) {
            recordListener.onRecordCancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4 * density;
        // Leaves one stroke width outside the filled circle for the ring.
        float radius = Math.min(cx, cy) - stroke;
        // The style is reset on every draw because the previous frame may have left it at STROKE.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isEnabled() ? 0xFFFF7F39 : 0xFFCCCCCC);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        if (running) {
            float half = radius / 3;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(rect, half / 4, half / 4, paint);
            // 15 s in, progress is 0.25, so the arc sweeps 90° clockwise from the top (-90°).
            float progress = (SystemClock.uptimeMillis() - startTime) / (float) MAX_DURATION;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // The ring's centre line sits half a stroke outside the filled circle, so the ring
            // touches the fill without covering it.
            rect.set(cx - radius - stroke / 2, cy - radius - stroke / 2, cx + radius + stroke / 2, cy + radius + stroke / 2);
            paint.setColor(0xFFFFC107);
            canvas.drawArc(rect, -90, 360 * Math.min(progress, 1f), false, paint);
            // Asking for the next frame from inside onDraw keeps the ring moving only while
            // running is true.
            postInvalidateOnAnimation();
        } else if (recordIcon != null) {
            float half = radius / 2;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawBitmap(recordIcon, null, rect, null);
        } else {
            // Microphone: a capsule over a short stand.
            float w = radius / 4;
            // The capsule runs from radius/2 above the centre to radius/6 below it, and the stand
            // runs from radius/4 to radius/2 below.
            rect.set(cx - w, cy - radius / 2, cx + w, cy + radius / 6);
            canvas.drawRoundRect(rect, w, w, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density * 2);
            canvas.drawLine(cx, cy + radius / 4, cx, cy + radius / 2, paint);
        }
    }
}
