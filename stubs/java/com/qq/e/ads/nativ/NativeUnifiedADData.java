/* Stand-in for the GDT ad SDK (not served): one loaded native ad (the stand-in never loads one). */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    void startVideo();

    void resume();

    void destroy();
}
