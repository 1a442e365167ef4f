/*
 * Loads one bidding native ad through the shared CPCAdManager factory and wraps the winning object
 * in a single AdEntity. requestAd starts the base timer and records this bean's dsp code as the
 * manager's channel. It then sends an AdRequestParam whose listener either converts the result or
 * reports failure. On failure the manager singleton is discarded, so the next request gets a fresh
 * manager and factory.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.qualavel.adlib.adcore.cache.AdEntity;
import com.qualavel.adlib.adcore.cpc.CPCAdManager;
import com.qualavel.adlib.bean.AdChannelBean;

import common.support.base.BaseApp;
import common.support.utils.DisplayUtil;
import common.support.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CpcRequest extends AdRequest {

    public CpcRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAd(AdCallBack callBack) {
        super.requestAd(callBack);
        loadCpcRequest();
    }

    private void loadCpcRequest() {
        CPCAdManager cpcAdManager = CPCAdManager.getInstance();
        // The manager is shared, so its channel id reflects whichever CpcRequest ran last.
        cpcAdManager.setAdChannel(mAdChannelBean.getDspCode());
        ICliFactory factory = cpcAdManager.getFactory();
        if (factory == null) {
            return;
        }
        // Sizes that are unset or zero fall back to 640 by 360 before dp-to-pixel conversion; for
        // example setSize(0, 200) gives 640 and 200.
        int width = DisplayUtil.dip2px(BaseApp.getContext(), mAdWidth > 0 ? mAdWidth : 640.0F);
        int height = DisplayUtil.dip2px(BaseApp.getContext(), mAdHeight > 0 ? mAdHeight : 360.0F);
        IMultiAdRequest multiAdRequest = factory.createNativeMultiAdRequest();
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(mAdChannelBean.getDspPositionCode())
                .gdtAppID("YOUR_GDT_FAST_APP_ID")
                .adType(3)
                .bannerSize(width, height)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        Logger.i("CpcRequest", "onADLoaded");
                        handResponse(iMultiAdObject);
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        Logger.i("CpcRequest", "onAdFailed:" + errMsg);
                        onAdFail(0, errMsg);
                        // Clears the shared manager and its factory; the cpcAdManager captured in
                        // this listener still refers to the old instance.
                        cpcAdManager.destoryObj();
                    }
                })
                .build();
        //生成竞胜请求
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(requestParam);
        }
    }

    private void handResponse(IMultiAdObject iMultiAdObject) {
        if(iMultiAdObject == null){
            onAdFail(0, "SDK返回数据为空");
            return;
        }
        //获取到真实竞胜广告位素材数据对象
        ICliBundle iCliBundle = iMultiAdObject.convert2ICliBundle();
        // The bundle is read only to log the winning bidder's name and slot; the entity keeps the
        // original IMultiAdObject.
        if (iCliBundle != null) {
            Logger.i("CpcRequest",
                    "竞价SDK竞胜方name:" + iCliBundle.tbundle.getString("convertorName") +
                            ";竞胜方广告位:" + iCliBundle.tbundle.getString("dspSlotid"));
        }
        isRequestSuccess = true;
        List<AdEntity> data = new ArrayList<>();
        data.add(cpcDataToEntity(iMultiAdObject));
        onAdSuccess(data);
    }

    /**
     * Holds no title or images, only the SDK object, the channel metadata from the bean and the
     * current time.
     */
    private AdEntity cpcDataToEntity(IMultiAdObject iMultiAdObject) {
        AdEntity adEntity = new AdEntity();
        adEntity.setMultiAdObject(iMultiAdObject);
        adEntity.setAdChannel(mAdChannelBean.getDspCode());
        adEntity.setAdType(mAdChannelBean.getPositionType());
        adEntity.setAdPositionId(mAdChannelBean.getId());
        adEntity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
        adEntity.setTimeSpan(System.currentTimeMillis());
        return adEntity;
    }

    /**
     * Returns null; this loader never calls getAppId.
     */
    @Override
    String getSdkAppId() {
        return null;
    }
}
