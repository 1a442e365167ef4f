/*
 * Loads a rewarded video through the CPC bidding SDK and relays its events to the stored
 * AdVideoCallBack. requestAdVideo runs the base setup, which stores the callback and may start the
 * timeout check. loadCpcVideo then points the CPC manager at the bean's DSP code, builds request
 * parameters with a load listener and a reward-video listener, and invokes the request. A loaded
 * ad goes to handleResponse, which delivers success or failure from the main looper. Playback
 * events go straight from the listener to the callback.
 */
package com.qualavel.adlib.adcore.reuqest.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.qualavel.adlib.adcore.cpc.CPCAdManager;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;
import com.qualavel.adlib.bean.AdChannelBean;

import common.support.utils.Logger;

public class CpcVideoRequest extends AdVideoRequest {

    public CpcVideoRequest(AdChannelBean adChannelBean) {
        super(adChannelBean);
    }

    @Override
    public void requestAdVideo(Context context, AdVideoCallBack adCallBack) {
        super.requestAdVideo(context, adCallBack);
        loadCpcVideo();
    }

    private void loadCpcVideo() {
        try {
            CPCAdManager manager = CPCAdManager.getInstance();
            // The channel is set on the shared manager before the factory is read from it.
            manager.setAdChannel(mAdChannelBean.getDspCode());
            ICliFactory factory = manager.getFactory();
            if (factory == null) {
                // With no factory the method returns without calling the callback; only the base
                // timeout, if it was started, will report.
                return;
            }
            IMultiAdRequest requestor = factory.createNativeMultiAdRequest();
            Bundle extraObj = new Bundle();
            extraObj.putInt("countdown_style", 2);
            AdRequestParam param = new AdRequestParam.Builder().adslotID(mAdChannelBean.getDspPositionCode())
                    .gdtAppID("<GDT_APP_ID>")
                    .adType(4)
                    .bannerSize(100, 200)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject ad) {
                            Logger.i("CpcRequest","onADLoaded");
                            if (adVideoCallBack != null) {
                                // onADLoad is sent before the null check in handleResponse, so a
                                // null ad gives onADLoad followed by an error.
                                adVideoCallBack.onADLoad();
                            }
                            // The bundle names the bidding winner and its slot, and both are only
                            // logged.
                            ICliBundle cliBundle = ad != null ? ad.convert2ICliBundle() : null;
                            if (cliBundle != null) {
                                String convertorName = cliBundle.tbundle.getString("convertorName");
                                String slotId = cliBundle.tbundle.getString("dspSlotid");
                                Logger.i("CpcRequest","竞价SDK竞胜方name:" + convertorName + ";竞胜方广告位:" + slotId);
                            }
                            handleResponse(ad);
                        }

                        @Override
                        public void onAdFailed(String err) {
                            Logger.i("CpcRequest","onAdFailed:" + err);
                            if (adVideoCallBack != null) {
                                // Load failures carry the SDK's text under ADVIDEO_RESPONSE_NULL.
                                adVideoCallBack.onError(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, err);
                            }
                        }
                    })
                    .adRewardVideoListener(new AdRequestParam.ADRewardVideoListener() {
                        @Override
                        public void onAdShow(Bundle extra) {
                            Logger.i("CpcRequest","onAdShow");
                            if (adVideoCallBack != null) {
                                adVideoCallBack.onADShow();
                            }
                        }

                        @Override
                        public void onAdClick(Bundle extra) {
                            Logger.i("CpcRequest","onAdClick");
                            if (adVideoCallBack != null) {
                                adVideoCallBack.onADClick();
                            }
                        }

                        @Override
                        public void onAdClose(Bundle extra) {
                            Logger.i("CpcRequest","onAdClick");
                            if (adVideoCallBack != null) {
                                adVideoCallBack.onADClose();
                            }
                        }

                        @Override
                        public void onVideoComplete(Bundle extra) {
                            Logger.i("CpcRequest","onVideoComplete");
                            if (adVideoCallBack != null) {
                                adVideoCallBack.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError(Bundle extra) {
                            Logger.i("CpcRequest","onVideoError");
                            if (adVideoCallBack != null) {
                                adVideoCallBack.onError(AdVideoErrorCode.ADVIDEO_URL_INVALID,"VideoError");
                            }
                        }

                        @Override
                        public void onReward(Bundle extras) {
                            // Reward and skip events are only logged; the callback has no event
                            // for them.
                            Logger.i("CpcRequest","onReward");
                        }

                        @Override
                        public void onSkippedVideo(Bundle extra) {
                            Logger.i("CpcRequest","onReward");
                        }
                    })
                    .extraBundle(extraObj).build();
            // A null requestor means no request is sent and no callback follows.
            if(requestor != null){
                requestor.invokeADV(param);
            }
        } catch (Exception exception) {
            // Any exception while building or sending the request is printed, and the caller then
            // hears only from the timeout check, if any.
            exception.printStackTrace();
        }
    }

    // delivers the result on the main thread
    private void handleResponse(IMultiAdObject ad) {
        // The null check also runs inside the posted task, so both failure and success reach the
        // callback after the SDK callback has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (ad == null) {
                callbackFail(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, "SDK无广告数据返回");
                return;
            }
            if (adVideoCallBack != null) {
                adVideoCallBack.onADSuccess(ad);
            }
        });
    }

    /**
     * Guards against a missing callback, so a failure with no listener is dropped.
     */
    private void callbackFail(int errorCode, String errorMsg) {
        if (adVideoCallBack != null) {
            adVideoCallBack.onError(errorCode, errorMsg);
        }
    }
}
