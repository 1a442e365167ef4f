/*
 * Draws a dim layer with a rounded hole cut at the anchor's place, and places the hint just below
 * the hole. show() must come after the view is added, because the hole is measured against this
 * view's own place in the window. A tap on any part calls finish(), which removes the view from
 * its parent and then tells the listener.
 */
package com.account.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One-time guide over the whole window: dims everything except the anchor view (the coin card),
 * with a hint below it. A tap anywhere removes the guide and tells the listener.
 */
public class MeGuideView extends FrameLayout {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final TextView hintView;
    private GuideFinishListener guideFinishListener;

    public interface GuideFinishListener {
        void onGuideFinish();
    }

    public MeGuideView(Context context) {
        super(context);
        // Without this, a FrameLayout skips onDraw and no dim layer would appear.
        setWillNotDraw(false);
        // In a software layer the view draws into its own bitmap, so the CLEAR mode erases only
        // the dim drawn here and the anchor shows through.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(16);
        hintView.setText("金币在这里，攒够就能提现哦");
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setOnClickListener(v -> finish());
    }

    public void setGuideFinishListener(GuideFinishListener guideFinishListener) {
        this.guideFinishListener = guideFinishListener;
    }

    /** Highlights the anchor once it is laid out. */
    public void show(View anchor) {
        // Posting waits until the anchor has been laid out, so its size and place are known.
        anchor.post(() -> {
            int[] anchorPos = new int[2];
            int[] selfPos = new int[2];
            anchor.getLocationInWindow(anchorPos);
            getLocationInWindow(selfPos);
            // Both places are taken in window coordinates, and the difference puts the hole in
            // this view's own coordinates.
            float left = anchorPos[0] - selfPos[0];
            float top = anchorPos[1] - selfPos[1];
            hole.set(left, top, left + anchor.getWidth(), top + anchor.getHeight());
            // The hint sits 16 px, not dp, below the hole.
            hintView.setTranslationY(hole.bottom + 16);
            invalidate();
        });
    }

    private void finish() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (guideFinishListener != null) {
            guideFinishListener.onGuideFinish();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The alpha 0xb2 is 178 of 255, about 70% black.
        canvas.drawColor(0xb2000000);
        // The corner radius is 12 dp; at density 3 that is 36 px.
        float radius = 12 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(hole, radius, radius, clearPaint);
    }
}
