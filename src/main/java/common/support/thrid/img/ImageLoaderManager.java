package common.support.thrid.img;

import android.content.Context;

import common.support.thrid.img.fresco.FrescoImageStrategy;

import java.io.File;

/**
 * Entry point for loading images. Every call goes to one strategy, the Fresco one. init must run
 * once (from the Application) before images can load; until then views only get their placeholder.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    private final IImageLoaderStrategy loaderStrategy = new FrescoImageStrategy();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ImageLoaderConfig config) {
        loaderStrategy.init(context.getApplicationContext(), config);
    }

    public void display(ImageLoaderOptions options) {
        loaderStrategy.showImage(options);
    }

    /**
     * A local path (isFilePath) is its own file. For a URL the file comes from the disk cache.
     */
    public File getFile(ImageLoaderOptions options) {
        if (options.isFilePath()) {
            return new File(options.getUrl());
        }
        return loaderStrategy.getFile(options);
    }
}
