package common.support.thrid.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps made from content: QR codes and snapshots of views.
 */
public class BitmapUtils {

    /**
     * A width × height QR code of content in the two colours, with a quiet zone of margin modules.
     * A logo, when given, is drawn in the middle at logoPercent of the code's width; the high error
     * correction level keeps the covered code readable. Returns null if the content can't be
     * encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String margin,
                                            int colorBlack, int colorWhite, Bitmap logoBitmap,
                                            float logoPercent) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null) {
            float logoWidth = width * logoPercent;
            float logoHeight = logoWidth * logoBitmap.getHeight() / logoBitmap.getWidth();
            float left = (width - logoWidth) / 2f;
            float top = (height - logoHeight) / 2f;
            new Canvas(bitmap).drawBitmap(logoBitmap, null,
                    new RectF(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }

    /**
     * Draws the laid-out view into a new bitmap of its size; null while it has no size.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
