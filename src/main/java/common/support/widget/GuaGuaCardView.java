package common.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.support.widget.guaka.GuaKaController;
import common.support.widget.guaka.IGuaKaLifeCall;

/**
 * Scratch card: a cover (attribute cover) over a picture (messageBackground) that the finger
 * scrapes away with a stroke of PaintSize dp. When clearFlag percent of the cover is gone the
 * complete listener is called, once per card; reSetBitMap lays a fresh cover. The drawing and
 * the touches are done by GuaKaController.
 */
public class GuaGuaCardView extends View implements IGuaKaLifeCall {
    private final GuaKaController guaKaController;
    private boolean canGua = true;

    public GuaGuaCardView(Context context) {
        this(context, null);
    }

    public GuaGuaCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuaGuaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        guaKaController = new GuaKaController(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            guaKaController.onAttach(this, canGua);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        guaKaController.draw(canvas);
    }

    /**
     * The controller takes the touches as the view's touch listener; each one may have scraped
     * the cover, so the card is drawn again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        invalidate();
        return handled;
    }

    public void setCanGua(boolean canGua) {
        this.canGua = canGua;
        guaKaController.setGuaKaState(canGua);
    }

    /**
     * Lays a new, whole cover (once the view has a size).
     */
    public void reSetBitMap() {
        if (getWidth() > 0 && getHeight() > 0) {
            guaKaController.onAttach(this, canGua);
            invalidate();
        }
    }

    public void setGuaCompleteListener(onGuaCompleteListener listener) {
        guaKaController.setGuaCompleteListener(listener);
    }

    @Override
    public void onReusme() {
        invalidate();
    }

    /**
     * Nothing to hold: the clear-area count runs only briefly after each stroke.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    public void onDestroy() {
        guaKaController.onDestroy();
    }

    public interface onGuaCompleteListener extends GuaKaController.onGuaCompleteListener {
    }
}
