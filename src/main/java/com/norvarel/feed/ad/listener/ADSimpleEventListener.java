/*
 * Ad event callback that only writes each event (a click, an exposure, or a failure with its
 * message) to the error log under the AD.LOG tag, holding no state.
 */
package com.norvarel.feed.ad.listener;

import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.platform.log.LogUtils;

/**
 * 简单的事件监听器
 */
public class ADSimpleEventListener implements IMultiAdObject.ADEventListener {
    @Override
    public void onAdClick() {
        LogUtils.e("AD.LOG", "onAdClick");
    }

    @Override
    public void onADExposed() {
        LogUtils.e("AD.LOG", "onADExposed");
    }

    @Override
    public void onAdFailed(String s) {
        LogUtils.e("AD.LOG", "adEventListener onAdFailed:" + s);
    }
}
