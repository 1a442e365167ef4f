/* Stand-in for the CSJ ad SDK (not served): a feed ad (the stand-in never loads one). */
package com.belratia.sdk.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.belratia.sdk.api.model.TTObImage;

import java.util.List;

public interface TTFeedOb extends TTNativeOb {
    String getDescription();

    Bitmap getObLogo();

    TTObImage getIcon();

    List<TTObImage> getImageList();

    int getImageMode();

    int getInteractionType();

    View getObView();

    void setVideoObListener(VideoObListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeOb.ObInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(TTObAppDownloadListener listener);

    interface VideoObListener {
        void onVideoLoad(TTFeedOb ob);

        void onVideoError(int errorCode, int extraCode);

        void onVideoObStartPlay(TTFeedOb ob);

        void onVideoObPaused(TTFeedOb ob);

        void onVideoObContinuePlay(TTFeedOb ob);

        void onProgressUpdate(long current, long duration);

        void onVideoObComplete(TTFeedOb ob);
    }
}
