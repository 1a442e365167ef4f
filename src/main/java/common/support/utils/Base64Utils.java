package common.support.utils;

import android.util.Base64;

/**
 * Base64 of a file's bytes, on one line.
 */
public class Base64Utils {

    /**
     * The image file at path as Base64 without line breaks, or null when it cannot be read.
     */
    public static String imageToBase64(String path) {
        byte[] data = FileUtils.readData(path);
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
