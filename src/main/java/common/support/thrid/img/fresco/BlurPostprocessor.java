package common.support.thrid.img.fresco;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Blurs the decoded bitmap in place with a box blur of the given radius in px (run three times,
 * which comes close to a Gaussian blur). The radius must be at least 1.
 */
public class BlurPostprocessor extends BasePostprocessor {
    private static final int ITERATIONS = 3;
    private final int blurRadius;

    public BlurPostprocessor(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    @Override
    public void process(Bitmap bitmap) {
        IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, ITERATIONS, blurRadius);
    }

    @Override
    public String getName() {
        return "BlurPostprocessor";
    }

    /**
     * Blurred results of different radii are cached apart.
     */
    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("blur;r=" + blurRadius + ";i=" + ITERATIONS);
    }
}
