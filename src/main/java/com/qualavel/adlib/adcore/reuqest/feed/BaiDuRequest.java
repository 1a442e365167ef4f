/*
 * Loads SkyDex feed ads for one channel bean and turns each response into an AdEntity. requestAd
 * starts the base timer and then issues the SDK request. The listener either converts the list and
 * reports success, or reports failure, and each of these settled paths sets isRequestSuccess so
 * the timer stays silent. The app id comes from the bean when set, otherwise from whether the main
 * or fast app is running.
 */
package com.qualavel.adlib.adcore.reuqest.feed;

import com.qualavel.adlib.adcore.cache.AdEntity;
import com.qualavel.adlib.bean.AdChannelBean;
import com.qualavel.client.fast.SkyDexFeed;
import com.qualavel.client.fast.SkyDexFeedNetworkResponse;
import com.qualavel.client.fast.SkyDexFeedRequestParameters;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.utils.Logger;
import common.support.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiDuRequest extends AdRequest {

    public BaiDuRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAd(AdCallBack callBack) {
        super.requestAd(callBack);
        requestBaiduAd();
    }

    @Override
    String getSdkAppId() {
        return ConvertApp.isMainApp() ? "YOUR_BAIDU_MAIN_APP_ID" : "YOUR_BAIDU_FAST_APP_ID";
    }

    private void requestBaiduAd() {
        SkyDexFeedRequestParameters parameters=new SkyDexFeedRequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        SkyDexFeed dexFeed = new SkyDexFeed(BaseApp.getContext(), getAppId(), mAdChannelBean.getDspPositionCode(), new SkyDexFeed.SkyDexFeedNetworkListener() {
            @Override
            public void onNativeLoad(List<SkyDexFeedNetworkResponse> list) {
                // Exceptions from conversion are caught and printed, so they do not propagate into
                // the SDK listener.
                try {
                    handBaiDuResponse(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNativeFail(String s) {
                Logger.d("BaiDuRequest", "onNativeFail: s = " + s);
                onAdFail(0, s);
                // Mark the request as settled so the pending timeout does not report it again.
                isRequestSuccess = true;
            }
        });
        dexFeed.makeRequest(parameters);
    }

    private void handBaiDuResponse(List<SkyDexFeedNetworkResponse> list) {
        if (list == null || list.isEmpty()) {
            onAdFail(0, "SDK返回数据为空");
            isRequestSuccess = true;
            return;
        }
        // Set before the entities are built, so the timeout is suppressed as soon as a non-empty
        // list arrives.
        isRequestSuccess = true;
        List<AdEntity> data = new ArrayList<>();
        for(SkyDexFeedNetworkResponse response : list){
            data.add(bdResponseToEntity(response));
        }
        onAdSuccess(data);
    }

    /**
     * Copies channel metadata from the bean and text and images from the response, keeps the raw
     * response on the entity and stamps the current time.
     */
    private AdEntity bdResponseToEntity(SkyDexFeedNetworkResponse response) {
        AdEntity entity = new AdEntity();
        entity.setAdChannel(mAdChannelBean.getDspCode());
        entity.setAdType(mAdChannelBean.getPositionType());
        entity.setAdPositionId(mAdChannelBean.getId());
        entity.setAdPlaceId(mAdChannelBean.getDspPositionCode());
        entity.setAdTitle(response.getTitle());
        entity.setDownload(response.isDownloadApp());
        entity.setAdDescription(response.getDesc());
        List<String> imageList = new ArrayList<>();
        // Images fall back in order: all multi-picture urls, else the single image url, else the
        // icon url, which is added even when empty. For example, a response with no multi-pictures
        // and an empty image url yields a one-item list holding the icon url.
        List<String> multis = response.getMultiPicUrls();
        if (multis != null && !multis.isEmpty()) {
            imageList.addAll(multis);
        } else {
            if (!StringUtils.isEmpty(response.getImageUrl())) {
                imageList.add(response.getImageUrl());
            } else {
                imageList.add(response.getIconUrl());
            }
        }
        entity.setImageLis(imageList);
        entity.setAdDspLogo(response.getLogoUrl());
        entity.setAdSmallIcon(response.getAdLogoUrl());
        entity.setBaiduAdFeed(response);
        entity.setTimeSpan(System.currentTimeMillis());
        entity.setAdvStyle(getAdvStyle(response));
        if (imageList.size() > 0) {
            Logger.d("BaiDuRequest", "handBaiDuResponse imgUrl = " + imageList.get(0));
        }
        return entity;
    }

    // 视频为 3，多图为 1，其他为 0
    private int getAdvStyle(SkyDexFeedNetworkResponse response){
        // A non-video response with exactly one multi-picture url gets 0, even though its image
        // list was taken from the multi-picture list.
        if (response.getMaterialType() == SkyDexFeedNetworkResponse.MaterialType.VIDEO) {
            return 3;
        } else {
            List<String> multis = response.getMultiPicUrls();
            if (multis != null && multis.size() > 1) {
                return 1;
            }
            return 0;
        }
    }
}
