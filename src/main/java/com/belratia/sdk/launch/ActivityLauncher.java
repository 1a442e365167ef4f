package com.belratia.sdk.launch;

import android.content.Context;
import android.content.Intent;

/**
 * Starts Activities without letting a failed launch crash the caller; the outcome is
 * reported to an optional {@link LaunchCallback}.
 */
public class ActivityLauncher {

    public interface LaunchCallback {
        void onSuccess();
        void onError(Throwable e);
    }

    /**
     * Null context or intent returns at once with no callback. A Throwable from onSuccess is also
     * caught and passed to onError.
     */
    public static void startActivitySafely(Context context, Intent intent, LaunchCallback callback) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
