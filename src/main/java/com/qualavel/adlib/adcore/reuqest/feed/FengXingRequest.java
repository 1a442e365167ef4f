/*
 * Starts only the base timer and makes no SDK call, so callers receive just reqTimeOut after one
 * second.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import com.qualavel.adlib.bean.AdChannelBean;

public class FengXingRequest extends AdRequest {

    public FengXingRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAd(AdCallBack callBack) {
        super.requestAd(callBack);

    }
    @Override
    String getSdkAppId() {
        return null;
    }
}
