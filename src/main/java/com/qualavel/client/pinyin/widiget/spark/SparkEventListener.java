/*
 * Callbacks for the start and end of an animation and for an event, each given the ImageView and
 * an isSmall flag.
 */
package com.qualavel.client.pinyin.widiget.spark;

import android.widget.ImageView;

public interface SparkEventListener {

    void onEventAnimationStart(ImageView imageView, boolean isSmall);

    void onEventAnimationEnd(ImageView imageView, boolean isSmall);

    void onEvent(ImageView imageView, boolean isSmall);
}
