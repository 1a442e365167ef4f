/*
 * Loads the DIN-Medium font from assets once and caches it in a single static field that
 * getTypeface and getDinMediumt share. Whichever runs first creates it, and later calls return the
 * same Typeface. get maps a font file name to that typeface or to the default.
 */
package common.support.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import common.support.base.BaseApp;

public class NumberTypefaceHelper {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        // With a null context and nothing cached yet, this returns null.
        if (typeface == null && context != null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.ttf");
        }
        return typeface;
    }

    /**
     * 按字体文件名返回字体，未知名称返回默认字体
     */
    public static Typeface get(String font) {
        if (TextUtils.isEmpty(font)) {
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        // Matching is exact and case-sensitive, so "din-medium.ttf" falls through to the default.
        switch (font) {
            case "DIN-Medium.ttf":
                return getDinMediumt();

            default:
                return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
    }

    public static Typeface getDinMediumt() {
        if (typeface == null) {
            // Uses the application context, so the caller needs to supply none.
            typeface = Typeface.createFromAsset(BaseApp.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        }
        return typeface;
    }
}
