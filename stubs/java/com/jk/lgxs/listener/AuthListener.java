/* Stand-in for the sign-in and share SDK (not served): result of a third-party authorization. */
package com.jk.lgxs.listener;

import com.jk.lgxs.PlatformType;

import java.util.Map;

public interface AuthListener {
    void onComplete(PlatformType platform, Map<String, String> params);

    void onError(PlatformType platform, String msg);

    void onCancel(PlatformType platform);

    void onRefused(PlatformType platform);
}
