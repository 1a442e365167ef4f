/*
 * Drives the ad test screens. It turns an AdChannelBean into either a feed request or a
 * reward-video request, and it relays SDK results to the attached IAdTestView. Each SDK success or
 * failure is posted through a main-looper Handler and reaches the view only if one is still
 * attached. The same presenter reads the saved ad configuration: it flattens it into list rows,
 * refreshes it from the server, and copies the raw saved string. A successful refresh saves the
 * data and then calls onGetAdConfig, after which the view can call getAdConfigList again to see
 * the new rows.
 */
package com.qualavel.adlib.adtest.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jk.adqjp.AdRequestImpl;
import com.jk.adqjp.video.AdVideoRequestFactory;
import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.BaseAdEntity;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.lzy.okgo.model.HttpParams;
import com.qualavel.adlib.adcore.tonw.TonWanVideoAdapter;
import com.qualavel.adlib.adtest.model.AdTestBean;
import com.qualavel.adlib.adtest.view.IAdTestView;
import com.qualavel.adlib.bean.AdConfig;
import com.qualavel.adlib.bean.AdData;
import com.qualavel.adlib.utils.AdConfigUtils;

import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AdTestPresenter extends BasePresenter<IAdTestView> {
    /**
     * Bound to the main looper, so anything posted here touches the view on the UI thread,
     * whatever thread the SDK calls back on.
     */
    private Handler mHandler;

    public AdTestPresenter() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Routes on position type: 1 and 3 both take the feed path and 2 takes the video path. Any
     * other value sends no request and never calls the view back. For example, AdTestActivity's
     * first spinner entry gives type 1, which becomes a feed request.
     */
    public void requestAd(AdChannelBean bean) {
        int adType = bean.getPositionType();
        switch (adType) {
            case 1:
            case 3:
                this.requestFeedAd(bean);
                break;
            case 2:
                requestVideoAd(bean);
                break;
        }
    }

    /**
     * Uses the application context. A successful list goes through handleReqSuccess and an error
     * goes through callBackFail. A timeout is ignored, so the view gets no callback and its
     * loading state stays as it was.
     */
    private void requestFeedAd(AdChannelBean bean) {
        new AdRequestImpl(BaseApp.getContext(), bean).requestAd(new AdCallBack() {
            @Override
            public void reqSuccess(List<BaseAdEntity> adEntityList) {
                handleReqSuccess(adEntityList);
            }

            @Override
            public void reqFail(int errorCode, String errorMsg) {
                callBackFail(errorCode, errorMsg);
            }

            @Override
            public void reqTimeOut() {
            }
        });
    }

    /**
     * Needs the presenter's activity because the video SDK is started with it. Only onADSuccess
     * and onError reach the view; the other playback events are ignored here.
     */
    private void requestVideoAd(AdChannelBean channelBean) {
        new AdVideoRequestFactory(channelBean, false).requestAdVideo(getActivity(), new AdVideoCallBack() {
            @Override
            public void reqTimeOut() {

            }

            @Override
            public void onADSuccess(Object adObject) {
                // The raw SDK object is passed on untouched; the view has to work out its concrete
                // type in order to show it.
                mHandler.post(() -> {
                    if (getView() != null) {
                        getView().onGetVideoSuccess(adObject);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                callBackFail(code, msg);
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onADClose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADLoad() {

            }

            @Override
            public void showCommonAdVideo() {

            }
        });
    }

    /**
     * A null or empty list is turned into failure code 1002. Otherwise only the first entity is
     * passed to the view and any further entities are dropped.
     */
    private void handleReqSuccess(List<BaseAdEntity> adEntity) {
        if (adEntity == null || adEntity.isEmpty()) {
            callBackFail(1002, "SDK返回数据为空");
            return;
        }
        mHandler.post(() -> {
            if (getView() != null) {
                getView().onGetAdInfo(adEntity.get(0));
            }
        });
    }

    /**
     * Shared failure path for feed errors, video errors and config-refresh errors, so the view
     * cannot tell which request failed except by code and message.
     */
    private void callBackFail(int code, String msg) {
        mHandler.post(() -> {
            if (getView() != null) {
                getView().onGetAdFail(code, msg);
            }
        });
    }

    /**
     * Asks the server for the whole ad configuration and stores it (an empty one leaves the stored
     * config), then the view reads it again.
     */
    public void refreshAdConfig() {
        CQRequestTool.getAdConfig(BaseApp.getContext(), AdData.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object data) {
                // The cast holds because the request above was made with AdData.class. The view is
                // called directly here rather than through mHandler.
                AdConfigUtils.saveAdConfig((AdData) data);
                if (getView() != null) {
                    getView().onGetAdConfig();
                }
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                callBackFail(code, msg);
            }
        });
    }

    /**
     * Builds one row per channel bean, each tagged with the code of the config that holds it. For
     * example, configs A with two beans and B with none give two rows, both with A's code. An
     * empty list, never null, is returned when nothing is saved.
     */
    public List<AdTestBean> getAdConfigList() {
        List<AdTestBean> adTestBeans = new ArrayList<>();
        AdData adData = AdConfigUtils.getAdConfig();
        if (adData == null) {
            return adTestBeans;
        }
        List<AdConfig> adConfigList = adData.getData();
        if (adConfigList == null || adConfigList.isEmpty()) {
            return adTestBeans;
        }
        for (AdConfig adConfig : adConfigList) {
            List<AdChannelBean> channelBeans = adConfig.getConfigList();
            if (channelBeans == null || channelBeans.isEmpty()) {
                continue;
            }
            for (AdChannelBean bean : channelBeans) {
                AdTestBean adTestBean = new AdTestBean();
                adTestBean.setAdPositionId(adConfig.getCode());
                adTestBean.setAdChannelBean(bean);
                adTestBeans.add(adTestBean);
            }
        }
        return adTestBeans;
    }

    public void copyAdConfig() {
        // Reads the raw saved config string directly from preferences, not the parsed AdData. When
        // it is missing or empty, nothing is copied and no toast appears.
        String adConfigStr = (String) SPUtils.get(BaseApp.getContext(), "config_ad_key", "");
        if (!TextUtils.isEmpty(adConfigStr)) {
            StringUtils.copy(adConfigStr, BaseApp.getContext());
            ToastUtils.showCustomToast(BaseApp.getContext(), "复制成功");
        }
    }

    public void showDotCVideo(AdChannelBean adChannelBean) {
    }

    public void showTonWanVideo(Activity activity, TonWanVideoAdapter adapter) {
    }
}
