/*
 * Loads GDT unified native ads for a channel bean and maps each returned item to an AdEntity.
 * requestAd starts the base timer and then calls loadAd. Its listener reports onNoAD as a failure,
 * or converts the list and reports success. The app id comes straight from getSdkAppId, so the
 * bean's dspAppCode is not used, and the number of ads requested comes from the bean's
 * getRequests.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.qualavel.adlib.adcore.cache.AdEntity;
import com.qualavel.adlib.adcore.gdt.GDTAdManager;
import com.qualavel.adlib.bean.AdChannelBean;

import common.ConvertApp;
import common.support.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class GdtRequest extends AdRequest {

    private static final String TAG = "GdtRequest";

    public GdtRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAd(AdCallBack callBack) {
        super.requestAd(callBack);
        loadAd();
    }

    @Override
    String getSdkAppId() {
        return ConvertApp.isFastApp() ? GDTAdManager.FAST_GDT_APP_ID : GDTAdManager.APPID;
    }

    private void loadAd() {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(BaseApp.getContext(),
                getSdkAppId(), mAdChannelBean.getDspPositionCode(), new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A null AdError is reported as code 0 with the empty-data message.
                onAdFail(adError == null ? 0 : adError.getErrorCode(), adError == null ? "SDK返回数据为空" : adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // Conversion errors are caught and printed, so they do not escape into the SDK
                // callback.
                try {
                    handleResponse(adList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        nativeUnifiedAD.setBrowserType(BrowserType.Sys);
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(mAdChannelBean.getRequests());
    }

    private void handleResponse(List<NativeUnifiedADData> adList) {
        if (adList == null || adList.isEmpty()) {
            onAdFail(0, "SDK返回数据为空");
            return;
        }
        // Set only after the empty check, so the timeout is suppressed once at least one ad is to
        // be converted.
        isRequestSuccess = true;
        List<AdEntity> data = new ArrayList<>();
        for(NativeUnifiedADData adData : adList){
            AdEntity entity = adDataToEntity(adData);
            data.add(entity);
        }
        onAdSuccess(data);
    }

    private AdEntity adDataToEntity(NativeUnifiedADData adData) {
        AdEntity adEntity = new AdEntity();
        adEntity.setAdChannel(mAdChannelBean.getDspCode());
        adEntity.setAdPositionId(mAdChannelBean.getId());
        adEntity.setAdType(mAdChannelBean.getPositionType());
        adEntity.setTimeSpan(System.currentTimeMillis());
        adEntity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
        // Images come from the item's image list when it is non-empty, otherwise from a one-item
        // list holding its single image url; the raw data object is also kept on the entity.
        List<String> imageLis = new ArrayList<>();
        List<String> imageList = adData.getImgList();
        if (imageList == null || imageList.isEmpty()) {
            imageLis.add(adData.getImgUrl());
        } else {
            imageLis.addAll(imageList);
        }
        adEntity.setImageLis(imageLis);
        adEntity.setAdTitle(adData.getTitle());
        adEntity.setAdDescription(adData.getDesc());
        adEntity.setGdtData(adData);
        adEntity.setAdvStyle(getAdStyle(adData));
        return adEntity;
    }

    // 素材类型 1、3 映射为 1，2 映射为 3，其他为 0
    private int getAdStyle(NativeUnifiedADData adData) {
        // For example, pattern type 2 gives style 3, the same value BaiDuRequest assigns to video
        // material.
        if (adData.getAdPatternType() == 3 || adData.getAdPatternType() == 1) {
            return 1;
        } else if (adData.getAdPatternType() == 2) {
            return 3;
        } else {
            return 0;
        }
    }
}
