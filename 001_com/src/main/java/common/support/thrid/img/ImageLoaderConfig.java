package common.support.thrid.img;

/**
 * Sizes for the image library. maxMemory is the disk cache size in bytes, 100 MB by default.
 */
public class ImageLoaderConfig {
    private long maxMemory = 100 * 1024 * 1024;

    public long getMaxMemory() {
        return maxMemory;
    }
}
