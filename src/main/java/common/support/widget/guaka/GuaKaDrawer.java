package common.support.widget.guaka;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import common.support.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Does the drawing of the scratch card: background and scratch layer.
 */
public class GuaKaDrawer<T extends View> {

    /**
     * The background image drawn below the scratch layer.
     */
    private Bitmap background;
    /**
     * The top image (scratch layer).
     */
    private Bitmap pathStrippedImage;
    /**
     * <b>This</b> canvas will be used to trace eraser path as alpha ontop drawing. A path is provided by gesture events from host
     */
    private Canvas pathStrippedCanvas;
    private Paint messagePaint;
    private Paint mOutterPaint;
    /**
     * Weak reference to the view passed in onAttach.
     */
    private WeakReference<T> scratchView;
    private GuaKaController guaKaController;
    private boolean isCanGua = true;
    private Rect mBackground;
    /**
     * This is volatile so a change made on another thread is seen by onDraw.
     */
    private volatile boolean isClear = false;


    public GuaKaDrawer() {
        this.isClear = false;
    }

    public void onAttach(GuaKaController guaKaController, T view, boolean canGua) {
        this.guaKaController = guaKaController;
        this.isCanGua = canGua;
        scratchView = new WeakReference<>(view);
        // Without this, views that skip drawing by default would never reach onDraw.
        view.setWillNotDraw(false);

        //initiate outter paint of the card
        mOutterPaint = new Paint();
        mOutterPaint.setAlpha(255);
        mOutterPaint.setAntiAlias(true);
        mOutterPaint.setDither(true);
        mOutterPaint.setStyle(Paint.Style.STROKE);
        // Round joins and caps keep consecutive stroke segments free of corners and gaps.
        mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
        mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
        // PaintSize is in dp and converted to px here. The default is 10.
        mOutterPaint.setStrokeWidth(UIUtils.dipToPx(guaKaController.getPaintSize()));
        // DST_OUT removes alpha from the cover wherever a stroke lands, revealing what lies below.
        mOutterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        initGuaKaLayer(view);
    }

    private void initGuaKaLayer(T view) {
        try {
            pathStrippedImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            pathStrippedCanvas = new Canvas(pathStrippedImage);
            if (guaKaController.isDrawText()) {
                mBackground = new Rect();
            } else {
                if (guaKaController.getBackgroundDrawable() != null) {
                    background = drawableToBitmap(guaKaController.getBackgroundDrawable(),
                            view.getWidth(), view.getHeight());
                    // The bitmap is scaled to exactly the view size so drawing it at (0, 0) fills
                    // the view.
                    background = Bitmap.createScaledBitmap(background, view.getWidth(), view.getHeight(), true);
                }
            }
            Bitmap cover = drawableToBitmap(guaKaController.getCoverDrawable(),
                    view.getWidth(), view.getHeight());
            pathStrippedCanvas.drawBitmap(Bitmap.createScaledBitmap(cover, view.getWidth(), view.getHeight(), true), 0f, 0f, null);
        } catch (Exception e) {

        }
    }

    public Canvas getPathStrippedCanvas() {
        return pathStrippedCanvas;
    }

    public Bitmap getPathStrippedImage() {
        return pathStrippedImage;
    }

    /**
     * The background is drawn first and the cover on top. Once isClear is set, only the background
     * shows.
     */
    public void onDraw(Canvas canvas) {
        if (!guaKaController.isDrawText()) {
            if (background != null) {
                canvas.drawBitmap(background, 0f, 0f, null);
            }
        }
        if (!isClear) {
            canvas.drawBitmap(pathStrippedImage, 0f, 0f, null);
        }

    }


    /**
     * A BitmapDrawable returns its own bitmap at its own size, ignoring width and height. Other
     * drawables are rendered into a new width × height bitmap. A null drawable gives null.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Adds path segments to trace in 'alpha mode' on <b>pathStripImage</b>.
     *
     * @param paths : a List of {@link android.graphics.Path} from gesture events
     */
    public void addPaths(List<Path> paths) {
        //Do these path drawing process only if the image is loaded.
        if (this.pathStrippedImage == null) return;

        // This locks on the cover bitmap so other code synchronizing on it never sees a half-drawn
        // batch.
        synchronized (pathStrippedImage) {
            for (Path path : paths) {
                //Draw the gesture on pathStrippedCanvas
                pathStrippedCanvas.drawPath(path, mOutterPaint);
            }
        }
    }


    /**
     * Call back from host view, {@code onDestroy}.
     */
    public void destroy() {
    }

    public void invalidate(View view) {
    }


}
