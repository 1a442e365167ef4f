/*
 * Loads native unified ads using the app id from GDTAdManager and the bean's position code, asking
 * for getRequests() ads. Each returned NativeUnifiedADData becomes a BaseAdEntity with images,
 * title, description and a style derived from its pattern type. All entities are delivered in a
 * single onAdSuccess call. No-ad and empty results go to onAdFail. An exception thrown while
 * converting results is printed and swallowed, so it leads to neither callback.
 */
package com.jk.adqjp;

import android.content.Context;

import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.AdRequest;
import com.jk.core.qjpsped.BaseAdEntity;
import com.jk.gdtcore.qjp.GDTAdManager;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtRequest extends AdRequest {

    private static final String TAG = GdtRequest.class.getSimpleName();

    public GdtRequest(Context context, AdChannelBean mAdChannelBean) {
        super(context, mAdChannelBean);
    }

    @Override
    public void requestAd(AdCallBack adCallBack) {
        super.requestAd(adCallBack);
        loadAd();
    }

    @Override
    public String getSdkAppId() {
        return GDTAdManager.getInstance().getAppId();
    }

    private void loadAd() {

        // The listener is bound when the loader is created. Its callbacks arrive only after
        // loadData below starts the request.
        NativeUnifiedAD gdtAD = new NativeUnifiedAD(mContext, getSdkAppId(), mAdChannelBean.getDspPositionCode(), new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError adError) {
                if (adError != null) {
                    // The SDK's own error code and message are forwarded. A null error becomes
                    // code 0.
                    onAdFail(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    onAdFail(0, "SDK返回数据为空");
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An exception here is only printed, so the caller gets no callback if conversion
                // throws.
                try {
                    handleResponse(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        gdtAD.setBrowserType(BrowserType.Sys);
        //设置视频播放策略
        gdtAD.setVideoPlayPolicy(1);
        //设置视频容器渲染方式
        gdtAD.setVideoADContainerRender(1);
        // The bean's request count sets how many ads are asked for. The settings above must be
        // applied before this call starts loading.
        gdtAD.loadData(mAdChannelBean.getRequests());

    }

    private void handleResponse(List<NativeUnifiedADData> list) {
        if (list != null && !list.isEmpty()) {
            // isRequestSuccess is set only when the list is non-empty.
            isRequestSuccess = true;
            List<BaseAdEntity> baseAdEntityList = new ArrayList<>();
            for (NativeUnifiedADData nativeUnifiedADData : list) {
                baseAdEntityList.add(adDataToEntity(nativeUnifiedADData));
            }
            onAdSuccess(baseAdEntityList);
        } else {
            onAdFail(0, "SDK返回数据为空");
        }
    }

    private BaseAdEntity adDataToEntity(NativeUnifiedADData nativeUnifiedADData) {
        BaseAdEntity baseAdEntity = new BaseAdEntity();
        baseAdEntity.setAdChannel(mAdChannelBean.getDspCode());
        baseAdEntity.setAdPositionId(mAdChannelBean.getId());
        baseAdEntity.setAdType(mAdChannelBean.getPositionType());
        baseAdEntity.setTimeSpan(System.currentTimeMillis());
        baseAdEntity.setAdPlaceId(mAdChannelBean.getDspPositionCode());

        List<String> images = new ArrayList<>();
        List<String> imgList = nativeUnifiedADData.getImgList();
        // Uses the full image list when it has entries. Otherwise it falls back to the single
        // image URL, which is added even if null, so the list always has at least one element.
        if (imgList != null && !imgList.isEmpty()) {
            images.addAll(imgList);
        } else {
            String imgUrl = nativeUnifiedADData.getImgUrl();
            images.add(imgUrl);
        }

        baseAdEntity.setImageLis(images);
        baseAdEntity.setAdTitle(nativeUnifiedADData.getTitle());
        baseAdEntity.setAdDescription(nativeUnifiedADData.getDesc());
        baseAdEntity.setAdObject(nativeUnifiedADData);

        baseAdEntity.setAdvStyle(getAdStyle(nativeUnifiedADData));
        return baseAdEntity;
    }

    /**
     * Pattern types 1 and 3 map to style 1, type 2 maps to style 3, and anything else gives 0. For
     * example, pattern 2 gives style 3.
     */
    private int getAdStyle(NativeUnifiedADData nativeUnifiedADData) {
        int style = 0;
        if (nativeUnifiedADData.getAdPatternType() == 3
                || nativeUnifiedADData.getAdPatternType() == 1) {
            style = 1;
        } else if (nativeUnifiedADData.getAdPatternType() == 2) {
            style = 3;
        }
        return style;
    }
}
