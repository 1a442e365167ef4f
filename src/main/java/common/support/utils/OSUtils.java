package common.support.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * ROM detection (MIUI, Flyme) from system properties, and MIUI's "start in background" permission.
 */
public class OSUtils {

    private static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_FLYME_VERSION = "ro.build.display.id";
    /**
     * MIUI's app-op for starting activities from the background.
     */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isXiaoMi() {
        return getProp(KEY_MIUI_VERSION).length() > 0 || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return getProp(KEY_FLYME_VERSION).toLowerCase().contains("flyme") || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The ROM name and version, e.g. "MIUI V12" or "EMUI EmotionUI_10.0"; otherwise the build
     * display id.
     */
    public static String getRomInfo() {
        String miui = getProp(KEY_MIUI_VERSION);
        if (miui.length() > 0) {
            return "MIUI " + miui;
        }
        String emui = getProp(KEY_EMUI_VERSION);
        if (emui.length() > 0) {
            return "EMUI " + emui;
        }
        return Build.DISPLAY;
    }

    /**
     * On MIUI, whether the app may start activities from the background; true elsewhere.
     */
    public static boolean canBackgroundStart(Context context) {
        if (!isXiaoMi()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method m = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int result = (int) m.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Opens MIUI's permission editor for this app, or the app details page when it is missing.
     */
    public static void gotoMiuiPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    /**
     * A system property, "" when unset or unreadable.
     */
    static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class, String.class).invoke(null, key, "");
            return v == null ? "" : (String) v;
        } catch (Exception e) {
            return "";
        }
    }
}
