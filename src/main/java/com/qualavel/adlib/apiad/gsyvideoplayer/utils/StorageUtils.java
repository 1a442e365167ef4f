package com.qualavel.adlib.apiad.gsyvideoplayer.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The app's own video cache directory (video-cache in the external cache, else the internal
     * one), made if missing.
     */
    public static File getIndividualCacheDirectory(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "video-cache");
        dir.mkdirs();
        return dir;
    }
}
