/*
 * Drives a scratch-card view. The constructor reads the cover, background, clear threshold and
 * stroke size from XML attributes. onAttach then builds a GuaKaDrawer for the view, registers this
 * controller as its touch listener and creates a fresh GuaKaSubProcess worker. Touch events go to
 * that worker, paths come back through addPaths to the drawer, and draw hands the host canvas to
 * the drawer. onAttach must come before touches or drawing, because the worker and drawer only
 * exist after it.
 */
package common.support.widget.guaka;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.support.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class GuaKaController implements View.OnTouchListener {
    private onGuaCompleteListener guaCompleteListener;
    private WeakReference<View> guKaWeakView = new WeakReference<>(null);
    private GuaKaSubProcess guaKaSubProcess;
    private GuaKaDrawer guaKaDrawer;
    private Drawable coverDrawable;
    private Drawable backgroundDrawable;
    private boolean isDrawText;//是否绘制文字
    private double clearFlag = 0.6;
    private int paintSize = 10;
    private boolean isCanGua = true;

    public GuaKaController(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.GuaGuaCardView);
            coverDrawable = t.getDrawable(R.styleable.GuaGuaCardView_cover);
            // The attribute is read as a whole number that defaults to 60, while the field default
            // of 0.6 stays only when attrs is null.
            clearFlag = t.getInteger(R.styleable.GuaGuaCardView_clearFlag, 60);
            // isDrawText is never set before this point, so it is still false here and the
            // background drawable is read.
            if (!isDrawText) {
                backgroundDrawable = t.getDrawable(R.styleable.GuaGuaCardView_messageBackground);
            }
            paintSize = t.getInteger(R.styleable.GuaGuaCardView_PaintSize, 10);
            t.recycle();
        }
    }

    public Drawable getCoverDrawable() {
        return coverDrawable;
    }


    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public boolean isDrawText() {
        return isDrawText;
    }

    public int getPaintSize() {
        return paintSize;
    }


    public double getClearFlag() {
        return clearFlag;
    }


    public void setGuaCompleteListener(onGuaCompleteListener guaCompleteListener) {
        this.guaCompleteListener = guaCompleteListener;
    }

    public void onAttach(View view, boolean canGua) {
        this.isCanGua = canGua;
        // Any worker still running for a previous attachment is cancelled before the drawer and
        // worker are replaced.
        safelyStopProcessors();
        guKaWeakView = new WeakReference<>(view);
        View scratcher = guKaWeakView.get();
        if (scratcher != null) {
            guaKaDrawer = new GuaKaDrawer();
            guaKaDrawer.onAttach(this, scratcher, canGua);
            // The listener is set only here, so onTouch can never run before guaKaSubProcess
            // exists.
            scratcher.setOnTouchListener(this::onTouch);
        }
        if (guaKaSubProcess != null) {
            guaKaSubProcess = null;
        }
        guaKaSubProcess = new GuaKaSubProcess(this);
    }

    public GuaKaDrawer getGuaKaDrawer() {
        return guaKaDrawer;
    }

    public void setGuaKaState(boolean canGua) {
        this.isCanGua = canGua;
    }

    public boolean isCanGua() {
        return isCanGua;
    }

    private void safelyStopProcessors() {
        if (guaKaSubProcess != null) {
            // cancel is only issued while the worker reports itself running, so an idle worker is
            // left untouched.
            if (guaKaSubProcess.getProcessState()) {
                guaKaSubProcess.cancel();
            }
        }
    }

    /**
     * It's {@link GuaKaDrawer}'s draw method that does the actual drawing.
     * It draws the top image (scratch layer) on the given canvas and does it to the background of it.
     *
     * @param canvas canvas
     */
    public void draw(Canvas canvas) {
        if (guaKaDrawer != null) {
            guaKaDrawer.onDraw(canvas);
        }
    }

    public boolean isAttachedToWindow() {
        // View.isAttachedToWindow only exists from API 19, so older devices treat a non-null
        // window token as attached.
        if (Build.VERSION.SDK_INT < 19) {
            if (guKaWeakView.get() != null) {
                return guKaWeakView.get().getWindowToken() != null;
            } else {
                return false;
            }
        } else {
            if (guKaWeakView.get() != null) {
                return guKaWeakView.get().isAttachedToWindow();
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while scratching is disabled lets the view handle the event in its usual
        // way.
        if (!isCanGua) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture stops any running worker before the down event is passed on with its
            // start-of-gesture flag.
            stopRunningCount();
        }
        guaKaSubProcess.onReceiveMotionEvent(event, event.getAction() == MotionEvent.ACTION_DOWN);
        // Consuming every event keeps the later move and up events of the gesture coming to this
        // listener.
        return true;
    }

    public void invalidate(View view) {
        if (guaKaDrawer != null) {
            guaKaDrawer.invalidate(view);
        }
    }


    private void stopRunningCount() {
        safelyStopProcessors();
    }


    public void onDestroy() {
        safelyStopProcessors();
        if (guaKaDrawer != null) {
            guaKaDrawer.destroy();
        }
    }


    public void post(Runnable runnable) {
        // If the view has been garbage collected, the runnable is dropped without running.
        View view = guKaWeakView.get();
        if (view != null) {
            view.post(runnable);
        }
    }

    public void addPaths(List<Path> paths) {
        if (guaKaDrawer != null) {
            guaKaDrawer.addPaths(paths);
        }
    }

    public void onThresholdReached() {
        // With no listener set, reaching the threshold has no effect.
        if (guaCompleteListener != null) {
            guaCompleteListener.complete();
        }
    }

    public interface onGuaCompleteListener {
        /**
         * This will callback when gua ka complete
         */
        void complete();
    }

}
