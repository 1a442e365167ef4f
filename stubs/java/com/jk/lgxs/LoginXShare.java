/* Stand-in for the sign-in and share SDK (not served): third-party sign-in and sharing are not rebuilt, so every call reports an error to its listener. */
package com.jk.lgxs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jk.lgxs.listener.AuthListener;
import com.jk.lgxs.listener.ExtInfoCallback;
import com.jk.lgxs.listener.ShareListener;
import com.jk.lgxs.share.BaseShareMedia;

public class LoginXShare {
    private static final String UNAVAILABLE = "暂不支持该平台";
    private static final LoginXShare INSTANCE = new LoginXShare();

    public static LoginXShare getInstance(Context context) {
        return INSTANCE;
    }

    public void doShare(Activity activity, PlatformType platform, BaseShareMedia media, ShareListener listener) {
        listener.onError(platform, UNAVAILABLE);
    }

    public void doOauthVerify(Activity activity, PlatformType platform, AuthListener listener) {
        listener.onError(platform, UNAVAILABLE);
    }

    public void getWeiXinUserInfo(PlatformType platform, String code, ExtInfoCallback callback) {
        callback.onError(UNAVAILABLE);
    }

    public void getQQUserInfo(Activity activity, ExtInfoCallback callback) {
        callback.onError(UNAVAILABLE);
    }

    /** No platform screen is ever opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onLogOutQQ(Context context) {
    }
}
