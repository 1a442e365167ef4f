/*
 * Each size change rebuilds a rounded-rectangle path inset from the view's edges. While the view
 * is attached, a repeating linear animator sets the fraction of that path's length at which onDraw
 * places the dot. Detaching cancels the animator, so no animation runs while the view is off
 * screen.
 */
package common.support.widget.moveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A glowing dot that keeps running round the view's rounded edge (2 s a lap) while the view is on
 * screen, drawing the eye to what it frames.
 */
public class RoundMoveView extends View {
    private static final long LAP_DURATION = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path edge = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final float[] point = new float[2];
    private final float dotRadius;
    private ValueAnimator animator;
    private float fraction;

    public RoundMoveView(Context context) {
        this(context, null);
    }

    public RoundMoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp; the glow uses the same radius as its blur.
        dotRadius = 4 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFF3B0);
        paint.setShadowLayer(dotRadius, 0, 0, 0xFFFFC107);
        // A software layer makes the shadow glow draw; on older hardware-accelerated canvases,
        // shadow layers apply only to text.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by twice the dot radius keeps the dot and its glow inside the bounds. At
        // 200×100 px and density 2, the dot is 8 px, the rect runs 16..184 by 16..84, and the
        // corner is 34, which gives pill-shaped ends.
        float inset = dotRadius * 2;
        RectF rect = new RectF(inset, inset, w - inset, h - inset);
        float corner = Math.min(rect.width(), rect.height()) / 2;
        edge.reset();
        edge.addRoundRect(rect, corner, corner, Path.Direction.CW);
        // forceClosed is true, so the length covers the whole loop.
        pathMeasure.setPath(edge, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach, because detach cancels the old one and drops it.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(LAP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The length is 0 before the first size change, so nothing is drawn then.
        float length = pathMeasure.getLength();
        if (length > 0 && pathMeasure.getPosTan(length * fraction, point, null)) {
            canvas.drawCircle(point[0], point[1], dotRadius, paint);
        }
    }
}
