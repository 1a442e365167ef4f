/*
 * Helpers for input-method setup and runtime permission checks: opening the system input method
 * settings, showing the keyboard picker, and testing whether every result or permission in a set
 * is granted.
 */
package common.support.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.inputmethod.InputMethodManager;

public class PermissionUtils {
    public static void openInputSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void selectInput(Context context) {
        // The count event is recorded before the picker opens.
        CountUtil.doShow(context, 7, 407, null);
        InputMethodManager imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imeManager.showInputMethodPicker();
    }

    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array passes as all granted; the first denied result ends the loop with false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Having no permissions to check counts as holding all of them.
        if (permissions.length == 0) {
            return true;
        }
        // Before API 23 permissions are granted at install time, so every one is taken as held
        // without checking.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String aPermission : permissions) {
                if (lacksPermission(context, aPermission)) {
                    return false;
                }
            }
        }
        return true;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(Context context, String permission) {
        // Only PERMISSION_DENIED counts as lacking; any other result counts as held.
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

}
