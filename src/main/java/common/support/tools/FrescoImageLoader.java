/*
 * Adapts the banner library's ImageLoader to NetImageView. createImageView makes a cornered
 * NetImageView, and displayImage casts it back and loads the String path with a default-colour
 * placeholder and error image.
 */
package common.support.tools;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import common.support.R;
import common.support.thrid.img.widget.NetImageView;

public class FrescoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((NetImageView) imageView).displayHolderImage((String) path, R.color.color_img_default, R.color.color_img_default);
    }

    @Override
    public NetImageView createImageView(Context context) {
        NetImageView view = new NetImageView(context);
        view.setCorner();
        return view;
    }
}
