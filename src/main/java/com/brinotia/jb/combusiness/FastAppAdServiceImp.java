/*
 * Implements FastAppAdService by forwarding each call to the ad SDK singletons (AdSdkManager,
 * AdFactory, PreLoadVideoManager) or to ARouter page routes. No state is kept between calls.
 * Callbacks are adapted on the way: showAdPop relays close and coin results to an AdCallback that
 * may be null. playVideoAd and requestPatchAd report code 200 to their PlayVideoAdCall when the
 * SDK invokes the callback passed to showAdV2.
 */
package com.brinotia.jb.combusiness;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.adcore.cache.PreLoadVideoManager;
import com.qualavel.adlib.bean.WebAdBean;

import common.biz.service.AdCallback;
import common.biz.service.FastAppAdService;
import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdListener;
import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.model.TaskInfo;
import common.support.model.UserTask;
import common.support.utils.StringUtils;

public class FastAppAdServiceImp implements FastAppAdService {
    @Override
    public void initApiAd(Context context) {
        AdSdkManager.getInstance().initAd(context);
    }

    @Override
    public void showAdPop(Context context, int moudleName, TaskInfo info, View anchor, AdCallback adCallback) {
        // Each relay checks adCallback for null, so callers may pass none.
        AdSdkManager.getInstance().showPop(context, moudleName, info, anchor, () -> {
            if (null != adCallback)
                adCallback.OnAdClosed();
        }, new AdCoinReceiverLister() {
            @Override
            public void onReceiverCoinSuccess(int coinType, int coinNum) {
                if (null != adCallback)
                    adCallback.onReceiverCoinSuccess(coinType, coinNum);
            }

            @Override
            public void onReceiverCoinError(int code, String msg) {
                if (null != adCallback)
                    adCallback.onReceiverCoinError(code, msg);
            }
        });
    }

    @Override
    public void showGoldBoxPop(Context context, View anchor, TaskInfo info, boolean isCue) {
        // The isCue argument is not forwarded; false is always passed to the SDK.
        AdSdkManager.getInstance().showGoldBoxPop(context, anchor, info, false);
    }

    @Override
    public void showAd(int adType, int adShowType, TaskInfo current_task, AdListener adListener, AdCoinReceiverLister adCoinReceiverLister) {
        AdFactory.getInstance().showAdV2P(adType, adShowType, current_task, adListener, adCoinReceiverLister);
    }

    @Override
    public void preLoadVideoToCache() {
        PreLoadVideoManager.init().preLoadVideoToCache();
    }

    @Override
    public void unBindAdListener() {
        AdFactory.getInstance().unBindAdListener();
    }

    @Override
    public Intent getADBrowserIntent(Context context, String tempHeSnatch) {
        return AdSdkManager.getInstance().getADBrowserIntent(context, tempHeSnatch);
    }

    @Override
    public void playVideoAd(String adType, String adPosition, String eventId, PlayVideoAdCall callBack) {
        // Integer.valueOf throws NumberFormatException for a non-numeric adType, while eventId
        // goes through StringUtils.parseInt. The ad is shown with show type 9.
        int type = Integer.valueOf(adType);
        TaskInfo info = new TaskInfo();
        info.eventId = StringUtils.parseInt(eventId);
        info.adPositionId = adPosition;
        AdSdkManager.getInstance().showAdV2(type, 9, info, () -> callBack.callBack(200), null);
    }

    @Override
    public void invokeGeneralH5(String url, int isFullScreen, int isHideBack) {
        // Any flag value other than 1 maps to false. Navigation uses the application context, and
        // KEY_H5_REFRESH is always true.
        ARouter.getInstance().build("/combusiness/webview")
                .withString("key_h5_url", url)
                .withBoolean("key_h5_is_fullscreen", isFullScreen == 1)
                .withBoolean("KEY_HIDE_BACK", isHideBack == 1)
                .withBoolean("KEY_H5_REFRESH", true)
                .navigation(BaseApp.getContext());
    }

    @Override
    public void invokeChengJiu(String url, int isFullScreen, int isHideBack) {
        // Takes the same extras as invokeGeneralH5 but routes to the sign-detail page instead of
        // the general web view.
        ARouter.getInstance().build("/combusiness/signdetail")
                .withString("key_h5_url", url)
                .withBoolean("key_h5_is_fullscreen", isFullScreen == 1)
                .withBoolean("KEY_HIDE_BACK", isHideBack == 1)
                .withBoolean("KEY_H5_REFRESH", true)
                .navigation(BaseApp.getContext());
    }

    @Override
    public void openBaiDuFeed(Context context, UserTask userTask) {

    }

    @Override
    public void requestPatchAd(String dataJson, PlayVideoAdCall callBack) {
        try {
            // Empty JSON returns without ever calling callBack.
            if (StringUtils.isEmpty(dataJson))
                return;
            Gson gson = new Gson();
            // Malformed JSON throws here and is caught below. In that case the callback is never
            // invoked and the caller hears nothing.
            WebAdBean webAdBean = gson.fromJson(dataJson, WebAdBean.class);
            TaskInfo info = new TaskInfo();
            // A fixed event id of 0 is used; only the ad position comes from the JSON. The ad is
            // shown as AD_SLICE with show type 4.
            info.eventId = 0;
            info.adPositionId = webAdBean.getAdPosition();
            AdSdkManager.getInstance().showAdV2(AdType.AD_SLICE, 4, info, () -> callBack.callBack(200), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
