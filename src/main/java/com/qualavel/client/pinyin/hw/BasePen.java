package com.qualavel.client.pinyin.hw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.qualavel.client.pinyin.hw.config.ControllerPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A pen of the handwriting pad. Each move of the finger becomes a quadratic curve from the last
 * point, through the last touch point, to the middle of the new segment (mBezier); the pen's
 * doMove fills mHWPointList with points along it and doDraw paints from point to point onto the
 * pad's bitmap. The width thins as the finger moves faster.
 */
public abstract class BasePen {
    protected List<ControllerPoint> mHWPointList = new ArrayList<>();
    protected ControllerPoint mCurPoint = new ControllerPoint();
    protected Bezier mBezier = new Bezier();
    protected Paint mPaint;

    private ControllerPoint mLastTouch;
    private long mLastTime;

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public boolean isNullPaint() {
        return mPaint == null;
    }

    public void clear() {
        mHWPointList.clear();
        mLastTouch = null;
    }

    /** Draws points not yet on the pad onto canvas (the view's). */
    public void draw(Canvas canvas) {
        if (mPaint != null && mHWPointList.size() > 1) {
            doPreDraw(canvas);
        }
    }

    /** Follows the finger; the finished parts of the stroke go onto canvas (the pad's bitmap). */
    public boolean onTouchEvent(MotionEvent event, Canvas canvas) {
        if (mPaint == null || canvas == null) {
            return false;
        }
        float base = mPaint.getStrokeWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHWPointList.clear();
                mLastTouch = new ControllerPoint(event.getX(), event.getY(), base);
                mCurPoint = new ControllerPoint(event.getX(), event.getY(), base);
                mLastTime = event.getEventTime();
                mBezier.init(mCurPoint, mCurPoint, mCurPoint);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mLastTouch == null) {
                    return false;
                }
                float dx = event.getX() - mLastTouch.x;
                float dy = event.getY() - mLastTouch.y;
                double length = Math.hypot(dx, dy);
                long dt = Math.max(1, event.getEventTime() - mLastTime);
                float speed = (float) (length / dt);
                float width = Math.max(base * 0.4f, base * (1.2f - Math.min(speed, 2f) * 0.35f));
                ControllerPoint end = event.getActionMasked() == MotionEvent.ACTION_UP
                        ? new ControllerPoint(event.getX(), event.getY(), width)
                        : new ControllerPoint(mLastTouch.x + dx / 2, mLastTouch.y + dy / 2, width);
                mBezier.init(mCurPoint, mLastTouch, end);
                mHWPointList.clear();
                mHWPointList.add(mCurPoint);
                doMove(length);
                for (int i = 1; i < mHWPointList.size(); i++) {
                    doDraw(canvas, mHWPointList.get(i), mPaint);
                    mCurPoint = mHWPointList.get(i);
                }
                mLastTouch = new ControllerPoint(event.getX(), event.getY(), width);
                mLastTime = event.getEventTime();
                mHWPointList.clear();
                return true;
            default:
                return false;
        }
    }

    /** Paints from mCurPoint to point. */
    protected void drawToPoint(Canvas canvas, ControllerPoint point, Paint paint) {
        doDraw(canvas, point, paint);
    }

    /** Draws mHWPointList onto the view's canvas. */
    protected abstract void doPreDraw(Canvas canvas);

    /** Fills mHWPointList with points along mBezier for a move of lineLength pixels. */
    protected abstract void doMove(double lineLength);

    /** Paints from mCurPoint to pen. */
    protected abstract void doDraw(Canvas canvas, ControllerPoint pen, Paint paint);

    /** A quadratic curve between two points with widths. */
    public static class Bezier {
        private ControllerPoint start;
        private ControllerPoint control;
        private ControllerPoint end;

        public void init(ControllerPoint start, ControllerPoint control, ControllerPoint end) {
            this.start = start;
            this.control = control;
            this.end = end;
        }

        public ControllerPoint getPoint(double t) {
            double u = 1 - t;
            float x = (float) (u * u * start.x + 2 * u * t * control.x + t * t * end.x);
            float y = (float) (u * u * start.y + 2 * u * t * control.y + t * t * end.y);
            float w = (float) (start.width + (end.width - start.width) * t);
            return new ControllerPoint(x, y, w);
        }
    }
}
