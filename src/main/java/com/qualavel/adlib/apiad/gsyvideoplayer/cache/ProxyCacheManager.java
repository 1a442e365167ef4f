package com.qualavel.adlib.apiad.gsyvideoplayer.cache;

import android.content.Context;

import com.qualavel.adlib.apiad.gsyvideoplayer.utils.StorageUtils;
import com.qualavel.adlib.apiad.videocache.file.Md5FileNameGenerator;

import java.io.File;

/**
 * The cache of downloaded ad videos: a video is kept under the MD5 name of its URL.
 */
public class ProxyCacheManager {
    private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();

    public static ProxyCacheManager instance() {
        return INSTANCE;
    }

    /**
     * Whether the video of url is cached in cacheDir (the app's video cache when null).
     */
    public boolean cachePreview(Context context, File cacheDir, String url) {
        if (url == null) {
            return false;
        }
        File dir = cacheDir != null ? cacheDir : StorageUtils.getIndividualCacheDirectory(context.getApplicationContext());
        return new File(dir, new Md5FileNameGenerator().generate(url)).exists();
    }
}
