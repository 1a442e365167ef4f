/*
 * Picks a maker-specific permission screen by testing the lower-cased manufacturer name, tries to
 * start it, and falls back to the system app details page for this package. The fallback runs when
 * no maker matches or when starting the maker's screen throws. The context given to the
 * constructor is used for every launch, and start can be called any number of times.
 */
package common.support.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the permission settings of this app: the maker's own permission screen on Xiaomi, Meizu
 * and Huawei, otherwise (or when that screen is missing) the system app details page.
 */
public class SettingPermissionUtil {

    private final Context context;

    public SettingPermissionUtil(Context context) {
        this.context = context;
    }

    public void start() {
        // Matching uses contains on the lower-cased name, so "Xiaomi" and "XIAOMI" both select the
        // first branch.
        String brand = Build.MANUFACTURER.toLowerCase();
        String pkg = context.getPackageName();
        Intent intent = null;
        if (brand.contains("xiaomi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", pkg);
        } else if (brand.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", pkg);
        } else if (brand.contains("huawei")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        }
        if (intent != null) {
            // NEW_TASK lets the launch work from a context that is not an activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                // Returning here skips the fallback. An exception from startActivity, for example
                // when the screen does not exist on the device, falls through to the details page
                // instead.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This launch is outside any try, so a failure here reaches the caller.
        context.startActivity(details);
    }
}
