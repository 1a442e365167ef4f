/*
 * Video request for the TonWan channel whose requestAdVideo only runs the superclass step, so this
 * class contacts no channel SDK.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;

import com.jk.adqjp.video.AdVideoRequest;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;

/**
 * 类描述: 通玩请求
 */
public class TonWanVideoRequest extends AdVideoRequest {
    public static final String TAG = "TonWanVideo";

    public TonWanVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);

    }
}
