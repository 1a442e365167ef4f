/*
 * Loads ads through TTObSdk's native loader, choosing splash or feed by getRequestType() at
 * requestAd time. The type must therefore be set beforehand, and AdRequestImpl does this in its
 * constructor. The splash type calls loadSplashOb with a 1080x1920 slot. Every other type calls
 * loadFeedOb with a slot sized from mAdWidth and mAdHeight and the bean's request count. Results
 * are wrapped into BaseAdEntity lists for onAdSuccess, while errors, timeouts and null or empty
 * results go to onAdFail. Exceptions during conversion are printed and produce no callback.
 */
package com.jk.adqjp;

import android.content.Context;

import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.AdRequest;
import com.jk.core.qjpsped.BaseAdEntity;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTSplashOb;
import com.belratia.sdk.api.config.TTObSdk;
import com.belratia.sdk.api.model.TTObImage;
import com.belratia.sdk.api.model.TTObSlot;
import com.qualavel.adlib.adcore.reuqest.feed.AdRequestType;

import java.util.ArrayList;
import java.util.List;

public class TTRequest extends AdRequest {
    public TTRequest(Context context, AdChannelBean mAdChannelBean) {
        super(context, mAdChannelBean);
    }

    @Override
    public void requestAd(AdCallBack adCallBack) {
        super.requestAd(adCallBack);
        // Only REQUEST_TYPE_SPLASH takes the splash path. Feed and any other type load feed ads.
        if (getRequestType() != AdRequestType.REQUEST_TYPE_SPLASH) {
            loadTTAd();
        } else {
            loadOpenAd();
        }
    }

