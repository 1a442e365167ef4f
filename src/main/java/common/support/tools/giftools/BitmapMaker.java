/*
 * Composes a word onto an image in three ways, all sharing drawWord for layout and painting. The
 * GIF path decodes every frame with Glide's GIF decoder, copies each frame into a mutable bitmap,
 * draws on it, and hands the frames and delays to writeGif. The template path draws on one white
 * card and writes it the same way, and the still path saves a JPEG through BitmapUtils. writeGif
 * is a self-contained GIF89a encoder: quantize builds a per-frame palette and index map, lzw
 * compresses the indices, and short16 writes the little-endian fields.
 */
package common.support.tools.giftools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.support.expression.ExpressionMakeProviderListener;
import common.support.share.bean.IMEExpressionData;
import common.support.utils.DisplayUtil;

/**
 * Writes the typed word into an expression's text box (start/end, in image pixels): on every frame
 * of a GIF, on a still image, or on the white card of a fixed-text template, which is saved as a
 * one-frame GIF. The sender fills the thumbnail (thumbPath) from the composed file.
 */
public class BitmapMaker {

    private final String srcPath;
    private final String outPath;

    public BitmapMaker(Context context, String srcPath, String outPath, String thumbPath) {
        this.srcPath = srcPath;
        this.outPath = outPath;
    }

