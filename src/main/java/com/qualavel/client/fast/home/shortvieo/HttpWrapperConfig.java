/*
 * Supplies the HTTP wrapper library's configuration from app-wide state: the application, whether
 * it is in the foreground, the member id, the package name, and fixed app identifiers. Most hooks
 * are empty or return constants, so encoding and response-code handling stay with the library.
 * Toasts are posted to the main thread, so the library can ask for one from any thread.
 */
package com.qualavel.client.fast.home.shortvieo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvarel.http.IConfig;

import common.support.base.BaseApp;
import common.support.net.Urls;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

public class HttpWrapperConfig implements IConfig {

    @Override
    public void prepare() {

    }

    /**
     * 当前app注册的application
     * @return
     */
    @Override
    public Application getApplication() {
        return BaseApp.getContext();
    }

    @Override
    public boolean isBackground(Context context) {
        // Uses the app's isForeground flag; the context argument is not used.
        return !BaseApp.getContext().isForeground;
    }

    /**
     * 是否使用新加密解密
     *
     * @param host 根据host类型判定
     * @return
     */
    @Override
    public boolean isNewEncode(int host) {
        // Returns false for every host value, so the new encoding is never chosen.
        return false;
    }

    @Override
    public void showToast(String errMsg, IConfig.Type type) {
        // Handing the toast to the main looper lets network threads report errors without touching
        // the UI off the main thread. The message type is ignored.
        new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showSafeToast(BaseApp.getContext(), errMsg));
    }

    @Override
    public boolean handleCommonResponseCode(int code) {

        // Returning false leaves every response code to the library's default handling.
        return false;
    }

    /**
     * 获取用户id
     */
    @Override
    public String getMemberId() {
        return UserUtils.getUserId();
    }

    /**
     * 实现innsdkAppId返回
     *
     * @return
     */
    @Override
    public String getInnSDKAppId() {
        // Reads the static Urls field on each call, so it returns whatever that field holds at the
        // time.
        return Urls.tk;
    }

    @Override
    public String getPackageName() {
        return BaseApp.getContext().getPackageName();
    }

    @Override
    public String getAppId() {
        return "103";
    }

    @Override
    public int getAppVersionCode() {
        return 1030201;
    }

    @Override
    public String getAppVersionName() {
        return "1.3.2.1";
    }

    @Override
    public void onFailed(int code) {

    }

}
