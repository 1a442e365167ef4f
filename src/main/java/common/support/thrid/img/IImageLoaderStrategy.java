package common.support.thrid.img;

import android.content.Context;

import java.io.File;

/**
 * One image library behind ImageLoaderManager: it is set up once, then shows images into views
 * and finds the cached file of an image.
 */
public interface IImageLoaderStrategy {

    void init(Context context, ImageLoaderConfig imgLoaderConfig);

    void showImage(ImageLoaderOptions options);

    File getFile(ImageLoaderOptions options);

    void cleanMemory(Context context);

    void pause(Context context);

    void resume(Context context);
}
