package common.support.widget.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Live level meter of a recording: each update(volumeRate) adds a bar on the right (0–100, the
 * height in percent of the view) and older bars move left until they drop off. recreate() clears
 * it for a new recording.
 */
public class AudioRecordView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barGap;
    private int[] levels = new int[0];
    private int count;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        barGap = 2 * density;
        paint.setColor(0xFFFF7F39);
        paint.setStrokeWidth(barWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void update(int volumeRate) {
        int capacity = (int) (getWidth() / (barWidth + barGap));
        if (levels.length != capacity) {
            levels = new int[capacity];
            count = 0;
        }
        if (capacity == 0) {
            return;
        }
        if (count == capacity) {
            System.arraycopy(levels, 1, levels, 0, capacity - 1);
            count--;
        }
        levels[count++] = Math.max(0, Math.min(100, volumeRate));
        invalidate();
    }

    public void recreate() {
        count = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float right = getWidth() - barWidth / 2;
        float step = barWidth + barGap;
        for (int i = 0; i < count; i++) {
            float x = right - (count - 1 - i) * step;
            // Silence still shows as a short bar.
            float half = Math.max(barWidth / 2, getHeight() * levels[i] / 200f);
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }
}
