/*
 * Picks one concrete ad request from the channel bean's DSP code and forwards requestAd and
 * setSize to it. The constructor runs the base setup, then builds the delegate, then sets the
 * request type on it, which defaults to feed. The delegate field is the only state this class
 * adds. If no delegate was built, requestAd reports failure code 1 itself.
 */
package com.jk.adqjp;

import android.content.Context;

import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.AdRequest;
import com.qualavel.adlib.adcore.reuqest.feed.AdRequestType;
import com.qualavel.adlib.interfaces.AdChannelType;

public class AdRequestImpl extends AdRequest {


    /**
     * The delegate chosen from the DSP code. It stays null for any code the switch does not match,
     * which sends requestAd down the failure path.
     */
    private AdRequest adRequest;

    public AdRequestImpl(Context context, AdChannelBean mAdChannelBean) {
        this(context, mAdChannelBean, AdRequestType.REQUEST_TYPE_FEED);
    }

    public AdRequestImpl(Context context, AdChannelBean mAdChannelBean, int requestType) {
        super(context, mAdChannelBean);
        initRequest();
        // This must run after initRequest because it sets the type on the delegate. In the other
        // order adRequest would still be null and the type would be dropped.
        initRequestType(requestType);
    }

    void initRequest() {
        int dspCode = mAdChannelBean.getDspCode();
        switch (dspCode) {
            case AdChannelType.ADCHANNEL_GDT:  //广点通
                initGdtRequest();
                break;
            case AdChannelType.ADCHANNEL_TTAD:  //穿山甲
                initCsjRequest();
                break;
            // Both CPC codes build the same CpcRequest. Any code not listed leaves adRequest null.
            case AdChannelType.ADCHANEL_CPC:
            case AdChannelType.ADCHANNEL_ASKBID_CPC:
                initCpcRequest();
                break;
        }
    }

    private void initCpcRequest() {
        adRequest = new CpcRequest(mContext, mAdChannelBean);
    }

    private void initCsjRequest() {
        adRequest = new TTRequest(mContext, mAdChannelBean);

    }

    private void initGdtRequest() {
        this.adRequest = new GdtRequest(mContext, mAdChannelBean);

    }


    private void initRequestType(int requestType) {
        if (adRequest != null) {
            adRequest.setRequestType(requestType);
        }
    }


    @Override
    public String getSdkAppId() {
        return "";
    }

    @Override
    public void requestAd(AdCallBack adCallBack) {

        if (this.adRequest != null) {
            this.adRequest.requestAd(adCallBack);
        } else {
            // The base class gets the callback before onAdFail reports code 1, so the failure goes
            // through this object rather than a delegate.
            super.requestAd(adCallBack);
            onAdFail(1, "不支持的广告类型");
        }

    }

    @Override
    public void setSize(int adWidth, int adHeight) {
        if (this.adRequest != null) {
            // Only the delegate holds the size. When there is no delegate the call is dropped.
            this.adRequest.setSize(adWidth, adHeight);

        }
    }
}
