/* Stand-in for the Midu video player (not served): the address of a video as text. */
package com.lechuan.midunovel.videoplayer.utils;

import android.net.Uri;

public class VideoUrlUtils {

    /**
     * A file's path, else the whole address; null for null.
     */
    public static String convertUrlToPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
