/*
 * Static bridge from the HTTP layer to an app-supplied IConfig, set through setConfig and shared
 * by every caller in the package. Each package-private method forwards to that config, and while
 * none is set it falls back to a fixed default: false, no action, an empty string, zero or null.
 * isBackground is the one exception, and reports true. Toasts are shown on the main thread, and
 * are posted through ThreadUtil when the call comes from another thread.
 */
package com.norvarel.http;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.norvarel.framework.core.utils.ThreadUtil;

@SuppressWarnings("unused")
public class ActionsConfig {

    private static final String TAG = "ActionsConfig";

    /**
     * Process-wide config read by every method below; while it is null, each method takes its
     * fallback.
     */
    private static IConfig config;

    public static void setConfig(final IConfig config) {
        ActionsConfig.config = config;
    }

    static boolean handleCommonResponseCode(int code) {
        if (config == null) {
            return false;
        }
        return config.handleCommonResponseCode(code);
    }

    static boolean isNewEncode(int version) {
        if (config == null) {
            return false;
        }
        return config.isNewEncode(version);
    }

    static void prepare() {
        if (config == null) {
            return;
        }
        config.prepare();
    }

    /**
     * With no config, the app is treated as being in the background.
     */
    static boolean isBackground(final Context app) {
        if (config == null) {
            return true;
        }
        return config.isBackground(app);
    }

    /**
     * Overload that always shows the SUCCESS type.
     */
    static void showToast(final String msg) {
        if (config == null) {
            return;
        }
        // Matching the current Looper against the main Looper tells whether this is already the UI
        // thread; otherwise the toast is posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            config.showToast(msg, IConfig.Type.SUCCESS);
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The static config is read when the posted task runs, not when it is queued.
                    config.showToast(msg, IConfig.Type.SUCCESS);
                }
            });
        }
    }

    static void showToast(final String msg, final IConfig.Type type) {
        if (config == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            config.showToast(msg, type);
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    config.showToast(msg, type);
                }
            });
        }
    }

    static void onFailed(int code) {
        if (config == null) {
            return;
        }
        config.onFailed(code);
    }

    /**
     * Shared null check used by the getters below.
     */
    private static boolean isAvailable() {
        return config != null;
    }

    static Application getApplication() {
        if (!isAvailable()) {
            return null;
        }
        return config.getApplication();
    }

    static String getMemberId() {
        if (!isAvailable()) {
            return "";
        }
        return config.getMemberId();
    }

    static String getAppVersionName() {
        if (!isAvailable()) {
            return "";
        }
        return config.getAppVersionName();
    }

    static int getAppVersionCode() {
        if (!isAvailable()) {
            return 0;
        }
        return config.getAppVersionCode();
    }

    static String getAppId() {
        if (!isAvailable()) {
            return "";
        }
        return config.getAppId();
    }

    static String getInnSDKAppId() {
        if (!isAvailable()) {
            return "";
        }
        return config.getInnSDKAppId();
    }

    static String getPackageName() {
        if (!isAvailable()) {
            return "";
        }
        return config.getPackageName();
    }

}
