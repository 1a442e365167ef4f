package com.fennetec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Step-by-step guide over a screen: each step dims the screen except a circle around the thing it
 * explains (screen coordinates) and shows its tip images (placed at offsets from the top left of
 * this layout). Touches inside the circle reach the views below; a tip image with a listener takes
 * its tap. After the last step the guide hides itself.
 */
public class GuideLayout extends FrameLayout {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<GuideBean> chain = new LinkedList<>();
    private GuideBean current;
    private float holeX;
    private float holeY;

    public static class GuideBean {
        public float centerX;
        public float centerY;
        public int radius;
        public List<ImageBean> image = new ArrayList<>();
    }

    public static class ImageBean {
        public int imageRes;
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public View.OnClickListener listener;
    }

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setVisibility(GONE);
    }

    public GuideBean getGuideBean() {
        return new GuideBean();
    }

    public ImageBean getImageBean() {
        return new ImageBean();
    }

    public void addGuideChain(GuideBean bean) {
        chain.add(bean);
    }

    /** Shows the next step, or hides the guide when none is left. */
    public void showNextGuide() {
        removeAllViews();
        current = chain.poll();
        if (current == null) {
            setVisibility(GONE);
            return;
        }
        int[] self = new int[2];
        getLocationOnScreen(self);
        holeX = current.centerX - self[0];
        holeY = current.centerY - self[1];
        for (ImageBean bean : current.image) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(bean.imageRes);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams lp = new LayoutParams(bean.width, bean.height);
            lp.leftMargin = bean.offsetX;
            lp.topMargin = bean.offsetY;
            if (bean.listener != null) {
                image.setOnClickListener(bean.listener);
            }
            addView(image, lp);
        }
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (current == null) {
            return false;
        }
        float dx = event.getX() - holeX;
        float dy = event.getY() - holeY;
        return dx * dx + dy * dy > (float) current.radius * current.radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (current != null) {
            canvas.drawColor(0xb2000000);
            canvas.drawCircle(holeX, holeY, current.radius, clearPaint);
        }
    }
}
