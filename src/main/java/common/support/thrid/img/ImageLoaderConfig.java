package common.support.thrid.img;

/**
 * Sizes for the image library. maxDiskCacheSize is the disk cache size in bytes, 100 MB by default.
 */
public class ImageLoaderConfig {
    private long maxDiskCacheSize = 100 * 1024 * 1024;

    public long getMaxDiskCacheSize() {
        return maxDiskCacheSize;
    }
}
