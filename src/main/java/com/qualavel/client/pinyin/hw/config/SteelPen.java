/*
 * Draws a pen stroke as a row of small ovals. doMove samples the Bezier curve into mHWPointList.
 * doPreDraw walks that list from its second entry, drawing from mCurPoint to each point and then
 * moving mCurPoint to it. drawLine fills each gap with ovals whose width changes linearly.
 */
package com.qualavel.client.pinyin.hw.config;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qualavel.client.pinyin.hw.BasePen;

public class SteelPen extends BasePen {
    @Override
    public void doPreDraw(Canvas canvas) {
        for (int i = 1; i < this.mHWPointList.size(); i++) {
            ControllerPoint point = this.mHWPointList.get(i);
            drawToPoint(canvas, point, this.mPaint);
            this.mCurPoint = point;
        }
    }

    @Override
    public void doMove(double lineLength) {
        // Example: length 45 gives 45 / 20 = 2 in integer math, so step is 1/3 and samples fall
        // near t = 0, 1/3 and 2/3; any length below 20 gives step 1 and only t = 0.
        int length = (int) lineLength;
        // one bezier sample per 20 units of length
        double step = 1.0d / ((length / 20) + 1);
        double t = 0.0d;
        while (t < 1.0d) {
            ControllerPoint point = this.mBezier.getPoint(t);
            this.mHWPointList.add(point);
            t += step;
        }
    }

    @Override
    public void doDraw(Canvas canvas, ControllerPoint pen, Paint paint) {
        drawLine(canvas, this.mCurPoint.x, this.mCurPoint.y, this.mCurPoint.width, pen.x, pen.y, pen.width, paint);
    }

    private void drawLine(Canvas canvas, double curX, double curY, double curWidth, double nextX, double nextY, double nextWidth, Paint paint) {
        double distance = Math.hypot(curX - nextX, curY - nextY);
        // Wider strokes get fewer ovals per unit of distance. Distance 9 at stroke width 10 gives
        // step 3 and count 4, so ovals sit at 0, 1/4, 2/4 and 3/4 of the way; distance 0 still
        // gives count 1 and one oval at the start.
        double step = paint.getStrokeWidth() < 6.0f ? distance / 2.0d : paint.getStrokeWidth() > 60.0f ? distance / 4.0d : distance / 3.0d;
        int count = (int) (1.0d + step);
        double x = (nextX - curX) / count;
        double y = (nextY - curY) / count;
        double width = (nextWidth - curWidth) / count;
        for (int i = 0; i < count; i++) {
            RectF re = new RectF();
            // Each oval is centred on the current point, half the current width wide and the full
            // width tall.
            re.set((float) (curX - (curWidth / 4.0d)), (float) (curY - (curWidth / 2.0d)), (float) (curX + (curWidth / 4.0d)), (float) (curY + (curWidth / 2.0d)));
            canvas.drawOval(re, paint);
            curX += x;
            curY += y;
            curWidth += width;
        }
    }
}
