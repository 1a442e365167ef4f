/*
 * Picks a concrete channel loader from the bean's dsp code at construction and forwards requestAd
 * and setSize to it. Only those two calls are forwarded. The timer, isTimeOut, the single-side
 * size setters and this wrapper's own requestType all stay on this object, so getRequestType here
 * returns its default 0.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import com.qualavel.adlib.bean.AdChannelBean;
import com.qualavel.adlib.interfaces.AdChannelType;

public class AdRequestImpl extends AdRequest{

    private AdRequest adRequest;

    public AdRequestImpl(AdChannelBean adChannelBean) {
        this(adChannelBean, AdRequestType.REQUEST_TYPE_FEED);
    }

    /**
     * The delegate is created before the request type is applied, because initRequestType writes
     * to it; an unmatched code leaves it null.
     */
    public AdRequestImpl(AdChannelBean adChannelBean, @AdRequestType int type) {
        super(adChannelBean);
        initRequest();
        initRequestType(type);
    }

    private void initRequestType(int type) {
        if(adRequest != null){
            adRequest.setRequestType(type);
        }
    }

    // 按渠道编号选择具体的请求实现
    private void initRequest(){
        switch (mAdChannelBean.getDspCode()){
            case AdChannelType.ADCHANEL_CPC:
            case AdChannelType.ADCHANNEL_ASKBID_CPC:
                adRequest = new CpcRequest(mAdChannelBean);
                break;
            case AdChannelType.ADCHANNEL_GDT:
                adRequest = new GdtRequest(mAdChannelBean);
                break;
            case AdChannelType.ADCHANEL_BAIDU:
                adRequest = new BaiDuRequest(mAdChannelBean);
                break;
            case AdChannelType.ADCHANNEL_TTAD:
                adRequest = new TTRequest(mAdChannelBean);
                break;
            case AdChannelType.ADCHANNEL_WANGMAI:
                adRequest = new WmRequest(mAdChannelBean);
                break;
            case 12:
                adRequest = new FengXingRequest(mAdChannelBean);
                break;
            default:break;
        }
    }

    @Override
    public void setSize(int adWidth, int adHeight) {
        if(adRequest != null){
            adRequest.setSize(adWidth, adHeight);
        }
    }

    @Override
    public void requestAd(AdCallBack callBack) {
        if(adRequest != null){
            adRequest.requestAd(callBack);
        }else{
            // With no delegate, this wrapper's own timer is started and a failure with code 1 is
            // posted to the callback.
            super.requestAd(callBack);
            onAdFail(1, "不支持的广告类型");
        }
    }

    /**
     * Returns an empty string because this wrapper makes no SDK call of its own.
     */
    @Override
    String getSdkAppId() {
        return "";
    }
}
