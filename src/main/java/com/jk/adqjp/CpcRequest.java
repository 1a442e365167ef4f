/*
 * Loads one native ad through the CPC factory taken from the CpcAdManager singleton and wraps the
 * result in a one-entity list. requestAd passes the callback to the base class, then sets the
 * manager's channel from the DSP code before fetching the factory. The request parameters carry
 * the slot, appId, type 3 and a banner size converted from dp. The load listener sends success to
 * handResponse, and sends failure to onAdFail followed by destoryObj on the shared manager. A
 * missing factory or request object ends the call with no callback.
 */
package com.jk.adqjp;

import android.content.Context;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.jk.core.kit.DimenUtil;
import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.AdRequest;
import com.jk.core.qjpsped.BaseAdEntity;
import com.jk.cpc.qjp.CpcAdManager;

import java.util.ArrayList;
import java.util.List;

public class CpcRequest extends AdRequest {
    public CpcRequest(Context context, AdChannelBean mAdChannelBean) {
        super(context, mAdChannelBean);
    }

    @Override
    public void requestAd(AdCallBack adCallBack) {
        super.requestAd(adCallBack);
        loadCpcRequest();
    }

    /**
     * Read once when the instance is created, from the manager's getGdtId, and sent as the
     * gdtAppID parameter.
     */
    private String appId = CpcAdManager.getInstance().getGdtId();


    private void loadCpcRequest() {

        final CpcAdManager cpcAdManager = CpcAdManager.getInstance();
        cpcAdManager.setAdChannel(mAdChannelBean.getDspCode());
        ICliFactory cliFactory = cpcAdManager.getFactory(mContext);
        // With no factory the method returns silently, so neither onAdSuccess nor onAdFail is
        // called.
        if (cliFactory == null) {
            return;
        }
        // A zero or negative size falls back to 640x360 on each axis. For example, width 300 with
        // an unset height requests 300x360, which dp2px then converts to pixels.
        int adWidth = mAdWidth > 0 ? mAdWidth : 640;
        int adHeight = mAdHeight > 0 ? mAdHeight : 360;

        adWidth = DimenUtil.dp2px(adWidth);
        adHeight = DimenUtil.dp2px(adHeight);
        IMultiAdRequest multiAdRequest = cliFactory.createNativeMultiAdRequest();


        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(mAdChannelBean.getDspPositionCode())
                .gdtAppID(appId)
                .adType(3)
                .bannerSize(adWidth,
                        adHeight)
                .adLoadListener(new AdRequestParam.ADLoadListener() {

                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        handResponse(iMultiAdObject);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        onAdFail(0, s);
                        // After reporting the failure, the shared manager's destoryObj is also
                        // called.
                        cpcAdManager.destoryObj();
                    }
                })
                .build();
        // A null request object also ends with no callback.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(param);
        }
    }

    private void handResponse(IMultiAdObject iMultiAdObject) {
        if (iMultiAdObject == null) {
            onAdFail(0, "SDK返回数据为空");
            return;
        }
        ICliBundle bundle = iMultiAdObject.convert2ICliBundle();
        if (bundle != null) {
            String convertorName = bundle
                    .tbundle.getString("convertorName");
            String dspSlotid = bundle.tbundle.getString("dspSlotid");
        }


        // Each response gives exactly one entity. It holds the raw SDK object plus the bean's ids,
        // and no title, description or images are copied.
        isRequestSuccess = true;
        List<BaseAdEntity> baseAdEntities = new ArrayList<>();
        baseAdEntities.add(cpcDataToEntity(iMultiAdObject));
        onAdSuccess(baseAdEntities);
    }

    private BaseAdEntity cpcDataToEntity(IMultiAdObject iMultiAdObject) {
        BaseAdEntity baseAdEntity = new BaseAdEntity();

        baseAdEntity.setAdObject(iMultiAdObject);
        baseAdEntity.setAdChannel(mAdChannelBean.getDspCode());
        baseAdEntity.setAdType(mAdChannelBean.getPositionType());
        baseAdEntity.setAdPositionId(mAdChannelBean.getId());
        baseAdEntity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
        baseAdEntity.setTimeSpan(System.currentTimeMillis());
        return baseAdEntity;
    }


    @Override
    public String getSdkAppId() {
        return "";
    }


}
