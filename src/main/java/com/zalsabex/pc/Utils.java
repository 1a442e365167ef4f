package com.zalsabex.pc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;

import common.support.base.BaseApp;
import common.support.model.skin.SkinBean;
import common.support.model.skin.SkinModule;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;

import net.qiujuer.genius.graphics.Blur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.utils.SkinFileUtils;

/**
 * Helpers for building a custom skin from the skin template: the colours and images to put into
 * it, the pictures it is made from, and rebuilding a user's custom skin from its server data.
 */
public class Utils {
    static final String TAG = "SkinParser";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** Copies the skin template assets/skins/&lt;assetName&gt; to destPath. */
    public static void copySkinFromAssets(Context context, String assetName, String destPath) throws IOException {
        File dest = new File(destPath);
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("skins/" + assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String readSkinDataFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            log("no asset " + name + ": " + e);
            return null;
        }
    }

    /** The colour with its alpha set to alpha (0..1). */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00ffffff);
    }

    /**
     * The most frequent colour of the picture (sampled on a grid, counted in coarse buckets and
     * averaged within the winning bucket); black for no picture.
     */
    public static int getDomainColor(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return Color.BLACK;
        }
        Map<Integer, long[]> buckets = new HashMap<>();
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
        long[] best = null;
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int c = bitmap.getPixel(x, y);
                int key = ((Color.red(c) >> 5) << 6) | ((Color.green(c) >> 5) << 3) | (Color.blue(c) >> 5);
                long[] sum = buckets.get(key);
                if (sum == null) {
                    sum = new long[4];
                    buckets.put(key, sum);
                }
                sum[0]++;
                sum[1] += Color.red(c);
                sum[2] += Color.green(c);
                sum[3] += Color.blue(c);
                if (best == null || sum[0] > best[0]) {
                    best = sum;
                }
            }
        }
        return Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0]));
    }

    /** Saves the picture as JPEG under the skin work folder; null when it cannot be written. */
    public static File savePicture(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(SkinFileUtils.getTempSkinDir(BaseApp.getContext()) + File.separator + "photo" + File.separator + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            log("cannot save " + file + ": " + e);
            return null;
        }
    }

    /**
     * Adds the template's colour resources to the map: text colours from the font colour and
     * picture colours from the picture's main colour, each group at its alpha (pcolor opaque,
     * p95color 0.95, p8color 0.8, p5color 0.5, p3color 0.3, p0color transparent).
     */
    public static void handleResources(Map<String, String> map, SkinModule model, int fontColor, int domainColor) {
        if (model.text != null) {
            putColors(map, model.text.pcolor, fontColor, 1f);
            putColors(map, model.text.p8color, fontColor, 0.8f);
            putColors(map, model.text.p5color, fontColor, 0.5f);
            putColors(map, model.text.p3color, fontColor, 0.3f);
            putColors(map, model.text.p0color, fontColor, 0f);
        }
        if (model.imgColor != null) {
            putColors(map, model.imgColor.pcolor, domainColor, 1f);
            putColors(map, model.imgColor.p95color, domainColor, 0.95f);
            putColors(map, model.imgColor.p8color, domainColor, 0.8f);
            putColors(map, model.imgColor.p3color, domainColor, 0.3f);
        }
    }

    private static void putColors(Map<String, String> map, List<String> names, int color, float alpha) {
        if (names != null) {
            String value = "#" + String.format("%08X", getColorWithAlpha(alpha, color));
            for (String name : names) {
                map.put(name, value);
            }
        }
    }

    /**
     * Rebuilds a user's custom skin from its server data (background picture recommendPreviewUrl,
     * blur imgBlur, font colour fontColor) on the current skin template, as
     * &lt;name&gt;_&lt;template version&gt;.skin in the skin folder. Returns that file name, or ""
     * when it cannot be built.
     */
    public static String createCustomSkin(SkinBean skin) {
        Context context = BaseApp.getContext();
        try {
            File picture = ImageLoaderManager.getInstance().getFile(new ImageLoaderOptions.Builder(context, skin.recommendPreviewUrl).build());
            SkinModule model = GsonUtils.fromJson(readSkinDataFromAssets(context, "skin_cus.json"), SkinModule.class);
            if (picture == null || model == null || model.imgs == null) {
                return "";
            }
            Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
            File background = picture;
            if (skin.imgBlur > 0) {
                background = savePicture(Blur.onStackBlurClip(bitmap, skin.imgBlur), "blur.jpg");
                if (background == null) {
                    return "";
                }
            }
            int fontColor = Color.BLACK;
            if (!TextUtils.isEmpty(skin.fontColor)) {
                fontColor = new BigInteger(skin.fontColor.replace("#", ""), 16).intValue();
            }
            Map<String, String> replace = new HashMap<>();
            for (String key : model.imgs) {
                replace.put(key, background.getAbsolutePath());
            }
            handleResources(replace, model, fontColor, getDomainColor(bitmap));
            String name = skin.name + "_" + ResMain.getTempSkinVersion(context) + ".skin";
            return ResMain.replaceRes(context, replace, name) != null ? name : "";
        } catch (Exception e) {
            log("cannot build skin " + skin.name + ": " + e);
            return "";
        }
    }
}
