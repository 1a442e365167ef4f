package common.support.thrid.img.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeHolder;

import common.support.R;
import common.support.thrid.img.ImageLoaderManager;
import common.support.thrid.img.ImageLoaderOptions;

/**
 * ImageView that loads its picture through ImageLoaderManager: urls (GIFs play), local files and
 * resources. The loader keeps the view's DraweeHolder in the tag R.id.fresco_drawee, which is
 * where the GIF controls below find the running animation.
 */
public class NetImageView extends AppCompatImageView {
    /**
     * Corner radius in dp used after setCorner().
     */
    private static final int CORNER_DP = 6;
    private boolean corner;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Later loads get rounded corners. Like the other hierarchy settings, this only applies to the
     * first load of the view.
     */
    public void setCorner() {
        corner = true;
    }

    public void display(String url) {
        load(options(url).asGif(true));
    }

    /**
     * Decodes the image at width × height.
     */
    public void display(String url, int width, int height) {
        load(options(url).asGif(true).override(width, height));
    }

    public void displayRes(int resId) {
        load(options(null).resource(resId));
    }

    public void displayFile(String path) {
        load(options(path).asGif(true).isFilePath(true));
    }

    public void displayHolderImage(String url, int holderRes, int errorRes) {
        load(options(url).asGif(true).placeholder(holderRes).error(errorRes));
    }

    public boolean isGif() {
        return getAnimatable() != null;
    }

    public boolean isRunning() {
        Animatable animatable = getAnimatable();
        return animatable != null && animatable.isRunning();
    }

    public void start() {
        Animatable animatable = getAnimatable();
        if (animatable != null) {
            animatable.start();
        }
    }

    public void stop() {
        Animatable animatable = getAnimatable();
        if (animatable != null) {
            animatable.stop();
        }
    }

    private ImageLoaderOptions.Builder options(String url) {
        ImageLoaderOptions.Builder builder = new ImageLoaderOptions.Builder(this, url);
        if (corner) {
            builder.imageRadiusDp(CORNER_DP);
        }
        return builder;
    }

    private void load(ImageLoaderOptions.Builder builder) {
        ImageLoaderManager.getInstance().display(builder.build());
    }

    private Animatable getAnimatable() {
        Object holder = getTag(R.id.fresco_drawee);
        if (holder instanceof DraweeHolder
                && ((DraweeHolder) holder).getController() instanceof AbstractDraweeController) {
            return ((AbstractDraweeController) ((DraweeHolder) holder).getController()).getAnimatable();
        }
        return null;
    }
}