    private void loadTTAd() {
        TTObNative obNative = TTObSdk.getAdManager().createObNative(mContext);
        // Feed results arrive in onFeedObLoad. SDK errors forward their code and message
        // unchanged.
        obNative.loadFeedOb(getAdSlot(), new TTObNative.FeedObListener() {
            @Override
            public void onError(int code, String msg) {
                onAdFail(code, msg);
            }

            @Override
            public void onFeedObLoad(List<TTFeedOb> list) {
                try {
                    handleAdResponse(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The trailing 3000 passed to loadSplashOb goes with onTimeout, which reports failure code 0.
     */
    private void loadOpenAd() {
        TTObNative obNative = TTObSdk.getAdManager().createObNative(mContext);
        //穿山甲使用当前instance调用.loadSplashOb
        obNative.loadSplashOb(getOpenAdSlot(), new TTObNative.SplashObListener() {

            @Override
            public void onError(int code, String msg) {
                onAdFail(code, msg);
            }

            @Override
            public void onTimeout() {
                // A timeout is reported as code 0, the same code used for empty results.
                onAdFail(0, "请求开屏广告超时");
            }

            @Override
            public void onSplashObLoad(TTSplashOb ttSplashOb) {
                try {
                    handleOpenAdResponse(ttSplashOb);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 3000);
    }

    /**
     * A splash result always yields one entity.
     */
    private void handleOpenAdResponse(TTSplashOb ttSplashOb) {
        if (ttSplashOb == null) {
            onAdFail(0, "SDK返回数据为空");
            return;
        }
        isRequestSuccess = true;
        BaseAdEntity baseAdEntity = new BaseAdEntity();
        baseAdEntity.setAdChannel(mAdChannelBean.getDspCode());
        baseAdEntity.setAdPositionId(mAdChannelBean.getId());
        baseAdEntity.setAdType(mAdChannelBean.getPositionType());
        baseAdEntity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
        // Interaction type 4 marks the entity as a download, and any other value leaves it false.
        // The feed path applies the same rule.
        baseAdEntity.setDownload(ttSplashOb.getInteractionType() == 4);
        baseAdEntity.setAdObject(ttSplashOb);
        baseAdEntity.setTimeSpan(System.currentTimeMillis());
        List<BaseAdEntity> baseAdEntityList = new ArrayList<>();
        baseAdEntityList.add(baseAdEntity);
        onAdSuccess(baseAdEntityList);
    }

    /**
     * The splash slot asks for 1080x1920 images and sets no ad count.
     */
    private TTObSlot getOpenAdSlot() {
        return new TTObSlot.Builder()
                .setCodeId(mAdChannelBean.getDspPositionCode())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
    }

    /**
     * Each axis of the feed size falls back to 640x320 when unset or non-positive, so width 0 with
     * height 200 gives 640x200. No dp conversion happens here, unlike in CpcRequest.
     */
    private TTObSlot getAdSlot() {
        return new TTObSlot.Builder()
                .setCodeId(mAdChannelBean.getDspPositionCode())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mAdWidth > 0 ? mAdWidth : 640, mAdHeight > 0 ? mAdHeight : 320).setObCount(mAdChannelBean.getRequests())
                .build();
    }

    private void handleAdResponse(List<TTFeedOb> list) {
        if (list != null && !list.isEmpty()) {
            // isRequestSuccess is set only when the list is non-empty. Every element, null or not,
            // is converted and delivered.
            isRequestSuccess = true;
            List<BaseAdEntity> baseAdEntityList = new ArrayList<>();
            for (TTFeedOb ttFeedOb : list) {
                baseAdEntityList.add(adDataToEntity(ttFeedOb));
            }
            onAdSuccess(baseAdEntityList);
        } else {
            onAdFail(0, "SDK返回数据为空");
        }
    }

    private BaseAdEntity adDataToEntity(TTFeedOb ttFeedOb) {
        BaseAdEntity baseAdEntity = new BaseAdEntity();
        // A null element yields an empty entity with no channel, ids or ad object, and it is still
        // added to the list.
        if (ttFeedOb != null) {
            baseAdEntity.setAdTitle(ttFeedOb.getTitle());
            baseAdEntity.setAdChannel(mAdChannelBean.getDspCode());
            baseAdEntity.setAdDescription(ttFeedOb.getDescription());
            baseAdEntity.setAdDspLogoBitmap(ttFeedOb.getObLogo());
            baseAdEntity.setAdPositionId(mAdChannelBean.getId());
            baseAdEntity.setAdType(mAdChannelBean.getPositionType());
            baseAdEntity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
            baseAdEntity.setAdAppCode(mAdChannelBean.getDspAppCode());

            baseAdEntity.setDownload(ttFeedOb.getInteractionType() == 4);
            List<TTObImage> images = ttFeedOb.getImageList();
            // Only the first image is used, and only when it is non-null and isValid(). Otherwise
            // the entity's image list is left unset.
            if (images != null && !images.isEmpty()) {
                TTObImage tt = images.get(0);
                if (tt != null && tt.isValid()) {
                    List<String> img = new ArrayList<>();
                    img.add(tt.getImageUrl());
                    baseAdEntity.setImageLis(img);
                }
            }
            baseAdEntity.setAdvStyle(getAdStyle(ttFeedOb));

            baseAdEntity.setAdObject(ttFeedOb);
            baseAdEntity.setTimeSpan(System.currentTimeMillis());
        }
        return baseAdEntity;
    }

    /**
     * Image modes 4, 2 and 5 map to styles 1, 2 and 3, and mode 3 or any other mode gives 0.
     * ttFeedOb must be non-null, which holds because adDataToEntity calls this only inside its
     * null check.
     */
    private int getAdStyle(TTFeedOb ttFeedOb) {
        if (ttFeedOb.getImageMode() == 3) {
            return 0;
        }
        if (ttFeedOb.getImageMode() == 4) {
            return 1;
        }
        if (ttFeedOb.getImageMode() == 2) {
            return 2;
        }
        if (ttFeedOb.getImageMode() == 5) {
            return 3;
        }
        return 0;
    }

    @Override
    public String getSdkAppId() {
        return "";
    }


}
