/*
 * Declares the two sides of the custom-skin screen. The view receives lists, colours and
 * backgrounds, and the presenter loads, recolours, blurs and builds skins from a remote SkinBean
 * or from a local file.
 */
package com.brinotia.jp.expression_skin.presenter;

import android.graphics.Bitmap;

import common.support.model.skin.SkinBean;

import java.io.File;
import java.util.List;

public interface CusSkinContract {
    interface Presenter {
        void loadSkinList();

        void parserSkin(SkinBean skin);

        void parserLocalFile(File localFile);

        void setFontColor(int fontColor);

        void makeSkin(SkinBean skin, Bitmap tempBitmap);

        void makeLocalSkin(File localFile, Bitmap tempBitmap);

        /**
         * Both overloads take the blur radius; one reads the image from a URL, the other from a
         * file.
         */
        void blurImg(int value, String url);

        void blurImg(int value, File localFile);

        void onDestroy();
    }

    interface View {
        void showSkinList(List<SkinBean> list);

        void showNoData();

        void showSkin(int mFontColor, int colorWithAlpha);

        void setInputBg(Bitmap resource);

        void showSkinBg(String path);

    }
}
