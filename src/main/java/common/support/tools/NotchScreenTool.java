/*
 * Reports a notch height for screens whose vendor exposes notch detection through its own class,
 * system property or feature flag. getNotchHeight asks hasNotch, which tries the four vendor
 * checks in turn and stops at the first one that answers true. When any check answers true, the
 * status bar height read from the framework resources is returned as the notch height.
 */
package common.support.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * Notch detection for the makers that announced notches before Android 9 (Huawei, Xiaomi, OPPO,
 * vivo). A notch is as high as the status bar.
 */
public class NotchScreenTool {

    /**
     * The notch height in pixels, or 0 when the screen has no notch.
     */
    public static int getNotchHeight(Context context) {
        return hasNotch(context) ? getStatusBarHeight(context) : 0;
    }

    private static boolean hasNotch(Context context) {
        // Each check returns false rather than throwing when its vendor class, method or feature
        // is absent, so on other devices all four checks fall through to false.
        return hasNotchHuawei(context) || hasNotchXiaomi() || hasNotchOppo(context) || hasNotchVivo(context);
    }

    private static boolean hasNotchHuawei(Context context) {
        try {
            Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // The method is static, so invoke gets a null receiver; a missing class, a missing
            // method or a null or non-Boolean result all land in the catch as false.
            return (Boolean) c.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasNotchXiaomi() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // Reads the property through the hidden SystemProperties.getInt with default 0, so
            // only a value of exactly 1 counts as a notch.
            return (Integer) get.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasNotchOppo(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchVivo(Context context) {
        try {
            Class<?> c = context.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) c.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
        } catch (Exception e) {
            return false;
        }
    }

    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen; the height is then 0, and
        // getNotchHeight passes that on even for a notched screen.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
