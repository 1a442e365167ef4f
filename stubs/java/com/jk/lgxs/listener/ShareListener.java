/* Stand-in for the sign-in and share SDK (not served): result of a share. */
package com.jk.lgxs.listener;

import com.jk.lgxs.PlatformType;

public interface ShareListener {
    void onComplete(PlatformType platform);

    void onError(PlatformType platform, String msg);

    void onCancel(PlatformType platform);
}
