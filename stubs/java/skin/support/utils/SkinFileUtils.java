/* Stand-in for Android-skin-support 3.x (not served): the folders that hold skin packages and the app's skin work files. */
package skin.support.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {
    /** Where skin packages live (downloaded, built or copied from assets), one file per skin name. */
    public static String getSkinDir(Context context) {
        return dir(context, "skins");
    }

    /** Scratch folder for building a custom skin (this app's addition). */
    public static String getTempSkinDir(Context context) {
        return dir(context, "skins_temp");
    }

    private static String dir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
