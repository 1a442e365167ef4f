package common.support.thrid.img.fresco;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Bitmap memory cache sized from the app's memory class: a quarter of it for cached bitmaps, the
 * same again for bitmaps waiting to be evicted, and at most an eighth of it for one bitmap.
 */
public class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_ENTRIES = 256;
    private final ActivityManager activityManager;

    public BitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int memoryBytes = activityManager.getMemoryClass() * 1024 * 1024;
        int maxCacheSize = memoryBytes / 4;
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize,
                MAX_CACHE_ENTRIES, memoryBytes / 8);
    }
}
