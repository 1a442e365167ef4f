/*
 * Loads images into SimpleDraweeView widgets through Fresco's controller builder and reads image
 * file types. Each showImg overload builds a request from a URI string or drawable id and installs
 * a new controller on the view. One variant adds resizing with a low-resolution placeholder, one
 * sizes the view to the loaded image, and one only guards nulls. getUriFromDrawableRes turns a
 * resource id into an android.resource URI, and the MIME helpers read a file's type from its
 * header without decoding pixels.
 */
package common.support.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageUtils {

    /**
     * Decodes at width by height through ResizeOptions and shows the lowResUri image while the
     * main one loads. The old controller is passed so Fresco can reuse it. Any exception, such as
     * Uri.parse on a null uri or a null view, is swallowed and the view is left unchanged.
     */
    public static void showImg(String uri, String lowResUri, int width, int height, SimpleDraweeView draweeView) {
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(draweeView.getController())
                    .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(StringUtils.noNull(lowResUri))))
                    .setAutoPlayAnimations(true)
                    .build();
            draweeView.setController(draweeController);
        } catch (Exception e) {

        }
    }

    /**
     * Fixes the view's width and derives its height from the loaded image's aspect ratio once the
     * final image is set.
     */
    public static void showImg(String uri, final int width, final SimpleDraweeView draweeView) {
        try {
            final ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // Fresco may report a final image with no info; the layout then keeps its
                    // current size.
                    if (imageInfo == null) {
                        return;
                    }
                    Logger.d("SDV", "CW:" + width);
                    int imageHeigth = imageInfo.getHeight();
                    int imageWidth = imageInfo.getWidth();
                    Logger.d("SDV", "IW:" + imageWidth + ";IH:" + imageHeigth);
                    layoutParams.width = width;
                    Logger.d("SDV", "CH after:" + 1f * width * imageHeigth / imageWidth);
                    // Width 300 with a 600x400 image gives 300*400/600 = 200. The 1f makes the
                    // product a float, so the ratio isn't lost to integer division before the
                    // final cast.
                    layoutParams.height = (int) (1f * width * imageHeigth / imageWidth);
                    draweeView.setLayoutParams(layoutParams);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // A failed load is only printed; the view keeps its current layout.
                    throwable.printStackTrace();
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }
            };
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(controllerListener)
                    .setAutoPlayAnimations(true)
                    .build();
            // No old controller is passed here, unlike the other URI overloads, so Fresco cannot
            // reuse the view's previous one.
            draweeView.setController(draweeController);
        } catch (Exception e) {
        }
    }


    public static void showImg(String uri, final SimpleDraweeView draweeView) {
        // Nulls are rejected up front, and other exceptions propagate instead of being swallowed.
        if (uri == null || draweeView == null) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(draweeController);
    }

    public static Uri getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(id) + '/'
                + resources.getResourceTypeName(id) + '/'
                + resources.getResourceEntryName(id);
        return Uri.parse(path);
    }

    public static void showImg(int drawableRes, final SimpleDraweeView draweeView) {
        // Uses the numeric id itself as the path under Fresco's res scheme, rather than the named
        // form built by getUriFromDrawableRes.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(drawableRes))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
    }

    public static boolean isGifImageWithMime(String filePath) {
        // The comparison ignores case; an unreadable file gives an empty type and so false.
        return "gif".equalsIgnoreCase(getImageTypeWithMime(filePath));
    }

    public static String getImageTypeWithMime(String imagePath) {
        final BitmapFactory.Options op = new BitmapFactory.Options();
        // Only the header is read: no bitmap is allocated, but outMimeType is filled in when the
        // format is recognised.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, op);
        String mimeType = op.outMimeType;
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        // Strips the image/ prefix, so image/png becomes png.
        return mimeType.substring("image/".length());
    }
}
