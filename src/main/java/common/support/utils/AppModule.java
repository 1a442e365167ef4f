/*
 * Builds storage paths for pictures, APKs, temp files and data. Most of them sit under a
 * product-named folder at the external storage root when that storage is mounted, and under the
 * app's internal cache otherwise. The image-library cache path instead prefers the app's external
 * cache directory.
 */
package common.support.utils;

import android.content.Context;
import android.os.Environment;

import common.ConvertApp;

public class AppModule {

    private static String appRootPath;
    private static String sdRootPath;

    static {
        // The external root is read once when the class loads, while the internal cache path is
        // re-read from the context on every call.
        sdRootPath = Environment.getExternalStorageDirectory().getPath();
    }

    public static String getStorageDirectory(Context context) {
        appRootPath = context.getCacheDir().getPath();
        // Example: with storage mounted, the result is the external root followed by /<product
        // name>/qmbqCache/pics.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? sdRootPath : appRootPath) + "/" + ConvertApp.getProductName() + "/qmbqCache" + "/pics";
    }

    public static String getStorageDirectoryParent(Context context) {
        appRootPath = context.getCacheDir().getPath();
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? sdRootPath : appRootPath) + "/" + ConvertApp.getProductName() + "/qmbqCache";
    }

    public static String getStorageDirectory_apk(Context context) {
        return getStorageDirectoryParent(context) + "/apk";
    }

    public static String getOldGlideDirectory(Context context) {
        // Returns null when the external files directory is unavailable.
        if (context.getExternalFilesDir("") != null) {
            return context.getExternalFilesDir("").getAbsolutePath() + "/qukeyboard/fresco";
        }
        return null;
    }

    public static String getStorageDirectory_fresco(Context context) {
        return (context.getExternalCacheDir() == null ? context.getCacheDir().getPath() : context.getExternalCacheDir().getAbsolutePath()) + "/qukeyboard/fresco";//fresco路径
    }

    public static String getStorageDirectory_local_temp(Context context) {
        return getStorageDirectoryParent(context) + "/qukeyboard/local/temp";
    }

    public static String getStorageDataDirectoryParent(Context context) {
        appRootPath = context.getCacheDir().getPath();
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? sdRootPath : appRootPath) + "/" + ConvertApp.getProductName() + "/data";
    }

    /**
     * The result ends with a slash, so callers can append a file name directly.
     */
    public static String getShareSendDirectory(Context context) {
        return getStorageDirectory(context) + "/sendPic/";
    }
}
