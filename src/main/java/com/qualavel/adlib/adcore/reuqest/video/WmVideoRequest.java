/*
 * Video request whose requestAdVideo does nothing beyond the AdVideoRequest superclass call.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;

import com.jk.adqjp.video.AdVideoRequest;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;

public class WmVideoRequest extends AdVideoRequest {

    public WmVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
    }

}
