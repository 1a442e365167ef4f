package com.norvarel.http;

import android.app.Application;
import android.content.Context;

/**
 * What the host app tells the feed's HTTP layer (ActionsConfig): app and user, toasts, and how it
 * handles response codes.
 */
public interface IConfig {
    enum Type {
        SUCCESS, ERROR
    }

    void prepare();

    Application getApplication();

    boolean isBackground(Context context);

    boolean isNewEncode(int host);

    void showToast(String errMsg, Type type);

    boolean handleCommonResponseCode(int code);

    String getMemberId();

    String getInnSDKAppId();

    String getPackageName();

    String getAppId();

    int getAppVersionCode();

    String getAppVersionName();

    void onFailed(int code);
}
