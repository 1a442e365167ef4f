/*
 * Carries one image request from callers such as NetImageView to ImageLoaderManager. The Builder
 * gathers the target view or context, the url and the display settings, and build copies them into
 * an options object that the loader only reads. A Builder made from a view takes its Context from
 * that view, and imageRadiusDp uses this Context to turn dp into px, so the radius is fixed in px
 * when that call runs. isFilePath makes ImageLoaderManager.getFile treat url as a local path
 * instead of asking the loader's cache.
 */
package common.support.thrid.img;

import android.content.Context;
import android.util.Size;
import android.view.View;

/**
 * What to load and how to show it. Drawable ids are -1 when unset; resource is -1 unless a
 * resource image is loaded instead of the url. Built with {@link Builder}.
 */
public class ImageLoaderOptions {
    private View viewContainer;
    private String url;
    private int resource = -1;
    private int holderDrawable = -1;
    private int errorDrawable = -1;
    private int retryDrawable = -1;
    /**
     * Null unless override was called on the builder.
     */
    private Size imageSize;
    // 0 keeps the loader's default scale type.
    private int imgScaleType;
    private boolean asGif;
    private boolean blurImage;
    private int blurValue;
    private boolean circle;
    /**
     * Stored in px. 0, the default, means no rounding.
     */
    private float imageRadius;
    private boolean isFilePath;

    /**
     * Only the values the Builder can set are copied here.
     */
    private ImageLoaderOptions(Builder builder) {
        viewContainer = builder.viewContainer;
        url = builder.url;
        resource = builder.resource;
        holderDrawable = builder.holderDrawable;
        errorDrawable = builder.errorDrawable;
        imageSize = builder.imageSize;
        asGif = builder.asGif;
        circle = builder.circle;
        imageRadius = builder.imageRadius;
        isFilePath = builder.isFilePath;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public String getUrl() {
        return url;
    }

    public int getResource() {
        return resource;
    }

    public int getHolderDrawable() {
        return holderDrawable;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public int getRetryDrawable() {
        return retryDrawable;
    }

    public Size getImageSize() {
        return imageSize;
    }

    public int getImgScaleType() {
        return imgScaleType;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isBlurImage() {
        return blurImage;
    }

    public int getBlurValue() {
        return blurValue;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * A radius from imageRadiusDp(0) or from a negative dp value gives false.
     */
    public boolean needImageRadius() {
        return imageRadius > 0;
    }

    /**
     * Corner radius in px.
     */
    public float getImageRadius() {
        return imageRadius;
    }

    public boolean isFilePath() {
        return isFilePath;
    }

    public static class Builder {
        private View viewContainer;
        private Context context;
        private String url;
        private int resource = -1;
        private int holderDrawable = -1;
        private int errorDrawable = -1;
        private Size imageSize;
        private boolean asGif;
        private boolean circle;
        private float imageRadius;
        private boolean isFilePath;

        /**
         * For showing the image in a view (an ImageView).
         */
        public Builder(View container, String url) {
            this.viewContainer = container;
            // The view's Context is kept only so imageRadiusDp can read the screen density. A null
            // container throws here.
            this.context = container.getContext();
            this.url = url;
        }

        /**
         * For work without a view, such as getFile.
         */
        public Builder(Context context, String url) {
            // viewContainer stays null with this constructor.
            this.context = context;
            this.url = url;
        }

        public Builder resource(int resId) {
            this.resource = resId;
            return this;
        }

        public Builder placeholder(int resId) {
            this.holderDrawable = resId;
            return this;
        }

        public Builder error(int resId) {
            this.errorDrawable = resId;
            return this;
        }

        /**
         * Width and height are kept exactly as given, in a Size read through getImageSize.
         */
        public Builder override(int width, int height) {
            this.imageSize = new Size(width, height);
            return this;
        }

        public Builder isCircle() {
            this.circle = true;
            return this;
        }

        public Builder imageRadiusDp(int radiusDp) {
            // The dp value is scaled by density and kept as a float without rounding. For example,
            // 6 dp on a 2.75 density screen gives 16.5 px.
            this.imageRadius = radiusDp * context.getResources().getDisplayMetrics().density;
            return this;
        }

        public Builder asGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder isFilePath(boolean isFilePath) {
            this.isFilePath = isFilePath;
            return this;
        }

        /**
         * Each call returns a new options object built from the builder's current values, so one
         * builder can produce several requests.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
