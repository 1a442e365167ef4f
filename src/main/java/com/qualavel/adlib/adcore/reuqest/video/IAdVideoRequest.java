/*
 * Contract for starting a video ad load that reports results through AdVideoCallBack.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;

public interface IAdVideoRequest {

    void requestAdVideo(Context context, AdVideoCallBack adCallBack);

}
