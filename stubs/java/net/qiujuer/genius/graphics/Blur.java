/* Stand-in for Genius-Android's graphics.Blur (not served; its blur is native): a blur in Java, three running-average box passes each way, close to a Gaussian. */
package net.qiujuer.genius.graphics;

import android.graphics.Bitmap;

public final class Blur {
    /** A blurred copy of original; radius in pixels (below 1 gives an unblurred copy). */
    public static Bitmap onStackBlurClip(Bitmap original, int radius) {
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 2);
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pixels, tmp, w, h, r);   // rows, written transposed
            boxPass(tmp, pixels, h, w, r);   // columns, transposed back
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each row of src (w wide, h rows) over 2r+1 pixels and writes it as a column of dst. */
    private static void boxPass(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, rd = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24; rd += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = (a / div) << 24 | (rd / div) << 16 | (g / div) << 8 | (b / div);
                int out = src[row + Math.max(0, x - r)];
                int in = src[row + Math.min(w - 1, x + r + 1)];
                a += (in >>> 24) - (out >>> 24);
                rd += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
