package common.support.widget.guaka;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.view.MotionEvent;

import java.util.Collections;

/**
 * Takes the touches of one scratch card. Each touch point is scraped into the scratch layer at
 * once (a line from the previous point); when the finger lifts, the background work counts how
 * much of the layer is clear, and the first time that reaches clearFlag percent it tells the
 * controller, on the main thread.
 */
public class GuaKaSubProcess extends GuaKaSuperProcess {
    private final GuaKaController guaKaController;
    private float lastX;
    private float lastY;
    private volatile boolean thresholdReached;

    public GuaKaSubProcess(GuaKaController guaKaController) {
        this.guaKaController = guaKaController;
    }

    public void onReceiveMotionEvent(MotionEvent event, boolean isActionDown) {
        float x = event.getX();
        float y = event.getY();
        if (isActionDown) {
            lastX = x;
            lastY = y;
        }
        Path path = new Path();
        path.moveTo(lastX, lastY);
        path.lineTo(x, y);
        guaKaController.addPaths(Collections.singletonList(path));
        lastX = x;
        lastY = y;
        if (event.getAction() == MotionEvent.ACTION_UP && !thresholdReached) {
            start();
        }
    }

    @Override
    protected void doInBackground() {
        GuaKaDrawer drawer = guaKaController.getGuaKaDrawer();
        Bitmap layer = drawer == null ? null : drawer.getPathStrippedImage();
        if (layer == null) {
            return;
        }
        int width = layer.getWidth();
        int height = layer.getHeight();
        int[] pixels = new int[width * height];
        synchronized (layer) {
            layer.getPixels(pixels, 0, width, 0, 0, width, height);
        }
        int cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                cleared++;
            }
        }
        if (!Thread.currentThread().isInterrupted() && !thresholdReached
                && cleared * 100.0 / pixels.length >= guaKaController.getClearFlag()) {
            thresholdReached = true;
            guaKaController.post(guaKaController::onThresholdReached);
        }
    }
}
