package com.brinotia.jp.expression_skin.presenter;

/**
 * Crop step of the custom skin: the presenter turns the chosen image into a path the crop view can
 * show.
 */
public interface CropSkinContract {

    interface Presenter {
        void targetPath(String path);
    }

    interface View {
        void showCropImg(String path);
    }
}
