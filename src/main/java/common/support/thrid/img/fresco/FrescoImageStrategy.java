/*
 * Image loading strategy built on Fresco. init must run first: it stores the package name and
 * disk-cache directory in fields, then initializes Fresco with an OkHttp-backed pipeline that has
 * a fixed 30 MB bitmap cache and two disk caches under that directory. showImage turns
 * ImageLoaderOptions into a drawee hierarchy, an image request and a controller, and keeps a
 * DraweeHolder on the ImageView under the R.id.fresco_drawee tag so later calls on the same view
 * reuse its controller. A ViewStatesListener attaches and detaches that holder as the view enters
 * and leaves the window. getFile, cleanMemory, pause and resume act on Fresco's shared pipeline
 * and main disk cache, not on any one view.
 */
package common.support.thrid.img.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import common.support.R;
import common.support.thrid.img.IImageLoaderStrategy;
import common.support.thrid.img.ImageLoaderConfig;
import common.support.thrid.img.ImageLoaderOptions;
import common.support.utils.AppModule;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public class FrescoImageStrategy implements IImageLoaderStrategy {
    /**
     * Volatile because showImgae may read it on a different thread from the one that ran init;
     * until it is true showImgae only sets the placeholder.
     */
    volatile boolean isInited = false;
    File diskPath = null;
    static String packageName = "";
    private static final int IMAGETAG = 1;

    @Override
    public void init(Context context, ImageLoaderConfig imgLoaderConfig) {
        isInited = true;
        packageName = context.getPackageName();
        // diskPath must be assigned before initFresco runs, since that method calls
        // diskPath.exists() and uses it as the base of both disk caches.
        diskPath = new File(AppModule.getStorageDirectory_fresco(context) + "/");
        Fresco.initialize(context, initFresco(context));
    }

    private ImagePipelineConfig initFresco(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());
        // 30 * 1024 * 1024 = 31457280 bytes, used both as the cache limit and as the limit for
        // entries waiting to be evicted.
        int maxMemory = 30 * 1024 * 1024;
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(maxMemory, //内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, //内存缓存中图片的最大数量。
                maxMemory,              //内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, //内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); //内存缓存中单个图片的最大大小。
        // The supplier hands back the same params object on every call, so the bitmap cache limits
        // never change while the app runs.
        Supplier<MemoryCacheParams> bitmapCacheSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };
        // mkdir creates only the last path element, so the storage directory above it must already
        // exist.
        if (!diskPath.exists()) {
            diskPath.mkdir();
        }
        // Small images get their own cache, capped at 100 MB, shrinking to 50 MB and then 20 MB as
        // free disk space runs low.
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(diskPath)
                .setBaseDirectoryName("smallDiskCacheConfig")
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(50 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .build();
        // The main cache sits beside the small one under the same base path, in its own
        // subdirectory, capped at 500, 150 and 60 MB by the same rule.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(diskPath)
                .setBaseDirectoryName("normalDiskCacheName")
                .setMaxCacheSize(500 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(150 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(60 * ByteConstants.MB)
                .build();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel;
        // with the no-op trimmable registry, memory caches are not trimmed through that registry,
        // only cleared by cleanMemory.
        return OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                .setDownsampleEnabled(true)
                .setRequestListeners(listeners)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(bitmapCacheSupplier)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig)
                .setMainDiskCacheConfig(diskCacheConfig) //设置主磁盘缓存
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build();
    }

    @Override
    public void showImage(@NonNull ImageLoaderOptions options) {
        showImgae(options);
    }

    @Override
    public File getFile(@NonNull ImageLoaderOptions options) {
        // The lookup keys on the raw URL string and returns null when nothing is cached under that
        // key; a hit is cast to FileBinaryResource to get the file on disk.
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(options.getUrl()));
        if (resource == null) {
            return null;
        }
        return ((FileBinaryResource) resource).getFile();
    }

    @Override
    public void cleanMemory(Context context) {
        // Clears Fresco's memory caches for the whole app; the context argument is not used.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void pause(Context context) {
        // Holds back pipeline work until resume is called; pause and resume should be called in
        // pairs.
        Fresco.getImagePipeline().pause();
    }

    @Override
    public void resume(Context context) {
        Fresco.getImagePipeline().resume();
    }

    /**
     * Synchronized, so calls on one strategy instance run one at a time; any exception, such as a
     * container that is not an ImageView, is swallowed by the catch below.
     */
    private synchronized void showImgae(ImageLoaderOptions options) {
        try {
            ImageView view = (ImageView) options.getViewContainer();
            if (!isInited) {
                view.setImageResource(options.getHolderDrawable());
                return;
            }
            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder
                    .newInstance(view.getContext().getResources());
            // Null the first time this view is shown through Fresco; afterwards it is the holder
            // stored at the end of this method.
            DraweeHolder draweeHolder = (DraweeHolder) view.getTag(R.id.fresco_drawee);
            Uri uri = null;
            if (options.getResource() != -1) {
                uri = Uri.parse("res://" + packageName + "/" + options.getResource());
            } else {
                if (!TextUtils.isEmpty(options.getUrl()) && !options.getUrl().contains("http")) {
                    uri = Uri.parse("file://" + options.getUrl());
                } else {
                    uri = Uri.parse(options.getUrl());
                }
            }
            if (uri == null) return;
            // -1 marks a drawable that was not set, here and for the error and retry drawables
            // below.
            if (options.getHolderDrawable() != -1) {
                hierarchyBuilder.setPlaceholderImage(options.getHolderDrawable());
            }
            if (options.getErrorDrawable() != -1) {
                hierarchyBuilder.setFailureImage(options.getErrorDrawable());
            }
            //圆角或圆形
            if (options.isCircle()) {
                hierarchyBuilder.setRoundingParams(new RoundingParams().setRoundAsCircle(true));
            }
            // This runs after the circle check, so when both are requested the corner radius
            // replaces the circle.
            if (options.needImageRadius()) {
                hierarchyBuilder.setRoundingParams(RoundingParams.fromCornersRadius(options.getImageRadius()));
            }
            if (options.getRetryDrawable() != -1) {
                hierarchyBuilder.setRetryImage(options.getRetryDrawable());
            }

            // Values 1 to 6 pick a scale type; any other value leaves the hierarchy's default.
            switch (options.getImgScaleType()) {
                case 1:
                    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                    break;
                case 3:
                    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    break;
                case 5:
                    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                    break;
                case 6:
                    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);

                default:
                    break;
            }
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

            //设置监听事件
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(options.getRetryDrawable() == -1 ? false : true)
                    .setAutoPlayAnimations(true);
            // Building the image request sets its own request on the controller builder at
            // setImageRequest, which replaces the plain one that setUri made from the same URI.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);

            if (options.getImageSize() != null) {
                requestBuilder.setResizeOptions(new ResizeOptions(options.getImageSize().getWidth(),
                        options.getImageSize().getHeight()));
            }
            // Unless a GIF is wanted, animated sources are decoded as a single static frame.
            if (!options.isAsGif()) {
                requestBuilder.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                        .setForceStaticImage(true).build());
            }
            if (options.isBlurImage()) {
                requestBuilder.setPostprocessor(new BlurPostprocessor(options.getBlurValue()));
            }
            controllerBuilder.setImageRequest(requestBuilder.build());

            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                            @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // Height is derived only for a WRAP_CONTENT height, scaling from the layout
                    // width, or from the laid-out width when that is not fixed. For example,
                    // width 300 with a 600x400 image gives 300 * 400 / 600 = 200.
                    if (imageInfo == null) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        int imgWidth = imageInfo.getWidth();
                        int imgHeight = imageInfo.getHeight();
                        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only a fixed
                        // pixel width is taken from the layout params.
                        int viewWidth = layoutParams.width > 0 ? layoutParams.width : view.getWidth();
                        layoutParams.height = (int) ((float) (viewWidth * imgHeight) / imgWidth);
                        view.setLayoutParams(layoutParams);
                    }
                }

                // This override and onFailure only call the base listener and add nothing.
                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            });
            final AbstractDraweeController controller;
            // A new holder is made only the first time; on reuse the old controller is passed in
            // so Fresco can reuse it for the new request.
            if (draweeHolder == null) {
                draweeHolder = DraweeHolder.create(hierarchy, options.getViewContainer().getContext());
                controller = controllerBuilder.build();
            } else {
                controller = controllerBuilder
                        .setOldController(draweeHolder.getController())
                        .build();
            }
            draweeHolder.setController(controller);
            // Checked before the tag is set below, so each view gets exactly one attach listener
            // however often it is loaded.
            if (view.getTag(R.id.fresco_drawee) == null) {
                view.addOnAttachStateChangeListener(new ViewStatesListener(draweeHolder));  //view视图出现或者消失时加载
            }

            // A view that is already attached will not fire onViewAttachedToWindow for that
            // attachment, so the holder is attached here directly.
            if (ViewCompat.isAttachedToWindow(view)) {
                draweeHolder.onAttach();
            }
            // Stored so the next call on this view finds the holder and takes the reuse branch.
            view.setTag(R.id.fresco_drawee, draweeHolder);
            view.setImageDrawable(draweeHolder.getTopLevelDrawable());
        } catch (Exception ignored) {
        }
    }


    /**
     * Builds a different pipeline config from ImageLoaderConfig: the low-disk-space limit is one
     * fifth of the maximum, for example 100 MB gives 20 MB, and the bitmap cache params come from
     * BitmapMemoryCacheParamsSupplier given the ActivityManager.
     */
    public ImagePipelineConfig getPipelineConfig(Context context, ImageLoaderConfig imageLoaderConfig) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(imageLoaderConfig.getMaxDiskCacheSize())
                .setMaxCacheSizeOnLowDiskSpace(imageLoaderConfig.getMaxDiskCacheSize() / 5)
                .build();
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier
                        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                .build();
    }

    //实现View 从窗口分离和附加的监听，实现在view不可见时释放资源
    public class ViewStatesListener implements View.OnAttachStateChangeListener {
        /**
         * The one holder whose drawable is shown in the view this listener is registered on.
         */
        private DraweeHolder holder;

        public ViewStatesListener(DraweeHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // Attaching lets the holder's controller submit its request and show the image; it
            // pairs with onDetach below.
            holder.onAttach();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaching lets the controller release the image while the view is off screen;
            // reattaching loads it again.
            holder.onDetach();
        }
    }
}