    /**
     * Decodes the GIF at srcPath, draws the word on each frame and encodes the frames (with their
     * delays) to outPath.
     */
    public void makeAddTextGifBitmap(String word, float baseWidth, IMEExpressionData data,
                                     ExpressionMakeProviderListener listener) throws IOException {
        // Reads the whole file into memory; a read failure throws IOException to the caller
        // instead of reaching the listener.
        byte[] gif = read(srcPath);
        GifHeader header = new GifHeaderParser().setData(gif).parseHeader();
        // A header that does not parse, or that has no frames, ends with onComposeFail before any
        // decoding starts.
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
            listener.onComposeFail();
            return;
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new FrameProvider(), header, ByteBuffer.wrap(gif));
        List<Bitmap> frames = new ArrayList<>();
        int[] delays = new int[decoder.getFrameCount()];
        for (int i = 0; i < delays.length; i++) {
            // advance moves to the next frame and getNextFrame renders it, so the pair runs once
            // per frame in decoder order.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            // One frame that cannot be rendered fails the whole compose, and the frames already
            // drawn are discarded.
            if (frame == null) {
                listener.onComposeFail();
                return;
            }
            // Delay in milliseconds of the frame just rendered; writeGif later divides it by 10
            // into GIF centiseconds.
            delays[i] = decoder.getDelay(decoder.getCurrentFrameIndex());
            // The copy is a new mutable bitmap, so Canvas can draw on it apart from the bitmap the
            // decoder renders into.
            frame = frame.copy(Bitmap.Config.ARGB_8888, true);
            drawWord(frame, word, baseWidth, data);
            frames.add(frame);
        }
        // An IOException while writing propagates out of this method rather than reaching
        // onComposeFail.
        if (writeGif(frames, delays)) {
            listener.onComposeSuccess(outPath);
        } else {
            listener.onComposeFail();
        }
    }

    /**
     * Draws the word on the still image at srcPath and saves it to outPath as JPEG.
     */
    public boolean makeAddTextStaticBitmap(String word, float baseWidth, IMEExpressionData data) {
        byte[] bytes;
        try {
            bytes = read(srcPath);
        } catch (IOException e) {
            return false;
        }
        // decodeByteArray returns null for data that is not a supported image, and the method then
        // returns false.
        Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (source == null) {
            return false;
        }
        Bitmap image = source.copy(Bitmap.Config.ARGB_8888, true);
        drawWord(image, word, baseWidth, data);
        // JPEG has no alpha channel, so transparent source pixels do not survive the save.
        return BitmapUtils.saveFile(image, new File(outPath), 100);
    }

    /**
     * Draws the word on a white card of the template's size and saves it to outPath as a GIF.
     */
    public boolean makeStaticBitmapToGif(String word, float baseWidth, IMEExpressionData data) throws IOException {
        // The template stores its size as strings; a value that is not an integer throws
        // NumberFormatException here.
        Bitmap card = Bitmap.createBitmap(Integer.parseInt(data.width), Integer.parseInt(data.height),
                Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.WHITE);
        drawWord(card, word, baseWidth, data);
        List<Bitmap> frames = new ArrayList<>();
        frames.add(card);
        // A single frame with delay 0; the looping header is still written.
        return writeGif(frames, new int[]{0});
    }

    /**
     * Lays the word out in the box as the expression panel shows it: rows when the box is wider
     * than tall, right-to-left columns otherwise. The panel's 14dp text on a cell of baseWidth is
     * scaled to the image; the size shrinks until the word fits.
     */
    private void drawWord(Bitmap image, String word, float baseWidth, IMEExpressionData data) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // start is the top-left and end the bottom-right corner of the box in image pixels, so w
        // and h are the box size.
        int x = data.start.x, y = data.start.y;
        int w = data.end.x - x, h = data.end.y - y;
        // Only a box taller than wide gets columns; for example, a 100 by 300 box is vertical,
        // while a square box gets rows.
        boolean vertical = h > w;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(data.typeface == 1 ? TxtDrawUtils.artTypeface : TxtDrawUtils.defaultTypeface);
        paint.setFakeBoldText(data.typeface != 1);
        paint.setColor(Color.parseColor("#" + (TextUtils.isEmpty(data.wordColor) ? "000000" : data.wordColor)));
        // Scales the panel's 14dp by the image width over baseWidth: at density 3, dip2px(14) is
        // 42, so a 480-pixel-wide image with baseWidth 240 starts at 84 px. A baseWidth of zero or
        // less leaves the size unscaled.
        float size = DisplayUtil.dip2px(14) * image.getWidth() / (baseWidth > 0 ? baseWidth : image.getWidth());
        List<String> lines;
        do {
            paint.setTextSize(size);
            // size is shrunk only after setTextSize and layout, so the paint keeps the size that
            // produced the final lines.
            lines = vertical ? columns(word, h, paint) : rows(word, w, paint);
            size *= 0.9f;
        } while (size > 6 && lines.size() * paint.getFontSpacing() > (vertical ? w : h));
        Paint stroke = null;
        if (data.outline == 1) {
            stroke = new Paint(paint);
            stroke.setStyle(Paint.Style.STROKE);
            // The outline is a twelfth of the final text size and at least 1 px; for example, 60
            // px text gets a 5 px stroke.
            stroke.setStrokeWidth(Math.max(1, paint.getTextSize() / 12));
            stroke.setColor(Color.parseColor("#" + (TextUtils.isEmpty(data.outlineColor) ? "ffffff" : data.outlineColor)));
        }
        Canvas canvas = new Canvas(image);
        // The same spacing serves as the row height and as the column width.
        float step = paint.getFontSpacing();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            for (int j = 0; j < (vertical ? line.length() : 1); j++) {
                String text = vertical ? line.substring(j, j + 1) : line;
                // Column i sits i+1 spacings in from the right edge, and each character is centred
                // in its column by half the unused spacing.
                float tx = vertical ? x + w - (i + 1) * step + (step - paint.measureText(text)) / 2 : x;
                // ascent is negative, so subtracting it brings the baseline down and puts the top
                // of the text at the row or character offset.
                float ty = y + (vertical ? j : i) * step - paint.ascent();
                if (stroke != null) {
                    // The outline is drawn first so that the filled text covers its inner half.
                    canvas.drawText(text, tx, ty, stroke);
                }
                canvas.drawText(text, tx, ty, paint);
            }
        }
    }

    private static List<String> rows(String word, int width, Paint paint) {
        List<String> lines = new ArrayList<>();
        for (int start = 0; start < word.length(); ) {
            // breakText counts the characters that fit in width; forcing at least one keeps the
            // loop advancing when a single character is wider than the box.
            int count = Math.max(1, paint.breakText(word, start, word.length(), true, width, null));
            lines.add(word.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    private static List<String> columns(String word, int height, Paint paint) {
        // Characters per column come from the box height: height 100 with spacing 30 gives 3, so
        // "abcdefg" becomes "abc", "def", "g".
        int per = Math.max(1, (int) (height / paint.getFontSpacing()));
        List<String> lines = new ArrayList<>();
        for (int start = 0; start < word.length(); start += per) {
            lines.add(word.substring(start, Math.min(word.length(), start + per)));
        }
        return lines;
    }

    /**
     * GIF89a: each frame full size with its own 256-colour table (the most used colours, 4 bits a
     * channel), transparent pixels on index 0, delays in ms, looping for ever.
     */
    private boolean writeGif(List<Bitmap> frames, int[] delays) throws IOException {
        // Every frame is written at the first frame's size, and getPixels below reads each frame
        // with these dimensions.
        int width = frames.get(0).getWidth(), height = frames.get(0).getHeight();
        File file = new File(outPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("GIF89a".getBytes("US-ASCII"));
            short16(out, width);
            short16(out, height);
            // Logical screen descriptor flags: packed byte 0 (no global colour table), background
            // index 0, aspect 0.
            out.write(new byte[]{0, 0, 0});
            out.write(new byte[]{0x21, (byte) 0xFF, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            // Netscape application block: a 3-byte sub-block with id 1 and loop count 0, which
            // means loop forever, then the terminator.
            out.write(new byte[]{3, 1, 0, 0, 0});
            int[] argb = new int[width * height];
            for (int f = 0; f < frames.size(); f++) {
                frames.get(f).getPixels(argb, 0, width, 0, 0, width, height);
                int[] palette = new int[256];
                byte[] index = quantize(argb, palette);
                // Graphic control extension: 0x09 is disposal 2 with the transparent flag, used
                // when index 0 is reserved for transparency; 0x04 is disposal 1 without
                // transparency.
                out.write(new byte[]{0x21, (byte) 0xF9, 4, (byte) (palette[0] == -1 ? 0x09 : 0x04)});
                // Milliseconds become truncated centiseconds: 105 ms is written as 10.
                short16(out, delays[f] / 10);
                // Transparent index 0 and the block terminator, then the image descriptor at left
                // 0, top 0.
                out.write(new byte[]{0, 0, 0x2C, 0, 0, 0, 0});
                short16(out, width);
                short16(out, height);
                // The local colour table flag with size field 7 means 2^(7+1) = 256 entries,
                // matching the palette written next.
                out.write(0x87);
                for (int c : palette) {
                    // Unused palette entries stay 0 and are written as black, and an entry of -1
                    // is written as white.
                    out.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                }
                // LZW minimum code size 8, matching the 8-bit symbols of lzw.
                out.write(8);
                byte[] codes = lzw(index);
                // Compressed data goes out in sub-blocks of at most 255 bytes, each led by its
                // length; the 0 after the loop ends the frame's data.
                for (int i = 0; i < codes.length; i += 255) {
                    int n = Math.min(255, codes.length - i);
                    out.write(n);
                    out.write(codes, i, n);
                }
                out.write(0);
            }
            out.write(0x3B);
        }
        return true;
    }

    /** Fills palette (entry 0 is -1 when it marks transparency) and returns each pixel's index. */
    private static byte[] quantize(int[] argb, int[] palette) {
        // One bin for each colour reduced to 4 bits a channel gives 16^3 = 4096 bins, counted over
        // opaque pixels only.
        int[] count = new int[4096];
        boolean transparent = false;
        for (int c : argb) {
            // Alpha below 128 counts as transparent and is not binned; a single such pixel
            // reserves index 0 for the whole frame.
            if (c >>> 24 < 128) {
                transparent = true;
            } else {
                count[bin(c)]++;
            }
        }
        Integer[] bins = new Integer[4096];
        for (int i = 0; i < 4096; i++) {
            bins[i] = i;
        }
        // Orders bin numbers by descending count; the object sort is stable, so equal counts keep
        // ascending bin order.
        Arrays.sort(bins, (a, b) -> count[b] - count[a]);
        int first = transparent ? 1 : 0;
        // Stays -1 only when index 0 is reserved; otherwise the first loop pass overwrites it with
        // the most common colour.
        palette[0] = -1;
        int used = first;
        for (int i = 0; i < 4096 && used < 256 && count[bins[i]] > 0; i++) {
            int b = bins[i];
            // Multiplying each 4-bit channel by 17 spreads 0..15 over 0..255; for example, bin
            // 0x369 becomes 0x336699.
            palette[used++] = ((b >> 8) * 17) << 16 | ((b >> 4 & 15) * 17) << 8 | (b & 15) * 17;
        }
        int[] map = new int[4096];
        for (int b = 0; b < 4096; b++) {
            if (count[b] == 0) {
                continue;
            }
            // Each used bin maps to the palette entry at the least squared RGB distance: bins in
            // the palette find themselves at distance 0, and the rest take the nearest common
            // colour.
            int best = first, bestDist = Integer.MAX_VALUE;
            for (int p = first; p < used; p++) {
                int dr = (palette[p] >> 16 & 255) - (b >> 8) * 17;
                int dg = (palette[p] >> 8 & 255) - (b >> 4 & 15) * 17;
                int db = (palette[p] & 255) - (b & 15) * 17;
                int dist = dr * dr + dg * dg + db * db;
                if (dist < bestDist) {
                    best = p;
                    bestDist = dist;
                }
            }
            map[b] = best;
        }
        byte[] index = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            // Uses the same alpha test as the count, so index 0 marks transparency exactly when it
            // was reserved.
            index[i] = (byte) (argb[i] >>> 24 < 128 ? 0 : map[bin(argb[i])]);
        }
        return index;
    }

    private static int bin(int c) {
        // The top 4 bits of red, green and blue in that order, with alpha ignored; for example,
        // 0xFF336699 gives 0x369.
        return (c >> 12 & 0xF00) | (c >> 8 & 0xF0) | (c >> 4 & 0xF);
    }

    /** Variable-width LZW with 8-bit symbols (clear 256, end 257, codes up to 12 bits). */
    private static byte[] lzw(byte[] symbols) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A trie of codes: child holds a code's first extension, sibling links the extensions of
        // the same prefix, and symbol holds the byte that each extension adds. Codes 0 to 255 are
        // the bytes themselves.
        int[] child = new int[4096], sibling = new int[4096], symbol = new int[4096];
        int next = 258, width = 9;
        // acc is the pending bit buffer, filled from the low end as GIF packs codes, and it starts
        // holding the clear code 256 in 9 bits.
        long acc = 256;
        int bits = 9;
        // cur is the code of the longest string matched so far; the input must be non-empty.
        int cur = symbols[0] & 0xFF;
        for (int i = 1; i <= symbols.length; i++) {
            // One step past the end, c is -1 so that the last match is emitted.
            int c = i < symbols.length ? symbols[i] & 0xFF : -1;
            int k = child[cur];
            while (c >= 0 && k != 0 && symbol[k] != c) {
                k = sibling[k];
            }
            // The string plus c is already a code, so matching continues from it.
            if (c >= 0 && k != 0) {
                cur = k;
                continue;
            }
            acc |= (long) cur << bits;
            bits += width;
            if (c < 0) {
                break;
            }
            // Adds the string plus c as the next code while the 12-bit table has room.
            if (next < 4096) {
                symbol[next] = c;
                sibling[next] = child[cur];
                child[cur] = next++;
                // The width grows once next passes the largest code the width holds: after code
                // 512 is assigned, next is 513 and the width becomes 10.
                if (next > (1 << width) && width < 12) {
                    width++;
                }
            } else {
                // With the table full, a clear code is written at the current 12-bit width, the
                // trie is emptied, and codes restart at 258 with width 9; the sibling and symbol
                // entries are overwritten as codes are reused.
                acc |= 256L << bits;
                bits += width;
                Arrays.fill(child, 0);
                next = 258;
                width = 9;
            }
            cur = c;
            // Writes every complete byte and keeps fewer than 8 bits pending.
            for (; bits >= 8; bits -= 8, acc >>>= 8) {
                out.write((int) acc);
            }
        }
        // End code 257, then the last partial byte padded with zero bits.
        acc |= 257L << bits;
        bits += width;
        for (; bits > 0; bits -= 8, acc >>>= 8) {
            out.write((int) acc);
        }
        return out.toByteArray();
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void short16(OutputStream out, int v) throws IOException {
        // Little-endian 16-bit field: 300 is written as 0x2C, 0x01.
        out.write(v & 0xFF);
        out.write(v >> 8 & 0xFF);
    }

    /** Fresh bitmaps and arrays for the decoder; the frames are copied before the next one. */
    private static class FrameProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        /**
         * Nothing is pooled, so released bitmaps and arrays are left to the garbage collector.
         */
        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
