/*
 * The checked flag is the only state behind the drawing. setChecked stores it, redraws and
 * notifies the listener; onClick goes through setChecked; onDraw reads the flag together with
 * checkedColor and the enabled state. The default size is 44×26 dp from onMeasure, and the track
 * and thumb are laid out inside the padding.
 */
package common.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track, filled with the checked colour when on, and a white thumb that
 * sits at the right when on. A tap toggles it; the listener hears every change of state, also one
 * made through setChecked.
 */
public class AppToggleButton extends View implements View.OnClickListener {
    private static final int UNCHECKED_COLOR = 0xFFD8D8D8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private int checkedColor = 0xFFFF7F39;
    private OnCheckedChangeListener onCheckedChangeListener;

    public AppToggleButton(Context context) {
        this(context, null);
    }

    public AppToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener, so passing another listener to setOnClickListener
        // replaces this one and taps stop toggling.
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        // Setting the value it already has neither redraws nor calls the listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setCheckedColor(int color) {
        this.checkedColor = color;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 44×26 dp default under WRAP_CONTENT, takes an EXACTLY size as
        // given, and shrinks to an AT_MOST limit smaller than the default. At density 2 the
        // default is 88×52 px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is half the inner height, which gives a pill-shaped track with semicircular
        // ends.
        float radius = h / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(checked ? checkedColor : UNCHECKED_COLOR);
        // A disabled switch is drawn faded.
        paint.setAlpha(isEnabled() ? 255 : 110);
        canvas.drawRoundRect(track, radius, radius, paint);
        // setColor also resets alpha to opaque, so the thumb stays fully white even when the
        // switch is disabled.
        paint.setColor(Color.WHITE);
        // The thumb centre sits one radius in from the track's end, so with a 52 px inner height
        // it is 26 px from the left or right edge.
        float cx = checked ? track.right - radius : track.left + radius;
        // The thumb radius is five sixths of the track radius, leaving a rim of track colour; a
        // radius of 26 gives about 21.7.
        canvas.drawCircle(cx, track.centerY(), radius - radius / 6f, paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redrawing at once shows the faded or full track as soon as the enabled state changes.
        invalidate();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(AppToggleButton button, boolean isChecked);
    }
}
