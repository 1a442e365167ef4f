/* Stand-in for the sign-in and share SDK (not served): result of a profile request. */
package com.jk.lgxs.listener;

import com.jk.lgxs.ExtInfo;

public interface ExtInfoCallback {
    void onExtInfo(ExtInfo info);

    void onError(String msg);
}
