package common.support.widget.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating view that can be dragged anywhere in its parent and, when let go, glides to the nearer
 * side edge. A tap that does not move it goes to mMagnetViewListener.onClick.
 */
public class FloatingMagnetView extends FrameLayout {
    private static final long MOVE_DURATION = 250;
    public MagnetViewListener mMagnetViewListener;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children (such as a close button) keep their taps; a drag is taken over here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isDrag(event)) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || isDrag(event)) {
                    dragging = true;
                    setX(downX + event.getRawX() - downRawX);
                    setY(downY + event.getRawY() - downRawY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToEdge();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean isDrag(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    /**
     * Glides to the left or right edge of the parent, whichever the view's centre is nearer, and
     * back inside the parent's top and bottom.
     */
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int maxX = parent.getWidth() - getWidth();
        int maxY = parent.getHeight() - getHeight();
        float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : maxX;
        float targetY = Math.max(0, Math.min(getY(), maxY));
        animate().x(targetX).y(targetY).setDuration(MOVE_DURATION).start();
    }
}
