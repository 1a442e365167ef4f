package com.jk.core.qjpsped.video;

import android.content.Context;

public interface IAdVideoRequest {

    /**
     * Starts loading a reward video and reports through adCallBack.
     */
    void requestAdVideo(Context context, AdVideoCallBack adCallBack);
}
