/*
 * Loads feed or splash ads from the TT SDK for one channel bean and turns the results into
 * AdEntity lists. requestAd runs the shared AdRequest setup first, then takes the splash path when
 * the request type is splash and the feed path otherwise. Both paths build a slot from the bean
 * and load through a native object made from the app context. They end in onAdFail or, after
 * setting isRequestSuccess, in onAdSuccess. Exceptions thrown while handling a loaded result are
 * printed rather than passed on.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import com.qualavel.adlib.adcore.cache.AdEntity;
import com.qualavel.adlib.bean.AdChannelBean;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTSplashOb;
import com.belratia.sdk.api.config.TTObSdk;
import com.belratia.sdk.api.model.TTObImage;
import com.belratia.sdk.api.model.TTObSlot;

import common.ConvertApp;
import common.support.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class TTRequest extends AdRequest {

    public TTRequest(AdChannelBean adPosition) {
        super(adPosition);
    }

    @Override
    public void requestAd(AdCallBack adCallBack) {
        super.requestAd(adCallBack);
        if (getRequestType() != AdRequestType.REQUEST_TYPE_SPLASH) {
            loadTTAd();
        } else {
            loadOpenAd();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadOpenAd() {
        // The trailing 3000 is the SDK's splash load limit; when it runs out, the listener's
        // onTimeout reports failure with code 0.
        TTObSdk.getAdManager().createObNative(BaseApp.getContext()).loadSplashOb(getOpenAdSlot(), new TTObNative.SplashObListener() {
            @Override
            public void onError(int code, String message) {
                onAdFail(code, message);
            }

            @Override
            public void onTimeout() {
                onAdFail(0, "请求开屏广告超时");
            }

            @Override
            public void onSplashObLoad(TTSplashOb ad) {
                try {
                    handleOpenAdResponse(ad);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);

    }

    private void handleOpenAdResponse(TTSplashOb ad) {
        if (ad == null) {
            onAdFail(0, "SDK返回数据为空");
            return;
        }
        isRequestSuccess = true;
        AdEntity entity = new AdEntity();
        entity.setAdChannel(mAdChannelBean.getDspCode());
        entity.setAdPositionId(mAdChannelBean.getId());
        entity.setAdType(mAdChannelBean.getPositionType());
        entity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
        // interaction type 4 means a download ad
        entity.setDownload(ad.getInteractionType() == 4);
        entity.setTtSplashAd(ad);
        entity.setTimeSpan(System.currentTimeMillis());
        List<AdEntity> dataList = new ArrayList<>();
        // A splash load yields one ad, so it is wrapped in a one-item list to reuse onAdSuccess.
        dataList.add(entity);
        onAdSuccess(dataList);
    }

    private TTObSlot getOpenAdSlot() {
        // Splash slots ask for a fixed 1080x1920 image and set no ad count, unlike getAdSlot.
        return new TTObSlot.Builder()
                .setCodeId(mAdChannelBean.getDspPositionCode())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
    }

    private TTObSlot getAdSlot() {
        return new TTObSlot.Builder()
                .setCodeId(mAdChannelBean.getDspPositionCode())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mAdWidth > 0 ? mAdWidth : 640, mAdHeight > 0 ? mAdHeight : 320)
                .setObCount(mAdChannelBean.getRequests())
                .build();
    }

    private void loadTTAd() {
        TTObNative mTTAdNative = TTObSdk.getAdManager().createObNative(BaseApp.getContext());
        mTTAdNative.loadFeedOb(getAdSlot(), new TTObNative.FeedObListener() {
            @Override
            public void onError(int errorCode, String s) {
                onAdFail(errorCode, s);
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

    private void handleAdResponse(List<TTFeedOb> list) {
        // Null and empty results both count as failure with code 0.
        if (list == null || list.isEmpty()) {
            onAdFail(0, "SDK返回数据为空");
            return;
        }
        isRequestSuccess = true;
        List<AdEntity> entities = new ArrayList<>();
        // Entities keep the SDK's order, one per returned ad.
        for (TTFeedOb csjAdFeed : list) {
            AdEntity entity = adDataToEntity(csjAdFeed);
            entities.add(entity);
        }
        onAdSuccess(entities);
    }


    /**
     * A null item yields an AdEntity with no fields set, and that entity is still added to the
     * list.
     */
    private AdEntity adDataToEntity(TTFeedOb data) {
        AdEntity entity = new AdEntity();
        if (data != null) {
            entity.setAdTitle(data.getTitle());
            entity.setAdChannel(mAdChannelBean.getDspCode());
            entity.setAdDescription(data.getDescription());
            entity.setAdDspLogoBitmap(data.getObLogo());
            entity.setAdPositionId(mAdChannelBean.getId());
            entity.setAdType(mAdChannelBean.getPositionType());
            entity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
            entity.setAdAppCode(mAdChannelBean.getDspAppCode());
            // Same download test as the splash path.
            entity.setDownload(data.getInteractionType() == 4);
            // Only the first image is used, and only when it is valid; otherwise no image list is
            // set on the entity.
            if (data.getImageList() != null && !data.getImageList().isEmpty()) {
                TTObImage image = data.getImageList().get(0);
                if (image != null && image.isValid()) {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(image.getImageUrl());
                    entity.setImageLis(imageList);
                }
            }
            entity.setAdvStyle(getAdStyle(data));
            entity.setCsjAdFeed(data);
            entity.setTimeSpan(System.currentTimeMillis());
        }
        return entity;
    }

    // maps the SDK image mode to the app's ad style; unknown modes fall back to 0
    private int getAdStyle(TTFeedOb data) {
        int style = 0;
        if (data.getImageMode() == 4) {
            style = 1;
        } else if (data.getImageMode() == 2) {
            style = 2;
        } else if (data.getImageMode() == 5) {
            style = 3;
        }
        return style;
    }

    @Override
    String getSdkAppId() {
        // Picks one of two SDK app ids depending on whether the app runs as a fast app.
        return ConvertApp.isFastApp() ? "<TT_FAST_APP_ID>" : "<TT_APP_ID>";
    }

}
