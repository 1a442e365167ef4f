/*
 * Feed request for the Wm channel that runs the shared AdRequest setup, then calls its loader and
 * prints any exception instead of passing it on.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import com.qualavel.adlib.bean.AdChannelBean;

public class WmRequest extends AdRequest {

    public WmRequest(AdChannelBean adPosition) {
        super(adPosition);
    }

    @Override
    public void requestAd(AdCallBack adCallBack) {
        super.requestAd(adCallBack);
        try {
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd(){
    }

    @Override
    String getSdkAppId() {
        return null;
    }
}
