/*
 * Draws Fresco's image-loading progress as a clockwise arc around the canvas centre. onLevelChange
 * stores the level as a fraction and requests a redraw. draw then centres the arc's box and paints
 * a sweep proportional to that fraction.
 */
package common.support.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

import common.support.R;
import common.support.base.BaseApp;

/**
 * 下载进度条
 */
public class ImageLoadProgressBar extends ProgressBarDrawable {


    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int color_2 = BaseApp.getContext().getResources().getColor(R.color.bg_ff7f39);

    final RectF oval = new RectF();
    /**
     * Arc radius in pixels; with the 10px stroke the ring spans 110px across.
     */
    int radius = 50;
    float level;

    public ImageLoadProgressBar() {
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Drawable 的 level 范围为 0~10000,换算为 0~1 的比例
        this.level = level / 10000f;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        //设置圆弧的外接矩形
        oval.set(canvas.getWidth() / 2 - radius, canvas.getHeight() / 2 - radius, canvas.getWidth() / 2 + radius, canvas.getHeight() / 2 + radius);
        drawCircle(canvas, level, color_2);
    }

    private void drawCircle(Canvas canvas, float proportion, int color) {
        // The sweep is rounded to whole degrees, so level 5000 gives 0.5 and a 180 degree half
        // ring.
        paint.setColor(color);
        //画圆圈进度,从0度开始,false表示不连接圆心,只画弧线
        canvas.drawArc(oval, 0, Math.round(360 * proportion), false, paint);
    }
}
